/*
 * Applies loading-state values to the fragment's progress bars and reload button, acting as a
 * Kotlin Function1 whose mode decides how the argument is read. Mode 0 and any mode other than 1
 * expect a Boolean, and mode 1 expects an Integer progress value; any other argument type fails
 * the cast with ClassCastException. Each view is touched only when it is non-null, and the result
 * is always Unit.
 */
package app.webview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

public final class UiUpdater implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final WebViewFragment fragment;

    public UiUpdater(WebViewFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Object unit = kotlin.Unit.INSTANCE;
        switch (this.mode) {
            case 0: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                WebViewFragment fragment = this.fragment;
                // drawable resource ids
                int imageResource = booleanValue ? 2131230907 : 2131230938;
                // 0 is View.VISIBLE and 8 is View.GONE: true shows the page progress bar and picks
                // the first drawable, while false hides the bar and picks the second.
                int visibility = booleanValue ? 0 : 8;

                View view = fragment.pageProgressBar;
                if (view != null) {
                    view.setVisibility(visibility);
                }
                ImageView reloadButton = fragment.reloadButton;
                if (reloadButton != null) {
                    reloadButton.setImageResource(imageResource);
                }
                return unit;
            }
            case 1: {
                int intValue = ((Integer) obj).intValue();
                WebViewFragment fragment = this.fragment;
                // Zero puts the bar into indeterminate mode. Any other value, for example 45,
                // turns indeterminate off and sets the progress to 45 on the bar's own scale.
                if (intValue == 0) {
                    ProgressBar progressBar = fragment.pageProgressBar;
                    if (progressBar != null) {
                        progressBar.setIndeterminate(true);
                    }
                } else {
                    ProgressBar progressBar = fragment.pageProgressBar;
                    if (progressBar != null) {
                        progressBar.setIndeterminate(false);
                    }
                    ProgressBar progressBar2 = fragment.pageProgressBar;
                    if (progressBar2 != null) {
                        progressBar2.setProgress(intValue);
                    }
                }
                return unit;
            }
            default: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                WebViewFragment fragment = this.fragment;
                // Same VISIBLE/GONE mapping as mode 0, but applied to the separate loading
                // progress bar, with no change to the reload button.
                int i = booleanValue ? 0 : 8;

                View view = fragment.loadingProgressBar;
                if (view != null) {
                    view.setVisibility(i);
                }
                return unit;
            }
        }
    }
}
