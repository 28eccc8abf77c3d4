package app.calculator;

import com.syneza.syneza.util.ListItem;

public final class CalculatorItem implements ListItem {
    public final int code;
    public final String label;

    public CalculatorItem(int code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public final int getViewType() {
        // Section rows report type 2, which keeps them apart from HeaderItem's 1.
        return 2;
    }
}
