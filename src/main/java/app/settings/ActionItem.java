package app.settings;

import android.view.View;

import com.syneza.syneza.util.ListItem;

/**
 * A settings row with a text that does something when tapped (view type 2).
 */
public final class ActionItem implements ListItem {
    public final String text;
    public final View.OnClickListener listener;

    public ActionItem(String text, View.OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
