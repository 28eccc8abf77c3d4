package com.syneza.syneza.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a list row that shows nothing of its own.
 */
public final class BlankViewHolder extends RecyclerView.ViewHolder {
    public BlankViewHolder(View itemView) {
        super(itemView);
    }
}
