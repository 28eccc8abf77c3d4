/*
 * Holds five int arrays as constants for other code to read; the abstract class declares nothing
 * else.
 */
package theme.attrs;

public abstract class AttrIds {
    /**
     * Final fixes only the array references, so any caller can still change their elements. The
     * first value here also appears in iconAttrs.
     */
    public static final int[] styleAttrs = new int[] {16843173, 16843551, 16844359, 2130968628, 2130969243};
    public static final int[] insetAttrs = new int[] {
                                            2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126,
                                            2130969127,
                                            2130969128
                                        };
    public static final int[] textAttrs = new int[] {
                                           16844082,
                                           16844083, 16844095, 16844143, 16844144, 2130969119, 2130969129, 2130969130, 2130969131,
                                           2130969892
                                       };
    public static final int[] viewAttrs = new int[] {
                                           16843165, 16843166,
                                           16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050,
                                           16844051
                                       };
    public static final int[] iconAttrs = new int[] {16843173, 16844052};
}
