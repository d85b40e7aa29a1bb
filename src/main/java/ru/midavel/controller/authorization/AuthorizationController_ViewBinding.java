/*
 * Finds the sign-in screen's views inside a source view, stores them in the
 * AuthorizationController's fields and attaches click listeners that call the controller's handler
 * methods. The constructor does all of the binding. unbind later undoes it by clearing the fields
 * and detaching the listeners, so the views stop calling the controller. Missing required views
 * make the constructor throw. The restore-password, more-about-project and logo views are optional
 * and get a listener only when the layout has them. unbind can run only once per binding.
 */
package ru.midavel.controller.authorization;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class AuthorizationController_ViewBinding implements Unbinder {
  /**
   * This is the controller that receives the views and click callbacks. unbind sets it to null,
   * and that null is how a second unbind call is detected.
   */
  private AuthorizationController target;

  /**
   * These view references are kept apart from the target's fields so unbind can still reach the
   * views to detach their listeners.
   */
  private View signInButtonView;

  private View restorePasswordButtonView;

  private View moreAboutProjectButtonView;

  private View logoView;

  /**
   * This is the only reference to the sign-up button, because it gets a click handler but no
   * controller field.
   */
  private View signUpButtonView;

  public AuthorizationController_ViewBinding(final AuthorizationController target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source. A layout missing any of these
    // views therefore fails here, not later with a null field.
    target.scrollView = Utils.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.overlayLayout = Utils.findRequiredViewAsType(source, R.id.overlay, "field 'overlayLayout'", ViewGroup.class);
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'emailEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    // One lookup serves both the signInButton field and its click handler. castView checks the
    // view's type before assigning it.
    view = Utils.findRequiredView(source, R.id.sign_in_button, "field 'signInButton' and method 'onSignInClick'");
    target.signInButton = Utils.castView(view, R.id.sign_in_button, "field 'signInButton'", AppCompatButton.class);
    signInButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onSignInClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_button, "method 'onSignUpClick'");
    signUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignUpClick();
      }
    });
    // Plain findViewById returns null when the layout has no such view. In that case these
    // optional buttons are simply left without a listener.
    view = source.findViewById(R.id.restore_password_button);
    if (view != null) {
      restorePasswordButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onRestorePasswordClick();
        }
      });
    }
    view = source.findViewById(R.id.more_about_project_button);
    if (view != null) {
      moreAboutProjectButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onMoreAboutProjectClick();
        }
      });
    }
    view = source.findViewById(R.id.logo);
    if (view != null) {
      logoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onLogoClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    final AuthorizationController target = this.target;
    // target is nulled before any other clearing, so a repeated unbind fails here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.overlayLayout = null;
    target.emailEdit = null;
    target.passwordEdit = null;
    target.errorText = null;
    target.signInButton = null;

    // The sign-in and sign-up references are always set by the constructor, so they are cleared
    // without checks. The optional ones below may be null.
    this.signInButtonView.setOnClickListener(null);
    this.signInButtonView = null;
    this.signUpButtonView.setOnClickListener(null);
    this.signUpButtonView = null;
    if (this.restorePasswordButtonView != null) {
      this.restorePasswordButtonView.setOnClickListener(null);
      this.restorePasswordButtonView = null;
    }
    if (this.moreAboutProjectButtonView != null) {
      this.moreAboutProjectButtonView.setOnClickListener(null);
      this.moreAboutProjectButtonView = null;
    }
    if (this.logoView != null) {
      this.logoView.setOnClickListener(null);
      this.logoView = null;
    }
  }
}
