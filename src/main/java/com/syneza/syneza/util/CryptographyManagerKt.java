package com.syneza.syneza.util;

/**
 * A factory that returns a new CryptographyManagerImpl behind the CryptographyManager interface on
 * every call.
 */
public final class CryptographyManagerKt {
    public static final CryptographyManager createCryptographyManager() {
        return (CryptographyManager)(new CryptographyManagerImpl());
    }
}
