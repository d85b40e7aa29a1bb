/*
 * Binds the one text view of a financial indicator item to a ProjectFinancialIndicatorViewHolder
 * and clears it in unbind().
 */
package ru.midavel.ui.list.project.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ProjectFinancialIndicatorViewHolder_ViewBinding implements Unbinder {
  private ProjectFinancialIndicatorViewHolder target;

  public ProjectFinancialIndicatorViewHolder_ViewBinding(ProjectFinancialIndicatorViewHolder target, View source) {
    this.target = target;

    // The holder's value field takes the view registered under the title id, which is the only
    // view this binding looks up.
    target.value = Utils.findRequiredViewAsType(source, R.id.item_project_details_financial_indicator_title, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectFinancialIndicatorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.value = null;
  }
}
