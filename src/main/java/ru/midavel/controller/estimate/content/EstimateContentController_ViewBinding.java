/*
 * Looks up the estimate content screen's views inside a source view and stores them in the
 * controller's fields, then clears those fields again on unbind. The constructor does every lookup
 * at once, so every id must exist in the inflated layout before the controller can use its views.
 * unbind may run only once; after it, the controller holds no view references from this binding.
 */
package ru.midavel.controller.estimate.content;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;
import ru.midavel.ui.widget.TableHeaderView;

public final class EstimateContentController_ViewBinding implements Unbinder {
  private EstimateContentController target;

  /**
   * Fills the target's fields in place and keeps target so unbind can reach the same controller
   * later.
   */
  public EstimateContentController_ViewBinding(EstimateContentController target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the field description, when the id is
    // absent; the AsType form also fails that way when the view is not of the requested class.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.blockLayout = Utils.findRequiredView(source, R.id.controller_estimate_content_block_layout, "field 'blockLayout'");
    target.stagesSwitcherContainer = Utils.findRequiredViewAsType(source, R.id.estimate_stages_switcher_container, "field 'stagesSwitcherContainer'", ViewGroup.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.content_overlay, "field 'overlay'", ViewGroup.class);
    target.tableHeader = Utils.findRequiredViewAsType(source, R.id.table_header, "field 'tableHeader'", TableHeaderView.class);
    target.estimateStepLabelView = Utils.findRequiredViewAsType(source, R.id.estimate_step_label, "field 'estimateStepLabelView'", TextView.class);
  }

  @Override
  public void unbind() {
    EstimateContentController target = this.target;
    // Clearing target before the fields makes a repeated unbind fail fast here rather than
    // silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.blockLayout = null;
    target.stagesSwitcherContainer = null;
    target.recycler = null;
    target.overlay = null;
    target.tableHeader = null;
    target.estimateStepLabelView = null;
  }
}
