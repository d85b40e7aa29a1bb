/*
 * Wires a DebugController to its inflated layout. The constructor finds the toolbar root, its
 * title, the pager and the tab strip by id and stores them in the controller's fields. It also
 * routes clicks on the back view to onCloseButtonClick. unbind runs after the constructor and only
 * once: it drops those references and the listener, so the views and the controller stop pointing
 * at each other.
 */
package ru.midavel.controller.debug;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;
import ru.midavel.ui.widget.TabLayout;

public final class DebugController_ViewBinding implements Unbinder {
  private DebugController target;

  /**
   * Kept only so unbind can detach the listener; the controller has no field for this view.
   */
  private View toolbarBackView;

  public DebugController_ViewBinding(final DebugController target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar_root, "field \'toolbar\'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field \'toolbarTitle\'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field \'pager\'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field \'tabs\'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method \'onCloseButtonClick\'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    DebugController target = this.target;
    // A second unbind throws here because this.target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.pager = null;
    target.tabs = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
