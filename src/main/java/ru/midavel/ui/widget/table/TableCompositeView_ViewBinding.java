/*
 * Binds a TableCompositeView to its GridLayout table and its error message text view, and clears
 * both references on unbind.
 */
package ru.midavel.ui.widget.table;

import android.view.View;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class TableCompositeView_ViewBinding implements Unbinder {
  private TableCompositeView target;

  public TableCompositeView_ViewBinding(TableCompositeView target, View source) {
    this.target = target;

    // The table is cast to the AndroidX GridLayout, so the layout must use that class rather than
    // the framework android.widget.GridLayout, or the typed lookup throws.
    target.tableView = Utils.findRequiredViewAsType(source, R.id.table_view, "field 'tableView'", GridLayout.class);
    target.errorMessageView = Utils.findRequiredViewAsType(source, R.id.error_message_view, "field 'errorMessageView'", TextView.class);
  }

  @Override
  public void unbind() {
    TableCompositeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableView = null;
    target.errorMessageView = null;
  }
}
