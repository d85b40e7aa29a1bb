/*
 * Connects a TableDialogSectionAddSubcontractorItemView to four child views of its layout: the
 * appointment button, the name container, the name text and the edit icon. Each lookup is
 * required, so a missing id or a wrong view type throws at construction instead of leaving a null
 * field.
 */
package ru.midavel.ui.widget.section.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class TableDialogSectionAddSubcontractorItemView_ViewBinding
    implements Unbinder {
  private TableDialogSectionAddSubcontractorItemView target;

  public TableDialogSectionAddSubcontractorItemView_ViewBinding(
      TableDialogSectionAddSubcontractorItemView target, View source) {
    this.target = target;

    target.subcontractorAppointmentButton = Utils.findRequiredViewAsType(source, R.id.subcontractor_appointment_button, "field 'subcontractorAppointmentButton'", Button.class);
    target.subcontractorNameContainer = Utils.findRequiredViewAsType(source, R.id.subcontractor_name_container, "field 'subcontractorNameContainer'", ViewGroup.class);
    target.subcontractorNameView = Utils.findRequiredViewAsType(source, R.id.subcontractor_name_view, "field 'subcontractorNameView'", TextView.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_icon, "field 'editButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    TableDialogSectionAddSubcontractorItemView target = this.target;
    // A second unbind throws IllegalStateException. Clearing this.target first marks the binding
    // as spent, and the four fields are then nulled so the item stops holding its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subcontractorAppointmentButton = null;
    target.subcontractorNameContainer = null;
    target.subcontractorNameView = null;
    target.editButton = null;
  }
}
