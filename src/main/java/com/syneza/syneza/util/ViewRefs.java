/*
 * Holds a mutable pair of view references, a View and an AppCompatTextView, as public fields with
 * no logic.
 */
package com.syneza.syneza.util;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public final class ViewRefs {
    public View view;

    public AppCompatTextView textView;

}
