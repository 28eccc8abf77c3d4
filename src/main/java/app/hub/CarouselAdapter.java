/*
 * Feeds the hub's carousel from the view model's carouselWidgets array. The array is read afresh
 * on every call, so whoever replaces it must call notifyDataSetChanged. Each row is inflated once,
 * and its title and image views are cached in a CarouselViewHolder. Each bind then fills those
 * views from the widget at that position, loads its mobile image with Glide and sets a click
 * listener that carries the fragment and the widget.
 */
package app.hub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.SwitchingClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.syneza.syneza.data.hub.CarouselWidget;

import kotlin.jvm.internal.Intrinsics;

public final class CarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final HubFragment fragment;

    public CarouselAdapter(HubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {
        // The count is the array's length at call time, so an empty array shows no rows.
        return fragment.getViewModel().carouselWidgets.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a CarouselViewHolder.
        CarouselViewHolder viewHolder = (CarouselViewHolder) holder;
        HubFragment fragment = this.fragment;
        CarouselWidget widget = fragment.getViewModel().carouselWidgets[position];
        TextView titleView = viewHolder.titleView;
        if (titleView != null) {
            CarouselWidget.WidgetParameters parameters = widget.getWidgetParameters();
            // With no widget parameters the title is set to null, which a TextView shows as empty
            // text.
            titleView.setText(parameters != null ? parameters.getTitle() : null);
        }

        // The listener is set on every bind; otherwise a recycled row would keep the previous
        // widget's click target.
        viewHolder.itemView.setOnClickListener(new SwitchingClickListener(7, fragment, widget));
        Context context = fragment.getContext();
        Intrinsics.checkNotNull(context);
        RequestManager requestManager = Glide.get(context).getRequestManagerRetriever().get(context);
        CarouselWidget.WidgetParameters imageParameters = widget.getWidgetParameters();
        String imageUrl = imageParameters != null ? imageParameters.getImageMobile() : null;

        RequestBuilder<Drawable> requestBuilder = requestManager.load(imageUrl);
        AppCompatImageView imageView = viewHolder.imageView;
        Intrinsics.checkNotNull(imageView);
        // Calling into() on a recycled view replaces the request from its earlier bind, so a
        // previous row's image is not left showing.
        requestBuilder.into(imageView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = this.fragment.getLayoutInflater().inflate(2131558485, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        CarouselViewHolder holder = new CarouselViewHolder(view);
        holder.titleView = (AppCompatTextView) view.findViewById(2131362470);
        holder.imageView = (AppCompatImageView) view.findViewById(2131362095);

        return holder;
    }
}
