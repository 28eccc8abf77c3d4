/*
 * Holds a settings row view; its label field starts null, because the constructor does not look it
 * up.
 */
package app.settings;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class ActionViewHolder extends RecyclerView.ViewHolder {
    public AppCompatTextView label;

    public ActionViewHolder(View itemView) {
        super(itemView);
    }
}
