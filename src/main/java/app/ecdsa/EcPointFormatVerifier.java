/*
 * Reports whether an int is a known EcPointFormat number, counting a null from forNumber as out of
 * range; INSTANCE is one shared stateless verifier.
 */
package app.ecdsa;

import com.google.crypto.tink.proto.EcPointFormat;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class EcPointFormatVerifier implements Internal.EnumVerifier {
    public static final EcPointFormatVerifier INSTANCE = new EcPointFormatVerifier();

    @Override
    public final boolean isInRange(int i) {
        return EcPointFormat.forNumber(i) != null;
    }
}
