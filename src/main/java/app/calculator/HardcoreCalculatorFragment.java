/*
 * Computes a volume, a dry figure and a total weight from width, length and thickness, with a
 * check box that raises the total by a fifth. onCreateView finds the views, blocks text selection
 * on the inputs and sets up the toolbar. It then wires one shared FieldTextWatcher to the three
 * inputs and a CheckedChangeListener of kind 0 to the check box. Both lead back to updateResults,
 * which rereads every field on each call and writes the three labels. The inputs and the check box
 * must be assigned first.
 */
package app.calculator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.navigation.BackNavigationListener;
import com.syneza.syneza.util.AnalyticsTracker;
import com.syneza.syneza.util.AppUtils;
import com.syneza.syneza.util.DisabledActionModeCallback;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;

public final class HardcoreCalculatorFragment extends Fragment {
    public AppCompatEditText widthInput, lengthInput, thicknessInput;
    public AppCompatTextView weightLabel, dryWeightLabel, totalLabel;
    public AppCompatCheckBox factorCheckBox;
    public final DecimalFormat decimalFormat = new DecimalFormat("0.##");

    public final void updateResults() {
        AppCompatEditText input = widthInput;
        Intrinsics.checkNotNull(input);
        double width = AppUtils.parseDoubleOrZero(input);
        input = lengthInput;
        Intrinsics.checkNotNull(input);
        double length = AppUtils.parseDoubleOrZero(input);
        input = thicknessInput;
        Intrinsics.checkNotNull(input);
        double thicknessMm = AppUtils.parseDoubleOrZero(input);
        CompoundButton box = factorCheckBox;
        // A missing check box yields a null Boolean here, which Intrinsics.checkNotNull rejects,
        // so the box must be found in the layout.
        Boolean checked = box != null ? box.isChecked() : null;
        Intrinsics.checkNotNull(checked);
        // Ticking the box makes the total 1.2 times the rounded weight. Leaving it unticked
        // adds nothing.
        double factor = checked ? 0.2 : 0.0;
        double area = width * length;
        // Thickness is divided by 1000 before multiplying by the area, so width 4, length 5 and
        // thickness 100 give volume 2.0.
        double volume = thicknessMm / (double)1000 * area;
        double hundred = 100;
        double dryRaw = 1.5 * volume;
        // Multiplying by 100, rounding with Math.rint and dividing back keeps two decimals. Volume
        // 0.5 gives 0.75 here and 1.1 for the weight below.
        double dryCement = Math.rint(dryRaw * hundred) / hundred;
        double rawKg = 2.2 * volume;
        double roundedKg = Math.rint(rawKg * hundred) / hundred;
        // The total is built from the already rounded weight. Volume 2.0 gives 4.4, so the total
        // is 5.28 when ticked and 4.4 when not.
        double totalWeight = roundedKg + factor * roundedKg;
        TextView label = weightLabel;
        if (label != null) {
            // This label shows the unrounded volume, limited to two decimals only by the
            // formatter.
            label.setText(getString(2131951707, decimalFormat.format(volume)));
        }

        if (dryWeightLabel != null) {
            dryWeightLabel.setText(getString(2131951706, decimalFormat.format(dryCement)));
        }
        if (totalLabel != null) {
            totalLabel.setText(getString(2131951705, decimalFormat.format(totalWeight)));
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view.
        View view = inflater.inflate(2131558458, container, false);
        widthInput = view.findViewById(2131362012);
        lengthInput = view.findViewById(2131362020);
        thicknessInput = view.findViewById(2131362007);
        // The box starts in whatever state the layout gives it; updateResults reads it again on
        // every call.
        factorCheckBox = view.findViewById(2131361921);
        weightLabel = view.findViewById(2131362449);
        dryWeightLabel = view.findViewById(2131362443);
        totalLabel = view.findViewById(2131362441);
        AppCompatEditText input = widthInput;
        Intrinsics.checkNotNull(input);
        input.setLongClickable(false);
        input.setTextIsSelectable(false);
        input.setCustomSelectionActionModeCallback(new DisabledActionModeCallback());
        input = lengthInput;
        Intrinsics.checkNotNull(input);
        input.setLongClickable(false);
        input.setTextIsSelectable(false);
        input.setCustomSelectionActionModeCallback(new DisabledActionModeCallback());
        input = thicknessInput;
        Intrinsics.checkNotNull(input);
        input.setLongClickable(false);
        input.setTextIsSelectable(false);
        input.setCustomSelectionActionModeCallback(new DisabledActionModeCallback());
        Toolbar toolbar = view.findViewById(2131362367);
        if (toolbar != null) {
            ((AppCompatTextView) toolbar.findViewById(2131362471)).setText(2131951703);
        }
        Context ctx = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "requireContext(...)");
        Drawable navIcon = ContextCompat.getDrawable(ctx, 2131230933);
        if (navIcon != null) {
            navIcon.setTint(ctx.getColor(2131099684));
            if (toolbar != null) {
                toolbar.setNavigationIcon(navIcon);
            }
        }

        toolbar.setNavigationOnClickListener(new BackNavigationListener(this, 9));
        // One watcher instance of kind 3 is shared by the three inputs.
        FieldTextWatcher textWatcher = new FieldTextWatcher(this, 3);
        AppCompatEditText watched = widthInput;
        if (watched != null) {
            watched.addTextChangedListener(textWatcher);
        }

        watched = lengthInput;
        if (watched != null) {
            watched.addTextChangedListener(textWatcher);
        }

        watched = thicknessInput;
        if (watched != null) {
            watched.addTextChangedListener(textWatcher);
        }

        CompoundButton box = factorCheckBox;
        if (box != null) {
            // Kind 0 is the only kind CheckedChangeListener acts on: it casts its target to this
            // class and calls updateResults, so toggling refreshes the total.
            box.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        }

        // Fills the labels before the first edit, which also requires the check box lookup to have
        // succeeded.
        updateResults();
        return view;
    }

    @Override
    public final void onResume() {
        // Logs the screen view on each resume, not only when the view is first created.
        super.onResume();
        Context ctx = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "requireContext(...)");
        AnalyticsTracker.logScreenView(ctx, "calculator_hardcore");
    }
}
