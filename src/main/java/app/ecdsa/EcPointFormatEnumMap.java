/*
 * Maps a protobuf enum wire number to its EcPointFormat constant through EcPointFormat.forNumber,
 * for protobuf's enum lookup interface.
 */
package app.ecdsa;

import com.google.crypto.tink.proto.EcPointFormat;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class EcPointFormatEnumMap implements Internal.EnumLiteMap {
    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return EcPointFormat.forNumber(i);
    }
}
