/*
 * Exposes open and print to page JavaScript through @JavascriptInterface. The WebView calls these
 * on a background thread, so each one posts its work to the fragment's handler: open posts a
 * DeferredTask in mode 1 with the URL, and print posts a FragmentAction in mode 1. If the handler
 * is null, the call does nothing.
 */
package app.webview;

import android.os.Handler;
import android.webkit.JavascriptInterface;

public final class JsBridge {
    public final WebViewFragment fragment;

    public JsBridge(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public final void open(String url) {
        WebViewFragment fragment = this.fragment;
        Handler handler = fragment.handler;
        if (handler != null) {
            handler.post(new DeferredTask(fragment, url, 1));
        }
    }

    @JavascriptInterface
    public final void print() {
        WebViewFragment fragment = this.fragment;
        Handler handler = fragment.handler;
        if (handler != null) {
            handler.post(new FragmentAction(fragment, 1));
        }
    }
}
