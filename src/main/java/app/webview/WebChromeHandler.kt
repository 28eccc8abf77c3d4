/*
 * Routes the WebView's browser-UI events to the fragment. New-window requests load in the same
 * view. Geolocation prompts go through MainActivity's permission flow with a type-0
 * PermissionResultCallback. Load progress is published to the fragment's state view model. A file
 * chooser request stores the page's callback on the fragment, then builds a chooser that offers
 * the content picker and, when a camera app exists, a capture into a temp file. It launches that
 * chooser through the fragment's result launcher.
 */
package app.webview

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.os.Parcelable
import android.provider.MediaStore
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.FileProvider
import com.syneza.syneza.R
import com.syneza.syneza.activity.MainActivity
import java.io.File
import java.io.IOException

class WebChromeHandler(private val fragment: WebViewFragment) : WebChromeClient() {

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
        // When the touch was on a link, the hit test's extra is that URL, so the target opens in
        // the current view instead of a new window.
        val hitTestResult = view?.hitTestResult
        if (hitTestResult != null && hitTestResult.extra != null) {
            val hitTestResultUrl = hitTestResult.extra!!
            fragment.loadUrl(hitTestResultUrl)
        }
        return false
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        super.onGeolocationPermissionsShowPrompt(origin, callback)
        // The title string is passed as the rationale, and the WebView callback is answered only
        // if the permission is granted.
        val mainActivity = fragment.requireActivity() as MainActivity
        mainActivity.requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            fragment.getString(R.string.details_permission_location_title),
            PermissionResultCallback(callback, origin, 0)
        )
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Progress runs from 0 to 100 and is pushed straight into the observable state.
        fragment.getStateViewModel().progress.value = newProgress
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Cancel any pending filePathCallback before storing the new one
        fragment.fileChooserCallback?.onReceiveValue(null)
        fragment.fileChooserCallback = filePathCallback

        // Image capture (camera).
        var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent!!.resolveActivity(fragment.requireActivity().packageManager) != null) {
            var photoFile: File? = null
            try {
                val timeStamp: String = System.currentTimeMillis().toString()
                // The photo's path is saved in pendingUrl with a file: prefix so the captured
                // image can be found once the chooser returns.
                photoFile = File.createTempFile("orbix_img_$timeStamp", ".jpg")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (photoFile == null) {
                // Without a file the camera has nowhere to write, so the capture option is left
                // out of the chooser.
                takePictureIntent = null
            } else {
                fragment.pendingUrl = "file:" + photoFile.absolutePath
                // Build a content URI for the photo from the most specific configured provider root
                val uri = FileProvider.getUriForFile(
                    fragment.requireContext(),
                    "com.syneza.syneza.provider",
                    photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            }
        }

        // Filesystem.
        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        // Any MIME type is offered, and the accept types in fileChooserParams are not applied.
        contentSelectionIntent.type = "*/*"

        // Chooser of types.
        val intentArray: Array<Parcelable> = when {
            takePictureIntent != null -> arrayOf(takePictureIntent)
            else -> arrayOf()
        }

        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        // The camera intent, if present, appears as an extra choice beside the content picker.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)

        // Run.
        val launcher = fragment.activityResultLauncher
        launcher?.launch(chooserIntent)
        // Returning true tells the WebView that the stored callback will be answered later.
        return true
    }
}
