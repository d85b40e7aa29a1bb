/*
 * Wires a MarginPositionViewHolder to four child views of its row layout and later releases them.
 * The constructor looks up each view by id under the given root view and stores it in the holder's
 * fields. unbind() nulls those fields and the stored holder, and may run only once per binding.
 */
package ru.midavel.ui.list.estimate.holder.margin;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;
import ru.midavel.ui.widget.PercentageEditText;

public final class MarginPositionViewHolder_ViewBinding implements Unbinder {
  private MarginPositionViewHolder target;

  public MarginPositionViewHolder_ViewBinding(MarginPositionViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent or
    // the view is of another type.
    target.indexView = Utils.findRequiredViewAsType(source, R.id.positionIndexView, "field 'indexView'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.positionNameView, "field 'nameView'", TextView.class);
    target.valueView = Utils.findRequiredViewAsType(source, R.id.positionValueView, "field 'valueView'", PercentageEditText.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.positionDeleteView, "field 'deleteButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    MarginPositionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexView = null;
    target.nameView = null;
    target.valueView = null;
    target.deleteButton = null;
  }
}
