/*
 * Binds the registration screen's views into a RegistrationController. These are the toolbar
 * pieces, the name, email and password inputs with their TextInputLayout wrappers, and the terms
 * text. Only the toolbar close and check icons get click listeners, which call onCloseClick and
 * onCheckClick. Every view here is required, so a layout lacking any of them makes the constructor
 * throw. unbind clears all fields and both listeners, and can run only once.
 */
package ru.midavel.controller.authorization;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.midavel.R;

public final class RegistrationController_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a second unbind detects that null and throws.
   */
  private RegistrationController target;

  /**
   * The binding keeps its own references to the clicked icons so unbind can detach their listeners
   * after the target's fields are nulled.
   */
  private View toolbarCloseView;

  private View toolbarCheckView;

  public RegistrationController_ViewBinding(final RegistrationController target, View source) {
    this.target = target;

    View view;
    // toolbar is bound as a plain View with no type check, unlike the typed lookups below.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar_container, "field 'toolbar'");
    // A single lookup both fills toolbarClose and wires onCloseClick. castView then confirms the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.toolbar_close, "field 'toolbarClose' and method 'onCloseClick'");
    target.toolbarClose = Utils.castView(view, R.id.toolbar_close, "field 'toolbarClose'", ImageView.class);
    toolbarCloseView = view;
    // The debouncing listener ignores repeat taps that arrive in quick succession, so closing is
    // triggered once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // toolbarCheck is bound the same way as toolbarClose, and taps on it go to onCheckClick.
    view = Utils.findRequiredView(source, R.id.toolbar_check, "field 'toolbarCheck' and method 'onCheckClick'");
    target.toolbarCheck = Utils.castView(view, R.id.toolbar_check, "field 'toolbarCheck'", ImageView.class);
    toolbarCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckClick();
      }
    });
    target.scrollView = Utils.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    // The name fields use the ids nameEditView and nameEditLayout, while email and password use
    // the snake_case ids.
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.nameEditView, "field 'nameEdit'", EditText.class);
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'emailEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
    target.nameEditLayout = Utils.findRequiredViewAsType(source, R.id.nameEditLayout, "field 'nameEditLayout'", TextInputLayout.class);
    target.emailEditLayout = Utils.findRequiredViewAsType(source, R.id.email_edit_layout, "field 'emailEditLayout'", TextInputLayout.class);
    target.passwordEditLayout = Utils.findRequiredViewAsType(source, R.id.password_edit_layout, "field 'passwordEditLayout'", TextInputLayout.class);
    target.termOfUse = Utils.findRequiredViewAsType(source, R.id.term_of_use, "field 'termOfUse'", TextView.class);
  }

  @Override
  public void unbind() {
    final RegistrationController target = this.target;
    // target is cleared first, so calling unbind twice throws here rather than on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarClose = null;
    target.toolbarTitle = null;
    target.toolbarCheck = null;
    target.scrollView = null;
    target.nameEdit = null;
    target.emailEdit = null;
    target.passwordEdit = null;
    target.nameEditLayout = null;
    target.emailEditLayout = null;
    target.passwordEditLayout = null;
    target.termOfUse = null;

    // Both icon references are always set by the constructor, so no null checks are needed before
    // detaching their listeners.
    this.toolbarCloseView.setOnClickListener(null);
    this.toolbarCloseView = null;
    this.toolbarCheckView.setOnClickListener(null);
    this.toolbarCheckView = null;
  }
}
