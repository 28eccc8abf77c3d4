/*
 * Holds the image and title views that CarouselAdapter finds once when it creates a row, so
 * binding does not search the layout again.
 */
package app.hub;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class CarouselViewHolder extends RecyclerView.ViewHolder {
    public AppCompatImageView imageView;
    public AppCompatTextView titleView;

    public CarouselViewHolder(View view) {
        super(view);
    }
}
