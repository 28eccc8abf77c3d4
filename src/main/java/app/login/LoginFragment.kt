package app.login

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebStorage
import android.widget.EditText
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import network.tasks.ActionRunnable
import com.syneza.syneza.R
import com.syneza.syneza.network.NetworkManager
import com.syneza.syneza.network.Networking
import com.syneza.syneza.util.AnalyticsTracker
import com.syneza.syneza.util.AppUtils
import com.syneza.syneza.util.DisabledActionModeCallback
import app.navigation.FragmentNavigator
import app.screen.ScreenState
import app.callbacks.CallbackObserver
import app.callbacks.DismissDialogListener
import app.webview.WebViewFragment

/**
 * Fragment for the login screen.
 *
 * Sends the login, code exchange and account requests through [NetworkManager] and
 * keeps the request state in [LoginViewModel].
 */
class LoginFragment : Fragment() {

    /**
     * ViewModel holding the login screen state: the customer token, the credentials
     * and the request flags.
     */
    class LoginViewModel : ViewModel() {
        /**
         * Set by applyCustomerToken. LoginCallback reads it with !!, so it must be set before that
         * callback runs.
         */
        var customerToken: String? = null
        /**
         * Shared guard for requestLogin and exchangeCode. While it is true, neither of them
         * enqueues a request, so this fragment never starts a login and a code exchange together.
         */
        @JvmField val loadingState = MutableLiveData(false)
        /**
         * This is a separate flag from loadingState, so the account details request is not blocked
         * by a running login or code exchange.
         */
        @JvmField val accountLoading = MutableLiveData(false)
        @JvmField val loginResult: MutableLiveData<Any?> = MutableLiveData(null)
        @JvmField val accountResult: MutableLiveData<Any?> = MutableLiveData(null)

        @JvmField var rememberMe = false
        /**
         * LoginCallback offers biometric enrollment only when both username and password are
         * non-null.
         */
        @JvmField var username: String? = null
        @JvmField var password: String? = null
    }

    @JvmField var usernameInput: EditText? = null
    @JvmField var passwordInput: EditText? = null
    @JvmField var loadingOverlay: FrameLayout? = null
    @JvmField var signInButton: AppCompatButton? = null
    @JvmField var logoView: AppCompatImageView? = null
    @JvmField var titleView: AppCompatTextView? = null

    var networkListener: LoginRequestListener? = null
    lateinit var handler: Handler

    /**
     * Responses are routed by these three tags, and onStart registers networkListener for all of
     * them.
     */
    @JvmField val loginTag = "_login"
    @JvmField val accountTag = loginTag + "_account"
    @JvmField val codeExchangeTag = loginTag + "_code_exchange"

    val loginViewModel: LoginViewModel by viewModels()
    val accountViewModel: WebViewFragment.LoginViewModel by activityViewModels()

    /**
     * Inflates the layout and sets up the initial view state and observers.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_login, container, false)

        usernameInput = view.findViewById(R.id.login_username)
        passwordInput = view.findViewById(R.id.login_password)
        loadingOverlay = view.findViewById(R.id.loading_overlay)
        signInButton = view.findViewById(R.id.login_button)
        logoView = view.findViewById(R.id.header_logo)
        titleView = view.findViewById(R.id.header_title)
        // The handler uses the main looper, so the ActionRunnable posted below runs after
        // onCreateView has returned the view.
        handler = Handler(Looper.getMainLooper())

        // Disable copy/paste/selection for the input fields.
        usernameInput!!.isLongClickable = false
        usernameInput!!.setTextIsSelectable(false)
        usernameInput!!.customSelectionActionModeCallback = DisabledActionModeCallback()
        passwordInput!!.isLongClickable = false
        passwordInput!!.setTextIsSelectable(false)
        passwordInput!!.customSelectionActionModeCallback = DisabledActionModeCallback()

        // Setup click listeners for the buttons.
        view.findViewById<AppCompatButton>(R.id.button).setOnClickListener(LoginClickListener(this, 0))
        view.findViewById<AppCompatButton>(R.id.button2).setOnClickListener(LoginClickListener(this, 1))
        view.findViewById<AppCompatButton>(R.id.button4).setOnClickListener(LoginClickListener(this, 2))
        view.findViewById<AppCompatButton>(R.id.button6).setOnClickListener(LoginClickListener(this, 3))
        view.findViewById<AppCompatButton>(R.id.button5).setOnClickListener(LoginClickListener(this, 4))

        // Observe ViewModel state.
        loginViewModel.loginResult.removeObservers(this)
        // Observers bound to viewLifecycleOwner are dropped when the view is destroyed, so a
        // recreated view does not stack a second set.
        loginViewModel.loginResult.observe(viewLifecycleOwner, CallbackObserver(LoginStateObserver(this, 3), 3))
        loginViewModel.accountResult.removeObservers(this)
        loginViewModel.accountResult.observe(viewLifecycleOwner, CallbackObserver(LoginStateObserver(this, 4), 3))
        loginViewModel.loadingState.removeObservers(this)
        loginViewModel.loadingState.observe(viewLifecycleOwner, CallbackObserver(LoginStateObserver(this, 5), 3))
        loginViewModel.accountLoading.removeObservers(this)
        loginViewModel.accountLoading.observe(viewLifecycleOwner, CallbackObserver(LoginStateObserver(this, 0), 3))
        accountViewModel.loginCodes.removeObservers(this)
        accountViewModel.loginCodes.observe(viewLifecycleOwner, CallbackObserver(LoginStateObserver(this, 2), 3))
        accountViewModel.captchaTokens.removeObservers(this)
        accountViewModel.captchaTokens.observe(viewLifecycleOwner, CallbackObserver(LoginStateObserver(this, 1), 3))

        handler.post(ActionRunnable(this, 15))
        return view
    }

    /**
     * Registers the network listener before the view's observers can send a request.
     */
    override fun onStart() {
        super.onStart()
        networkListener = LoginRequestListener(this)
        NetworkManager.getInstance()?.addListener(arrayOf(loginTag, accountTag, codeExchangeTag), networkListener!!)
    }

    /**
     * Handles pending codes and tokens, after the view's observers have had their current values,
     * so the result they hold from before is not read as the answer to a request sent here.
     */
    override fun onResume() {
        super.onResume()
        // Returns early when the fragment is not attached, because requireContext below would
        // throw.
        if (!isAdded) return
        AnalyticsTracker.logScreenView(requireContext(), "login")
        // WebView storage is wiped on every resume, so web pages opened from here start without
        // earlier stored data.
        WebStorage.getInstance()?.deleteAllData()

        // Handle a pending login code or token from the shared ViewModel.
        if (accountViewModel.loginCodes.value != null) {
            exchangeCode(accountViewModel.loginCodes.value as String)
            accountViewModel.loginCodes.setValue(null)
        }
        if (accountViewModel.captchaTokens.value != null) {
            // The token must be a String, because any other type throws ClassCastException on this
            // cast.
            requestLogin(accountViewModel.captchaTokens.value as String?)
            accountViewModel.captchaTokens.setValue(null)
        }

        // Apply existing session token if available.
        val token = AppUtils.getEncryptedPreferences(requireContext()).getString("_customerToken", null)
        if (token != null) {
            applyCustomerToken(token)
        }
    }

    /**
     * Sends the login request unless one is already running.
     *
     * @param rememberMe The code sent with the login request; nothing happens when it is null.
     */
    fun requestLogin(rememberMe: String?) {
        // A null code returns here before loadingState or loginCodes are touched.
        if (rememberMe == null) return
        // A call made while a request is running is dropped, not queued.
        if (loginViewModel.loadingState.value != true) {
            loginViewModel.loadingState.setValue(true)
            NetworkManager.getInstance()?.enqueue(
                NetworkManager.NetworkRequest(
                    loginTag,
                    LoginRunnable(this, rememberMe)
                )
            )
        }
        accountViewModel.captchaTokens.setValue(null)
    }

    /**
     * Sends the code exchange request unless a request is already running.
     *
     * @param code The code to exchange.
     */
    fun exchangeCode(code: String) {
        // This checks the same flag as requestLogin, so an exchange is dropped while a login is in
        // flight and the reverse.
        if (loginViewModel.loadingState.value != true) {
            loginViewModel.loadingState.setValue(true)
            NetworkManager.getInstance()?.enqueue(
                NetworkManager.NetworkRequest(
                    codeExchangeTag,
                    TokenExchangeRunnable(code)
                )
            )
        }
    }

    /**
     * Hides the keyboard and navigates to the Captcha page.
     */
    fun showCaptcha() {
        if (!isAdded) return
        val activity = requireActivity()
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // currentFocus may be null, and then a null window token is passed.
        if (inputMethodManager.isAcceptingText) {
            val view = activity.currentFocus
            inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
        }
        val webFragment = FragmentNavigator.newWebViewFragment(
            "file:///android_asset/captcha.html",
            null,
            null,
            56,
            false
        )
        // navigate takes no arguments, so the target fragment, label and mode are stored in
        // ScreenState before it is called.
        ScreenState.lock.setActivity(this.activity)
        ScreenState.DEFAULT.fragment = webFragment
        ScreenState.DEFAULT.title = "_loginFragment"
        ScreenState.lock.setMode(4)
        FragmentNavigator.navigate()
    }

    /**
     * Displays the login failed dialog.
     */
    fun showFailureDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.login_failed_required_title))
        builder.setMessage(getString(R.string.login_failed_required_body))
        builder.setPositiveButton(
            android.R.string.ok,
            DismissDialogListener(6)
        )
        builder.show()
    }

    /**
     * Displays a dialog with the given message.
     *
     * @param message The message to display.
     */
    fun showMessageDialog(message: String?) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.login))
        builder.setMessage(message)
        builder.setPositiveButton(android.R.string.ok, DialogDismissListener())
        builder.create().show()
    }

    /**
     * Applies the customer token and requests the account details.
     *
     * @param token The customer auth token to apply.
     */
    fun applyCustomerToken(token: String) {
        // The token is kept in the ViewModel before the request is enqueued, because LoginCallback
        // reads it from there.
        loginViewModel.customerToken = token
        Networking.getInstance()?.customerToken = token
        // While an account request is running, a repeated call only reapplies the token and sends
        // nothing.
        if (loginViewModel.accountLoading.value != true) {
            loginViewModel.accountLoading.setValue(true)
            NetworkManager.getInstance()?.enqueue(
                NetworkManager.NetworkRequest(
                    accountTag,
                    AccountDetailsRunnable()
                )
            )
        }
    }

    /**
     * Removes the network listener.
     */
    override fun onStop() {
        super.onStop()
        if (networkListener != null) {
            NetworkManager.getInstance()?.removeListener(arrayOf(loginTag, accountTag, codeExchangeTag), networkListener!!)
        }
    }

    /**
     * Clears the stored biometric key and login data from the preferences.
     */
    fun clearBiometricData() {
        val context = requireContext()
        // commit writes synchronously, so both keys are gone when this method returns.
        AppUtils.getEncryptedPreferences(context)
            .edit()
            .remove("_biometricKey")
            .remove("_biometricLoginData")
            .commit()
    }

    /**
     * Clears the web storage and navigates to a new web view fragment.
     */
    fun completeLogin(title: String?, mybranch: String, addBiometric: Boolean) {
        val storage = WebStorage.getInstance()
        if (storage != null) {
            storage.deleteAllData()
        }
        val fragment = FragmentNavigator.newWebViewFragment(title, null, mybranch, 14, addBiometric)
        ScreenState.lock.setActivity(activity)
        ScreenState.DEFAULT.fragment = fragment
        ScreenState.lock.setMode(1)
        ScreenState.DEFAULT.title = "_loginFragment"
        FragmentNavigator.navigate()
    }
}
