package ru.midavel.ui.adapter;

import android.content.Context;
import android.view.View;

public abstract class BaseItemViewHolder<T extends AdapterItem> extends c.g.a.a.a.g.c_2 {
    
    public BaseItemViewHolder(final View itemView) {
        super(itemView);
        // Runs before subclass field initializers execute, so initViews must not depend on them.
        initViews();
    }
    
    public abstract void initViews();
    
    public Context getContext() {
        return a.getContext();
    }
    
    // Checks bit 4 of the state flags reported by the base holder.
    protected boolean hasStateFlag() {
        int flags = l();
        return (flags & 4) != 0;
    }
}
