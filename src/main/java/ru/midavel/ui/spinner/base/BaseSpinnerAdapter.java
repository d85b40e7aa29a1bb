/*
 * Subclasses supply the layout ids and create and bind their holders. The base inflates a row only
 * when no recycled view is given, stores the holder in the view tag, and rebinds on every call.
 * For dropdown rows it then sets margins on the holder's root view.
 */
package ru.midavel.ui.spinner.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ru.midavel.R;

/**
 * Базовый класс для создания адаптеров для спиннера.
 * <p>
 * Just a base class for create adapter to spinner. The first and the last dropdown items get an
 * extra top and bottom margin.
 */
public abstract class BaseSpinnerAdapter<T, VIEW_HOLDER, DROPDOWN_VIEW_HOLDER extends DropDownHolder>
    extends ArrayAdapter<T> {

  private int padding;

  public abstract int getLayoutId();

  public abstract VIEW_HOLDER createViewHolder(View view);

  public abstract void bindViewHolder(VIEW_HOLDER holder, int position);

  public abstract int getDropDownLayoutId();

  public abstract DROPDOWN_VIEW_HOLDER createDropDownViewHolder(View view);

  public abstract void bindDropDownViewHolder(DROPDOWN_VIEW_HOLDER holder, int position);

  public BaseSpinnerAdapter(Context context, int layoutId) {
    super(context, layoutId);
    Resources resources = context.getResources();
    // Read once here in pixels; getDimensionPixelOffset truncates fractional values.
    padding = resources.getDimensionPixelOffset(R.dimen.spinner_top_bottom_padding);
  }

  @Override public View getDropDownView(int position, View view, ViewGroup parent) {
    DROPDOWN_VIEW_HOLDER holder;

    if (view == null) {
      Context context = parent.getContext();
      view = LayoutInflater.from(context).inflate(getDropDownLayoutId(), parent, false);
      holder = createDropDownViewHolder(view);
      view.setTag(holder);
    } else {
      // The unchecked cast works only because every recycled view got its tag from this adapter
      // when it was inflated.
      holder = (DROPDOWN_VIEW_HOLDER) view.getTag();
    }

    bindDropDownViewHolder(holder, position);
    View rootView = holder.getRootView();
    if (rootView != null) {
      // Throws ClassCastException if the root view's parent does not give it MarginLayoutParams.
      ViewGroup.MarginLayoutParams params =
          (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
      // Margins reset to 0 on each bind, so a recycled view that was first or last loses its old
      // margin.
      int topPadding = 0;
      int bottomPadding = 0;
      // Because of the else-if, a one-item list gives position 0 only the top margin; with five
      // items, position 0 gets the top margin, position 4 the bottom margin, and positions 1 to 3
      // none.
      if (position == 0) {
        topPadding = padding;
      } else if (position == getCount() - 1) {
        bottomPadding = padding;
      }
      params.setMargins(0, topPadding, 0, bottomPadding);
    }
    return view;
  }

  @Override public View getView(int position, View view, ViewGroup parent) {
    VIEW_HOLDER holder;
    if (view == null) {
      Context context = parent.getContext();
      view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
      holder = createViewHolder(view);
      view.setTag(holder);
    } else {
      holder = (VIEW_HOLDER) view.getTag();
    }
    bindViewHolder(holder, position);
    return view;
  }
}
