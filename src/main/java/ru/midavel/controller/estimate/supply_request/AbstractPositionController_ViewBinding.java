/*
 * Attaches a position form's views to an AbstractPositionController and detaches them later. The
 * constructor resolves all eleven fields from one source view in a single pass: the date label,
 * the name field and its TextInputLayout wrapper, the amount, unit and comment inputs, the toolbar
 * pieces, and the content container. unbind nulls the same fields and refuses a second call.
 */
package ru.midavel.controller.estimate.supply_request;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.midavel.R;

/**
 * Unlike the other view bindings in this package, this class is not declared final, so it can be
 * subclassed.
 */
public class AbstractPositionController_ViewBinding implements Unbinder {
  private AbstractPositionController target;

  /**
   * Any missing or wrongly typed view stops the constructor with an exception, and the fields
   * assigned before that point stay set on target.
   */
  public AbstractPositionController_ViewBinding(AbstractPositionController target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if source has no view with this id or if
    // the view is not of the requested class. The quoted text names the field in that error.
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.controller_creating_new_position_date, "field 'dateTextView'", TextView.class);
    target.nameFieldLayout = Utils.findRequiredViewAsType(source, R.id.controller_creating_new_position_name_field_layout, "field 'nameFieldLayout'", TextInputLayout.class);
    // Only TextView is required here, so a layout can place an EditText or another TextView
    // subclass at this id. The amount field, by contrast, must be an EditText.
    target.nameField = Utils.findRequiredViewAsType(source, R.id.controller_creating_new_position_name_field, "field 'nameField'", TextView.class);
    target.amountField = Utils.findRequiredViewAsType(source, R.id.controller_creating_new_position_amount_field, "field 'amountField'", EditText.class);
    target.unitField = Utils.findRequiredViewAsType(source, R.id.controller_creating_new_position_unit_field, "field 'unitField'", TextView.class);
    target.commentField = Utils.findRequiredViewAsType(source, R.id.controller_creating_new_position_comment_field, "field 'commentField'", TextView.class);
    // The toolbar ids carry no form-specific prefix, so source must contain both the form's own
    // ids and these toolbar ids.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar_container, "field 'toolbar'");
    target.closeButton = Utils.findRequiredView(source, R.id.toolbar_close, "field 'closeButton'");
    target.checkButton = Utils.findRequiredView(source, R.id.toolbar_check, "field 'checkButton'");
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.contentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
  }

  @Override
  public void unbind() {
    AbstractPositionController target = this.target;
    // The first unbind nulls target, so a repeated call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the controller's view fields are null until a new binding is created, so any
    // code reading them in between sees null.
    target.dateTextView = null;
    target.nameFieldLayout = null;
    target.nameField = null;
    target.amountField = null;
    target.unitField = null;
    target.commentField = null;
    target.toolbar = null;
    target.closeButton = null;
    target.checkButton = null;
    target.title = null;
    target.contentContainer = null;
  }
}
