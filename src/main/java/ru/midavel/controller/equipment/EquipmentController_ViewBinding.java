/*
 * Finds the equipment screen's views in an inflated layout and stores them in
 * EquipmentController's fields: pager, overlay, toolbar, search controls and a total label. unbind
 * nulls the same set of fields. unbind works once per binding object and throws on a second call.
 */
package ru.midavel.controller.equipment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class EquipmentController_ViewBinding implements Unbinder {
  private EquipmentController target;

  /**
   * Every lookup throws through Butter Knife if its id is missing from view. The typed lookups
   * also fail when the layout element is not a ViewPager2, ViewGroup, Toolbar, EditText or
   * TextView.
   */
  public EquipmentController_ViewBinding(EquipmentController controller, View view) {
    this.target = controller;

    controller.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    controller.overlay = Utils.findRequiredViewAsType(view, R.id.overlay, "field 'overlay'", ViewGroup.class);
    controller.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // toolbar_title is taken as a plain View here with no TextView cast, so this layout may use
    // any widget class under that id.
    controller.toolbarTitle = Utils.findRequiredView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    controller.searchButton = Utils.findRequiredView(view, R.id.search_button, "field 'searchButton'");
    controller.searchEditText = Utils.findRequiredViewAsType(view, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    controller.clearButton = Utils.findRequiredView(view, R.id.clear_button, "field 'clearButton'");
    controller.totalTextView = Utils.findRequiredViewAsType(view, R.id.total, "field 'totalTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling target before the field list is cleared means a second unbind throws
    // IllegalStateException instead of running again on a detached controller.
    EquipmentController controller = target;
    if (controller == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    controller.viewPager = null;
    controller.overlay = null;
    controller.toolbar = null;
    controller.toolbarTitle = null;
    controller.searchButton = null;
    controller.searchEditText = null;
    controller.clearButton = null;
    controller.totalTextView = null;
  }
}
