package com.syneza.syneza.data.user;

/**
 * The sign-in credentials that biometric login keeps encrypted, as Gson JSON.
 */
public final class BiometricData {
    private final String username;
    private final String password;

    public BiometricData(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public final String getUsername() {
        return username;
    }

    public final String getPassword() {
        return password;
    }
}
