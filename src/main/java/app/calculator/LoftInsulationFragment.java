/*
 * Estimates how many insulation rolls cover a rectangular area, from its length and width and a
 * roll's width and length. onCreateView finds the views, disables text selection on the four
 * inputs and sets up the toolbar. It creates a PresetAdapter for the product spinner and fills it
 * with three preset DropDownItems carrying RollProduct sizes plus a custom entry without one. A
 * shared FieldTextWatcher of kind 4 and a SpinnerSelectionListener of kind 2 are attached, and
 * updateResults runs once at the end, rereading all four fields and writing only the roll count
 * label.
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
import androidx.fragment.app.Fragment;

import app.navigation.BackNavigationListener;
import com.syneza.syneza.util.AnalyticsTracker;
import com.syneza.syneza.util.AppUtils;
import com.syneza.syneza.util.DropDownItem;
import com.syneza.syneza.util.PresetAdapter;

import androidx.core.content.ContextCompat;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class LoftInsulationFragment extends Fragment {
    public AppCompatEditText lengthInput, widthInput, rollWidthInput, rollLengthInput;
    public AppCompatTextView rollCountLabel;
    /**
     * The adapter is kept in a field so that its item list can be assigned after the spinner is
     * wired.
     */
    public AppCompatSpinner productSpinner;
    public PresetAdapter productAdapter;
    public final DecimalFormat decimalFormat = new DecimalFormat("0.##");

    public final void updateResults() {
        AppCompatEditText input = lengthInput;
        Intrinsics.checkNotNull(input);
        double length = AppUtils.parseDoubleOrZero(input);
        input = widthInput;
        Intrinsics.checkNotNull(input);
        double width = AppUtils.parseDoubleOrZero(input);
        input = rollWidthInput;
        Intrinsics.checkNotNull(input);
        double rollWidthMm = AppUtils.parseDoubleOrZero(input);
        input = rollLengthInput;
        Intrinsics.checkNotNull(input);
        double rollLengthMm = AppUtils.parseDoubleOrZero(input);
        // Both roll sizes are needed, otherwise the coverage is zero
        if (rollWidthMm != (double)0 && rollLengthMm != (double)0) {
            // When either roll entry is zero nothing is written, so the label keeps its previous
            // text instead of showing zero or infinity.
            double totalArea = length * width;
            // Both roll sizes are divided by 1000 before the coverage is formed, so 1000 becomes
            // 1.0.
            double rollWidthM = rollWidthMm / (double)1000;
            double rollLengthM = rollLengthMm / (double)1000;
            double coverage = rollLengthM * rollWidthM;
            // Math.ceil rounds any partial roll up. Length 10 and width 5 give 50, and rolls of
            // 1000 by 8000 cover 8.0, so 50 / 8.0 = 6.25 becomes 7.
            double rollCount = Math.ceil(totalArea / coverage);
            if (rollCountLabel != null) {
                rollCountLabel.setText(getString(2131951714, decimalFormat.format(rollCount)));
            }
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(2131558459, container, false);
        lengthInput = view.findViewById(2131362020);
        widthInput = view.findViewById(2131362009);
        productSpinner = view.findViewById(2131362325);
        rollWidthInput = view.findViewById(2131362016);
        rollLengthInput = view.findViewById(2131362017);
        rollCountLabel = view.findViewById(2131362445);
        // Each of the four inputs is asserted non-null first, so a layout missing any of them
        // throws here.
        AppCompatEditText input = lengthInput;
        Intrinsics.checkNotNull(input);
        AppUtils.disableTextSelection(input);
        input = widthInput;
        Intrinsics.checkNotNull(input);
        AppUtils.disableTextSelection(input);
        input = rollWidthInput;
        Intrinsics.checkNotNull(input);
        AppUtils.disableTextSelection(input);
        input = rollLengthInput;
        Intrinsics.checkNotNull(input);
        AppUtils.disableTextSelection(input);
        Toolbar toolbar = view.findViewById(2131362367);
        if (toolbar != null) {
            ((AppCompatTextView) toolbar.findViewById(2131362471)).setText(2131951712);
        }
        Context ctx = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "requireContext(...)");
        Drawable navIcon = ContextCompat.getDrawable(ctx, 2131230893);
        if (navIcon != null) {
            navIcon.setTint(ctx.getColor(2131099684));
            if (toolbar != null) {
                toolbar.setNavigationIcon(navIcon);
            }
        }

        toolbar.setNavigationOnClickListener(new BackNavigationListener(this, 10));
        Context ctxx = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(ctxx, "requireContext(...)");
        // The adapter is stored in productAdapter and handed to the spinner while it is still
        // empty; its items are filled further down.
        PresetAdapter adapter = this.productAdapter = new PresetAdapter(ctxx);
        AppCompatSpinner spinner = productSpinner;
        if (spinner != null) {
            spinner.setAdapter(adapter);
        }

        FieldTextWatcher textWatcher = new FieldTextWatcher(this, 4);
        AppCompatEditText watched = lengthInput;
        if (watched != null) {
            watched.addTextChangedListener(textWatcher);
        }

        watched = widthInput;
        if (watched != null) {
            watched.addTextChangedListener(textWatcher);
        }

        watched = rollWidthInput;
        if (watched != null) {
            watched.addTextChangedListener(textWatcher);
        }

        watched = rollLengthInput;
        if (watched != null) {
            watched.addTextChangedListener(textWatcher);
        }

        spinner = productSpinner;
        if (spinner != null) {
            // The selection listener of kind 2 is attached before the items exist.
            spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 2));
        }

        // Each preset pairs a display label with a RollProduct whose two values are equal.
        DropDownItem roll100 = new DropDownItem("100MM 13.89M2 BBA", new RollProduct(3727.0, 3727.0));
        DropDownItem roll170 = new DropDownItem("170MM 8.01M2 BBA", new RollProduct(2831.0, 2831.0));
        DropDownItem roll200 = new DropDownItem("200MM 5.93M2 BBA", new RollProduct(2436.0, 2436.0));
        String customLabel = getString(2131951713);
        Intrinsics.checkNotNullExpressionValue(customLabel, "getString(...)");
        // The list holds three presets followed by the custom entry, whose product is null.
        ArrayList items = CollectionsKt.arrayListOf(new DropDownItem[]{roll100, roll170, roll200, new DropDownItem(customLabel, null)});
        PresetAdapter currentAdapter = productAdapter;
        if (currentAdapter != null) {
            currentAdapter.items = items;
        }
        if (currentAdapter != null) {
            // Needed after replacing items so that the spinner redraws with the new list.
            currentAdapter.notifyDataSetChanged();
        }

        // Runs once so the label reflects the starting text; while either roll field reads zero,
        // the label stays as the layout set it.
        updateResults();
        return view;
    }

    @Override
    public final void onResume() {
        // Logs the screen view on each resume.
        super.onResume();
        Context ctx = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "requireContext(...)");
        AnalyticsTracker.logScreenView(ctx, "calculator_loft_insulation");
    }
}
