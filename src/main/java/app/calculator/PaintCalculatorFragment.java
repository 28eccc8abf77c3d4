/*
 * Paint calculator screen: it reads a wall width, a wall height, a coverage value and the per-unit
 * figure of the selected spinner preset, subtracts count × area for each entry, and writes the
 * rounded result into resultText. onCreateView binds the views, attaches text, selection and click
 * listeners, and fills the spinner's adapter with eight presets. recalculate does all of the
 * arithmetic from the current field and spinner state, and updateEntry calls it after changing a
 * keyed entry.
 */
package app.calculator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;
import kotlin.collections.CollectionsKt;
import com.syneza.syneza.util.AnalyticsTracker;
import com.syneza.syneza.util.AppUtils;
import com.syneza.syneza.util.DisabledActionModeCallback;
import com.syneza.syneza.util.DropDownItem;
import com.syneza.syneza.util.PresetAdapter;
import com.syneza.syneza.util.RowItem;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class PaintCalculatorFragment extends Fragment {
    public AppCompatEditText wallWidthInput;
    public AppCompatEditText wallHeightInput;
    public AppCompatSpinner sizeSpinner;
    public AppCompatEditText coverageInput;
    public LinearLayout container;
    public AppCompatTextView resultText;

    public PresetAdapter adapter;

    /**
     * Rows whose count × area is taken off the wall area; updateEntry finds them by key.
     */
    public final ArrayList entries = new ArrayList();

    /**
     * Prints at most two fraction digits and drops trailing zeros, so 2.10 shows as 2.1 and 3.0 as
     * 3.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.##");

    /**
     * Only the first entry whose key matches is changed: a null area or count leaves that field as
     * it was, and recalculate runs once before the loop stops. When no key matches, nothing
     * changes and no recalculation happens.
     */
    public static final void updateEntry(PaintCalculatorFragment fragment, String key, Double area, Double count) {
        for (RowItem entry : (ArrayList<RowItem>) fragment.entries) {
            if (!entry.key.equals(key)) {
                continue;
            }
            if (area != null) {
                entry.area = area;
            }
            if (count != null) {
                entry.count = count;
            }
            fragment.recalculate();
            break;
        }
    }

    public final void recalculate() {
        AppCompatSpinner spinner = this.sizeSpinner;
        DropDownItem selItem = spinner != null ? (DropDownItem)spinner.getSelectedItem() : null;
        // With no spinner or no selected item, 16 is used, the same value as the first preset.
        int perLitter = selItem != null ? ((Number)selItem.value).intValue() : 16;
        double wallWidth = AppUtils.parseDoubleOrZero(wallWidthInput);
        double wallHigh = AppUtils.parseDoubleOrZero(wallHeightInput);
        double coverage = AppUtils.parseDoubleOrZero(coverageInput);
        // The result is coverage × (width × height − subtracted area) / per-unit value, rounded
        // with Math.rint on a ×100 scale. Width 5, height 3, one entry of 2 × 1, coverage 2 and
        // preset 12 give 2 × 13 / 12 = 2.1666…, so 216.66… rounds to 217 and 2.17 is shown.
        // Math.rint sends exact halves to the even neighbour.
        double subtractSquare = 0.0;

        for (RowItem entry : (ArrayList<RowItem>) this.entries) {
            subtractSquare += entry.count * entry.area;
        }

        // Result is rounded to two decimal places
        double result = (double)Math.rint(coverage * (double)100 * (wallWidth * wallHigh - subtractSquare) / (double)perLitter) / (double)100;
        TextView resultView = this.resultText;
        // The text is only written when the view was found; otherwise the computed value is
        // dropped.
        if (resultView != null) {
            resultView.setText((CharSequence)this.getString(2131951723, new Object[]{this.decimalFormat.format(result)}));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false, so the container attaches the returned view.
        View view = inflater.inflate(2131558460, container, false);
        this.wallWidthInput = (AppCompatEditText)view.findViewById(2131362009);
        this.wallHeightInput = (AppCompatEditText)view.findViewById(2131362012);
        this.sizeSpinner = (AppCompatSpinner)view.findViewById(2131362324);
        this.coverageInput = (AppCompatEditText)view.findViewById(2131362014);
        this.container = (LinearLayout)view.findViewById(2131362120);
        this.resultText = (AppCompatTextView)view.findViewById(2131362444);

        // Each of the three inputs has long-click and text selection turned off and gets its own
        // DisabledActionModeCallback.
        AppCompatEditText widthInput = this.wallWidthInput;
        widthInput.setLongClickable(false);
        widthInput.setTextIsSelectable(false);
        widthInput.setCustomSelectionActionModeCallback(new DisabledActionModeCallback());
        AppCompatEditText heightInput = this.wallHeightInput;
        heightInput.setLongClickable(false);
        heightInput.setTextIsSelectable(false);
        heightInput.setCustomSelectionActionModeCallback(new DisabledActionModeCallback());
        AppCompatEditText coverage = this.coverageInput;
        coverage.setLongClickable(false);
        coverage.setTextIsSelectable(false);
        coverage.setCustomSelectionActionModeCallback(new DisabledActionModeCallback());
        final Toolbar toolbar = (Toolbar)view.findViewById(2131362367);
        Context ctx = this.requireContext();
        // The icon is tinted before it is set; if the drawable cannot be loaded, setNavigationIcon
        // is never called.
        Drawable bg = ContextCompat.getDrawable(ctx, 2131230933);
        if (bg != null) {
            bg.setTint(ctx.getColor(2131099684));
            if (toolbar != null) {
                toolbar.setNavigationIcon(bg);
            }
        }

        if (toolbar != null) {
            final View titleView = toolbar.findViewById(2131362471);
            ((AppCompatTextView)titleView).setText(2131951720);
        }

        toolbar.setNavigationOnClickListener(new PaintActionListener(this, 0));
        Context adapterCtx = this.requireContext();
        // The adapter starts empty and is handed to the spinner before it has items; the presets
        // are filled in near the end of this method.
        this.adapter = new PresetAdapter(adapterCtx);

        AppCompatSpinner spinner = this.sizeSpinner;
        if (spinner != null) {
            spinner.setAdapter(this.adapter);
        }

        // One watcher instance is shared by all three inputs.
        FieldTextWatcher recalculateWatcher = new FieldTextWatcher(this, 5);
        TextView field = this.wallWidthInput;
        if (field != null) {
            field.addTextChangedListener(recalculateWatcher);
        }

        field = this.wallHeightInput;
        if (field != null) {
            field.addTextChangedListener(recalculateWatcher);
        }

        field = this.coverageInput;
        if (field != null) {
            field.addTextChangedListener(recalculateWatcher);
        }

        spinner = this.sizeSpinner;
        if (spinner != null) {
            spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 3));
        }

        AppCompatButton button = (AppCompatButton)view.findViewById(2131361902);
        button.setOnClickListener(new PaintActionListener(this, 1));
        // Eight presets pair a string-resource label with the per-unit value that recalculate
        // divides by; the first, 16, matches the fallback used when nothing is selected.
        String label = this.getString(2131951728);
        DropDownItem firstItem = new DropDownItem(label, 16);
        label = this.getString(2131951731);
        DropDownItem secondItem = new DropDownItem(label, 13);
        label = this.getString(2131951727);
        DropDownItem thirdItem = new DropDownItem(label, 12);
        label = this.getString(2131951729);
        DropDownItem fourthItem = new DropDownItem(label, 15);
        label = this.getString(2131951734);
        DropDownItem fifthItem = new DropDownItem(label, 14);
        label = this.getString(2131951730);
        DropDownItem sixthItem = new DropDownItem(label, 12);
        label = this.getString(2131951733);
        DropDownItem seventhItem = new DropDownItem(label, 11);
        label = this.getString(2131951735);
        ArrayList presets = CollectionsKt.arrayListOf(new DropDownItem[]{firstItem, secondItem, thirdItem, fourthItem, fifthItem, sixthItem, seventhItem, new DropDownItem(label, 15)});
        // The preset list replaces the adapter's items, then notifyDataSetChanged is called so the
        // spinner can pick up the new list.
        PresetAdapter presetAdapter = this.adapter;
        if (presetAdapter != null) {
            presetAdapter.items = presets;
        }

        if (presetAdapter != null) {
            presetAdapter.notifyDataSetChanged();
        }

        return view;
    }

    @Override
    public void onResume() {
        // Each resume logs a "calculator_paint" screen view.
        super.onResume();
        Context ctx = this.requireContext();
        AnalyticsTracker.logScreenView(ctx, "calculator_paint");
    }
}
