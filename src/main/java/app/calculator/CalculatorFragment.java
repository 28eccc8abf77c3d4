/*
 * Brick calculator screen: it builds the form, offers a spinner of brick presets, and recomputes
 * wall area and brick count whenever any of five number fields changes. onCreateView looks up the
 * views, fills the preset adapter and attaches one FieldTextWatcher of type 0 to every input; that
 * watcher calls the static updateResults on each edit. updateResults reads the fields directly
 * each time, so it depends on onCreateView having set them first; the view fields are this
 * fragment's shared state.
 */
package app.calculator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.navigation.BackNavigationListener;
import com.syneza.syneza.R;
import com.syneza.syneza.util.AnalyticsTracker;
import com.syneza.syneza.util.AppUtils;
import com.syneza.syneza.util.DropDownItem;
import com.syneza.syneza.util.PresetAdapter;

import kotlin.collections.CollectionsKt;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

public final class CalculatorFragment extends Fragment {
    public AppCompatEditText wallLengthInput;
    public AppCompatEditText wallHeightInput;
    public AppCompatSpinner presetSpinner;
    public AppCompatEditText mortarInput;
    public AppCompatEditText brickHeightInput;
    public AppCompatEditText brickLengthInput;
    public AppCompatTextView areaResult;
    public AppCompatTextView bricksResult;
    public PresetAdapter presetAdapter;
    /**
     * Shows at most two decimals and drops trailing zeros, so 12.5 prints as 12.5 and 742.0 as
     * 742.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.##");

    /**
     * Static so the shared text watcher can call it with the fragment; it fails with
     * NullPointerException if any of the five inputs was not found.
     */
    public static void updateResults(CalculatorFragment calculatorFragment) {
        AppCompatEditText appCompatEditText = calculatorFragment.wallLengthInput;
        Objects.requireNonNull(appCompatEditText);
        double wlDouble = AppUtils.parseDoubleOrZero(appCompatEditText);
        AppCompatEditText appCompatEditText2 = calculatorFragment.wallHeightInput;
        Objects.requireNonNull(appCompatEditText2);
        double whDouble = AppUtils.parseDoubleOrZero(appCompatEditText2);
        AppCompatEditText appCompatEditText3 = calculatorFragment.mortarInput;
        Objects.requireNonNull(appCompatEditText3);
        double mortarDouble = AppUtils.parseDoubleOrZero(appCompatEditText3);
        AppCompatEditText appCompatEditText4 = calculatorFragment.brickHeightInput;
        Objects.requireNonNull(appCompatEditText4);
        double brickHDouble = AppUtils.parseDoubleOrZero(appCompatEditText4);
        AppCompatEditText appCompatEditText5 = calculatorFragment.brickLengthInput;
        Objects.requireNonNull(appCompatEditText5);
        double blDouble = AppUtils.parseDoubleOrZero(appCompatEditText5);
        // Wall dimensions are multiplied as entered, while brick and joint sizes are divided by
        // 1000 below before use.
        double wallArea = wlDouble * whDouble;
        // Face area of one brick including its mortar joint, in square metres
        double d = ((blDouble + mortarDouble) / 1000.0d) * ((brickHDouble + mortarDouble) / 1000.0d);
        // Wall area over one brick's area, plus one, rounded to the nearest whole number (ties to
        // even). Example: wall 5 by 2.5 gives 12.5; bricks 215 by 65 with a 10 joint give 0.225
        // times 0.075, which is 0.016875; 12.5 divided by that is about 740.74, plus one is
        // 741.74, shown as 742. If brick and joint sizes are all zero the divisor is zero, giving
        // Infinity, or NaN when the wall area is also zero.
        double areaBrick = Math.rint((wallArea / d) + 1);
        TextView textView = calculatorFragment.areaResult;
        if (textView != null) {
            textView.setText(calculatorFragment.getString(R.string.area_result, calculatorFragment.decimalFormat.format(wallArea)));
        }
        TextView textView2 = calculatorFragment.bricksResult;
        if (textView2 != null) {
            textView2.setText(calculatorFragment.getString(R.string.brick_result, calculatorFragment.decimalFormat.format(areaBrick)));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // attachToRoot is false because the fragment host attaches the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_calculator, viewGroup, false);
        this.wallLengthInput = (AppCompatEditText) inflate.findViewById(R.id.wallLengthInput);
        this.wallHeightInput = (AppCompatEditText) inflate.findViewById(R.id.wallHeightInput);
        this.presetSpinner = (AppCompatSpinner) inflate.findViewById(R.id.presetSpinner);
        this.mortarInput = (AppCompatEditText) inflate.findViewById(R.id.mortarInput);
        this.brickHeightInput = (AppCompatEditText) inflate.findViewById(R.id.brickHeightInput);
        this.brickLengthInput = (AppCompatEditText) inflate.findViewById(R.id.brickLengthInput);
        this.areaResult = (AppCompatTextView) inflate.findViewById(R.id.areaResult);
        this.bricksResult = (AppCompatTextView) inflate.findViewById(R.id.bricksResult);
        // A layout missing any input fails here at creation rather than later in updateResults.
        Objects.requireNonNull(this.wallLengthInput);
        AppUtils.disableTextSelection(this.wallLengthInput);
        Objects.requireNonNull(this.wallHeightInput);
        AppUtils.disableTextSelection(this.wallHeightInput);
        Objects.requireNonNull(this.mortarInput);
        AppUtils.disableTextSelection(this.mortarInput);
        Objects.requireNonNull(this.brickHeightInput);
        AppUtils.disableTextSelection(this.brickHeightInput);
        Objects.requireNonNull(this.brickLengthInput);
        AppUtils.disableTextSelection(this.brickLengthInput);
        Toolbar toolbar = (Toolbar) inflate.findViewById(R.id.toolbar);
        if (toolbar != null) {
            ((AppCompatTextView) toolbar.findViewById(R.id.toolbarTitle)).setText(R.string.brick_calculator);
        }
        Context requireContext = requireContext();
        // The back arrow is tinted before being set as the toolbar navigation icon; if the
        // drawable cannot be loaded, no icon is set.
        Drawable drawable = ContextCompat.getDrawable(requireContext, R.drawable.ic_arrow_back);
        if (drawable != null) {
            drawable.setTint(requireContext.getColor(R.color.chartreuse_yellow));
            if (toolbar != null) {
                toolbar.setNavigationIcon(drawable);
            }
        }
        toolbar.setNavigationOnClickListener(new BackNavigationListener(this, 6));
        Context requireContext2 = requireContext();
        this.presetAdapter = new PresetAdapter(requireContext2);
        AppCompatSpinner appCompatSpinner = this.presetSpinner;
        if (appCompatSpinner != null) {
            appCompatSpinner.setAdapter(this.presetAdapter);
        }
        AppCompatSpinner appCompatSpinner2 = this.presetSpinner;
        if (appCompatSpinner2 != null) {
            appCompatSpinner2.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));
        }
        String string = getString(R.string.preset_silicate);
        // Each preset pairs a label with the brick length and height it offers.
        DropDownItem dropDownItem = new DropDownItem(string, new BrickPreset(215.0d, 65.0d));
        String string2 = getString(R.string.preset_3nf);
        DropDownItem dropDownItem2 = new DropDownItem(string2, new BrickPreset(440.0d, 215.0d));
        String string3 = getString(R.string.preset_custom);
        // The custom entry carries no preset, leaving its value null.
        DropDownItem[] elements = {dropDownItem, dropDownItem2, new DropDownItem(string3, null)};
        // The adapter was attached to the spinner while still empty, so the list is assigned here
        // and notifyDataSetChanged tells the spinner to redraw with the three entries.
        ArrayList items = CollectionsKt.arrayListOf(elements);
        PresetAdapter presetAdapter = this.presetAdapter;
        if (presetAdapter != null) {
            presetAdapter.items = items;
        }
        PresetAdapter presetAdapter2 = this.presetAdapter;
        if (presetAdapter2 != null) {
            presetAdapter2.notifyDataSetChanged();
        }
        // One watcher instance serves all five fields, since it recomputes from every field rather
        // than from the edited one.
        FieldTextWatcher fieldTextWatcher = new FieldTextWatcher(this, 0);
        for (AppCompatEditText appCompatEditText : new AppCompatEditText[]{this.wallLengthInput, this.wallHeightInput, this.mortarInput, this.brickHeightInput, this.brickLengthInput}) {
            if (appCompatEditText != null) {
                appCompatEditText.addTextChangedListener(fieldTextWatcher);
            }
        }
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        Context requireContext = requireContext();
        // Runs on every resume, so returning to this screen logs another view.
        AnalyticsTracker.logScreenView(requireContext, "calculator_brick");
    }
}
