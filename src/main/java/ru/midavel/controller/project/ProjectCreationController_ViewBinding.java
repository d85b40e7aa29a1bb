/*
 * Connects a ProjectCreationController to the views inside source: the constructor stores the
 * toolbar, title, project name field and its input layout on the controller. It then routes taps
 * on the close and check buttons to the controller's click methods. It keeps both button views so
 * unbind can detach their listeners. unbind works once per constructor call and clears both the
 * controller's fields and those listeners.
 */
package ru.midavel.controller.project;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.midavel.R;

public final class ProjectCreationController_ViewBinding implements Unbinder {
  private ProjectCreationController target;

  /**
   * Kept only so unbind can reach this view and remove the listener set in the constructor.
   */
  private View closeButton;

  private View checkButton;

  public ProjectCreationController_ViewBinding(final ProjectCreationController target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source has no view with the id, and the quoted text names the field in
    // that error. findRequiredViewAsType also fails when the view found is not of the given class.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar_container, "field 'toolbar'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleView'", TextView.class);
    target.projectNameView = Utils.findRequiredViewAsType(source, R.id.project_name_view, "field 'projectNameView'", EditText.class);
    target.projectNameInputLayout = Utils.findRequiredViewAsType(source, R.id.project_name_input_layout, "field 'projectNameInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'closeToolbarButtonClick'");
    closeButton = view;
    // The debouncing listener ignores a tap that arrives before the previous tap's handling is
    // done, so a double tap does not close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeToolbarButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_check, "method 'checkToolbarButtonClick'");
    checkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkToolbarButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProjectCreationController target = this.target;
    // Clearing target makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleView = null;
    target.projectNameView = null;
    target.projectNameInputLayout = null;

    // The anonymous listeners capture the controller, so they are removed to stop the button views
    // from keeping it reachable.
    closeButton.setOnClickListener(null);
    closeButton = null;
    checkButton.setOnClickListener(null);
    checkButton = null;
  }
}
