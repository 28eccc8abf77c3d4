package app.calculator;

import com.syneza.syneza.util.ListItem;

public final class SectionItem implements ListItem {
    public final int code;
    public final String label;

    public SectionItem(int code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public final int getViewType() {
        // Section rows report type 2, which keeps them apart from TitleItem's 1.
        return 2;
    }
}
