/*
 * Abstract list row that reports its view type; getItemId returns 0 unless overridden.
 */
package ru.midavel.ui.adapter;

public abstract class AdapterItem {
    public abstract int getViewType();
    public long getItemId() {
        return 0;
    }
}
