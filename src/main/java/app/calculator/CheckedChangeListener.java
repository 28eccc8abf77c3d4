/*
 * Relays check-box changes: kind 0 casts the stored target to HardcoreCalculatorFragment and has
 * it recompute its results, while any other kind ignores the change.
 */
package app.calculator;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int switching_field;
    public final Object field;

    public CheckedChangeListener(Object target, int kind) {
        this.switching_field = kind;
        this.field = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (this.switching_field) {
            case 0:
                // Kind 0 needs a HardcoreCalculatorFragment target, or the cast below throws
                // ClassCastException on the first toggle.
                Intrinsics.checkNotNullParameter(button, "button");
                ((HardcoreCalculatorFragment)this.field).updateResults();
                return;
            default:
                return;
        }
    }
}
