/*
 * Drives the fragment's WebView navigation and keeps its loading state and injected scripts in
 * step with page events. Both shouldOverrideUrlLoading variants route to shouldHandleUrl, which
 * leaves http and https to the WebView. Other schemes are percent-encoded segment by segment, then
 * sent to the fragment for the custom app scheme, to the dialer for tel, to a mail helper for
 * mailto, and otherwise to fragment.loadUrl. The page callbacks post loading flags to the
 * fragment's state view model, call injectCustomerToken on start, commit and finish, and replace
 * window.print and window.open. HTTP errors on main URLs are broadcast with their status code.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syneza.syneza.R;
import com.syneza.syneza.network.Networking;
import com.syneza.syneza.util.AppUtils;

import java.util.ArrayList;

import kotlin.text.StringsKt;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class WebClient extends WebViewClient {
    public final WebViewFragment fragment;

    public WebClient(WebViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Returns true when the navigation was consumed here: the custom scheme's result, a started
     * dial intent, the mailto helper's result, or a load through the fragment. http, https and any
     * exception while dispatching return false, so the WebView loads the URL itself.
     */
    public final boolean shouldHandleUrl(String url) {
        String processedUrl = url;
        Uri uri = Uri.parse(url);
        if (!Intrinsics.areEqual(uri.getScheme(), "http") && !Intrinsics.areEqual(uri.getScheme(), "https")) {
            if (url != null) {
                // Rebuild the URL with its path segments, query values and fragment encoded
                ArrayList list = new ArrayList<>(StringsKt.split(url, new String[]{"/"}, false, 0));
                int size = list.size();
                String schemePrefix = "";
                for (int i = 0; i < size; i++) {
                    if (StringsKt.contains((CharSequence) list.get(i), ":", false)) {
                        if (StringsKt.endsWith((String) list.get(i), ":", false)) {
                            continue;
                        }
                        List parts = StringsKt.split((CharSequence) list.get(i), new String[]{":"}, false, 0);
                        // Text after a colon, as in "myapp:pay", moves the scheme into
                        // schemePrefix with "://" and leaves only the text between the first and
                        // second colon in the segment.
                        if (parts.size() > 1 && StringsKt.trim((CharSequence) parts.get(1)).toString().length() > 0) {
                            schemePrefix = (String) parts.get(0) + "://";
                            list.set(i, parts.get(1));
                        }
                    }
                    String suffix;
                    if (StringsKt.contains((CharSequence) list.get(i), "?", false)) {
                        List parts = StringsKt.split((CharSequence) list.get(i), new String[]{"?"}, false, 0);
                        if (parts.size() > 1) {
                            // The query is cut at '#' and split on '&'. Each pair splits only at
                            // its first '=' (limit 2), so only the value is percent-encoded and a
                            // parameter without '=' stays as it is.
                            ArrayList params = new ArrayList<>(StringsKt.split(StringsKt.substringBefore((String) parts.get(1), "#", (String) parts.get(1)), new String[]{"&"}, false, 0));
                            int paramCount = params.size();
                            for (int j = 0; j < paramCount; j++) {
                                ArrayList pair = new ArrayList<>(StringsKt.split((CharSequence) params.get(j), new String[]{"="}, false, 2));
                                if (pair.size() > 1) {
                                    String encoded = Uri.encode((String) pair.get(1));
                                    pair.set(1, encoded);
                                    params.set(j, (String) pair.get(0) + "=" + (String) pair.get(1));
                                }
                            }
                            suffix = "?" + String.join("&", params);
                        } else {
                            suffix = "";
                        }
                        // The segment keeps its path part plus any '#fragment', and the next step
                        // moves that fragment after the query suffix.
                        list.set(i, (String) parts.get(0) + (parts.size() > 1 && ((String) parts.get(1)).contains("#") ? "#" + StringsKt.substringAfter((String) parts.get(1), "#", "") : ""));
                    } else {
                        suffix = "";
                    }
                    if (StringsKt.contains((CharSequence) list.get(i), "#", false)) {
                        List parts = StringsKt.split((CharSequence) list.get(i), new String[]{"#"}, false, 0);
                        list.set(i, parts.get(0));
                        if (parts.size() > 1) {
                            // The fragment is encoded and appended after the query, which keeps
                            // the query-then-fragment order.
                            suffix = suffix + "#" + Uri.encode((String) parts.get(1));
                        }
                    }
                    // Uri.encode also escapes ':' and '/', so only the bare segment text is
                    // encoded here; the separators and the scheme prefix were kept apart from it.
                    list.set(i, Uri.encode((String) list.get(i)) + suffix);
                }
                processedUrl = new StringBuilder(schemePrefix).append(String.join("/", list)).toString();
            }
            try {
                Uri parsedUri = Uri.parse(processedUrl);
                if (parsedUri == null) {
                    return false;
                }
                WebViewFragment webViewFragment = this.fragment;

                if (Intrinsics.areEqual(parsedUri.getScheme(), "selcoapp")) {
                    // The custom scheme is handed to WebViewFragment.shouldOverride, and its
                    // result is returned unchanged.
                    return WebViewFragment.shouldOverride(webViewFragment, parsedUri);
                }

                if (Intrinsics.areEqual(parsedUri.getScheme(), "tel")) {
                    Context context = webViewFragment.requireContext();
                    String host = parsedUri.getHost();
                    if (host == null) {
                        host = "";
                    }
                    try {
                        // ACTION_DIAL opens the dialer without placing a call. If no activity
                        // accepts the intent, the exception is printed and false is returned.
                        context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + host)));
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }

                if (Intrinsics.areEqual(parsedUri.getScheme(), "mailto")) {
                    Context context2 = webViewFragment.requireContext();
                    String host2 = parsedUri.getHost();
                    String defaultEmail = webViewFragment.getString(R.string.settings_support_email);
                    // A missing or empty host falls back to the support email string resource.
                    return AppUtils.openMailto(context2, host2 != null && !host2.isEmpty() ? host2 : defaultEmail, null);
                }

                // Any other non-web scheme asks the Networking instance, when present, for WebView
                // headers for the parsed URI. The fragment then loads the original url string
                // rather than processedUrl, and the navigation counts as handled.
                Networking networking = Networking.Companion.getInstance();
                if (networking != null) {
                    networking.getWebViewHeaders(parsedUri);
                }
                webViewFragment.loadUrl(url);
                return true;
            } catch (Exception e2) {
                // An exception is printed and falls through to return false.
                e2.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        return shouldHandleUrl(str);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String uriString;
        Uri url;
        // A null request, or a request with no URL, passes null on to shouldHandleUrl.
        if (webResourceRequest != null && (url = webResourceRequest.getUrl()) != null) {
            uriString = url.toString();
        } else {
            uriString = null;
        }
        return shouldHandleUrl(uriString);
    }

    @Override
    public final void onPageCommitVisible(WebView webView, String str) {
        super.onPageCommitVisible(webView, str);
        WebViewFragment webViewFragment = this.fragment;
        WebViewFragment.injectCustomerToken(webViewFragment, str);
        // initialLoading is cleared only while it is TRUE, so later commits post nothing.
        if (Intrinsics.areEqual(webViewFragment.getStateViewModel().getInitialLoading().getValue(), Boolean.TRUE)) {
            webViewFragment.getStateViewModel().getInitialLoading().postValue(Boolean.FALSE);
        }

        Float alpha;
        if (this.fragment.webView != null) {
            alpha = Float.valueOf(this.fragment.webView.getAlpha());
        } else {
            alpha = null;
        }

        // While the WebView is not fully opaque (onPageStarted sets alpha 0 on the first load),
        // FragmentAction mode 2 is posted after 600 ms. With no WebView the alpha is null, and the
        // action is still posted.
        if (alpha == null || alpha.floatValue() != 1.0F) {
            Handler handler = this.fragment.handler;
            if (handler != null) {
                handler.postDelayed(new FragmentAction(this.fragment, 2), 600L);
            }
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);

        WebViewFragment webViewFragment = this.fragment;
        // postValue queues the change for the main thread, because WebViewClient callbacks need
        // not run on it.
        webViewFragment.getStateViewModel().getLoading().postValue(Boolean.FALSE);
        WebViewFragment.injectCustomerToken(webViewFragment, str);

        if (this.fragment.webView != null) {
            // A new page starts with a fresh window object, so both overrides are re-run after
            // every finished load. Print and popup requests then reach the injected app interface
            // instead of the browser defaults.
            this.fragment.webView.evaluateJavascript("window.print = function() { synezaAppInterface.print() }", null);
        }

        if (this.fragment.webView != null) {
            this.fragment.webView.evaluateJavascript("window.open = function(url) { synezaAppInterface.open(url) }", null);
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        // Loading is raised on every page start, and the token is injected before the page's own
        // scripts run further.
        this.fragment.getStateViewModel().getLoading().postValue(Boolean.TRUE);
        WebViewFragment.injectCustomerToken(this.fragment, str);

        // initialLoad is a one-shot flag. The first page start raises initialLoading, clears the
        // flag and hides the WebView with alpha 0, which is the alpha onPageCommitVisible checks
        // before posting its delayed action.
        if (this.fragment.getStateViewModel().initialLoad) {
            WebViewFragment webViewFragment = this.fragment;
            webViewFragment.getStateViewModel().getInitialLoading().postValue(Boolean.TRUE);
            this.fragment.getStateViewModel().initialLoad = false;
            if (this.fragment.webView != null) {
                this.fragment.webView.setAlpha(0.0f);
            }
        }
    }

    @Override
    public final void onReceivedHttpError(WebView webView,
            WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {

        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        WebViewFragment webViewFragment = this.fragment;
        // isAdded guards the later requireContext, which would throw if the fragment were
        // detached. Guest mode and null request or response values skip the broadcast.
        if (webViewFragment.isAdded() && !webViewFragment.guestMode && webResourceRequest != null && webResourceResponse != null) {
            Networking networking = Networking.Companion.getInstance();

            // Only URLs that Networking.isMainUrl accepts are reported, so errors on other
            // resources are ignored.
            if (networking != null && networking.isMainUrl(webResourceRequest.getUrl())) {
                try {
                    WebViewFragment fragment = this.fragment;
                    Context requireContext = fragment.requireContext();
                    Uri url = webResourceRequest.getUrl();
                    String string = url.toString();
                    int statusCode = webResourceResponse.getStatusCode();
                    // Failures while broadcasting are printed and do not propagate out of the
                    // callback.
                    Networking.Companion.broadcastStatusCode(requireContext, string, statusCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
