package com.syneza.syneza.util;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

/**
 * Flushes the cookie store to persistent storage once the callback receives its value.
 */
public final class CookieFlushCallback implements ValueCallback {
    @Override
    public void onReceiveValue(Object o) {
        // The received value is ignored; every callback triggers a flush.
        CookieManager.getInstance().flush();
    }
}
