package app.calculator;

import com.syneza.syneza.util.ListItem;

public final class TitleItem implements ListItem {
    public final String title;

    public TitleItem(String title) {
        this.title = title;
    }

    @Override
    public final int getViewType() {
        // Title rows report type 1, which keeps them apart from SectionItem's 2.
        return 1;
    }
}
