package app.settings;

import com.syneza.syneza.util.ListItem;

/**
 * The settings row that shows the app version (view type 3).
 */
public final class LabelItem implements ListItem {
    @Override
    public int getViewType() {
        return 3;
    }
}
