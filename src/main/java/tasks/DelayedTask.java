package tasks;

import android.webkit.WebView;

import app.webview.WebViewFragment;

/**
 * Run shortly after the web view screen resumes (variant 19): hands the signed-in customer's
 * token to the page shown, when it belongs to the main site.
 */
public final class DelayedTask implements Runnable {
    public final WebViewFragment fragment;
    public final int variant;

    public DelayedTask(WebViewFragment fragment, int variant) {
        this.fragment = fragment;
        this.variant = variant;
    }

    @Override
    public void run() {
        WebView webView = fragment.webView;
        if (webView != null && webView.getUrl() != null) {
            WebViewFragment.injectCustomerToken(fragment, webView.getUrl());
        }
    }
}
