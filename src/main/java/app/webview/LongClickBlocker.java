/*
 * Consumes every long click by returning true, so no default long-press handling follows.
 */
package app.webview;

import android.view.View;

public final class LongClickBlocker implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
