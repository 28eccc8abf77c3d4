package app.webview

import android.Manifest
import com.syneza.syneza.activity.MainActivity

/**
 * Runnable that either asks for storage permission and then downloads [url],
 * or loads [url] in the fragment.
 */
class DeferredTask(
    private val fragment: WebViewFragment,
    private val url: String,
    private val type: Int
) : Runnable {

    /**
     * Type 0 asks for storage write access and passes the url to a download callback of type 1.
     * Any other type loads the url directly.
     */
    override fun run() {
        when (type) {
            0 -> with(fragment) {
                val mainActivity = requireActivity() as MainActivity
                mainActivity.requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    "",
                    PermissionResultCallback(this, url, 1)
                )
            }

            else -> fragment.loadUrl(url)
        }
    }
}
