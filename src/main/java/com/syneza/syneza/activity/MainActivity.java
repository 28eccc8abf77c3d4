/*
 * Main screen host. On first creation it shows the login or hub screen, depending on whether a
 * customer token exists, and it wires MainViewModel LiveData flags to observers. Between onStart
 * and onStop it registers broadcast receivers and a network listener keyed by three action
 * strings, and those strings tag the token-refresh, branch-update and sign-out requests it
 * dispatches. The flags isRefreshingToken, isUpdatingBranches and isSigningOut block duplicate
 * requests and survive activity recreation. VIEW intents either pass a login code to the login
 * view model or open an accepted URL in a web view, and helper methods handle location lookup and
 * runtime permissions.
 */
package com.syneza.syneza.activity;

import android.app.ComponentCaller;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelLazy;

import app.callbacks.ActivityStateCallback;
import app.callbacks.BaseFragmentActivity;
import app.callbacks.CallbackObserver;
import app.callbacks.DismissDialogListener;
import app.callbacks.FetchBranchesRunnable;
import app.callbacks.HttpStatusReceiver;
import app.callbacks.PermissionRequestCallback;
import app.callbacks.PermissionRequestDialogListener;
import app.callbacks.PermissionResultDialogListener;
import app.callbacks.PermissionResultHandler;
import app.callbacks.RefreshTokenRunnable;
import app.callbacks.RemoveUserRunnable;
import app.callbacks.RevokeTokenRunnable;
import app.callbacks.ViewModelStoreProvider;

import app.dispatch.DispatchingCallback;

import app.hub.HubFragment;
import app.hub.MaintenanceFragment;

import app.login.LoginFragment;

import app.screen.ScreenState;

import app.webview.WebViewFragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.syneza.syneza.R;
import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.data.persistence.database.dao.DaoTransaction;
import com.syneza.syneza.network.NetworkManager;
import com.syneza.syneza.network.Networking;
import com.syneza.syneza.network.json.BaseResponse;
import com.syneza.syneza.util.AppUtils;
import com.syneza.syneza.util.RootDetector;

import androidx.appcompat.app.AlertDialog;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import listener.CompositeListener;

import app.location.LocationHandler;

import app.navigation.FragmentNavigator;

import androidx.core.app.ActivityCompat;

import runnable.PermissionsRunnable;

import androidx.core.view.ViewCompat;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class MainActivity extends BaseFragmentActivity
{
	public static final int INITIAL_STATE;

	/**
	 * Assigned in onCreate. fetchLastLocation and fetchLocationWithPermission dereference it, so
	 * they must not run before onCreate.
	 */
	public FusedLocationProviderClient fusedLocationClient;
	public final ViewModelLazy mainViewModel;
	public final ViewModelLazy loginViewModel;
	/**
	 * Created in each onStart and registered with NetworkManager under the three action keys;
	 * onStop removes the same instance under the same keys.
	 */
	public ActivityRequestListener networkListener;
	/**
	 * Holds the callback of the latest requestPermissions call that could not be answered at once;
	 * a later request replaces it.
	 */
	public PermissionRequestCallback permissionCallback;
	public FrameLayout contentFrame;
	public View flBlocker;
	public HttpStatusReceiver statusReceiver;

	public final int permissionRequestCode;

	/**
	 * Keys that tag dispatched network requests and under which networkListener is registered, so
	 * each request's tag must match one of them.
	 */
	public final String tokenRefreshAction;
	public final String branchUpdateAction;
	public final String signOutAction;

	static {
		INITIAL_STATE = 0;
	}

	public MainActivity()
	{
		final MainActivity mainActivity = this;

		this.requestCode = R.id.floatingActionButton;

		this.permissionRequestCode = 85;

		this.tokenRefreshAction = "NETWORK_TOKEN_REFRESH";
		this.branchUpdateAction = "_branchNetworksMainActivity";
		this.signOutAction = "NETWORK_SIGNOUT";

		// ViewModelLazy creates the view model only on its first getValue call, using the store,
		// factory and extras producers in that argument order.
		ViewModelStoreProvider factoryProducer = new ViewModelStoreProvider(mainActivity, 0);
		KClass viewModelClass = JvmClassMappingKt.getKotlinClass(MainActivity.MainViewModel.class);
		ViewModelStoreProvider storeProducer = new ViewModelStoreProvider(mainActivity, 1);
		ViewModelStoreProvider extrasProducer = new ViewModelStoreProvider(mainActivity, 2);

		this.mainViewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);

		factoryProducer = new ViewModelStoreProvider(mainActivity, 3);
		viewModelClass = JvmClassMappingKt.getKotlinClass(WebViewFragment.LoginViewModel.class);
		storeProducer = new ViewModelStoreProvider(mainActivity, 4);
		extrasProducer = new ViewModelStoreProvider(mainActivity, 5);

		this.loginViewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
	}

	/**
	 * State held here survives configuration changes. That is why needsSetup and welcomeShown make
	 * setup and the welcome screen run once per ViewModel lifetime, not once per activity
	 * instance.
	 */
	public static final class MainViewModel extends ViewModel {

		public boolean needsSetup = true;

		public boolean welcomeShown;

		public boolean forceSignOut;

		/**
		 * The constructor sets FALSE for the three flags and null for tokenRefreshResult, and an
		 * observer attached in onCreate receives the current value right away.
		 */
		public final MutableLiveData isRefreshingToken;
		public final MutableLiveData tokenRefreshResult;
		public final MutableLiveData isUpdatingBranches;

		// True while a sign-out is in progress.
		public final MutableLiveData isSigningOut;
		/**
		 * Always true as set in the constructor, so onStart always registers the receivers and the
		 * network listener.
		 */
		public final boolean receiversEnabled;

		public boolean pendingFlag;

		public MainViewModel() {
			super();

			isRefreshingToken = new MutableLiveData(Boolean.FALSE);

			tokenRefreshResult = new MutableLiveData(null);

			isUpdatingBranches = new MutableLiveData(Boolean.FALSE);

			isSigningOut = new MutableLiveData(Boolean.FALSE);

			this.receiversEnabled = true;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Below API 31 the UI thread blocks for one second before the theme is set, and an
		// interrupt is rethrown unchecked through sneakyThrow.
		if (Build.VERSION.SDK_INT < 31) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				throw sneakyThrow(e);
			}
		}
		// The theme must be applied before super.onCreate and setContentView inflate any views;
		// otherwise the layout would use the manifest theme.
		setTheme(R.style.Theme_App);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		View rootView = findViewById(android.R.id.content);
		ViewCompat.setOnApplyWindowInsetsListener(rootView, new CompositeListener(this, 11));
		this.contentFrame = findViewById(R.id.content_frame);
		this.flBlocker = findViewById(R.id.flBlocker);
		// needsSetup lives in the ViewModel, so this branch runs on first creation only, not after
		// a rotation. A stored customer token chooses HubFragment over LoginFragment.
		if (getMainViewModel().needsSetup) {
			getMainViewModel().needsSetup = false;
			Fragment fragment = new LoginFragment();
			Networking networking = Networking.Companion.getInstance();
			if (networking != null && networking.hasCustomerToken()) {
				fragment = new HubFragment();
			}

			// The target fragment is handed over through static ScreenState fields, which are set
			// before the argument-less navigate call.
			ScreenState.instance = this;
			ScreenState.DEFAULT = new ScreenState();
			ScreenState.DEFAULT.fragment = fragment;

			FragmentNavigator.navigate();

		}
		this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
		// Removing this owner's observers first keeps each LiveData at one observer from this
		// activity.
		getMainViewModel().isRefreshingToken.removeObservers(this);
		getMainViewModel().isRefreshingToken.observe(this, new CallbackObserver(new ActivityStateCallback(this, 0), 0));
		getMainViewModel().isSigningOut.removeObservers(this);
		getMainViewModel().isSigningOut.observe(this, new CallbackObserver(new ActivityStateCallback(this, 1), 0));
		getMainViewModel().tokenRefreshResult.removeObservers(this);
		getMainViewModel().tokenRefreshResult.observe(this, new CallbackObserver(new ActivityStateCallback(this, 2), 0));
		// Passing false lets the branch fetch run only when the last update is five or more hours
		// old.
		refreshBranchIfStale(false);
		// A recreated activity has handled its intent already.
		if (savedInstanceState == null && getIntent() != null) {
			handleIntent(getIntent());
		}
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// On a device that RootDetector reports as rooted, intents arriving while the activity is
		// running are ignored.
		if (RootDetector.isDeviceRooted(this)) {
			return;
		}
		handleIntent(intent);
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		runOnUiThread(new PermissionsRunnable(this, permissions, grantResults, 1));
	}

	@Override
	public final void onStart() {
		super.onStart();
		if (getMainViewModel().receiversEnabled) {
			this.statusReceiver = new HttpStatusReceiver(this);
			IntentFilter httpStatusFilter = new IntentFilter("com.syneza.syneza.HTTP_STATUS_CODE");
			IntentFilter sslFilter = new IntentFilter("com.syneza.syneza.SSL_PEER_UNVERIFIED");
			// From API 34 a receiver registered at runtime needs an export flag, and
			// RECEIVER_NOT_EXPORTED limits these two actions to broadcasts from this app.
			if (Build.VERSION.SDK_INT >= 34) {
				ContextCompat.registerReceiver(this, this.statusReceiver, httpStatusFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
				ContextCompat.registerReceiver(this, this.statusReceiver, sslFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(this.statusReceiver, httpStatusFilter);
				registerReceiver(this.statusReceiver, sslFilter);
			}
			this.networkListener = new ActivityRequestListener(this);
			NetworkManager networkmanager = NetworkManager.Companion.getInstance();

			if (networkmanager != null) {
				String[] strArr = new String[3];
				strArr[0] = this.tokenRefreshAction;
				strArr[1] = this.branchUpdateAction;
				strArr[2] = this.signOutAction;
				ActivityRequestListener listener = this.networkListener;
				networkmanager.addListener(strArr, listener);
			}
			SharedPreferences encryptedprefs = AppUtils.getEncryptedPreferences(this);
			// Every start with a stored customer token triggers a refresh, subject to the
			// isRefreshingToken check in refreshCustomerToken.
			if (encryptedprefs.contains("_customerToken")) {
				refreshCustomerToken();
			}
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		// The receiver was registered for both filters in onStart, and one unregisterReceiver call
		// removes it from both.
		HttpStatusReceiver statusReceiver = this.statusReceiver;
		if (statusReceiver != null) {
			unregisterReceiver(statusReceiver);
		}
		if (this.networkListener != null) {
			NetworkManager networkmanager = NetworkManager.Companion.getInstance();

			if (networkmanager != null) {
				String[] strArr = new String[3];
				strArr[0] = this.tokenRefreshAction;
				strArr[1] = this.branchUpdateAction;
				strArr[2] = this.signOutAction;
				ActivityRequestListener listener = this.networkListener;
				networkmanager.removeListener(strArr, listener);
			}
		}
	}

	public final void refreshCustomerToken() {
		// Without a stored token nothing is dispatched and the flag is left untouched.
		String customerToken = AppUtils.getEncryptedPreferences(this).getString("_customerToken", null);
		if (customerToken == null) {
			return;
		}
		// isRefreshingToken is the in-flight guard. It is set before dispatch and stays TRUE even
		// when no NetworkManager exists.
		Boolean refreshing = (Boolean) getMainViewModel().isRefreshingToken.getValue();
		if (refreshing != null && refreshing.booleanValue()) {
			return;
		}
		getMainViewModel().isRefreshingToken.setValue(Boolean.TRUE);
		NetworkManager networkmanager = NetworkManager.Companion.getInstance();
		if (networkmanager != null) {
			RefreshTokenRunnable refreshTokenRunnable = new RefreshTokenRunnable(customerToken);
			String cls = this.tokenRefreshAction;
			// The request is tagged with tokenRefreshAction, one of the keys networkListener is
			// registered under.
			networkmanager.dispatch(new NetworkManager.NetworkRequest<>(cls, refreshTokenRunnable));
		}
	}

	public final void signOut(BaseResponse baseResponse) {
		// A forced sign-out ignores the server response; otherwise only a successful response
		// clears local state.
		if (getMainViewModel().forceSignOut || (baseResponse != null && baseResponse.getSuccess())) {
			Networking networking = Networking.Companion.getInstance();
			if (networking != null) {
				networking.setCustomerToken(null);
			}
			WebStorage webStorage = WebStorage.getInstance();
			if (webStorage != null) {
				webStorage.deleteAllData();
			}
			// All encrypted preferences are cleared except the biometric login data, and its key
			// is kept only when that data is present. apply writes the change asynchronously.
			SharedPreferences encrypted = AppUtils.getEncryptedPreferences(this);
			String string = encrypted.getString("_biometricLoginData", null);
			String string2 = encrypted.getString("_biometricKey", null);
			SharedPreferences.Editor edit = encrypted.edit();
			edit.clear();
			if (string != null) {
				edit.putString("_biometricLoginData", string);
				if (string2 != null) {
					edit.putString("_biometricKey", string2);
				}
			}
			edit.apply();
			Database database = Database.Companion.getInstance();
			if (database != null) {
				// StartupCallback is passed as the completion callback; it clears isSigningOut and
				// shows the login screen.
				database.enqueue(new RemoveUserRunnable(), new StartupCallback(this));
			}
			return;
		}
		// A failed or missing response abandons the sign-out and shows a dialog. The dialog uses
		// the server's error message, the unknown-error text when the server gave none, or the
		// logout message when there is no response at all.
		getMainViewModel().isSigningOut.setValue(Boolean.FALSE);
		String string3 = getString(R.string.logout_message);
		if (baseResponse != null) {
			String errorMessage = baseResponse.getErrorMessage();
			string3 = errorMessage != null ? errorMessage : getString(R.string.unknown_error_message);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.logout_title);
		builder.setMessage(string3);
		builder.setPositiveButton(android.R.string.ok, new DismissDialogListener(0));
		builder.show();
	}

	public final void handleIntent(Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			// Only VIEW intents with a data URI are handled; all other intents are ignored.
			if (action != null && action.equals("android.intent.action.VIEW") && intent.getData() != null) {
				Uri schemeData = intent.getData();
				// For the scheme checked here, the value of the code query parameter on the
				// new-login-account host is passed to the login view model's loginCodes.
				if (Objects.equals(schemeData != null ? schemeData.getScheme() : null, "selcoapp")) {
					Uri data = intent.getData();
					if (Objects.equals(data != null ? data.getHost() : null, "new-login-account")) {
						Uri data2 = intent.getData();
						String queryParameter = data2 != null ? data2.getQueryParameter("code") : null;
						if (queryParameter != null) {
							((WebViewFragment.LoginViewModel) loginViewModel.getValue()).loginCodes.setValue(queryParameter);
						}
					}
				} else {
					// Any other URI opens in a WebViewFragment only when Networking's isMainUrl
					// accepts it.
					Networking networking = Networking.Companion.getInstance();
					if (networking != null && true == networking.isMainUrl(intent.getData())) {

						String url = String.valueOf(intent.getData());
						WebViewFragment f = FragmentNavigator.newWebViewFragment(url, null, null, 60, false);

						FragmentNavigator navigator = ScreenState.lock;
						navigator.setActivity(this);
						ScreenState state = ScreenState.DEFAULT;
						state.fragment = f;
						state.title = "_MAIN_ACTIVITY";
						state.label = "__VOIDITALL__";
						navigator.setMode(4);
						FragmentNavigator.navigate();
					}
				}

				Uri data3 = intent.getData();
				String message = "Got URL from Intent: " + (data3 != null ? data3.toString() : null);
			}
		}
	}

	/**
	 * The first call creates the view model through mainViewModel; later calls return the same
	 * instance.
	 */
	public final MainActivity.MainViewModel getMainViewModel() {
		return (MainActivity.MainViewModel) mainViewModel.getValue();
	}

	public final void showInitialScreen() {
		// Unlike onCreate, this keeps the existing ScreenState.DEFAULT and only overwrites its
		// label and fragment, so its other fields keep their values.
		if (!getMainViewModel().welcomeShown) {
			getMainViewModel().welcomeShown = true;

			MaintenanceFragment f = new MaintenanceFragment();

			FragmentNavigator navigator = ScreenState.lock;
			navigator.setActivity(this);
			ScreenState.DEFAULT.label = "__VOIDITALL__";
			ScreenState.DEFAULT.fragment = f;
			navigator.setMode(4);

			FragmentNavigator.navigate();
		}
	}

	public final void setSignOutState(boolean z) {
		// isSigningOut turns TRUE first on both paths. A forced sign-out clears local data at
		// once, while an unforced one waits for the revoke request dispatched under signOutAction.
		getMainViewModel().isSigningOut.setValue(Boolean.TRUE);
		getMainViewModel().forceSignOut = z;
		if (z) {
			signOut(null);
			return;
		}

		NetworkManager networkmanager = NetworkManager.Companion.getInstance();
		if (networkmanager != null) {
			RevokeTokenRunnable revokeTokenRunnable = new RevokeTokenRunnable();
			String cls = this.signOutAction;
			networkmanager.dispatch(new NetworkManager.NetworkRequest<>(cls, revokeTokenRunnable));
		}
	}

	public final boolean refreshBranchIfStale(boolean z) {
		// Returns true once isUpdatingBranches is set. A last update three hours ago is under the
		// five-hour limit, so the method returns false unless z is true; a missing
		// _lastBranchUpdate reads as 0 and always counts as stale.
		if (Objects.equals(getMainViewModel().isUpdatingBranches.getValue(), Boolean.TRUE)) {
			return false;
		}
		if (!z && System.currentTimeMillis() - AppUtils.getEncryptedPreferences(this).getLong("_lastBranchUpdate", 0L) < TimeUnit.MILLISECONDS.convert(5L, TimeUnit.HOURS)) {
			return false;
		}
		// The flag is set before dispatch, so further calls are refused while it stays TRUE.
		getMainViewModel().isUpdatingBranches.setValue(Boolean.TRUE);
		NetworkManager networkmanager = NetworkManager.Companion.getInstance();
		if (networkmanager != null) {
			FetchBranchesRunnable fetchBranchesRunnable = new FetchBranchesRunnable();
			String cls = this.branchUpdateAction;
			networkmanager.enqueue(new NetworkManager.NetworkRequest<>(cls, fetchBranchesRunnable));
		}
		return true;
	}

	public final void fetchLastLocation(Function1 handler) {
		// Without fine location permission the handler is called with null at once, and no
		// permission is requested.
		if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0) {
			handler.invoke(null);
			return;
		}
		FusedLocationProviderClient fusedLocationProviderClient = this.fusedLocationClient;
		fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new CompositeListener(new DispatchingCallback(handler, 7), 9));
	}

	public final void fetchLocationWithPermission(String description, String title, LocationHandler resultCallback) {
		if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0) {
			requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, description, new PermissionResultHandler(this, description, title, resultCallback));
			return;
		}
		FusedLocationProviderClient fusedLocationProviderClient = this.fusedLocationClient;
		fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new CompositeListener(new DaoTransaction(5, resultCallback, this), 10));
	}

	public final void requestPermissions(String[] strArr, final String description, final PermissionRequestCallback callback) {
		final String[] permissions = strArr;
		boolean shouldShowRationale = false;
		boolean permissionsGranted = true;
		int[] grantResults = new int[strArr.length];
		// A permission counts as missing when checkSelfPermission does not return
		// PERMISSION_GRANTED (0). shouldShowRationale keeps the value for the last missing
		// permission in array order.
		for (int index = 0; index < strArr.length; index++) {
			String permission = strArr[index];
			int checkResult = ContextCompat.checkSelfPermission(this, permission);
			if (checkResult != 0) {
				permissionsGranted = false;
				shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
			}
			grantResults[index] = checkResult;
		}

		// When everything is granted, the callback runs synchronously with the current results and
		// permissionCallback is left unchanged.
		if (permissionsGranted) {
			callback.onRequestPermissionsResult(permissions, grantResults);
			return;
		}

		this.permissionCallback = callback;

		// With no rationale to show, or no description to show it with, the system prompt appears
		// directly under permissionRequestCode.
		if (!shouldShowRationale || description == null) {
			ActivityCompat.requestPermissions(this, permissions, this.permissionRequestCode);
			return;
		}

		// Explain why the permissions are needed before asking again.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(R.string.allow_permission_title);
		alertDialogBuilder.setMessage(description);
		alertDialogBuilder.setPositiveButton(R.string.allow_permission_button, new PermissionRequestDialogListener(this, permissions));
		// Cancelling passes the callback the results from the check above, which include the
		// denials.
		alertDialogBuilder.setNegativeButton(android.R.string.cancel, new PermissionResultDialogListener(callback, permissions, grantResults));
		alertDialogBuilder.create().show();

	}

	@Override
	public final void onNewIntent(Intent intent, ComponentCaller caller) {
		// The default hands the intent on to onNewIntent(Intent), which handles it.
		super.onNewIntent(intent, caller);
	}

	// Throws a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked and erased, so the original exception object is thrown as it is.
		// The RuntimeException return type only lets callers write throw sneakyThrow(e) to end a
		// branch.
		throw (T) thrown;
	}

}
