/*
 * Binds the title and value text views of a TableDialogSectionRegularInputItemView by id. unbind
 * nulls both, and it throws if it is called again after the binding has already been cleared.
 */
package ru.midavel.ui.widget.section.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class TableDialogSectionRegularInputItemView_ViewBinding
    implements Unbinder {
  private TableDialogSectionRegularInputItemView target;

  public TableDialogSectionRegularInputItemView_ViewBinding(
      TableDialogSectionRegularInputItemView target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent from source or when the view found there
    // is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    TableDialogSectionRegularInputItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.value = null;
  }
}
