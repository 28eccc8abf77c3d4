/*
 * Runs a configurable in-app web page screen whose URL, mode, toolbar style, title, analytics tag
 * and guest flag come from fragment arguments. onCreateView sets up the WebView and its toolbar.
 * It then either restores the saved web state or loads the initial URL through loadUrl, and binds
 * the three WebViewModel LiveData streams to view-lifecycle observers. onResume registers a
 * token-refresh receiver and a download receiver and posts a delayed task; onPause undoes all
 * three, so the two methods must stay paired. The companion functions intercept custom callback
 * hosts into LoginViewModel and pass a stored customer token into the page through JavaScript,
 * both skipped in guest mode.
 */
package app.webview

import android.app.Activity
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModel
import app.callbacks.CallbackObserver
import com.syneza.syneza.network.Networking
import com.syneza.syneza.util.AnalyticsTracker
import com.syneza.syneza.util.AppUtils


import app.navigation.FragmentNavigator
import org.json.JSONObject
import receivers.DispatchingReceiver
import results.ResultCallback
import app.screen.NavigableHost
import app.screen.ScreenState
import tasks.DelayedTask
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class WebViewFragment : Fragment() {
    @JvmField public var pageProgressBar: ProgressBar? = null
    public var backButton: ImageButton? = null
    @JvmField public var loadingProgressBar: ProgressBar? = null
    public var downloadReceiver: DispatchingReceiver? = null
    public var fileChooserCallback: ValueCallback<*>? = null
    public var forwardButton: ImageButton? = null
    /**
     * When true, onResume registers no token receiver, and both companion functions return
     * immediately without touching the page or the view models.
     */
    @JvmField public var guestMode: Boolean = false
    /**
     * True only when a non-empty saved "web_state" bundle exists; onCreateView then skips loading
     * initialUrl and relies on restoreState instead.
     */
    public var hasSavedState: Boolean = false
    @JvmField public var handler: Handler? = null
    public var initialUrl: String? = null
    /**
     * Mode 2 hides one layout view and the back, forward and reload buttons; any other value keeps
     * them visible.
     */
    public var mode: Int = 1
    public var pendingDownloadId: Long = -1
    /**
     * Holds the task posted in onResume so that onPause can remove that same instance if it has
     * not run yet.
     */
    public var pendingRunnable: DelayedTask? = null
    public var pendingUrl: String? = null
    @JvmField public var reloadButton: ImageButton? = null
    public var title: String? = null
    public var toolbarMode: Int = 1
    public var tokenReceiver: TokenRefreshReceiver? = null
    @JvmField public var webView: WebView? = null
    public var activityResultLauncher: ActivityResultLauncher<android.content.Intent>? = null

    /**
     * Resolved on first access. The store comes from the owner returned by OwnerProvider(this, 2),
     * and because factoryProducer is null, the fragment's default ViewModel factory is used.
     */
    public val stateViewModelLazy: Lazy<ViewModel> = this.createViewModelLazy(
            WebViewModel::class,
            { (OwnerProvider(this, 2).invoke() as ViewModelStoreOwner).viewModelStore },
            factoryProducer = null)

    /**
     * Both the store and the factory come from OwnerProvider instances, told apart by the indices
     * 0 and 1 and cast to the function types createViewModelLazy expects; neither is invoked until
     * value is first read.
     */
    public val loginViewModelLazy: Lazy<ViewModel> = this.createViewModelLazy(
            LoginViewModel::class,
            OwnerProvider(this, 0) as () -> ViewModelStore, factoryProducer = OwnerProvider(this, 1) as () -> ViewModelProvider.Factory)

    // Delay before reacting to a captcha callback, in milliseconds.
    public val callbackDelay: Long = 500
    /**
     * Set from the "web_state" entry of the saved instance bundle in onCreateView and handed to
     * WebView.restoreState there.
     */
    public var webState: Bundle? = null

    /**
     * Replaced by the "_analyticsTag" argument when present; if it ends up null, onResume logs no
     * screen view or event.
     */
    public var analyticsTag: String? = "webview_generic"

    /**
     * Holds page-loading state in a ViewModel so it outlives a recreated view; onCreateView
     * observes all three LiveData fields, and progress starts at 0 while both loading flags start
     * false.
     */
    class WebViewModel : ViewModel() {

        @JvmField var initialLoad: Boolean = true

        val progress: MutableLiveData<Any?> = MutableLiveData(0)

        val initialLoading: MutableLiveData<Any?> = MutableLiveData(false)

        val loading: MutableLiveData<Any?> = MutableLiveData(false)
    }

    /**
     * Receives values from shouldOverride: the "code" query parameter of a new-login-account URI
     * goes to loginCodes and the "token" parameter of a captcha-callback URI goes to
     * captchaTokens; both start null.
     */
    class LoginViewModel : ViewModel() {

        @JvmField val captchaTokens: MutableLiveData<Any?> = MutableLiveData(null)

        @JvmField val loginCodes: MutableLiveData<Any?> = MutableLiveData(null)
    }

    /**
     * The first call creates the model through stateViewModelLazy; later calls return the same
     * instance.
     */
    fun getStateViewModel(): WebViewModel {
        return this.stateViewModelLazy.value as WebViewModel
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        super.onCreateView(layoutInflater, viewGroup, bundle)
        val viewInflate = layoutInflater.inflate(2131558470, viewGroup, false)
        this.webView = viewInflate.findViewById<WebView>(2131362528)
        this.pageProgressBar = viewInflate.findViewById<ProgressBar>(2131362242)
        this.loadingProgressBar = viewInflate.findViewById<ProgressBar>(2131362239)
        this.reloadButton = viewInflate.findViewById<ImageButton>(2131362075)
        this.forwardButton = viewInflate.findViewById<ImageButton>(2131362069)
        this.backButton = viewInflate.findViewById<ImageButton>(2131362073)
        val nestedScrollView = viewInflate.findViewById<NestedScrollView>(2131362208)
        val textView = viewInflate.findViewById<AppCompatTextView>(2131362419)
        // Posts go to the looper of the calling thread; onCreateView runs on the main thread,
        // which always has one, so the !! holds there.
        this.handler = Handler(Looper.myLooper()!!)
        CookieManager.getInstance()
        // Each argument falls back to the field's current default when its key is missing; for
        // example, with no "_mode" key, mode stays 1. initialUrl has no fallback and becomes null.
        if (getArguments() != null) {
            this.initialUrl = getArguments()?.getString("_webUrl")
            this.mode = getArguments()?.getInt("_mode", this.mode) ?: this.mode
            this.toolbarMode = getArguments()?.getInt("_toolbarMode", this.toolbarMode) ?: this.toolbarMode
            this.title = getArguments()?.getString("_title", this.title) ?: this.title
            this.analyticsTag = getArguments()?.getString("_analyticsTag", this.analyticsTag) ?: this.analyticsTag
            this.guestMode = getArguments()?.getBoolean("_guestMode", this.guestMode) ?: this.guestMode
        }
        // The bundle is non-null only when the fragment is recreated. An empty saved bundle, as
        // onSaveInstanceState writes when webView is null, leaves hasSavedState false, so the
        // initial URL loads again.
        if (bundle != null) {
            val bundle2 = bundle.getBundle("web_state")
            this.webState = bundle2
            if (bundle2 != null) {
                this.hasSavedState = !bundle2.isEmpty
            }
        }
        val toolbar = viewInflate.findViewById<Toolbar>(2131362367)
        // toolbarMode 2 selects one navigation icon, and every other value selects the other; the
        // icon is tinted before it is set.
        val iconRes = if (this.toolbarMode == 2) 2131230910 else 2131230933
        val context = requireContext()
        val drawable = ContextCompat.getDrawable(context, iconRes)
        if (drawable != null) {
            drawable.setTint(context.getColor(2131099684))
            if (toolbar != null) {
                toolbar.setNavigationIcon(drawable)
            }
        }
        val str2 = this.title
        if (str2 != null && toolbar != null) {
            toolbar.findViewById<AppCompatTextView>(2131362471).setText(str2)
        }
        // NavigationClickListener is one class told apart by its second argument: 0 here for the
        // toolbar, then 1, 2 and 3 for the reload, forward and back buttons wired near the end of
        // this method.
        toolbar.setNavigationOnClickListener(NavigationClickListener(this, 0))
        if (this.mode == 2) {
            viewInflate.findViewById<View>(2131362499).setVisibility(View.GONE)
            val imageButton = this.backButton
            if (imageButton != null) {
                imageButton.setVisibility(View.GONE)
            }
            val imageButton2 = this.forwardButton
            if (imageButton2 != null) {
                imageButton2.setVisibility(View.GONE)
            }
            val imageButton3 = this.reloadButton
            if (imageButton3 != null) {
                imageButton3.setVisibility(View.GONE)
            }
        }
        // Third-party cookies are enabled for this WebView only; the CookieManager setting is per
        // WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true)
        this.webView?.setWebViewClient(WebClient(this))
        this.webView?.setWebChromeClient(WebChromeHandler(this))
        this.webView?.getSettings()?.setJavaScriptEnabled(true)
        this.webView?.getSettings()?.setDomStorageEnabled(true)
        this.webView?.getSettings()?.setAllowContentAccess(true)
        this.webView?.getSettings()?.setJavaScriptCanOpenWindowsAutomatically(true)
        this.webView?.getSettings()?.setGeolocationEnabled(true)
        // With multiple-window support on, requests to open a new window are routed to the
        // WebChromeClient's onCreateWindow rather than loaded in place.
        this.webView?.getSettings()?.setSupportMultipleWindows(true)
        this.webView?.setDownloadListener(DownloadHandler(this))
        // Long presses are blocked twice, by a consuming listener and by turning long-clickability
        // off.
        this.webView?.setOnLongClickListener(LongClickBlocker())
        this.webView?.setLongClickable(false)
        val savedWebState = this.webState
        // Restoring happens before any load so the saved back and forward history is not replaced;
        // the initial load further down is skipped in this case.
        if (savedWebState != null) {
            this.webView?.restoreState(savedWebState)
        }
        // JavaScript interfaces only appear in pages loaded after they are added, so the bridge is
        // registered before the initial loadUrl call below.
        this.webView?.addJavascriptInterface(JsBridge(this), "synezaAppInterface")
        // Each LiveData stream is wired the same way: old observers are cleared, then a
        // CallbackObserver wrapping UiUpdater index 0, 1 or 2 is bound to the view lifecycle, for
        // loading, progress and initialLoading respectively.
        getStateViewModel().loading.removeObservers(this)
        getStateViewModel().loading.observe(
                getViewLifecycleOwner(),
                CallbackObserver(UiUpdater(this, 0), 4))
        getStateViewModel().progress.removeObservers(this)
        getStateViewModel().progress.observe(
                getViewLifecycleOwner(),
                CallbackObserver(UiUpdater(this, 1), 4))
        getStateViewModel().initialLoading.removeObservers(this)
        getStateViewModel().initialLoading.observe(
                getViewLifecycleOwner(),
                CallbackObserver(UiUpdater(this, 2), 4))
        // A fresh screen loads initialUrl; if Uri.parse throws, uri stays null and loadUrl is
        // still called with the raw string.
        if (!this.hasSavedState) {
            val str5 = this.initialUrl
            if (str5 != null) {
                var uri: Uri? = null
                try {
                    uri = Uri.parse(str5)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val instance = Networking.getInstance()
                if (instance != null) {
                    instance.getWebViewHeaders(uri)
                }
                loadUrl(str5)
            }
        }
        this.reloadButton?.setOnClickListener(NavigationClickListener(this, 1))
        this.forwardButton?.setOnClickListener(NavigationClickListener(this, 2))
        this.backButton?.setOnClickListener(NavigationClickListener(this, 3))
        // The launcher's results are delivered to ResultCallback with index 15.
        this.activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 15))
        return viewInflate
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume: both receivers are unregistered and the delayed task removed. In guest
        // mode tokenReceiver stays null, so only the download receiver and task are undone.
        val receiver = this.tokenReceiver
        if (receiver != null) {
            getContext()?.unregisterReceiver(receiver)
        }
        val runnable = this.pendingRunnable
        if (runnable != null) {
            this.handler?.removeCallbacks(runnable)
        }
        val downloadCompleteReceiver = this.downloadReceiver
        if (downloadCompleteReceiver != null) {
            getContext()?.unregisterReceiver(downloadCompleteReceiver)
        }
    }

    override fun onResume() {
        super.onResume()

        val str = this.analyticsTag
        if (str != null) {
            AnalyticsTracker.logScreenView(requireContext(), str)
            AnalyticsTracker.logFirebaseEvent(requireContext(), str)
        }

        if (!this.guestMode) {
            this.tokenReceiver = TokenRefreshReceiver(this)
            val intentFilter = IntentFilter("com.syneza.syneza.CUSTOMER_TOKEN_REFRESH")
            // From API 34, receivers registered for app-defined broadcasts must carry an export
            // flag; NOT_EXPORTED limits the refresh broadcast to senders inside this app.
            if (Build.VERSION.SDK_INT >= 34) {
                val context = getContext()
                if (context != null) {
                    ContextCompat.registerReceiver(context, this.tokenReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
                }
            } else {
                val context2 = getContext()
                if (context2 != null) {
                    context2.registerReceiver(this.tokenReceiver, intentFilter)
                }
            }
        }

        // Runs 200 ms after resume unless onPause removes it first.
        val runnable = DelayedTask(this, 19)
        this.pendingRunnable = runnable
        this.handler?.postDelayed(runnable, 200L)

        // DOWNLOAD_COMPLETE is sent by the system DownloadManager, so this receiver is registered
        // as exported; the returns end the method so the pre-34 registration below never runs as
        // well.
        this.downloadReceiver = DispatchingReceiver(this, 3)
        if (Build.VERSION.SDK_INT >= 34) {
            val context3 = getContext()
            if (context3 != null) {
                ContextCompat.registerReceiver(
                        context3,
                        this.downloadReceiver,
                        IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"),
                        ContextCompat.RECEIVER_EXPORTED
                )
                return
            }
            return
        }

        val context4 = getContext()
        if (context4 != null) {
            context4.registerReceiver(
                    this.downloadReceiver,
                    IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")
            )
        }
    }

    /**
     * The WebView state is nested under "web_state", the key onCreateView reads. If webView is
     * null, an empty bundle is stored, and hasSavedState will then stay false.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        val bundle2 = Bundle()
        this.webView?.saveState(bundle2)
        bundle.putBundle("web_state", bundle2)
    }

    // Pages bundled as assets are read and loaded with the captcha site key filled in;
    // anything else is loaded directly.
    fun loadUrl(str: String) {
        if (str.startsWith("file:///android_asset/")) {
            val strArrSplit = str.split("/")
            if (strArrSplit.isNotEmpty()) {
                val str2 = strArrSplit[strArrSplit.size - 1]
                val sb = StringBuilder()
                var bufferedReader: BufferedReader? = null
                try {
                    bufferedReader = BufferedReader(InputStreamReader(requireContext().getAssets().open(str2), "UTF-8"))
                    while (true) {
                        val line = bufferedReader.readLine() ?: break
                        sb.append(line)
                        sb.append("\n")
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Every occurrence of the _CAPTCHA_SITE_KEY_ marker in the asset text is replaced
                // before loading.
                val strReplace = sb.toString().replace("_CAPTCHA_SITE_KEY_", "YOUR_RECAPTCHA_SITE_KEY")
                val webView = this.webView
                if (webView != null) {
                    webView.loadDataWithBaseURL("https://localhost", strReplace, "text/html", "UTF-8", null)
                }
            }
            return
        }
        val webView2 = this.webView
        if (webView2 != null) {
            // Remote pages get request headers from Networking for the parsed URI, or an empty map
            // when no Networking instance exists.
            webView2.loadUrl(str, Networking.getInstance()?.getWebViewHeaders(Uri.parse(str)) ?: emptyMap())
        }
    }

    companion object {

        // Handles the app's own callback hosts; returns true when the URI was consumed.
        @JvmStatic
        fun shouldOverride(webViewFragment: WebViewFragment, uri: Uri): Boolean {
            if (webViewFragment.guestMode) {
                return false
            }

            val equals = "new-login-account" == uri.getHost()
            val loginViewModel = webViewFragment.loginViewModelLazy
            if (equals) {
                val queryParameter = uri.getQueryParameter("code")
                if (queryParameter == null) {
                    return false
                }
                (loginViewModel.value as LoginViewModel).loginCodes.setValue(queryParameter)
                // After storing the code, the screen closes itself through the activity's back
                // handling.
                val activity = webViewFragment.getActivity()
                if (activity != null) {
                    activity.onBackPressed()
                    return true
                }
            } else {
                if ("captcha-callback" != uri.getHost()) {
                    if ("open" != uri.getHost()) {
                        return false
                    }
                    // The cast to Activity throws if the fragment is detached, and a host that is
                    // not a NavigableHost raises a ClassCastException instead of navigating.
                    val activity2 = webViewFragment.getActivity() as Activity
                    if (activity2 !is NavigableHost) {
                        throw ClassCastException("Activity passed to Navigator Builder was not a Navigable.")
                    }
                    // The host activity and a fresh default state carrying a fixed label are
                    // stored in ScreenState's static fields before navigation starts.
                    ScreenState.instance = activity2
                    ScreenState.DEFAULT = ScreenState()
                    ScreenState.DEFAULT.label = "__VOIDITALL__"

                    FragmentNavigator.navigate()
                    return true
                }
                val queryParameter2 = uri.getQueryParameter("token")
                if (queryParameter2 == null) {
                    return false
                }
                (loginViewModel.value as LoginViewModel).captchaTokens.setValue(queryParameter2)
                // The captcha follow-up runs after callbackDelay, 500 ms, on the fragment's
                // handler.
                val handler = webViewFragment.handler
                if (handler != null) {
                    handler.postDelayed(FragmentAction(webViewFragment, 0), webViewFragment.callbackDelay)
                }
            }
            return true
        }

        // Hands the stored customer token to the page when it belongs to the main site.
        @JvmStatic
        fun injectCustomerToken(webViewFragment: WebViewFragment, str: String) {
            if (webViewFragment.guestMode) {
                return
            }
            try {
                val parse = Uri.parse(str)
                val instance = Networking.getInstance()
                if (instance != null && instance.isMainUrl(parse)) {
                    val context = webViewFragment.requireContext()
                    val string = AppUtils.getEncryptedPreferences(context).getString("_customerToken", null)
                    if (string == null || string.length <= 0) {
                        val webView = webViewFragment.webView
                        if (webView != null) {
                            webView.evaluateJavascript("window.SynezaMobileApp.triggerMobileHandoff()", null)
                            return
                        }
                        return
                    }
                    val webView2 = webViewFragment.webView
                    if (webView2 != null) {
                        webView2.evaluateJavascript("window.SynezaMobileApp.triggerMobileHandoff(" + JSONObject.quote(string) + ")", null)
                        return
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
