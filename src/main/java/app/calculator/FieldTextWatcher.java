/*
 * Routes text edits in calculator input fields to the matching fragment's recalculation, chosen by
 * an integer code fixed at construction. Only onTextChanged does work, so results refresh on every
 * character typed or deleted.
 */
package app.calculator;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;

public final class FieldTextWatcher implements TextWatcher {
    // Selects which calculator fragment is recalculated on text changes
    public final int fragmentType;
    public final Fragment fragment;
    public FieldTextWatcher(Fragment fragment, int fragmentType) {
        this.fragmentType = fragmentType;
        this.fragment = fragment;
    }
    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // Every branch is empty, so nothing happens after a change whatever the code.
        switch (this.fragmentType) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            default:
                break;
        }
    }
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Likewise no work is done before a change.
        switch (this.fragmentType) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            default:
                break;
        }
    }
    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Codes 0 to 5 select the calculator, unit converter, concrete, hardcore, loft insulation
        // and paint fragments; any other value is treated as the tile fragment. The held fragment
        // is cast to that class, so a mismatched pair, such as code 2 with a CalculatorFragment,
        // throws ClassCastException on the first edit.
        switch (this.fragmentType) {
            case 0:
                CalculatorFragment.updateResults((CalculatorFragment) this.fragment);
                return;
            case 1:
                ((UnitConverterFragment) this.fragment).updateResult();
                return;
            case 2:
                ((ConcreteCalculatorFragment) this.fragment).updateResults();
                return;
            case 3:
                ((HardcoreCalculatorFragment) this.fragment).updateResults();
                return;
            case 4:
                ((LoftInsulationFragment) this.fragment).updateResults();
                return;
            case 5:
                ((PaintCalculatorFragment) this.fragment).recalculate();
                return;
            default:
                ((TileCalculatorFragment) this.fragment).recalculate();
                return;
        }
    }
}
