/*
 * Encrypts and decrypts strings with AES/GCM/NoPadding under a 256-bit Android keystore key, named
 * by the caller and created on first request. Encryption gets an initialized cipher, and encrypt
 * returns the ciphertext with the IV the cipher generated. persistCiphertextWrapper saves that
 * pair as JSON in AppUtils.getEncryptedPreferences. Decryption loads the wrapper, asks for a
 * cipher with the same key name and the stored IV, and then calls decrypt. The key requires user
 * authentication with no validity duration, so each cipher must be authorized, for example through
 * a BiometricPrompt CryptoObject, before doFinal works.
 */
package com.syneza.syneza.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.jvm.internal.Intrinsics;

final class CryptographyManagerImpl implements CryptographyManager {
    public CryptographyManagerImpl() {
    }

    @Override
    public Cipher getInitializedCipherForEncryption(String keyName) {
        try {
            Cipher cipher = this.createCipher();
            SecretKey secretKey = this.getOrCreateSecretKey(keyName);
            // Mode 1 is Cipher.ENCRYPT_MODE. No IV is passed, so the provider generates one, which
            // encrypt reads back with getIV.
            cipher.init(1, (Key)secretKey);
            return cipher;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Cipher getInitializedCipherForDecryption(String keyName, byte[] initializationVector) {
        try {
            Cipher cipher = this.createCipher();
            SecretKey secretKey = this.getOrCreateSecretKey(keyName);
            // Mode 2 is Cipher.DECRYPT_MODE. The IV must be the exact bytes saved in the wrapper;
            // a wrong IV or key makes doFinal fail the GCM tag check.
            cipher.init(2, (Key)secretKey, new GCMParameterSpec(128, initializationVector));
            return cipher;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public CiphertextWrapper encrypt(String data, Cipher cipher) {
        try {
            Intrinsics.checkNotNullParameter(cipher, "cipher");
            Charset charset = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(charset, "forName(...)");
            // Text is encoded as UTF-8 to match the decoding in decrypt, so the round trip returns
            // the same string. A null data throws NullPointerException before any encryption.
            byte[] plaintext = data.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(plaintext, "getBytes(...)");
            // This is where a cipher not yet authorized by the user fails. The checked exception
            // reaches the caller unwrapped.
            byte[] ciphertext = cipher.doFinal(plaintext);
            Intrinsics.checkNotNull(ciphertext);
            // The IV is read after doFinal and must be stored with the ciphertext, because
            // decryption cannot start without it.
            byte[] initializationVector = cipher.getIV();
            Intrinsics.checkNotNullExpressionValue(initializationVector, "getIV(...)");
            return new CiphertextWrapper(ciphertext, initializationVector);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String decrypt(byte[] encryptedData, Cipher cipher) {
        try {
            Intrinsics.checkNotNullParameter(cipher, "cipher");
            byte[] plaintext = cipher.doFinal(encryptedData);
            Intrinsics.checkNotNull(plaintext);
            Charset charset = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(charset, "forName(...)");
            return new String(plaintext, charset);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void persistCiphertextWrapper(CiphertextWrapper ciphertextWrapper, Context context) {
        Intrinsics.checkNotNullParameter(ciphertextWrapper, "ciphertextWrapper");
        String json = (new Gson()).toJson(ciphertextWrapper);
        SharedPreferences prefs = AppUtils.getEncryptedPreferences(context);
        // The fixed key "_biometricLoginData" means each call replaces the previously saved
        // wrapper. apply writes in the background and does not report failure.
        prefs.edit().putString("_biometricLoginData", json).apply();
    }


    @Override
    public CiphertextWrapper getCiphertextWrapper(Context context) {
        SharedPreferences prefs = AppUtils.getEncryptedPreferences(context);
        // Returns null when nothing has been saved, because Gson's fromJson yields null for a null
        // string.
        return (new Gson()).fromJson(prefs.getString("_biometricLoginData", null), CiphertextWrapper.class);
    }

    public final Cipher createCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        // A new Cipher is made per call, because init fixes the mode, key and IV for each
        // instance.
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        Intrinsics.checkNotNullExpressionValue(cipher, "getInstance(...)");
        return cipher;
    }

    public final SecretKey getOrCreateSecretKey(String keyName) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore must be loaded before use; it takes no stream or password, hence
        // null.
        keyStore.load(null);
        // An existing key of this name is reused as is, so an encryption and a later decryption
        // with the same name share one key.
        Key existingKey = keyStore.getKey(keyName, null);
        if (existingKey != null) {
            return (SecretKey)existingKey;
        } else {
            // Purpose 3 combines PURPOSE_ENCRYPT (1) and PURPOSE_DECRYPT (2), so one key serves
            // both cipher modes.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName, 3);
            builder.setBlockModes("GCM");
            builder.setEncryptionPaddings("NoPadding");
            builder.setKeySize(256);
            builder.setUserAuthenticationRequired(true);
            KeyGenParameterSpec keyGenParams =  builder.build();
            Intrinsics.checkNotNullExpressionValue(keyGenParams, "build(...)");
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            keyGenerator.init(keyGenParams);
            SecretKey secretKey = keyGenerator.generateKey();
            Intrinsics.checkNotNullExpressionValue(secretKey, "generateKey(...)");
            return secretKey;
        }
    }

    // Rethrows checked exceptions unchanged, since the interface methods declare none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
