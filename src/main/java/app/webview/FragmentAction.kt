/*
 * Runs one UI action for a WebViewFragment, chosen by actionType: 0 forwards a back press to the
 * host activity, 1 prints the current page, and any other value fades the web view to full opacity
 * over 200 ms.
 */
package app.webview

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import com.syneza.syneza.R

class FragmentAction(private val fragment: WebViewFragment, private val actionType: Int) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                val activity = fragment.activity
                activity?.onBackPressed()
            }
            1 -> {
                val printManager = fragment.requireContext().getSystemService(Context.PRINT_SERVICE) as PrintManager
                val printJobName = fragment.getString(R.string.app_name) + " Document"
                // Type 1 needs a live web view, and the print document adapter takes the same job
                // name as the print job.
                val printAdapter = fragment.webView!!.createPrintDocumentAdapter(printJobName)
                printManager.print(printJobName, printAdapter, PrintAttributes.Builder().build())
            }
            else -> {
                val wv = fragment.webView
                wv?.animate()?.setDuration(200)?.alpha(1.0f)?.start()
            }
        }
    }
}
