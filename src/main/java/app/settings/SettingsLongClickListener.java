package app.settings;

import android.view.View;

/**
 * A long press on the settings title shows or hides the app version row.
 */
public final class SettingsLongClickListener implements View.OnLongClickListener {
    public final SettingsFragment fragment;

    public SettingsLongClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        fragment.setShowLogout(!fragment.getShowLogout());
        fragment.rebuildItems();
        return true;
    }
}
