/*
 * Holds one header row view for a RecyclerView; the constructor leaves the public label field
 * unset.
 */
package app.calculator;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public AppCompatTextView label;

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
