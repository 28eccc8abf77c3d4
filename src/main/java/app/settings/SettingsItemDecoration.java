package app.settings;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the settings rows: the screen's side margin left and right, the card margin below.
 */
public final class SettingsItemDecoration extends RecyclerView.ItemDecoration {
    public final SettingsFragment fragment;

    public SettingsItemDecoration(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(fragment.getItemPadding(), 0, fragment.getItemPadding(), fragment.getItemSpacing());
    }
}
