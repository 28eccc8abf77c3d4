package app.calculator;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Parses each edit of one field and passes the number to PaintCalculatorFragment.updateEntry under
 * key.
 */
public final class InputWatcher implements TextWatcher {

    public final PaintCalculatorFragment owner;
    public final String key;
    // 0 passes the typed number as the entry's second value, anything else as its first
    public final int id;

    public InputWatcher(PaintCalculatorFragment owner, String key, int id) {
        this.id = id;
        this.owner = owner;
        this.key = key;
    }

    private void ignoreSequenceFirst(CharSequence log, int start, int before, int count) {
    }

    private void ignoreSequenceSecond(CharSequence log, int start, int before, int count) {
    }

    private void ignoreEditableFirst(Editable editable) {
    }

    private void ignoreEditableSecond(Editable editable) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Runs on every keystroke. Text that is not a number, such as "" or ".", throws
     * NumberFormatException, which is caught and printed; the entry then counts as zero, as an
     * empty field does in the other calculators.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String value;
        switch (this.id) {
            case 0:
                value = String.valueOf(charSequence);
                try {
                    double parsed = Double.parseDouble(value);
                    PaintCalculatorFragment.updateEntry(this.owner, this.key, null, parsed);
                } catch (Exception e) {
                    e.printStackTrace();
                    PaintCalculatorFragment.updateEntry(this.owner, this.key, null, 0.0);
                }
                return;
            default:
                value = String.valueOf(charSequence);
                try {
                    double parsed = Double.parseDouble(value);
                    PaintCalculatorFragment.updateEntry(this.owner, this.key, parsed, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    PaintCalculatorFragment.updateEntry(this.owner, this.key, 0.0, null);
                }
                return;
        }
    }

}
