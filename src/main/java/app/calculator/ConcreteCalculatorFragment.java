/*
 * Computes four rounded weight figures for a slab from its width, length and thickness, and shows
 * them in labels. onCreateView looks up the views, blocks text selection on the three inputs and
 * sets up the toolbar. It then attaches one shared FieldTextWatcher to every input and calls
 * updateResults once, so the labels are filled on first show. updateResults rereads the fields on
 * every call, and onResume records a screen view.
 */
package app.calculator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class ConcreteCalculatorFragment extends Fragment {

    /**
     * Assigned in onCreateView; updateResults throws through Intrinsics.checkNotNull if any input
     * is still null, so it must not run before the view exists.
     */
    public AppCompatEditText widthInput, lengthInput, thicknessInput;
    public AppCompatTextView weight320Label, weight600Label, weight1200Label, weight176Label;
    /**
     * Prints at most two decimals and drops trailing zeros, so 640.0 prints as 640 and 2.5 as 2.5.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.##");

    public final void updateResults() {
        AppCompatEditText input = this.widthInput;
        Intrinsics.checkNotNull(input);
        double width = AppUtils.parseDoubleOrZero(input);
        input = this.lengthInput;
        Intrinsics.checkNotNull(input);
        double length = AppUtils.parseDoubleOrZero(input);
        input = this.thicknessInput;
        Intrinsics.checkNotNull(input);
        // Dividing by 1000 scales the thickness entry down, so a thickness of 100 becomes 0.1.
        double thickness = AppUtils.parseDoubleOrZero(input) / (double)1000;
        double area = width * length;
        double volume = thickness * area;
        // Each figure is the volume times a fixed factor, rounded to a whole number with
        // Math.rint, which sends exact halves to the even neighbour. Width 4, length 5 and
        // thickness 100 give volume 2.0 and figures 640, 1200, 2400 and 352.
        double result320 = Math.rint(volume * (double)320);
        double scaled = volume * (double)600;
        double result600 = Math.rint(scaled);
        scaled = volume * (double)1200;
        double result1200 = Math.rint(scaled);
        scaled = volume * (double)176;
        double result176 = Math.rint(scaled);
        // Labels are null-checked rather than asserted, so a layout without one of them just skips
        // that figure; getString places the formatted figure into the string resource.
        if (weight320Label != null) {
            weight320Label.setText(this.getString(2131951697, decimalFormat.format(result320)));
        }

        if (weight600Label != null) {
            weight600Label.setText(this.getString(2131951699, decimalFormat.format(result600)));
        }

        if (weight1200Label != null) {
            weight1200Label.setText(this.getString(2131951698, decimalFormat.format(result1200)));
        }

        if (weight176Label != null) {
            weight176Label.setText(this.getString(2131951700, decimalFormat.format(result176)));
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(2131558457, container, false);
        widthInput = view.findViewById(2131362012);
        lengthInput = view.findViewById(2131362020);
        thicknessInput = view.findViewById(2131362007);
        weight320Label = view.findViewById(2131362440);
        weight600Label = view.findViewById(2131362446);
        weight1200Label = view.findViewById(2131362442);
        weight176Label = view.findViewById(2131362450);
        // Long-press and text selection are turned off on each input, and each input gets its own
        // DisabledActionModeCallback for the selection action mode.
        AppCompatEditText input = this.widthInput;
        Intrinsics.checkNotNull(input);
        input.setLongClickable(false);
        input.setTextIsSelectable(false);
        input.setCustomSelectionActionModeCallback(new DisabledActionModeCallback());
        input = this.lengthInput;
        Intrinsics.checkNotNull(input);
        input.setLongClickable(false);
        input.setTextIsSelectable(false);
        input.setCustomSelectionActionModeCallback(new DisabledActionModeCallback());
        input = this.thicknessInput;
        Intrinsics.checkNotNull(input);
        input.setLongClickable(false);
        input.setTextIsSelectable(false);
        input.setCustomSelectionActionModeCallback(new DisabledActionModeCallback());
        Toolbar toolbar = view.findViewById(2131362367);
        if (toolbar != null) {
            ((AppCompatTextView) toolbar.findViewById(2131362471)).setText(2131951696);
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

        toolbar.setNavigationOnClickListener(new BackNavigationListener(this, 8));
        // One watcher instance, built with kind 2 and this fragment as its target, serves all
        // three inputs.
        FieldTextWatcher textWatcher = new FieldTextWatcher(this, 2);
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

        // Runs once here so the labels show figures for the inputs' starting text before any edit.
        updateResults();
        return view;
    }

    /**
     * Logs the screen view on every resume, including returns from other screens, not only on
     * first creation.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Context ctx = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "requireContext(...)");
        AnalyticsTracker.logScreenView(ctx, "calculator_concrete");
    }
}
