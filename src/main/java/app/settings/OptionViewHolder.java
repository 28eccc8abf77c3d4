/*
 * Holds a settings row view; its label field starts null, because the constructor does not look it
 * up.
 */
package app.settings;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public AppCompatTextView label;

    public OptionViewHolder(View itemView) {
        super(itemView);
    }
}
