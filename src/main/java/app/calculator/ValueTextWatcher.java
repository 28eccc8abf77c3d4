/*
 * Text watcher tied to one keyed entry of a TileCalculatorFragment. Each text change is parsed as
 * a double and passed to updateEntry, as count in mode 0 and as area in any other mode. Only
 * onTextChanged does any work.
 */
package app.calculator;

import android.text.Editable;
import android.text.TextWatcher;

public final class ValueTextWatcher implements TextWatcher {
    public final int mode;
    public final TileCalculatorFragment fragment;
    public final String key;

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.mode) {
            case 0:
            default:
            case 1:
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                // Text that doesn't parse, including an empty field, prints the trace and leaves
                // the entry unchanged, so its last valid value stays in the total.
                try {
                    double value = Double.parseDouble(String.valueOf(s));
                    TileCalculatorFragment.updateEntry(fragment, key, (Double)null, value);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

            default:
                try {
                    double value = Double.parseDouble(String.valueOf(s));
                    TileCalculatorFragment.updateEntry(fragment, key, value, null);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    public void afterTextChanged(Editable s) {
        switch (this.mode) {
            case 0:
            default:
            case 1:
        }
    }

    public ValueTextWatcher(TileCalculatorFragment fragment, String key, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.key = key;
    }


}
