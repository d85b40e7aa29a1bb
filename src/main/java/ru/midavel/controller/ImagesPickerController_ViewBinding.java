/*
 * Binds an ImagesPickerController's recycler view and toolbar parts (container, close, check and
 * title) from a root view, and nulls them on unbind.
 */
package ru.midavel.controller;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ImagesPickerController_ViewBinding implements Unbinder {
  private ImagesPickerController target;

  public ImagesPickerController_ViewBinding(ImagesPickerController target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.controller_image_picker_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The toolbar container, close and check views are bound as plain Views, and this class gives
    // them no click listener.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar_container, "field 'toolbar'");
    target.toolbarClose = Utils.findRequiredView(source, R.id.toolbar_close, "field 'toolbarClose'");
    target.toolbarCheck = Utils.findRequiredView(source, R.id.toolbar_check, "field 'toolbarCheck'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ImagesPickerController target = this.target;
    // Clearing this.target before the fields means a repeated unbind throws rather than running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.toolbarClose = null;
    target.toolbarCheck = null;
    target.toolbarTitle = null;
  }
}
