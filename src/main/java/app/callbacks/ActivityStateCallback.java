/*
 * Reacts to values pushed to MainActivity, with behaviour fixed by the variant given at
 * construction. Variants 0 and 1 take a Boolean and switch the flBlocker view between shown and
 * hidden. Variant 0 also passes the same flag to the NetworkManager singleton, so its queue halts
 * while the view blocks. Any other variant takes a LoginResponse from a token refresh and first
 * clears the view model's refreshing flag. It then either saves the new customer token in
 * Networking and encrypted preferences, or puts the activity into the sign-out state.
 */
package app.callbacks;

import android.view.View;

import com.syneza.syneza.activity.MainActivity;
import com.syneza.syneza.network.NetworkManager;
import com.syneza.syneza.network.Networking;
import com.syneza.syneza.network.json.LoginResponse;
import com.syneza.syneza.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityStateCallback implements Function1 {
    /**
     * Chooses the branch in invoke; every value other than 0 and 1 takes the login-response path.
     */
    public final int variant;
    public final MainActivity activity;

    public ActivityStateCallback(MainActivity mainActivity, int i) {
        this.variant = i;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // 8 is View.GONE and 0 is View.VISIBLE. The value becomes 0 only when the Boolean is true,
        // so true shows the blocker and false hides it.
        int i = 8;
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (this.variant) {
            case 0:
                // Shows the blocker while blocking and halts the network queue with it.
                Boolean blocking = (Boolean) obj;
                if (blocking.booleanValue()) {
                    i = 0;
                }
                View view = mainActivity.flBlocker;
                if (view == null) {
                    // A null flBlocker raises UninitializedPropertyAccessException rather than
                    // being skipped, so this callback must only run after the activity has
                    // assigned the view.
                    Intrinsics.throwUninitializedPropertyAccessException("flBlocker");
                    throw null;
                }
                view.setVisibility(i);
                // With no NetworkManager instance the view still updates, but no queue is halted.
                NetworkManager instance = NetworkManager.Companion.getInstance();
                if (instance != null) {
                    instance.setHaltQueue(blocking.booleanValue());
                    return unit;
                }
                return unit;
            case 1:
                Boolean blocking2 = (Boolean) obj;
                if (blocking2.booleanValue()) {
                    i = 0;
                }
                View view2 = mainActivity.flBlocker;
                if (view2 != null) {
                    view2.setVisibility(i);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("flBlocker");
                throw null;
            default:
                // Stores the customer token of a successful login, otherwise signs out.
                LoginResponse loginResponse = (LoginResponse) obj;
                // isRefreshingToken receives false on every call, even for a null response.
                mainActivity.getMainViewModel().isRefreshingToken.getValue();
                mainActivity.getMainViewModel().isRefreshingToken.setValue(Boolean.FALSE);
                // A null response returns without clearing tokenRefreshResult or changing the sign-out
                // state.
                if (loginResponse != null) {
                    // Either a failed response or a successful one without a token leads to
                    // sign-out.
                    if (!loginResponse.getSuccess() || loginResponse.getCustomerToken() == null) {
                        loginResponse.getResponseCode();
                        mainActivity.setSignOutState(true);
                    } else {
                        String customerToken = loginResponse.getCustomerToken();
                        Networking instance2 = Networking.Companion.getInstance();
                        if (instance2 != null) {
                            instance2.setCustomerToken(customerToken);
                        }
                        // The token goes both to the live Networking client and to encrypted
                        // preferences under "_customerToken", so the in-memory and stored values
                        // match.
                        AppUtils.getEncryptedPreferences(mainActivity).edit().putString("_customerToken", customerToken).apply();
                    }
                    // Reached after both outcomes, success or sign-out, but not for a null
                    // response.
                    mainActivity.getMainViewModel().tokenRefreshResult.setValue(null);
                    return unit;
                }
                return unit;
        }
    }
}
