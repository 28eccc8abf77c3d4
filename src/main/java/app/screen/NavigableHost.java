package app.screen;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentManager;

/**
 * An activity that FragmentNavigator can show screens in.
 */
public interface NavigableHost {
    FragmentManager getSupportFragmentManager();

    OnBackPressedDispatcher getOnBackPressedDispatcher();

    /** Pops the back stack up to and including the entry of that name, or all of it. */
    void popBackStackToTag(String tag);
}
