/*
 * Connects EstimateChooseController to its layout with ButterKnife: the constructor finds seven
 * views under source by id and stores them in the controller's fields, and unbind clears the same
 * fields and the held controller. EstimateChooseController is used without an import, so it shares
 * this package.
 */
package ru.midavel.controller.estimate_choose;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class EstimateChooseController_ViewBinding implements Unbinder {
  private EstimateChooseController target;

  public EstimateChooseController_ViewBinding(EstimateChooseController target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // searchBackground and cancelSearch come from findRequiredView, which returns a plain View
    // without a type check; a missing id still throws IllegalStateException.
    target.searchBackground = Utils.findRequiredView(source, R.id.search_background, "field 'searchBackground'");
    // searchEditText only has to be a TextView for this cast to pass.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", TextView.class);
    target.cancelSearch = Utils.findRequiredView(source, R.id.search_cancel, "field 'cancelSearch'");
    target.noDataStub = Utils.findRequiredViewAsType(source, R.id.no_data_stub, "field 'noDataStub'", TextView.class);
  }

  @Override
  public void unbind() {
    EstimateChooseController target = this.target;
    // Calling unbind twice throws, since the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.recyclerView = null;
    target.searchBackground = null;
    target.searchEditText = null;
    target.cancelSearch = null;
    target.noDataStub = null;
  }
}
