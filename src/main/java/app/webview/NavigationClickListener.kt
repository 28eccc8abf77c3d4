package app.webview

import android.view.View
import app.navigation.FragmentNavigator
import app.screen.NavigableHost
import app.screen.ScreenState

class NavigationClickListener(
    private val fragment: WebViewFragment,
    private val id: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val wv = fragment.webView

        when (id) {

            0 -> {
                val activity = fragment.activity
                // Fails fast when the host activity is not a NavigableHost, because ScreenState
                // keeps it as its instance.
                if (activity !is NavigableHost) {
                    throw ClassCastException("Activity passed to Navigator Builder was not a Navigable.")
                }
                ScreenState.instance = activity
                // A fresh default state that goes back is installed before the navigator opens.
                ScreenState.DEFAULT = ScreenState()
                ScreenState.DEFAULT.goBack = true
                FragmentNavigator.navigate()
            }

            // Id 1 stops a page that is loading and reloads otherwise. The value must
            // be a non-null Boolean or the cast throws.
            1 -> if (fragment.getStateViewModel().loading.value as Boolean) wv?.stopLoading()
            else wv?.reload()

            2 -> wv?.goForward()

            else -> wv?.goBack()
        }
    }
}
