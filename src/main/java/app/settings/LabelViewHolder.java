/*
 * Holds a settings row view; label and divider both start null, because the constructor looks
 * neither of them up.
 */
package app.settings;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class LabelViewHolder extends RecyclerView.ViewHolder {
    public AppCompatTextView label;
    public View divider;

    public LabelViewHolder(View itemView) {
        super(itemView);
    }
}
