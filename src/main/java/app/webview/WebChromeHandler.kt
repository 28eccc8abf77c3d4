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
import app.content.FileProviderUtils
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
        // The link under the touch is loaded in this fragment instead of a new window. Returning
        // false tells WebView that no window was created.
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
        val mainActivity = fragment.requireActivity() as MainActivity
        // PermissionResultCallback of type 0 grants origin to the WebView callback only when the
        // location permission is granted.
        mainActivity.requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            fragment.getString(R.string.details_permission_location_title),
            PermissionResultCallback(callback, origin, 0)
        )
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        fragment.getStateViewModel().progress.value = newProgress
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Cancel any pending filePathCallback before storing the new one
        fragment.fileChooserCallback?.onReceiveValue(null)
        // The stored callback is answered later with the chooser result, so it must stay set until
        // then.
        fragment.fileChooserCallback = filePathCallback

        // Image capture (camera).
        var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera option is offered only when some activity can handle ACTION_IMAGE_CAPTURE.
        if (takePictureIntent!!.resolveActivity(fragment.requireActivity().packageManager) != null) {
            var photoFile: File? = null
            try {
                val timeStamp: String = System.currentTimeMillis().toString()
                // The file goes in the default temp directory. A provider root must contain it, or
                // the root search below throws.
                photoFile = File.createTempFile("orbix_img_$timeStamp", ".jpg")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (photoFile == null) {
                // Without a file the camera entry is dropped, and the chooser offers only content
                // selection.
                takePictureIntent = null
            } else {
                fragment.pendingUrl = "file:" + photoFile.absolutePath
                // Build a content URI for the photo from the most specific configured provider root
                val fileProvider = FileProviderUtils.getPathStrategy(
                    fragment.requireContext(),
                    "com.syneza.syneza.provider"
                )
                // Picks the provider root that is the longest prefix of the canonical file path.
                // For example, roots /data/x and /data/x/cache with file /data/x/cache/img.jpg
                // choose /data/x/cache.
                val pathDomainsPair = fileProvider.paths.entries.let {
                    var mostSpecific: Map.Entry<String, File>? = null
                    val file: File
                    try {
                        file = photoFile.canonicalFile
                    } catch (e: IOException) {
                        throw IllegalArgumentException("Failed to resolve canonical path for $photoFile")
                    }
                    // The appended "/" makes a root match only on a whole directory, so root
                    // /data/x does not match /data/xy/img.jpg.
                    for (root in it) {
                        val rootPath = root.value
                        if (FileProviderUtils.normalizePath(file.path)
                                .startsWith(FileProviderUtils.normalizePath(rootPath.path) + "/")
                            && (mostSpecific == null || rootPath.path.length > mostSpecific.value.path.length)
                        ) {
                            mostSpecific = root
                        }
                    }

                    if (mostSpecific == null) throw IllegalArgumentException("Failed to find configured root that contains $file")

                    val mostSpecificPath = mostSpecific.value.path
                    // Drops the root and its separator, so root /data/x/cache with file
                    // /data/x/cache/a.jpg gives "a.jpg".
                    val rootRelativePath: String =
                        if (mostSpecificPath.endsWith("/")) file.path.substring(mostSpecificPath.length)
                        else file.path.substring(mostSpecificPath.length + 1)

                    // Builds the encoded path as the root key plus the relative path, keeping "/".
                    // For example, key "cache" and "a b.jpg" give "cache/a%20b.jpg".
                    mostSpecific.key to Uri.encode(mostSpecific.key) + "/" + Uri.encode(rootRelativePath, "/")
                }

                val uri = Uri.Builder()
                    .scheme("content")
                    .authority(fileProvider.authority)
                    .encodedPath(pathDomainsPair.second)
                    .build()
                // The camera app writes the full-size picture to this content URI.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            }
        }

        // Filesystem.
        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.type = "*/*"

        // Chooser of types.
        val intentArray: Array<Parcelable> = when {
            // The camera intent appears as an extra initial choice beside the content picker.
            takePictureIntent != null -> arrayOf(takePictureIntent)
            else -> arrayOf()
        }

        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)

        // Run.
        val launcher = fragment.activityResultLauncher
        launcher?.launch(chooserIntent)
        // Returning true tells WebView that the chooser is handled and the stored callback will be
        // answered.
        return true
    }
}
