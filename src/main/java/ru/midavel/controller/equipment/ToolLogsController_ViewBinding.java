/*
 * Finds the tool logs screen's toolbar, title, back button and list in an inflated layout and
 * stores them in ToolLogsController's fields. unbind nulls the same four fields, and a second
 * unbind throws.
 */
package ru.midavel.controller.equipment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ToolLogsController_ViewBinding implements Unbinder {
  private ToolLogsController target;

  public ToolLogsController_ViewBinding(ToolLogsController controller, View view) {
    this.target = controller;

    // The toolbar and back button are plain View, read from toolbar_root and toolbar_back. Butter
    // Knife throws if either id, or the typed title or list, is missing or of another class.
    controller.toolbar = Utils.findRequiredView(view, R.id.toolbar_root, "field 'toolbar'");
    controller.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    controller.backButton = Utils.findRequiredView(view, R.id.toolbar_back, "field 'backButton'");
    controller.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // target is nulled before the fields are, so a repeated unbind fails fast with
    // IllegalStateException.
    ToolLogsController controller = target;
    if (controller == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    controller.toolbar = null;
    controller.toolbarTitle = null;
    controller.backButton = null;
    controller.recyclerView = null;
  }
}
