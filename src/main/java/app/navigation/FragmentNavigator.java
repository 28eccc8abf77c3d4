package app.navigation;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.screen.NavigableHost;
import app.screen.ScreenState;
import app.webview.WebViewFragment;

import com.syneza.syneza.R;

/**
 * Shows the app's screens. A caller names the host with setActivity, which also starts a fresh
 * ScreenState.DEFAULT, fills in that state and calls navigate():
 * goBack = true goes back one step; a label pops the back stack up to that name ("__VOIDITALL__"
 * names no entry, so it clears the stack); a fragment replaces the current screen, and a title
 * keeps the current one on the back stack under that name; mode 1 opens with the open
 * transition, other modes fade.
 */
public final class FragmentNavigator {

    public void setActivity(Activity activity) {
        if (!(activity instanceof NavigableHost)) {
            throw new ClassCastException("Activity passed to Navigator Builder was not a Navigable.");
        }
        ScreenState.instance = (NavigableHost) activity;
        ScreenState.DEFAULT = new ScreenState();
    }

    public void setMode(int mode) {
        ScreenState.DEFAULT.mode = mode;
    }

    public static void navigate() {
        NavigableHost host = ScreenState.instance;
        ScreenState state = ScreenState.DEFAULT;
        if (Boolean.TRUE.equals(state.goBack)) {
            host.getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        if (state.label != null) {
            host.popBackStackToTag(state.label);
        }
        if (state.fragment != null) {
            FragmentTransaction transaction = host.getSupportFragmentManager().beginTransaction();
            transaction.setTransition(state.mode == 1 ? FragmentTransaction.TRANSIT_FRAGMENT_OPEN : FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.replace(R.id.content_frame, state.fragment);
            if (state.title != null) {
                transaction.addToBackStack(state.title);
            }
            transaction.commit();
        }
    }

    /**
     * A web-view screen. defaults marks, bit by bit, the settings a caller leaves at their
     * defaults: bit 1 the page mode and bit 2 the toolbar mode. A page mode given is 2 (no
     * browser buttons) and a toolbar mode given is 2 (close icon); the defaults are 1.
     */
    public static WebViewFragment newWebViewFragment(String url, String title, String analyticsTag, int defaults, boolean guestMode) {
        Bundle arguments = new Bundle();
        arguments.putString("_webUrl", url);
        arguments.putInt("_mode", (defaults & 2) != 0 ? 1 : 2);
        arguments.putInt("_toolbarMode", (defaults & 4) != 0 ? 1 : 2);
        arguments.putString("_title", title);
        arguments.putString("_analyticsTag", analyticsTag);
        arguments.putBoolean("_guestMode", guestMode);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
