/*
 * Base for plain RecyclerView row holders: views are looked up once from the constructor, then
 * bind fills them for each row of type T.
 */
package ru.midavel.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder<T extends AdapterItem> extends RecyclerView.ViewHolder {

	public ItemViewHolder(final View itemView) {
		super(itemView);
		initViews();
	}

	public abstract void initViews();
	
	public abstract void bind(T item);

	/** Undoes bind; nothing to undo by default. */
	public void unbind() {
	}

	public Context getContext() {
		return itemView.getContext();
	}
}
