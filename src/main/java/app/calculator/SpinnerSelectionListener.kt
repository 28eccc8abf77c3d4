/*
 * Handles spinner selections for several screens, with mode naming the owning fragment: 0 a
 * CalculatorFragment with a brick preset spinner, 1 a UnitConverterFragment, 2 a
 * LoftInsulationFragment with a product spinner, and any other value a PaintCalculatorFragment.
 * For the preset and product spinners, the selected DropDownItem's value is either an object whose
 * sizes are written into the input fields, which are then locked, or null, which unlocks the
 * fields for manual entry. Every branch ends by having its fragment recompute, so results follow
 * each selection.
 */
package app.calculator

import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import com.syneza.syneza.util.DropDownItem

class SpinnerSelectionListener(
    val owner: Fragment,
    val mode: Int
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // mode selects which calculator fragment owns the spinner
        when (mode) {
            0 -> {
                val fragment = owner as CalculatorFragment
                // This reads the spinner's selectedItem rather than the position argument, so the
                // spinner must have a selected item for the cast to succeed.
                val spinner = fragment.presetSpinner?.selectedItem as DropDownItem
                // A null value stands for "no preset"; any other value must be a BrickPreset.
                val preset = spinner.value as BrickPreset?
                // A chosen preset fills in and locks the dimension fields
                if (preset != null) {
                    val mortarInput = fragment.mortarInput
                    if (mortarInput != null) {
                        // Mortar is set to 10.0, shown as "10.0", whichever preset is chosen; only
                        // length and height come from the preset.
                        mortarInput.setText(10.0.toString())
                    }
                    val mortarInput2 = fragment.mortarInput
                    if (mortarInput2 != null) {
                        // Each field is re-read from the fragment and null-checked, so a missing
                        // input is skipped rather than failing.
                        mortarInput2.setEnabled(false)
                    }
                    val brickLengthInput = fragment.brickLengthInput
                    if (brickLengthInput != null) {
                        brickLengthInput.setText(preset.brickLength.toString())
                    }
                    val brickLengthInput2 = fragment.brickLengthInput
                    if (brickLengthInput2 != null) {
                        brickLengthInput2.setEnabled(false)
                    }
                    val brickHeightInput = fragment.brickHeightInput
                    if (brickHeightInput != null) {
                        brickHeightInput.setText(preset.brickHeight.toString())
                    }
                    val brickHeightInput2 = fragment.brickHeightInput
                    if (brickHeightInput2 != null) {
                        brickHeightInput2.setEnabled(false)
                    }
                } else {
                    // Unlocking does not clear the fields, so the last preset's values remain as a
                    // starting point for manual entry.
                    val mortarInput3 = fragment.mortarInput
                    if (mortarInput3 != null) {
                        mortarInput3.setEnabled(true)
                    }
                    val brickLengthInput3 = fragment.brickLengthInput
                    if (brickLengthInput3 != null) {
                        brickLengthInput3.setEnabled(true)
                    }
                    val brickHeightInput3 = fragment.brickHeightInput
                    if (brickHeightInput3 != null) {
                        brickHeightInput3.setEnabled(true)
                    }
                }
                // This runs after the fields are updated in both branches, so the results use the
                // values just set.
                CalculatorFragment.updateResults(fragment)
            }
            1 -> {
                val fragment2 = owner as UnitConverterFragment
                fragment2.updateResult()
            }
            2 -> {
                val fragment3 = owner as LoftInsulationFragment
                val spinner2 = fragment3.productSpinner?.selectedItem as DropDownItem
                val product = spinner2.value as RollProduct?
                if (product != null) {
                    // Product sizes go through the fragment's decimalFormat rather than toString
                    // before being shown.
                    fragment3.rollWidthInput?.setText(
                        fragment3.decimalFormat.format(product.width)
                    )
                    fragment3.rollLengthInput?.setText(
                        fragment3.decimalFormat.format(product.length)
                    )
                    fragment3.rollWidthInput?.setEnabled(false)
                    fragment3.rollLengthInput?.setEnabled(false)
                } else {
                    fragment3.rollWidthInput?.setEnabled(true)
                    fragment3.rollLengthInput?.setEnabled(true)
                }
                fragment3.updateResults()
            }
            else -> {
                // Paint calculator spinners carry no preset; a selection only triggers a
                // recalculation.
                val fragment4 = owner as PaintCalculatorFragment
                fragment4.recalculate()
            }
        }
    }

    /**
     * Losing the selection leaves fields and results as they were.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
