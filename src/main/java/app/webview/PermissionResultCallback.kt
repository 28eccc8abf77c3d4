/*
 * Handles the result of a runtime permission request made through MainActivity, then carries on
 * the work that needed the permission. Type 0 completes a WebView geolocation prompt: data holds
 * the callback and url holds the origin. Any other type treats data as a WebViewFragment and
 * queues url with the system DownloadManager. It then stores the download id on the fragment and
 * shows a toast. Both paths stop at once unless the first grant result is PERMISSION_GRANTED.
 */
package app.webview

import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.net.Uri
import android.webkit.GeolocationPermissions
import android.widget.Toast
import app.callbacks.PermissionRequestCallback
import com.syneza.syneza.R

class PermissionResultCallback(
    private val data: Any?,
    private val url: String?,
    private val type: Int
) : PermissionRequestCallback() {
    /**
     * Type 0 answers a geolocation prompt. Any other type downloads url for a WebViewFragment.
     * Only the first grant result is read; an empty array counts as denied.
     */
    override fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray) {
        when (type) {
            0 -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) return

                // Allows the origin but does not retain the decision, so the page is prompted
                // again next time.
                val callback = data as GeolocationPermissions.Callback?
                callback?.invoke(url, true, false)
            }

            else -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) return

                val fragment = data as WebViewFragment
                try {
                    val uri = Uri.parse(url)
                    var fileName = "orbix-download-" + System.currentTimeMillis()
                    if (uri.pathSegments.size > 0) {
                        fileName = uri.pathSegments[uri.pathSegments.size - 1]
                        fileName = fileName.replace(" ", "_")
                    }

                    val request = DownloadManager.Request(uri)
                    with(fragment) {
                        request.setDestinationInExternalFilesDir(
                            requireContext(),
                            Environment.DIRECTORY_DOWNLOADS,
                            fileName
                        )
                        request.setTitle(fileName)
                        request.setDescription(getString(R.string.filedownloaddescription))
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            request.setRequiresCharging(false)
                        }

                        request.setAllowedOverMetered(true)
                        request.setAllowedOverRoaming(true)
                        request.allowScanningByMediaScanner()
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

                        val downloadManager = requireContext()
                            .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        // The download runs in the system service, and the id it returns is kept
                        // on the fragment.
                        pendingDownloadId = downloadManager.enqueue(request)

                        Toast.makeText(requireContext(), getString(R.string.downloadstarted), Toast.LENGTH_LONG).show()
                    }
                } catch (e: Exception) {
                    // Any failure here, such as a malformed URI or a detached fragment, is only
                    // logged and no toast is shown.
                    e.printStackTrace()
                }
            }
        }
    }
}
