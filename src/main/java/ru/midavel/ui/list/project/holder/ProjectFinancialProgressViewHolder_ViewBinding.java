/*
 * Binds a progress bar and four text views, a current and a coming title with their values, from a
 * financial progress item to a ProjectFinancialProgressViewHolder. The constructor resolves all
 * five by id and fails on the first missing or mistyped one. unbind() nulls them and the holder,
 * and throws if called twice.
 */
package ru.midavel.ui.list.project.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ProjectFinancialProgressViewHolder_ViewBinding implements Unbinder {
  private ProjectFinancialProgressViewHolder target;

  public ProjectFinancialProgressViewHolder_ViewBinding(ProjectFinancialProgressViewHolder target, View source) {
    this.target = target;

    // The ProgressBar cast is checked, so swapping this view for another widget class in the
    // layout breaks binding at construction, not later when the holder uses it.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.item_project_details_financial_progress_progressbar, "field 'progressBar'", ProgressBar.class);
    target.currentTitle = Utils.findRequiredViewAsType(source, R.id.item_project_details_financial_progress_current_title, "field 'currentTitle'", TextView.class);
    target.comingTitle = Utils.findRequiredViewAsType(source, R.id.item_project_details_financial_progress_coming_title, "field 'comingTitle'", TextView.class);
    target.currentValue = Utils.findRequiredViewAsType(source, R.id.item_project_details_financial_progress_current_value, "field 'currentValue'", TextView.class);
    target.comingValue = Utils.findRequiredViewAsType(source, R.id.item_project_details_financial_progress_coming_value, "field 'comingValue'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectFinancialProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.currentTitle = null;
    target.comingTitle = null;
    target.currentValue = null;
    target.comingValue = null;
  }
}
