/*
 * Keeps a RecyclerView's rows and sends the matching change notification for each edit. A row's
 * view type is also the layout resource id: onCreateViewHolder inflates it and hands it to the
 * subclass's createViewHolder, and onBindViewHolder passes that position's row to bind.
 */
package ru.midavel.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.midavel.format.RangeRemovableList;

public abstract class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

	private RangeRemovableList<AdapterItem> items = new RangeRemovableList<>();
	
	protected static View inflateItemView(ViewGroup parent, int viewType) {
		// attachToRoot is false since RecyclerView attaches the view; parent still supplies layout
		// params.
		return LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
	}

	@Override
	public void onBindViewHolder(final ItemViewHolder holder, final int position) {
		holder.bind(items.get(position));
	}

	public void addItems(List<? extends AdapterItem> newItems) {
		// An empty list takes the full reload path; otherwise 3 rows plus 2 new reports positions
		// 3 and 4 inserted.
		if(items.size() == 0) {
			setItems(newItems);
		} else {
			int size = items.size();
			items.addAll(newItems);
			notifyItemRangeInserted(size, newItems.size());
		}
	}
	
	public void setItems(List<? extends AdapterItem> newItems) {
		items.clear();
		items.addAll(newItems);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(final int position) {
		return items.get(position).getViewType();
	}
	
	public List<AdapterItem> getItems() {
		// Returns the backing list itself, so edits through it send no notification.
		return items;
	}
	
	public void removeItem(int pos) {
		if(pos >= 0) {
			items.remove(pos);
			notifyItemRemoved(pos);
		}
	}
	
	public void addItem(final AdapterItem item, int pos) {
		items.add(pos, item);
		notifyItemInserted(pos);
	}

	@Override
	public ItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		return createViewHolder(ItemAdapter.inflateItemView(parent, viewType), viewType);
	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}
	
	public abstract ItemViewHolder createViewHolder(final View itemView, final int viewType);
}
