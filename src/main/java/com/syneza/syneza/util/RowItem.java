package com.syneza.syneza.util;

/**
 * One added row of a calculator: count times area. A new row shows 1 and 1, so both start at 1.
 */
public final class RowItem {
    public final String key;
    public double area = 1.0;
    public double count = 1.0;

    public RowItem(String key) {
        this.key = key;
    }
}
