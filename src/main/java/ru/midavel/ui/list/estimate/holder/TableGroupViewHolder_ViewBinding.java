/*
 * Binds six views of a TableGroupViewHolder and wires two clicks: the arrow container to
 * onArrowContainerClick and the root to onContentRootClick. The listener views are kept in this
 * binding so unbind can detach them after nulling the holder's fields.
 */
package ru.midavel.ui.list.estimate.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

/**
 * ButterKnife binding of TableGroupViewHolder (as its annotation processor writes it): the @BindView fields
 * and the @OnClick handlers of the item layout.
 */
public final class TableGroupViewHolder_ViewBinding implements Unbinder {
  private TableGroupViewHolder target;

  private View viewonArrowContainerClick;

  private View viewonContentRootClick;

  public TableGroupViewHolder_ViewBinding(final TableGroupViewHolder target, View source) {
    this.target = target;

    target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
    // arrowContainer and root are each looked up twice, once for the field and once for the click;
    // both lookups return the same view, so field and listener share it.
    target.arrowContainer = Utils.findRequiredView(source, R.id.arrowContainer, "field 'arrowContainer'");
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", android.widget.TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", android.widget.TextView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", android.widget.TextView.class);
    viewonArrowContainerClick = Utils.findRequiredView(source, R.id.arrowContainer, "method 'onArrowContainerClick'");
    // The debounce is shared by every DebouncingOnClickListener, so a tap on the root right after
    // one on the arrow container is dropped until clicks are re-enabled.
    viewonArrowContainerClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArrowContainerClick();
      }
    });
    viewonContentRootClick = Utils.findRequiredView(source, R.id.root, "method 'onContentRootClick'");
    viewonContentRootClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentRootClick();
      }
    });
  }

  @Override
  public void unbind() {
    TableGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrow = null;
    target.arrowContainer = null;
    target.index = null;
    target.name = null;
    target.root = null;
    target.value = null;
    // Detaching here stops the views from calling the holder once it is unbound; the fields were
    // already nulled above.
    viewonArrowContainerClick.setOnClickListener(null);
    viewonArrowContainerClick = null;
    viewonContentRootClick.setOnClickListener(null);
    viewonContentRootClick = null;
  }
}
