/*
 * Displays a marketing message's HTML content in a WebView, with a back button. The message is
 * read as a Parcelable from the "_message" argument. The HTML is loaded only when both the message
 * and its content are present; otherwise the WebView stays empty. The back button pops the parent
 * fragment manager's back stack. On resume the fragment logs a screen view and hides an open soft
 * keyboard.
 */
package app.hub

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.syneza.syneza.R
import com.syneza.syneza.data.hub.MarketingMessage
import com.syneza.syneza.util.AnalyticsTracker

class MarketingMessageFragment : Fragment() {
    var webView: WebView? = null
    var message: MarketingMessage? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_marketing_message, container, false)
        val titleView = view.findViewById<AppCompatTextView>(R.id.title)
        webView = view.findViewById(R.id.webview)
        if (arguments != null) {
            message = arguments?.getParcelable("_message")
        }

        view.findViewById<AppCompatImageButton>(R.id.back).setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        if (message != null && message!!.content != null) {
            // With a null base URL the page loads as about:blank, so relative links and resources
            // in the HTML have no site to resolve against.
            webView?.loadDataWithBaseURL(null, message!!.content!!, "text/html", "utf-8", null)
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreenView(requireContext(), "marketing_message")
        val activity: Activity = requireActivity()
        val manager: InputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        if (manager.isAcceptingText) {
            manager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
        }
    }
}
