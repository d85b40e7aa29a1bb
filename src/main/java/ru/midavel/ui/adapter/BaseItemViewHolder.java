/*
 * Base for expandable row holders: finds views at construction and tests a library-reported expand
 * state flag.
 */
package ru.midavel.ui.adapter;

import android.content.Context;
import android.view.View;

public abstract class BaseItemViewHolder<T extends AdapterItem> extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder {
    
    public BaseItemViewHolder(final View itemView) {
        super(itemView);
        // Runs before subclass field initializers and constructor bodies, so initViews must not
        // depend on them.
        initViews();
    }
    
    public abstract void initViews();
    
    public Context getContext() {
        return itemView.getContext();
    }
    
    // Checks bit 4 of the state flags reported by the base holder.
    protected boolean hasStateFlag() {
        int flags = getExpandStateFlags();
        return (flags & 4) != 0;
    }
}
