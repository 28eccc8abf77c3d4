/*
 * Tile calculator screen: it takes a wall width and height, subtracts count × area for each entry,
 * divides by one tile's area in square metres, rounds up, and adds a waste percentage. The tile
 * size comes either from a preset or from two millimetre inputs. onCreateView binds the views,
 * builds the waste list (0–5 %) and the size list (fourteen presets plus a custom option),
 * attaches listeners and shows 0 for both results. recalculate reads the spinners' positions as
 * indexes into wastePercents and sizeOptions, the same lists the two adapters display.
 * TileSpinnerSelectionListener and updateEntry call recalculate after changes.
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
import kotlin.text.StringsKt;
import com.syneza.syneza.util.AnalyticsTracker;
import com.syneza.syneza.util.AppUtils;
import com.syneza.syneza.util.DropDownItem;
import com.syneza.syneza.util.PresetAdapter;
import com.syneza.syneza.util.RowItem;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TileCalculatorFragment extends Fragment {
    public AppCompatEditText widthInput;
    public AppCompatEditText heightInput;
    public AppCompatEditText pieceWidthInput;
    public AppCompatEditText pieceHeightInput;
    public AppCompatSpinner wasteSpinner;
    public AppCompatSpinner sizeSpinner;
    public AppCompatTextView areaText;
    public AppCompatTextView tileCountText;
    public LinearLayout container;
    public PresetAdapter wasteAdapter;
    public PresetAdapter sizeAdapter;

    /**
     * Rows taken off the wall area as count × area; updateEntry edits them by key.
     */
    public final ArrayList entries = new ArrayList();

    /**
     * Waste options in spinner order, each holding an Integer percent from 0 to 5.
     */
    public final ArrayList wastePercents = new ArrayList();

    /**
     * Size options in spinner order: fourteen "width-height" presets in millimetres, then a custom
     * entry whose value is "-".
     */
    public final ArrayList sizeOptions = new ArrayList();

    public final DecimalFormat numberFormat = new DecimalFormat("0.##");

    public final void recalculate() {
        AppCompatSpinner wasteSpinner = this.wasteSpinner;
        // This is null when there is no spinner. No selection (-1) or a position beyond the list
        // gives zero waste.
        Integer wastePercent = wasteSpinner != null ? wasteSpinner.getSelectedItemPosition() : null;
        double wasteValue;
        if (wastePercent != null && wastePercent >= 0 && this.wastePercents.size() > wastePercent) {
            wasteValue = (double)((Number)((DropDownItem)this.wastePercents.get(wastePercent)).value).intValue();
        } else {
            wasteValue = 0.0;
        }

        double areaWidth = AppUtils.parseDoubleOrZero(widthInput);
        double areaHeight = AppUtils.parseDoubleOrZero(heightInput);
        AppCompatSpinner sizeSpinner = this.sizeSpinner;
        // wastePercent is reused here for the size spinner's position; a missing or out-of-range
        // position falls back to "-", the custom path.
        wastePercent = sizeSpinner != null ? sizeSpinner.getSelectedItemPosition() : null;
        String sizeValue = "-";
        if (wastePercent != null && this.sizeOptions.size() > wastePercent && wastePercent >= 0) {
            sizeValue = (String)((DropDownItem)this.sizeOptions.get(wastePercent)).value;
        } else {
            sizeValue = "-";
        }

        double pieceWidth = AppUtils.parseDoubleOrZero(pieceWidthInput);
        double pieceHeight = AppUtils.parseDoubleOrZero(pieceHeightInput);
        // The subtracted area is the sum of count × area, e.g. 2 × 1.5 plus 1 × 0.5 gives 3.5.
        double area = 0.0;

        Iterator iterator = this.entries.iterator();

        while(iterator.hasNext()) {
            RowItem entry = (RowItem)iterator.next();
            area = area + (entry.count * entry.area);
        }

        // Nothing clamps this, so it goes below zero when the subtracted rows exceed width ×
        // height.
        double areaMeter = areaWidth * areaHeight - area;
        double pieceArea;
        // A preset size is stored as "width-height" in millimetres
        if (!"-".equals(sizeValue)) {
            // A preset such as "300-200" yields parts "300" and "200". pieceArea holds the width
            // until it is turned into an area, and the manual piece inputs are ignored on this
            // path.
            List parts = StringsKt.split((CharSequence) sizeValue, new String[]{"-"}, false, 0);

            try {
                pieceArea = Double.parseDouble((String) parts.get(0));
                pieceHeight = Double.parseDouble((String) parts.get(1));
            } catch (Exception e) {
                e.printStackTrace();
                pieceArea = 0.0;
                pieceHeight = pieceArea;
            }

            // Millimetres become metres before multiplying, so 300 × 200 gives 0.3 × 0.2 = 0.06
            // m².
            pieceArea /= (double)1000;
            pieceHeight /= (double)1000;
            pieceArea *= pieceHeight;
        } else {
            // The custom size uses the two piece inputs, also taken as millimetres.
            pieceArea = pieceWidth / (double)1000 * (pieceHeight / (double)1000);
        }

        // A zero tile area returns before dividing and leaves the last shown results on screen.
        if (0.0 == pieceArea) {
            return;
        }

        // Width 4 and height 3 with no entries give 12 m²; a 300-300 preset gives 0.09 m², so 12 /
        // 0.09 = 133.3… rounds up to 134. With 5 % waste the count shown is 134 + 0.05 × 134 =
        // 140.7, which is not rounded again.
        pieceArea = Math.ceil(areaMeter / pieceArea);
        NumberFormat formatter = this.numberFormat;
        String areaString = formatter.format(areaMeter);
        // Waste percentage is added on top of the rounded-up tile count
        String countString = formatter.format(pieceArea + wasteValue / (double)100 * pieceArea);
        this.showResult(areaString, countString);
    }

    /**
     * Both results go through formatted string resources; each view is skipped when it was not
     * found.
     */
    public final void showResult(String area, String tileCount) {
        AppCompatTextView textView = this.areaText;
        if (textView != null) {
            textView.setText((CharSequence)this.getString(2131951750, new Object[]{area}));
        }

        textView = this.tileCountText;
        if (textView != null) {
            textView.setText((CharSequence)this.getString(2131951751, new Object[]{tileCount}));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false, so the container attaches the returned view.
        View view = inflater.inflate(2131558466, container, false);
        this.wasteSpinner = (AppCompatSpinner)view.findViewById(2131362329);
        this.widthInput = (AppCompatEditText)view.findViewById(2131362004);
        this.heightInput = (AppCompatEditText)view.findViewById(2131362003);
        this.sizeSpinner = (AppCompatSpinner)view.findViewById(2131362326);
        this.pieceWidthInput = (AppCompatEditText)view.findViewById(2131362019);
        this.pieceHeightInput = (AppCompatEditText)view.findViewById(2131362018);
        this.areaText = (AppCompatTextView)view.findViewById(2131362438);
        this.tileCountText = (AppCompatTextView)view.findViewById(2131362447);
        this.container = (LinearLayout)view.findViewById(2131362120);

        AppCompatEditText widthInput = this.widthInput;
        AppUtils.disableTextSelection(widthInput);

        AppCompatEditText heightInput = this.heightInput;
        AppUtils.disableTextSelection(heightInput);

        AppCompatEditText pieceWidthInput = this.pieceWidthInput;
        AppUtils.disableTextSelection(pieceWidthInput);

        AppCompatEditText pieceHeightInput = this.pieceHeightInput;
        AppUtils.disableTextSelection(pieceHeightInput);

        Context ctx = this.requireContext();
        // Two separate adapters back the waste and size spinners; both get their items later in
        // this method.
        this.wasteAdapter = new PresetAdapter(ctx);
        ctx = this.requireContext();
        this.sizeAdapter = new PresetAdapter(ctx);

        Toolbar toolbar = (Toolbar)view.findViewById(2131362367);

        if (toolbar != null) {
            View titleView = toolbar.findViewById(2131362471);
            ((AppCompatTextView)titleView).setText(2131951746);
        }

        ctx = this.requireContext();
        // The icon is tinted before it is set; if the drawable cannot be loaded, setNavigationIcon
        // is not called.
        Drawable icon = ContextCompat.getDrawable(ctx, 2131230893);
        if (icon != null) {
            icon.setTint(ctx.getColor(2131099684));
            if (toolbar != null) {
                toolbar.setNavigationIcon(icon);
            }
        }

        // The same TileActionListener class serves the navigation icon with mode 0 and the
        // button with mode 1.
        toolbar.setNavigationOnClickListener(new TileActionListener(this, 0));
        AppCompatSpinner wasteSpinner = this.wasteSpinner;
        if (wasteSpinner != null) {
            wasteSpinner.setAdapter(this.wasteAdapter);
        }

        wasteSpinner = this.wasteSpinner;
        if (wasteSpinner != null) {
            // In mode 0, a waste selection only triggers recalculate; in mode 1, a size selection
            // also fills or unlocks the piece inputs.
            wasteSpinner.setOnItemSelectedListener(new TileSpinnerSelectionListener(this, 0));
        }

        AppCompatSpinner sizeSpinner = this.sizeSpinner;
        if (sizeSpinner != null) {
            sizeSpinner.setAdapter(this.sizeAdapter);
        }

        sizeSpinner = this.sizeSpinner;
        if (sizeSpinner != null) {
            sizeSpinner.setOnItemSelectedListener(new TileSpinnerSelectionListener(this, 1));
        }

        // One watcher instance is shared by all four inputs.
        FieldTextWatcher recalculateWatcher = new FieldTextWatcher(this, 6);
        TextView widthView = this.widthInput;
        if (widthView != null) {
            widthView.addTextChangedListener(recalculateWatcher);
        }

        widthView = this.heightInput;
        if (widthView != null) {
            widthView.addTextChangedListener(recalculateWatcher);
        }

        widthView = this.pieceWidthInput;
        if (widthView != null) {
            widthView.addTextChangedListener(recalculateWatcher);
        }

        widthView = this.pieceHeightInput;
        if (widthView != null) {
            widthView.addTextChangedListener(recalculateWatcher);
        }

        // Clearing first keeps a repeated onCreateView from appending duplicates, which would
        // shift the positions recalculate reads.
        this.wastePercents.clear();

        // Builds the labels "0%" to "5%" with Integer values 0 to 5, so each position equals its
        // percent.
        for (int percent = 0; percent < 6; ++percent) {
            ArrayList percents = this.wastePercents;
            String descPercent = percent + "%";
            Integer valuePercent = percent;
            percents.add(new DropDownItem(descPercent, valuePercent));
        }

        PresetAdapter presetAdapter = this.wasteAdapter;
        if (presetAdapter != null) {
            // The adapter is given wastePercents itself, so the list the spinner shows and the
            // list recalculate indexes are one object.
            presetAdapter.items = this.wastePercents;
        }

        presetAdapter = this.wasteAdapter;
        if (presetAdapter != null) {
            presetAdapter.notifyDataSetChanged();
        }

        // Each pair is width then height in millimetres, listed in the order the spinner will show
        // them.
        Integer[][] pieceSizes = new Integer[][]{new Integer[]{100, 100}, new Integer[]{108, 108}, new Integer[]{150, 150}, new Integer[]{200, 100}, new Integer[]{200, 150}, new Integer[]{200, 200}, new Integer[]{225, 150}, new Integer[]{225, 225}, new Integer[]{250, 150}, new Integer[]{250, 250}, new Integer[]{300, 200}, new Integer[]{300, 250}, new Integer[]{300, 300}, new Integer[]{330, 330}};
        ArrayList options = this.sizeOptions;
        options.clear();

        for (int index = 0; index < pieceSizes.length; ++index) {
            Integer[] pieceSize = pieceSizes[index];
            String widthStr = String.valueOf(pieceSize[0].intValue());
            String heightStr = String.valueOf(pieceSize[1].intValue());
            // The label comes from a format resource with width and height as arguments. The value
            // has the form "225-150", which recalculate and TileSpinnerSelectionListener split on
            // "-".
            String label = getString(2131951742, widthStr, heightStr);
            String value = widthStr + "-" + heightStr;
            options.add(new DropDownItem(label, value));
        }

        String customLabel = getString(2131951747);
        // The custom option is added last, at position 14, and its "-" value selects the manual
        // inputs.
        options.add(new DropDownItem(customLabel, "-"));

        presetAdapter = this.sizeAdapter;
        if (presetAdapter != null) {
            // sizeOptions itself becomes the adapter's items, keeping spinner positions and list
            // indexes in step.
            presetAdapter.items = options;
        }

        presetAdapter = this.sizeAdapter;
        if (presetAdapter != null) {
            presetAdapter.notifyDataSetChanged();
        }

        ((AppCompatButton)view.findViewById(2131361902)).setOnClickListener(new TileActionListener(this, 1));
        // Both results show "0" until a recalculate reaches a nonzero tile area.
        this.showResult("0", "0");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Context ctx = this.requireContext();
        // Each resume logs a "calculator_tiles" screen view.
        AnalyticsTracker.logScreenView(ctx, "calculator_tiles");
    }

    /**
     * Finds the first entry with a matching key and stores a non-null area in area and a non-null
     * pricePerSquare in count. It then recalculates once and returns. With no match it returns
     * without recalculating.
     */
    public static final void updateEntry(TileCalculatorFragment fragment, String key, Double area, Double pricePerSquare) {
        Iterator iterator = fragment.entries.iterator();

        while(true) {
            RowItem entry;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                entry = (RowItem)iterator.next();
            } while(!entry.key.equals(key));

            if (area != null) {
                entry.area = area;
            }

            if (pricePerSquare != null) {
                entry.count = pricePerSquare;
            }

            fragment.recalculate();
            return;
        }
    }
}
