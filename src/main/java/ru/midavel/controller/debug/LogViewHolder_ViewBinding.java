/*
 * Binds a LogViewHolder's time and message TextViews from an item view and clears them again on
 * unbind, which throws if called a second time.
 */
package ru.midavel.controller.debug;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class LogViewHolder_ViewBinding implements Unbinder {
  private LogViewHolder target;

  public LogViewHolder_ViewBinding(LogViewHolder target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field \'time\'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field \'message\'", TextView.class);
  }

  @Override
  public void unbind() {
    LogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind fail at the null check above.
    this.target = null;

    target.time = null;
    target.message = null;
  }
}
