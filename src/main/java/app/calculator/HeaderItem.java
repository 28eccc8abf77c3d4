package app.calculator;

import com.syneza.syneza.util.ListItem;

public final class HeaderItem implements ListItem {
    public final String title;

    public HeaderItem(String title) {
        this.title = title;
    }

    @Override
    public final int getViewType() {
        // Title rows report type 1, which keeps them apart from CalculatorItem's 2.
        return 1;
    }
}
