/*
 * Binds a choice dialog's title, message, radio group and two button views from a root view into a
 * ChooseOptionDialogController, and nulls those fields on unbind. No listeners are attached.
 */
package ru.midavel.controller;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ChooseOptionDialogController_ViewBinding implements Unbinder {
  private ChooseOptionDialogController target;

  public ChooseOptionDialogController_ViewBinding(ChooseOptionDialogController target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    // Every lookup is required. If the layout lacks this id, or the view is not a RadioGroup,
    // construction stops with IllegalStateException and the fields after it stay unset.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.negativeButton = Utils.findRequiredViewAsType(source, R.id.negative, "field 'negativeButton'", TextView.class);
    target.positiveButton = Utils.findRequiredViewAsType(source, R.id.positive, "field 'positiveButton'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseOptionDialogController target = this.target;
    // Guards against a repeated unbind, which throws instead of clearing already-null fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.radioGroup = null;
    target.negativeButton = null;
    target.positiveButton = null;
  }
}
