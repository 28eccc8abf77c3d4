/*
 * Spinner listener for TileCalculatorFragment whose mode sets what a selection does: mode 0 only
 * recalculates, and any other mode treats the position as an index into sizeOptions. For a preset
 * it copies the millimetre width and height into the piece inputs and disables them. For the "-"
 * custom option it enables them, and in both cases it then recalculates.
 */
package app.calculator;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import kotlin.text.StringsKt;
import com.syneza.syneza.util.DropDownItem;

import java.util.List;
import java.util.Objects;

public final class TileSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final TileCalculatorFragment owner;

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (this.mode) {
            case 0:
                this.owner.recalculate();
                return;
            default:
                TileCalculatorFragment sizeCalculatorFragment = owner;
                // position indexes sizeOptions directly, so that list must keep the order of the
                // spinner's adapter.
                DropDownItem dropDownItem = (DropDownItem) sizeCalculatorFragment.sizeOptions.get(position);
                if (!Objects.equals(dropDownItem.value, "-")) {
                    // A value such as "250-150" splits into "250" for the width input and "150"
                    // for the height input.
                    List sizes = StringsKt.split((CharSequence) dropDownItem.value, new String[]{"-"}, false, 0);
                    TextView input = sizeCalculatorFragment.pieceWidthInput;
                    if (input != null)
                        input.setText((CharSequence) sizes.get(0));

                    input = sizeCalculatorFragment.pieceHeightInput;
                    if (input != null)
                        input.setText((CharSequence) sizes.get(1));

                    input = sizeCalculatorFragment.pieceWidthInput;
                    if (input != null)
                        input.setEnabled(false);

                    input = sizeCalculatorFragment.pieceHeightInput;
                    if (input != null)
                        input.setEnabled(false);
                } else {
                    View input = sizeCalculatorFragment.pieceWidthInput;
                    if (input != null)
                        input.setEnabled(true);

                    input = sizeCalculatorFragment.pieceHeightInput;
                    if (input != null)
                        input.setEnabled(true);
                }

                // recalculate runs after the inputs are filled or unlocked, so it sees the new
                // state.
                sizeCalculatorFragment.recalculate();
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        switch (this.mode) {
            case 0:
            default:
            case 1:
        }
    }

    public TileSpinnerSelectionListener(TileCalculatorFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
