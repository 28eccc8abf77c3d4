/*
 * Tells protobuf parsing whether an int is a known ECDSA signature encoding number, through one
 * shared stateless instance.
 */
package app.ecdsa;

import com.google.crypto.tink.proto.EcdsaSignatureEncoding;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class EcdsaEncodingVerifier implements Internal.EnumVerifier {
    public static final EcdsaEncodingVerifier INSTANCE = new EcdsaEncodingVerifier();

    @Override
    public final boolean isInRange(int i) {
        // A number counts as in range exactly when forNumber finds a constant for it, so any
        // unknown number gives false.
        return EcdsaSignatureEncoding.forNumber(i) != null;
    }
}
