/*
 * Immutable label and value pair for drop-down entries, equal when both fields match. The label is
 * required to be non-null, while the value may be null or of any type.
 */
package com.syneza.syneza.util;

import kotlin.jvm.internal.Intrinsics;

public final class DropDownItem {
    public final String label;
    public final Object value;

    public DropDownItem(String label, Object value) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DropDownItem)) {
            return false;
        } else {
            DropDownItem item = (DropDownItem)other;
            if (!Intrinsics.areEqual(this.label, item.label)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.value, item.value);
            }
        }
    }

    @Override
    public int hashCode() {
        int labelHash = this.label.hashCode();
        Object value = this.value;
        int valueHash = value == null ? 0 : value.hashCode();
        // The hash is 31 * label hash + value hash, with 0 for a null value, which stays
        // consistent with the null-aware field comparison in equals.
        return labelHash * 31 + valueHash;
    }

    @Override
    public String toString() {
        return "DropDownItem(label=" + this.label + ", value=" + this.value + ")";
    }

}
