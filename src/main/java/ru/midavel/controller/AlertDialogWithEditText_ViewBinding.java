/*
 * Fills an AlertDialogWithEditText's title, message, text field, two button views, background and
 * content fields from views found under a root view, and clears them again on unbind. This class
 * attaches no click listeners.
 */
package ru.midavel.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class AlertDialogWithEditText_ViewBinding implements Unbinder {
  private AlertDialogWithEditText target;

  public AlertDialogWithEditText_ViewBinding(AlertDialogWithEditText target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.editTextView = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editTextView'", EditText.class);
    // The buttons are bound only as TextView, so a Button or any other TextView subclass satisfies
    // the cast. A missing id or a view of another type throws IllegalStateException.
    target.positiveButton = Utils.findRequiredViewAsType(source, R.id.positive, "field 'positiveButton'", TextView.class);
    target.negativeButton = Utils.findRequiredViewAsType(source, R.id.negative, "field 'negativeButton'", TextView.class);
    target.background = Utils.findRequiredView(source, R.id.dialog_with_edit_text_container, "field 'background'");
    target.dialogContent = Utils.findRequiredView(source, R.id.dialog_content, "field 'dialogContent'");
  }

  @Override
  public void unbind() {
    AlertDialogWithEditText target = this.target;
    // Nulling this.target first makes a repeated unbind throw here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.editTextView = null;
    target.positiveButton = null;
    target.negativeButton = null;
    target.background = null;
    target.dialogContent = null;
  }
}
