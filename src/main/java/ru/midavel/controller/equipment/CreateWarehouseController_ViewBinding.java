/*
 * Finds the create-warehouse screen's views in an inflated layout and stores them in the
 * controller's fields, and later clears those fields. The constructor needs a view tree that
 * contains every listed id. unbind releases the references once; a second call on the same binding
 * throws.
 */
package ru.midavel.controller.equipment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.midavel.R;

public final class CreateWarehouseController_ViewBinding implements Unbinder {
  private CreateWarehouseController target;

  /**
   * Each lookup uses Butter Knife's findRequiredView, which throws if the id is not in the given
   * view tree. The quoted field name only appears in that error message. The AsType variant also
   * casts the result, so a layout element of a different class fails here instead of when it is
   * first used.
   */
  public CreateWarehouseController_ViewBinding(CreateWarehouseController controller, View view) {
    target = controller;

    // The toolbar container and its check and close controls are stored as plain View with no
    // cast, so any widget class in the layout is accepted for these ids.
    target.toolbar = Utils.findRequiredView(view, R.id.toolbar_container, "field 'toolbar'");
    target.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCheck = Utils.findRequiredView(view, R.id.toolbar_check, "field 'toolbarCheck'");
    target.toolbarClose = Utils.findRequiredView(view, R.id.toolbar_close, "field 'toolbarClose'");


    target.switchContainer = Utils.findRequiredView(view, R.id.switch_container, "field 'switchContainer'");
    target.switchView = Utils.findRequiredViewAsType(view, R.id.switch_view, "field 'switchView'", SwitchCompat.class);
    target.switchTitle = Utils.findRequiredViewAsType(view, R.id.switch_title, "field 'switchTitle'", TextView.class);

    target.nameInputLayout = Utils.findRequiredViewAsType(view, R.id.name_input_layout, "field 'nameInputLayout'", TextInputLayout.class);
    target.nameEditText = Utils.findRequiredViewAsType(view, R.id.name_edit_text, "field 'nameEditText'", TextView.class);

    target.spinner = Utils.findRequiredViewAsType(view, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);

    target.progressBarContainer = Utils.findRequiredView(view, R.id.progress_bar_container, "field 'progressBarContainer'");
  }

  /**
   * target is copied to a local and nulled before the fields are cleared. A repeated unbind
   * therefore sees null and throws instead of touching a controller that is already detached. The
   * local then nulls every field the constructor set, which drops the controller's references to
   * the old view tree.
   */
  @Override
  public void unbind() {
    CreateWarehouseController controller = target;
    if (controller == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    controller.toolbar = null;
    controller.toolbarTitle = null;
    controller.toolbarCheck = null;
    controller.toolbarClose = null;

    controller.switchContainer = null;
    controller.switchView = null;
    controller.switchTitle = null;

    controller.nameInputLayout = null;
    controller.nameEditText = null;

    controller.spinner = null;

    controller.progressBarContainer = null;
  }
}
