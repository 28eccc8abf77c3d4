/*
 * Backs a spinner from the public items list. Count and item come straight from that list, the id
 * is the position, and both the closed and the opened views go through one bind step that differs
 * only in its layout.
 */
package com.syneza.syneza.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner choices: each item shows its label, and getItem gives the DropDownItem itself.
 */
public final class PresetAdapter extends BaseAdapter {
    private final Context context;
    /**
     * This list is public and mutable, and the adapter does not tell the spinner when it changes.
     */
    public ArrayList<DropDownItem> items = new ArrayList<>();

    public PresetAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DropDownItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    private View bind(int layout, int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, and either layout's root must be a TextView for the
        // cast below to work.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        ((TextView) view).setText(getItem(position).label);
        return view;
    }
}
