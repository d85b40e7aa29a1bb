/*
 * Spinner adapter over a list of EstimateOption values. It reads each option's getCount() as a
 * string resource id and resolves it through the context for both the closed view and the dropdown
 * rows. The item id and getItemStatus both come from the option's EstimateSection.
 */
package ru.midavel.ui.estimate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import ru.midavel.R;
import ru.midavel.estimate.EstimateSection;
import ru.midavel.estimate.toolbar.EstimateOption;
import ru.midavel.ui.spinner.base.BaseSpinnerAdapter;
import ru.midavel.ui.spinner.base.DropDownHolder;

public class StringSpinnerAdapter
    extends BaseSpinnerAdapter<String, StringSpinnerAdapter.ItemViewHolder,
    StringSpinnerAdapter.DropDownItemHolder> {

  /**
   * Starts as an empty list, so getCount returns 0 and nothing is drawn until setItems is called.
   */
  private List<EstimateOption> items = Collections.emptyList();

  public StringSpinnerAdapter(Context context) {
    super(context, R.layout.item_spinner_dropdown);
  }

  @Override public int getCount() {
    return items.size();
  }

  @Override public long getItemId(int position) {
    // Uses the enum ordinal as the id, so ids change if the EstimateSection constants are
    // reordered.
    return items.get(position).getEstimateType().ordinal();
  }

  @Override public ItemViewHolder createViewHolder(View view) {
    ItemViewHolder holder = new ItemViewHolder();
    holder.label = (TextView) view.findViewById(R.id.text);

    return holder;
  }

  @Override public String getItem(int position) {
    // The integer from getCount is passed to getString as a resource id; a value that is not a
    // string resource makes getString throw.
    int labelResId = items.get(position).getCount();
    return getContext().getString(labelResId);
  }

  @Override public void bindViewHolder(ItemViewHolder holder, int position) {
    int labelResId = items.get(position).getCount();
    String label = getContext().getString(labelResId);
    holder.label.setText(label);
  }

  @Override public DropDownItemHolder createDropDownViewHolder(View view) {
    DropDownItemHolder holder = new DropDownItemHolder();
    holder.label = (TextView) view.findViewById(R.id.text);

    return holder;
  }

  @Override public void bindDropDownViewHolder(DropDownItemHolder holder, int position) {
    int labelResId = items.get(position).getCount();
    String label = getContext().getString(labelResId);
    holder.label.setText(label);
  }

  /**
   * Keeps the given list reference and bypasses ArrayAdapter's own storage; notifyDataSetChanged
   * makes the spinner rebind against it.
   */
  public void setItems(List<EstimateOption> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  public EstimateSection getItemStatus(int position) {
    return items.get(position).getEstimateType();
  }

  public static class ItemViewHolder {
    public TextView label;
  }

  public class DropDownItemHolder implements DropDownHolder {
    public TextView label;

    @Override public View getRootView() {
      // The label is the view that gets the first and last row margins, so its layout params must
      // be MarginLayoutParams.
      return label;
    }
  }

  @Override public int getDropDownLayoutId() {
    return R.layout.item_spinner_dropdown;
  }

  @Override public int getLayoutId() {
    return R.layout.item_spinner;
  }
}
