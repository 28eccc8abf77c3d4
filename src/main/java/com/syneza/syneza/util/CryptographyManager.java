/*
 * Contract for encrypting one string with a named keystore key and saving the result. A caller
 * gets a cipher for the key, encrypts or decrypts with it, and stores or loads the
 * CiphertextWrapper. Decryption needs the IV from the wrapper that encryption produced.
 */
package com.syneza.syneza.util;

import android.content.Context;

import javax.crypto.Cipher;

public interface CryptographyManager {
    Cipher getInitializedCipherForEncryption(String keyName);

    Cipher getInitializedCipherForDecryption(String keyName, byte[] initializationVector);

    CiphertextWrapper encrypt(String data, Cipher cipher);

    String decrypt(byte[] encryptedData, Cipher cipher);

    void persistCiphertextWrapper(CiphertextWrapper ciphertextWrapper, Context context);

    CiphertextWrapper getCiphertextWrapper(Context context);

}
