/*
 * List row holder for a branch entry with title, subtitle and detail text views.
 */
package app.branch;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.syneza.syneza.R;

public final class BranchViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView detailView;

    public BranchViewHolder(View view) {
        super(view);

        this.titleView = view.findViewById(R.id.title_view);
        this.subtitleView = view.findViewById(R.id.subtitle_view);
        // The detail view is bound from R.id.phone_view. Unlike BranchDetailViewHolder, a missing
        // id here leaves a null field instead of failing.
        this.detailView = view.findViewById(R.id.phone_view);
    }
}
