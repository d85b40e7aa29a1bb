/*
 * Attaches ChangePasswordController to its layout through ButterKnife: eleven views are assigned
 * to controller fields and two get debounced click listeners, the close icon calling onCloseClick
 * and the check view calling onCheckClick. unbind nulls every field, detaches both listeners and
 * throws if the binding was already cleared.
 */
package ru.midavel.controller.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.midavel.R;

public class ChangePasswordController_ViewBinding implements Unbinder {
  private ChangePasswordController target;

  private View toolbarCloseView;

  /**
   * The check view has no controller field; this reference exists only so unbind can remove its
   * listener.
   */
  private View toolbarCheckView;

  public ChangePasswordController_ViewBinding(final ChangePasswordController target, View source) {
    this.target = target;

    View view;
    target.toolbarContainer = Utils.findRequiredView(source, R.id.toolbar_container, "field 'toolbarContainer'");
    // The close icon is looked up once as a View, cast to ImageView for the field, and reused for
    // the listener; castView throws if the id belongs to another view type.
    view = Utils.findRequiredView(source, R.id.toolbar_close, "field 'toolbarClose' and method 'onCloseClick'");
    target.toolbarClose = Utils.castView(view, R.id.toolbar_close, "field 'toolbarClose'", ImageView.class);
    toolbarCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.scrollView = Utils.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    // Each TextInputLayout and its EditText have separate ids: the controller reads text from the
    // edits but shows errors on the layouts.
    target.currentPasswordLayout = Utils.findRequiredViewAsType(source, R.id.current_password_layout, "field 'currentPasswordLayout'", TextInputLayout.class);
    target.currentPasswordEdit = Utils.findRequiredViewAsType(source, R.id.current_password_edit, "field 'currentPasswordEdit'", EditText.class);
    target.newPasswordEdit = Utils.findRequiredViewAsType(source, R.id.new_password_edit, "field 'newPasswordEdit'", EditText.class);
    target.newPasswordLayout = Utils.findRequiredViewAsType(source, R.id.new_password_layout, "field 'newPasswordLayout'", TextInputLayout.class);
    target.passwordConfirmationEdit = Utils.findRequiredViewAsType(source, R.id.password_confirmation_edit, "field 'passwordConfirmationEdit'", EditText.class);
    target.passwordConfirmationLayout = Utils.findRequiredViewAsType(source, R.id.password_confirmation_layout, "field 'passwordConfirmationLayout'", TextInputLayout.class);
    // findRequiredViewAsType throws when the overlay id is missing or is not a FrameLayout, and
    // showProgress uses this field.
    target.overlay = Utils.findRequiredViewAsType(source, R.id.overlay, "field 'overlay'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_check, "method 'onCheckClick'");
    toolbarCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordController target = this.target;
    // target is read and cleared before anything else, so a second unbind fails here instead of
    // dereferencing the nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarContainer = null;
    target.toolbarClose = null;
    target.toolbarTitle = null;
    target.scrollView = null;
    target.currentPasswordLayout = null;
    target.currentPasswordEdit = null;
    target.newPasswordEdit = null;
    target.newPasswordLayout = null;
    target.passwordConfirmationEdit = null;
    target.passwordConfirmationLayout = null;
    target.overlay = null;

    toolbarCloseView.setOnClickListener(null);
    toolbarCloseView = null;
    toolbarCheckView.setOnClickListener(null);
    toolbarCheckView = null;
  }
}
