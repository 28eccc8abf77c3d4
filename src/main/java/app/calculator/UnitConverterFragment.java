/*
 * A unit converter screen for area, length, volume or weight, chosen by an integer mode read from
 * the fragment arguments. onCreateView binds the views, sets the toolbar title and fills both
 * spinners with the unit list for the mode. It then attaches a spinner listener and a text
 * watcher, and runs updateResult once. updateResult parses the typed value, looks up both units'
 * factors in the AppUtils array for the mode and writes a formatted sentence to the result view.
 * onResume logs a screen view named after the mode.
 */
package app.calculator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.navigation.BackNavigationListener;
import com.syneza.syneza.R;
import com.syneza.syneza.util.AppUtils;
import com.syneza.syneza.util.AnalyticsTracker;
import com.syneza.syneza.util.DisabledActionModeCallback;
import com.syneza.syneza.util.DropDownItem;
import com.syneza.syneza.util.PresetAdapter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

public final class UnitConverterFragment extends Fragment {
    /**
     * View references are assigned in onCreateView and stay null until then; most later uses check
     * for null before touching them.
     */
    public AppCompatSpinner fromSpinner;
    public AppCompatSpinner toSpinner;
    public AppCompatEditText inputField;
    public AppCompatTextView resultText;
    public AppCompatTextView fromLabel;
    public AppCompatTextView toLabel;
    public AppCompatTextView resultLabel;

    // 1 = area, 2 = length, 3 = volume, 4 = weight
    public int mode = 1;
    /**
     * Adapters are created in onCreateView before their item lists are filled, so the spinners
     * show nothing until notifyDataSetChanged runs.
     */
    public PresetAdapter fromAdapter;
    public PresetAdapter toAdapter;
    /**
     * Prints at most five decimals and drops trailing zeros with the default HALF_EVEN rounding,
     * so 2.0 shows as "2" and 0.123456 as "0.12346".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.#####");

    /**
     * Recomputes and redisplays the conversion from the current input text and the two spinner
     * selections; it keeps no state of its own between calls.
     */
    public final void updateResult() {
        AppCompatEditText editText = this.inputField;
        double inputValue = 0.0d;
        // Empty or non-numeric text throws here and is only logged, so inputValue stays 0 and the
        // conversion still runs, showing a zero result rather than an error.
        try {
            inputValue = Double.parseDouble(String.valueOf(editText.getText()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppCompatSpinner spinnerFrom = this.fromSpinner;
        DropDownItem fromItem = (DropDownItem) (spinnerFrom != null ? spinnerFrom.getSelectedItem() : null);
        AppCompatSpinner spinnerTo = this.toSpinner;
        DropDownItem toItem = (DropDownItem) (spinnerTo != null ? spinnerTo.getSelectedItem() : null);
        // With no adapter items, for example under an unrecognised mode, there is no selection and
        // nothing is written, so an earlier result text stays on screen.
        if (fromItem == null || toItem == null) {
            return;
        }
        // Each item's value is its position in the unit list, used directly as an index into the
        // factor array. List order and array order must therefore match entry for entry, or the
        // wrong factor is used.
        int fromIndex = ((Number) fromItem.value).intValue();
        int toIndex = ((Number) toItem.value).intValue();
        int currentMode = this.mode;
        // Both factors default to 1, so a mode outside 1 to 4 makes the result equal the input.
        double fromFactor = 1.0d;
        double toFactor = 1.0d;
        if (currentMode == 1) {
            Double[] factors = AppUtils.areaFactors;
            fromFactor = factors[fromIndex].doubleValue();
            toFactor = factors[toIndex].doubleValue();
        } else if (currentMode == 2) {
            Double[] factors = AppUtils.lengthFactors;
            fromFactor = factors[fromIndex].doubleValue();
            toFactor = factors[toIndex].doubleValue();
        } else if (currentMode == 3) {
            // Volume mode reads the array named conversionFactors rather than one named for
            // volume.
            Double[] factors = AppUtils.conversionFactors;
            fromFactor = factors[fromIndex].doubleValue();
            toFactor = factors[toIndex].doubleValue();
        } else if (currentMode == 4) {
            Double[] factors = AppUtils.massFactors;
            fromFactor = factors[fromIndex].doubleValue();
            toFactor = factors[toIndex].doubleValue();
        }
        // Each factor expresses its unit in one shared base unit, so dividing converts through
        // that base. For example, factors of 1000 and 1 with an input of 2 give (1000 / 1) * 2 =
        // 2000.
        double result = (fromFactor / toFactor) * inputValue;
        AppCompatTextView resultView = this.resultText;
        if (resultView != null) {
            NumberFormat numberFormat = this.decimalFormat;
            // The format string receives four arguments in this order: input value, source unit
            // label, converted value, target unit label.
            resultView.setText(getString(R.string.calc_conversion_result, new Object[]{numberFormat.format(inputValue), fromItem.label, numberFormat.format(result), toItem.label}));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the whole screen. The order matters: mode must be read before the title and unit
        // lists are chosen, and adapters must exist before items are loaded into them.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_toolbar_spinner_converter, container, false);
        AppCompatTextView fromLabelView = (AppCompatTextView) view.findViewById(R.id.text_unit_from_label);
        this.fromLabel = fromLabelView;
        this.inputField = (AppCompatEditText) view.findViewById(R.id.input_unit_value);
        this.toLabel = (AppCompatTextView) view.findViewById(R.id.text_unit_to_label);
        this.fromSpinner = (AppCompatSpinner) view.findViewById(R.id.spinner_unit_from);
        this.resultLabel = (AppCompatTextView) view.findViewById(R.id.text_unit_result_label);
        this.toSpinner = (AppCompatSpinner) view.findViewById(R.id.spinner_unit_to);
        this.resultText = (AppCompatTextView) view.findViewById(R.id.text_conversion_result);
        AppCompatEditText editText = this.inputField;
        // Long press, text selection and the selection action mode are turned off on the input,
        // with the action mode callback replaced by DisabledActionModeCallback.
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        editText.setCustomSelectionActionModeCallback(new DisabledActionModeCallback());
        // The "_mode" argument, if present, overrides the default of 1. Without it, or if the key
        // is absent, the area converter is used.
        if (getArguments() != null) {
            this.mode = requireArguments().getInt("_mode", this.mode);
        }

        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        Context context = requireContext();
        // The back icon is tinted black before it is set; if the drawable cannot be loaded, the
        // toolbar keeps whatever navigation icon it already had.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_back_arrow_72);
        if (drawable != null) {
            int color = context.getColor(R.color.black);
            drawable.setTint(color);
            if (toolbar != null) {
                toolbar.setNavigationIcon(drawable);
            }
        }
        int currentMode = this.mode;
        String title;
        // Any mode value outside 1 to 4 falls back to the generic converter title.
        if (currentMode == 1) {
            title = getString(R.string.area_converter_title);
        } else if (currentMode == 2) {
            title = getString(R.string.length_converter_title);
        } else if (currentMode == 3) {
            title = getString(R.string.volume_converter_title);
        } else if (currentMode == 4) {
            title = getString(R.string.weight_converter_title);
        } else {
            title = getString(R.string.converter_unit_title);
        }
        if (toolbar != null) {
            AppCompatTextView titleView = (AppCompatTextView) toolbar.findViewById(R.id.back_spinner_title);
            titleView.setText(title);
        }

        // The toolbar is dereferenced here without the null check used above.
        toolbar.setNavigationOnClickListener(new BackNavigationListener(this, 7));
        Context fromContext = this.requireContext();
        PresetAdapter presetAdapter = new PresetAdapter(fromContext);
        this.fromAdapter = presetAdapter;
        AppCompatSpinner spinnerFrom = this.fromSpinner;
        if (spinnerFrom != null) {
            spinnerFrom.setAdapter(presetAdapter);
        }
        Context toContext = this.requireContext();
        PresetAdapter presetAdapter2 = new PresetAdapter(toContext);
        this.toAdapter = presetAdapter2;
        AppCompatSpinner spinnerTo = this.toSpinner;
        if (spinnerTo != null) {
            spinnerTo.setAdapter(presetAdapter2);
        }
        // A single listener instance serves both spinners, so a change on either side goes through
        // the same handler.
        SpinnerSelectionListener spinnerSelectionListener = new SpinnerSelectionListener(this, 1);
        AppCompatSpinner selectionFromSpinner = this.fromSpinner;
        if (selectionFromSpinner != null) {
            selectionFromSpinner.setOnItemSelectedListener(spinnerSelectionListener);
        }
        AppCompatSpinner selectionToSpinner = this.toSpinner;
        if (selectionToSpinner != null) {
            selectionToSpinner.setOnItemSelectedListener(spinnerSelectionListener);
        }
        // The text watcher is added after the input field is configured, so each later edit to the
        // value reaches the fragment.
        FieldTextWatcher fieldTextWatcher = new FieldTextWatcher(this, 1);
        AppCompatEditText watchedField = this.inputField;
        if (watchedField != null) {
            watchedField.addTextChangedListener(fieldTextWatcher);
        }
        if (fromLabelView != null) {
            fromLabelView.setText(R.string.calc_convert_from);
        }
        AppCompatTextView toLabelView = this.toLabel;
        if (toLabelView != null) {
            toLabelView.setText(R.string.calc_convert_to);
        }
        AppCompatTextView resultLabelView = this.resultLabel;
        if (resultLabelView != null) {
            resultLabelView.setText(R.string.calc_conversion_title_spaced);
        }
        // Separate lists are filled for each adapter, but they hold the same DropDownItem objects,
        // so the from and to choices are always identical. If no mode branch matches, both lists
        // stay empty.
        ArrayList fromItems = new ArrayList();
        ArrayList toItems = new ArrayList();
        int listMode = this.mode;

        if (listMode == 1) {

            // Area units, values 0 to 9 in alphabetical order. These values index
            // AppUtils.areaFactors.
            ArrayList units = new ArrayList<>(Arrays.asList(new DropDownItem[]{new DropDownItem("Acres", 0), new DropDownItem("Hectares", 1), new DropDownItem("Square Centimetres", 2), new DropDownItem("Square Feet", 3), new DropDownItem("Square Inches", 4), new DropDownItem("Square Kilometres", 5), new DropDownItem("Square Metres", 6), new DropDownItem("Square Miles", 7), new DropDownItem("Square Millimetres", 8), new DropDownItem("Square Yards", 9)}));
            fromItems.addAll(units);
            toItems.addAll(units);

        } else if (listMode == 2) {

            // Length units, values 0 to 7. These values index AppUtils.lengthFactors.
            ArrayList units = new ArrayList<>(Arrays.asList(new DropDownItem[]{new DropDownItem("Centimetres", 0), new DropDownItem("Feet", 1), new DropDownItem("Inches", 2), new DropDownItem("Kilometres", 3), new DropDownItem("Metres", 4), new DropDownItem("Miles", 5), new DropDownItem("Millimetres", 6), new DropDownItem("Yards", 7)}));
            fromItems.addAll(units);
            toItems.addAll(units);

        } else if (listMode == 3) {

            // Volume units, values 0 to 81. These values index AppUtils.conversionFactors, which
            // therefore needs at least 82 entries for every choice to resolve.
            ArrayList units = new ArrayList<>(Arrays.asList(new DropDownItem[]{new DropDownItem("acre feet", 0), new DropDownItem("acre feet [US survey]", 1), new DropDownItem("acre inches", 2), new DropDownItem("barrels [UK, wine]", 3), new DropDownItem("barrels [UK]", 4), new DropDownItem("barrels [US, dry]", 5), new DropDownItem("barrels [US, federal]", 6), new DropDownItem("barrels [US, liquid]", 7), new DropDownItem("barrels [US, petroleum]", 8), new DropDownItem("board feet", 9), new DropDownItem("buckets [UK]", 10), new DropDownItem("buckets [US]", 11), new DropDownItem("bushels [UK]", 12), new DropDownItem("bushels [US, dry]", 13), new DropDownItem("centiliters", 14), new DropDownItem("cords [firewood]", 15), new DropDownItem("cord feet [timber]", 16), new DropDownItem("cubic centimetres", 17), new DropDownItem("cubic cubits [ancient Egypt]", 18), new DropDownItem("cubic decimetres", 19), new DropDownItem("cubic dekametres", 20), new DropDownItem("cubic feet", 21), new DropDownItem("cubic inches", 22), new DropDownItem("cubic kilometres", 23), new DropDownItem("cubic metres", 24), new DropDownItem("cubic miles", 25), new DropDownItem("cubic micrometres", 26), new DropDownItem("cubic millimetres", 27), new DropDownItem("cubic yards", 28), new DropDownItem("cups [Canada]", 29), new DropDownItem("cups [metric]", 30), new DropDownItem("cups [US]", 31), new DropDownItem("deciliters", 32), new DropDownItem("dekaliters", 33), new DropDownItem("drams", 34), new DropDownItem("drums [US, petroleum]", 35), new DropDownItem("drums [metric, petroleum]", 36), new DropDownItem("fifths", 37), new DropDownItem("gallons [UK]", 38), new DropDownItem("gallons [US, dry]", 39), new DropDownItem("gallons [US, liquid]", 40), new DropDownItem("gills [UK]", 41), new DropDownItem("gills [US]", 42), new DropDownItem("hectare metres", 43), new DropDownItem("hectoliters", 44), new DropDownItem("hogsheads [UK]", 45), new DropDownItem("hogsheads [US]", 46), new DropDownItem("jiggers", 47), new DropDownItem("kiloliters", 48), new DropDownItem("liters", 49), new DropDownItem("measures [ancient Hebrew]", 50), new DropDownItem("megaliters", 51), new DropDownItem("microliters", 52), new DropDownItem("milliliters", 53), new DropDownItem("minims [UK]", 54), new DropDownItem("minims [US]", 55), new DropDownItem("ounces [UK, liquid]", 56), new DropDownItem("ounces [US, liquid]", 57), new DropDownItem("pecks [UK]", 58), new DropDownItem("pecks [US]", 59), new DropDownItem("pints [UK]", 60), new DropDownItem("pints [US, dry]", 61), new DropDownItem("pints [US, liquid]", 62), new DropDownItem("pipes [UK]", 63), new DropDownItem("pipes [US]", 64), new DropDownItem("ponies", 65), new DropDownItem("quarts [Germany]", 66), new DropDownItem("quarts [ancient hebrew]", 67), new DropDownItem("quarts [UK]", 68), new DropDownItem("quarts [US, dry]", 69), new DropDownItem("quarts [US, liquid]", 70), new DropDownItem("quarters [UK, liquid]", 71), new DropDownItem("Robies", 72), new DropDownItem("shots", 73), new DropDownItem("steres", 74), new DropDownItem("Tablespoons [metric]", 75), new DropDownItem("Tablespoons [UK]", 76), new DropDownItem("Tablespoons [US]", 77), new DropDownItem("Teaspoons [metric]", 78), new DropDownItem("Teaspoons [UK]", 79), new DropDownItem("Teaspoons [US]", 80), new DropDownItem("yards", 81)}));
            fromItems.addAll(units);
            toItems.addAll(units);

        } else if (listMode == 4) {

            // Weight units, values 0 to 3. These values index AppUtils.massFactors.
            ArrayList units = new ArrayList<>(Arrays.asList(new DropDownItem[]{new DropDownItem("Grams", 0), new DropDownItem("Kilograms", 1), new DropDownItem("Lbs", 2), new DropDownItem("Metric Tonnes", 3)}));
            fromItems.addAll(units);
            toItems.addAll(units);

        }

        // Replacing the items and then notifying makes the spinner rebuild its rows; without the
        // notify call it could keep showing the old, empty list.
        PresetAdapter fromListAdapter = this.fromAdapter;
        if (fromListAdapter != null) {
            fromListAdapter.items = fromItems;
        }
        if (fromListAdapter != null) {
            fromListAdapter.notifyDataSetChanged();
        }
        PresetAdapter toListAdapter = this.toAdapter;
        if (toListAdapter != null) {
            toListAdapter.items = toItems;
        }
        if (toListAdapter != null) {
            toListAdapter.notifyDataSetChanged();
        }
        // Computes an initial result from whatever the spinners report as selected right after
        // their lists are loaded. Later changes arrive through the listener and watcher.
        updateResult();
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logs each time the screen resumes, not only on first creation.
        int currentMode = this.mode;
        Context context = this.requireContext();
        // The screen name is "calculator_" plus the mode word; only modes 2, 3 and 4 get their own
        // word, and every other value, unknown ones included, logs as "area".
        AnalyticsTracker.logScreenView(context, "calculator_".concat(currentMode == 4 ? "weight" : currentMode == 3 ? "volume" : currentMode == 2 ? "length" : "area"));
    }
}
