/*
 * Adds system window insets to a view's padding so its content clears the system bars, leaving the
 * top padding as it was.
 */
package insets;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

public final class PaddingInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {

    @Override // com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets, ViewUtils.RelativePadding initialPadding) {
        initialPadding.bottom += windowInsets.getSystemWindowInsetBottom();
        // Layout direction 1 is right-to-left.
        boolean isRtl = view.getLayoutDirection() == 1;
        int systemWindowInsetLeft = windowInsets.getSystemWindowInsetLeft();
        int systemWindowInsetRight = windowInsets.getSystemWindowInsetRight();
        // Start and end swap sides in right-to-left layouts
        initialPadding.start += isRtl ? systemWindowInsetRight : systemWindowInsetLeft;
        initialPadding.end += isRtl ? systemWindowInsetLeft : systemWindowInsetRight;
        initialPadding.applyToView(view);
        // The insets are returned unchanged rather than marked consumed.
        return windowInsets;
    }
}
