/*
 * Pairs ciphertext with the IV needed to decrypt it. CryptographyManagerImpl can then save both as
 * one JSON string and read them back together.
 */
package com.syneza.syneza.util;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class CiphertextWrapper {

    // Stored as JSON; the serialized keys stay "a" and "b".
    @SerializedName("a")
    public final byte[] ciphertext;

    @SerializedName("b")
    public final byte[] initializationVector;

    /**
     * The arrays are stored without copying, so later changes by the caller show through the
     * wrapper.
     */
    public CiphertextWrapper(byte[] ciphertext, byte[] initializationVector) {
        this.ciphertext = ciphertext;
        this.initializationVector = initializationVector;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CiphertextWrapper)) {
            return false;
        } else {
            CiphertextWrapper other = (CiphertextWrapper)o;
            if (!Intrinsics.areEqual(this.ciphertext, other.ciphertext)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.initializationVector, other.initializationVector);
            }
        }
    }

    /**
     * The result is 31 * hash(ciphertext) + hash(iv), using Arrays.hashCode on contents, where a
     * null array hashes to 0.
     */
    @Override
    public int hashCode() {
        int ciphertextHash = Arrays.hashCode(this.ciphertext);
        int shifted = ciphertextHash * 31;
        byte[] initializationVector = this.initializationVector;
        int ivHash = Arrays.hashCode(initializationVector);
        return ivHash + shifted;
    }

    /**
     * Prints every byte of both arrays in Arrays.toString form, such as [12, -5, 40].
     */
    @Override
    public String toString() {
        return "CiphertextWrapper(ciphertext=" + Arrays.toString(this.ciphertext) + ", initializationVector=" + Arrays.toString(this.initializationVector) + ")";
    }

}
