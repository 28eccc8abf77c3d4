/*
 * Holds one item row view for a RecyclerView; the constructor leaves the public label field unset.
 */
package app.calculator;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public AppCompatTextView label;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
