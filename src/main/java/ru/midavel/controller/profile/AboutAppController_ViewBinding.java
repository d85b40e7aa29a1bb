/*
 * Connects AboutAppController to its inflated layout through ButterKnife: the constructor looks up
 * four required views and wires two click handlers, and unbind reverses this. unbind may succeed
 * only once; a second call throws because target is cleared on the first.
 */
package ru.midavel.controller.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public class AboutAppController_ViewBinding implements Unbinder {
  private AboutAppController target;

  /**
   * Kept so unbind can detach the back-button listener after the controller's own view fields are
   * nulled.
   */
  private View toolbarBackView;

  private View developerLinkView;

  public AboutAppController_ViewBinding(final AboutAppController target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout missing any of these ids fails at
    // bind time rather than later with a null field.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar_root, "field 'toolbar'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.versionText = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'versionText'", TextView.class);
    target.midavelMainLink = Utils.findRequiredViewAsType(source, R.id.midavel_main_link, "field 'midavelMainLink'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBackButtonClick'");
    toolbarBackView = view;
    // DebouncingOnClickListener ignores repeat clicks until its posted re-enable runs on the main
    // thread, so a fast double tap reaches onBackButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cleverpumpkin, "method 'onAcmeStudioClick'");
    developerLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCleverPumpkinClick();
      }
    });
  }

  @Override
  public void unbind() {
    AboutAppController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.versionText = null;
    target.midavelMainLink = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    developerLinkView.setOnClickListener(null);
    developerLinkView = null;
  }
}
