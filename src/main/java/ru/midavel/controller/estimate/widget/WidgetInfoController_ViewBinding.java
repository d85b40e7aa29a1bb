/*
 * Binds the information widget of a WidgetInfoController. Fourteen views are looked up by id and
 * written into the controller, among them two ProfileInfoView entries, a status circle, the name
 * and error texts, an overlay group, a spinner, and the edit-mode container, tip button and
 * switch. Three of them (the edit-name, add-user and edit-mode tip buttons) also get click
 * listeners that call the controller's handlers, and those three views are held in this object for
 * unbind. unbind clears all fourteen controller fields, then removes the three listeners, and
 * throws if it is called again.
 */
package ru.midavel.controller.estimate.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;
import ru.midavel.ui.widget.ColoredCircle;
import ru.midavel.ui.widget.CustomSpinner;
import ru.midavel.ui.widget.ProfileInfoView;

public final class WidgetInfoController_ViewBinding implements Unbinder {
  private WidgetInfoController target;

  private View editNameView;

  private View addUserView;

  private View editModeTipView;

  public WidgetInfoController_ViewBinding(final WidgetInfoController target, View source) {
    this.target = target;

    View view;
    target.profileInfo1 = Utils.findRequiredViewAsType(source, R.id.profile_info_1, "field 'profileInfo1'", ProfileInfoView.class);
    target.profileInfo2 = Utils.findRequiredViewAsType(source, R.id.profile_info_2, "field 'profileInfo2'", ProfileInfoView.class);
    target.statusCircle = Utils.findRequiredViewAsType(source, R.id.status_circle, "field 'statusCircle'", ColoredCircle.class);
    target.estimateNameText = Utils.findRequiredViewAsType(source, R.id.estimate_name_text, "field 'estimateNameText'", TextView.class);
    // The overlay is typed as ViewGroup, so widget_overlay in the layout may be any ViewGroup
    // subclass.
    target.overlay = Utils.findRequiredViewAsType(source, R.id.widget_overlay, "field 'overlay'", ViewGroup.class);
    // content and archiveButton (below) are plain View fields, so no type check is made; the only
    // requirement is that the id exists.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editNameBtn, "field 'editNameBtn' and method 'onEditEstimateNameClick'");
    target.editNameBtn = Utils.castView(view, R.id.editNameBtn, "field 'editNameBtn'", ImageView.class);
    editNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditEstimateNameClick();
      }
    });
    // archiveButton is stored without a listener, so this binding attaches no click handling to
    // it.
    target.archiveButton = Utils.findRequiredView(source, R.id.achive_button, "field 'archiveButton'");
    view = Utils.findRequiredView(source, R.id.addUserBtn, "field 'addUserBtn' and method 'onAddUserClick'");
    target.addUserBtn = Utils.castView(view, R.id.addUserBtn, "field 'addUserBtn'", ImageView.class);
    addUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddUserClick();
      }
    });
    // The spinner must be a CustomSpinner in the layout; a plain Spinner would make
    // findRequiredViewAsType throw IllegalStateException.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", CustomSpinner.class);
    target.editModeContainer = Utils.findRequiredViewAsType(source, R.id.edit_mode_container, "field 'editModeContainer'", LinearLayout.class);
    // castView throws IllegalStateException if the view with this id is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.edit_mode_tip_button, "field 'editModeTipBtn' and method 'onTipEditModeClick'");
    target.editModeTipBtn = Utils.castView(view, R.id.edit_mode_tip_button, "field 'editModeTipBtn'", ImageButton.class);
    editModeTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTipEditModeClick();
      }
    });
    target.editModeSwitch = Utils.findRequiredViewAsType(source, R.id.edit_mode_switch, "field 'editModeSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    WidgetInfoController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileInfo1 = null;
    target.profileInfo2 = null;
    target.statusCircle = null;
    target.estimateNameText = null;
    target.overlay = null;
    target.content = null;
    target.errorText = null;
    target.editNameBtn = null;
    target.archiveButton = null;
    target.addUserBtn = null;
    target.spinner = null;
    target.editModeContainer = null;
    target.editModeTipBtn = null;
    target.editModeSwitch = null;

    // Listeners are detached through the views held in this object, because the controller's
    // matching fields were nulled just above.
    editNameView.setOnClickListener(null);
    editNameView = null;
    addUserView.setOnClickListener(null);
    addUserView = null;
    editModeTipView.setOnClickListener(null);
    editModeTipView = null;
  }
}
