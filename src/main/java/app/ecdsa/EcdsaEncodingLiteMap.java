/*
 * Resolves protobuf wire numbers to ECDSA signature encoding constants by delegating to
 * EcdsaSignatureEncoding.forNumber.
 */
package app.ecdsa;

import com.google.crypto.tink.proto.EcdsaSignatureEncoding;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class EcdsaEncodingLiteMap implements Internal.EnumLiteMap {

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return EcdsaSignatureEncoding.forNumber(i);
    }
}
