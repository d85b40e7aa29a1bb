/*
 * Binds eight views of a TableRowViewHolder and wires two clicks: createGroupButton to
 * onCreateGroupButtonClick and contentRoot to onContentRootClick. Fields are assigned before the
 * listeners are set; unbind nulls the fields, then detaches both listeners.
 */
package ru.midavel.ui.list.estimate.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

/**
 * ButterKnife binding of TableRowViewHolder (as its annotation processor writes it): the @BindView fields
 * and the @OnClick handlers of the item layout.
 */
public final class TableRowViewHolder_ViewBinding implements Unbinder {
  private TableRowViewHolder target;

  private View viewonCreateGroupButtonClick;

  private View viewonContentRootClick;

  public TableRowViewHolder_ViewBinding(final TableRowViewHolder target, View source) {
    this.target = target;

    // contentRoot and createGroupButton are each fetched twice, for the field and for the click,
    // and each pair is the same view.
    target.contentRoot = Utils.findRequiredView(source, R.id.contentRoot, "field 'contentRoot'");
    target.createGroupButton = Utils.findRequiredView(source, R.id.createGroupButton, "field 'createGroupButton'");
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", android.widget.TextView.class);
    target.labelView = Utils.findRequiredViewAsType(source, R.id.labelView, "field 'labelView'", android.widget.TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", android.widget.TextView.class);
    target.secondaryTextView = Utils.findRequiredViewAsType(source, R.id.secondaryTextView, "field 'secondaryTextView'", android.widget.TextView.class);
    // typeIndicator and the two fields above it stay plain Views; index, labelView, name,
    // secondaryTextView and value are cast to TextView, and a view of another class fails the cast
    // here with the field named.
    target.typeIndicator = Utils.findRequiredView(source, R.id.typeIndicator, "field 'typeIndicator'");
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", android.widget.TextView.class);
    viewonCreateGroupButtonClick = Utils.findRequiredView(source, R.id.createGroupButton, "method 'onCreateGroupButtonClick'");
    // A click arriving before the main thread re-enables clicks after the last one is dropped, so
    // a double tap makes one call to onCreateGroupButtonClick.
    viewonCreateGroupButtonClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateGroupButtonClick();
      }
    });
    viewonContentRootClick = Utils.findRequiredView(source, R.id.contentRoot, "method 'onContentRootClick'");
    viewonContentRootClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentRootClick();
      }
    });
  }

  @Override
  public void unbind() {
    TableRowViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentRoot = null;
    target.createGroupButton = null;
    target.index = null;
    target.labelView = null;
    target.name = null;
    target.secondaryTextView = null;
    target.typeIndicator = null;
    target.value = null;
    // Each listener is removed before its view reference is dropped, so neither view calls the
    // holder after unbind.
    viewonCreateGroupButtonClick.setOnClickListener(null);
    viewonCreateGroupButtonClick = null;
    viewonContentRootClick.setOnClickListener(null);
    viewonContentRootClick = null;
  }
}
