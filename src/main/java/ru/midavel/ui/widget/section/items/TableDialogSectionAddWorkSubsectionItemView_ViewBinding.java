/*
 * Attaches a TableDialogSectionAddWorkSubsectionItemView to its add-subsection button and its
 * container. Both lookups are required and typed, so a layout mismatch fails at construction.
 */
package ru.midavel.ui.widget.section.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class TableDialogSectionAddWorkSubsectionItemView_ViewBinding
    implements Unbinder {
  private TableDialogSectionAddWorkSubsectionItemView target;

  public TableDialogSectionAddWorkSubsectionItemView_ViewBinding(
      TableDialogSectionAddWorkSubsectionItemView target, View source) {
    this.target = target;

    target.addSubsectionButton = Utils.findRequiredViewAsType(source, R.id.add_subsection_button, "field 'addSubsectionButton'", Button.class);
    // The field name and the resource id differ here: the container is looked up under
    // add_work_subsection_view.
    target.addSubsectionContainer = Utils.findRequiredViewAsType(source, R.id.add_work_subsection_view, "field 'addSubsectionContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    TableDialogSectionAddWorkSubsectionItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addSubsectionButton = null;
    target.addSubsectionContainer = null;
  }
}
