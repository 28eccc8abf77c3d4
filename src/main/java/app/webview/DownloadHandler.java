/*
 * Receives WebView download events and hands each one to the fragment's handler as a DeferredTask
 * carrying the URL with mode 0, so the work runs later on that handler's thread. While the handler
 * is null, the download event is dropped.
 */
package app.webview;

import android.os.Handler;
import android.webkit.DownloadListener;

public final class DownloadHandler implements DownloadListener {
    public final WebViewFragment fragment;

    public DownloadHandler(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        WebViewFragment fragment = this.fragment;
        Handler handler = fragment.handler;
        if (handler != null) {
            handler.post(new DeferredTask(fragment, url, 0));
        }
    }
}
