package com.syneza.syneza.util;

/**
 * A row of a list screen; its view type picks the row's layout.
 */
public interface ListItem {
    int getViewType();
}
