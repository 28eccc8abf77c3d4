/*
 * Re-injects the customer token into the fragment's WebView whenever this receiver gets a
 * broadcast. It returns early in guest mode, when no Networking instance exists, or when that
 * instance holds no customer token.
 */
package app.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.syneza.syneza.network.Networking;

public final class TokenRefreshReceiver extends BroadcastReceiver {
    public final WebViewFragment fragment;

    public TokenRefreshReceiver(WebViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        WebViewFragment fragment = this.fragment;

        if (fragment.guestMode) {
            return;
        }

        Networking networking = Networking.Companion.getInstance();
        if (networking == null || !networking.hasCustomerToken()) {
            return;
        }

        WebView webView = fragment.webView;
        // The current page URL is passed on, or null when no WebView is attached, and the
        // fragment's injectCustomerToken handles both cases.
        WebViewFragment.injectCustomerToken(fragment, webView != null ? webView.getUrl() : null);
    }
}
