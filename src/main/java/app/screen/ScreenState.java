/*
 * Bundles one screen's fragment, label and title text, back flag and four int settings, alongside
 * static fields shared across the process.
 */
package app.screen;

import androidx.fragment.app.Fragment;

import app.navigation.FragmentNavigator;

public final class ScreenState {
    public static final FragmentNavigator lock = new FragmentNavigator();
    public static ScreenState DEFAULT = new ScreenState();

    /**
     * Not set here, so it stays null until some code assigns it.
     */
    public static NavigableHost instance;

    public Fragment fragment;
    public String label;
    public String title;
    public Boolean goBack;
    public int level;
    public int priority;
    public int mode;
    public int flags;
}
