/*
 * Two public static int arrays of attribute resource ids, holding two and seven entries, which
 * other code reads as constants.
 */
package app.styles;

// Attribute resource id arrays
public abstract class Styleable {
    public static final int[] primaryAttrs = {2130969242, 2130969682};
    public static final int[] secondaryAttrs = {16842931, 2130969258, 2130969259, 2130969260, 2130969309, 2130969319, 2130969320};
}
