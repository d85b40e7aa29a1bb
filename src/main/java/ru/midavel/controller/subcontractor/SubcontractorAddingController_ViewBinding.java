/*
 * Wires a SubcontractorAddingController to its layout: seven views go into its fields, and the
 * toolbar's close and check buttons forward clicks to closeToolbarButtonClick and
 * saveToolbarButtonClick. The two button views are kept in this binding's own fields, not the
 * controller's, so unbind can detach their listeners. unbind nulls everything and refuses a second
 * call.
 */
package ru.midavel.controller.subcontractor;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.midavel.R;

public final class SubcontractorAddingController_ViewBinding implements Unbinder {
  private SubcontractorAddingController target;

  /**
   * Held only so unbind can remove the close button's click listener.
   */
  private View toolbarCloseView;

  private View toolbarCheckView;

  public SubcontractorAddingController_ViewBinding(
      final SubcontractorAddingController target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.subcontractorNameLayout = Utils.findRequiredViewAsType(source, R.id.subcontractor_name_layout, "field 'subcontractorNameLayout'", TextInputLayout.class);
    target.subcontractorNameView = Utils.findRequiredViewAsType(source, R.id.subcontractor_name_view, "field 'subcontractorNameView'", TextView.class);
    target.subcontractorEmailLayout = Utils.findRequiredViewAsType(source, R.id.subcontractor_email_layout, "field 'subcontractorEmailLayout'", TextInputLayout.class);
    target.subcontractorEmailView = Utils.findRequiredViewAsType(source, R.id.subcontractor_email_view, "field 'subcontractorEmailView'", TextView.class);
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar_container, "field 'toolbar'");
    // One local is reused for both buttons, and each button is saved to its own field before the
    // next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'closeToolbarButtonClick'");
    toolbarCloseView = view;
    // DebouncingOnClickListener ignores a click that arrives before clicks are re-enabled on the
    // main thread, so a fast double tap calls closeToolbarButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeToolbarButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_check, "method 'saveToolbarButtonClick'");
    toolbarCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveToolbarButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    SubcontractorAddingController target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.subcontractorNameLayout = null;
    target.subcontractorNameView = null;
    target.subcontractorEmailLayout = null;
    target.subcontractorEmailView = null;
    target.toolbar = null;

    // Removing the listeners drops the anonymous classes, which capture the controller as their
    // final target.
    toolbarCloseView.setOnClickListener(null);
    toolbarCloseView = null;
    toolbarCheckView.setOnClickListener(null);
    toolbarCheckView = null;
  }
}
