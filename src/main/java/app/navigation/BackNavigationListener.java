/*
 * Going back runs through the shared ScreenState: a click points it at this fragment's activity
 * and at a fresh state with only goBack set, then calls FragmentNavigator.navigate.
 */
package app.navigation;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.screen.NavigableHost;
import app.screen.ScreenState;

/**
 * The toolbar back button of the map (case 5), calculator (6 to 10) and calculators (11) screens:
 * goes back one screen.
 */
public final class BackNavigationListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public BackNavigationListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Activity activity = fragment.getActivity();
        if (!(activity instanceof NavigableHost)) {
            throw new ClassCastException("Activity passed to Navigator Builder was not a Navigable.");
        }
        ScreenState.instance = (NavigableHost) activity;
        // This is a new state rather than the old one, so a fragment or label that an earlier
        // caller left in it is not acted on as well.
        ScreenState.DEFAULT = new ScreenState();
        ScreenState.DEFAULT.goBack = true;
        FragmentNavigator.navigate();
    }
}
