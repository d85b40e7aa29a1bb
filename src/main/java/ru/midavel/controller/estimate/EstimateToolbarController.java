/*
 * Toolbar for an estimate screen that shows a title built from the project and estimate names and
 * lets the user pick the estimate type. showWork has the estimate component inject
 * toolbarPresenter, and setEstimateToolbarModel, the EstimateToolbarView callback, fills the title
 * and the types. The type is shown as plain text when there is one option and as a spinner
 * otherwise, and spinner picks are passed to toolbarPresenter. The back control pops the parent
 * controller off its router.
 */
package ru.midavel.controller.estimate;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;

import java.util.List;

import ru.midavel.R;
import ru.midavel.core.presenter.EstimateComponent;
import ru.midavel.estimate.EstimateSection;
import ru.midavel.estimate.toolbar.EstimateOption;
import ru.midavel.estimate.toolbar.EstimateToolbarModel;
import ru.midavel.presenter.estimate3.EstimateToolbarPresenter;
import ru.midavel.presenter2.EstimateToolbarView;
import ru.midavel.ui.estimate.adapter.StringSpinnerAdapter;

public class EstimateToolbarController extends EstimateBaseController implements EstimateToolbarView {

    private StringSpinnerAdapter spinnerAdapter;

    Spinner spinner;
    ImageView toolbarSearch;
    LinearLayout toolbarRoot;
    TextView title;
    TextView estimateType;

    /**
     * Gets its dependencies in showWork; the spinner listener and bindEstimateTypes both read and
     * update the selected type through it.
     */
    EstimateToolbarPresenter toolbarPresenter;

    public void onBurgerClick() {
        // Pops the parent controller, not this one, from the parent's router; nothing happens when
        // there is no parent or no router.
        Controller parentController = getParentController();
        if(parentController != null) {
            Router router = parentController.getRouter();
            if(router != null) router.popController(parentController);
        }
    }

    public void onSpinnerContainerClick() {
        // Forwards a tap on the surrounding container to the spinner, so the whole area opens its
        // dropdown.
        spinner.performClick();
    }

    private void setupSpinner(Context context) {
        spinnerAdapter = new StringSpinnerAdapter(context);
        spinner.setAdapter(spinnerAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                EstimateSection status = toolbarPresenter.getCurrentEstimateType();
                EstimateSection newStatus = spinnerAdapter.getItemStatus(position);
                // Only a real change reaches the presenter: if the setSelection call in
                // bindEstimateTypes, which picks the type the presenter already holds, fires this
                // listener, the equal types stop a repeated call.
                if(newStatus != status)
                    toolbarPresenter.selectEstimateType(newStatus);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void onPostViewInflate(View view) {
        // Needs spinner to be bound already, since setupSpinner sets its adapter and listener.
        setupSpinner(view.getContext());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.toolbar_estimate_type, container, false);
    }

    @Override
    protected void showWork(EstimateComponent component) {
        // super first runs the base injection chain, then the same component injects the toolbar
        // presenter.
        super.showWork(component);
        component.inject(toolbarPresenter);
    }

    @Override
    public void setEstimateToolbarModel(EstimateToolbarModel model) {
        Resources resources = getResources();
        // When getResources returns null the title is left as it is, while the types below are
        // still bound.
        if(resources != null) {
            String titleText = resources.getString(R.string.title_estimate, model.getProjectName(), model.getEstimateName());
            title.setText(titleText);
        }

        bindEstimateTypes(model.getOptions());
    }

    private void bindEstimateTypes(List<EstimateOption> options) {
        // With exactly one option the spinner is hidden, the option's getCount value is used as a
        // string resource id for the text label, and its type is selected directly; both the label
        // and the selection are skipped when resources are null.
        if(options.size() == 1) {
            spinner.setVisibility(View.GONE);
            estimateType.setVisibility(View.VISIBLE);
            Resources resources = getResources();
            if(resources != null) {
                EstimateOption estimateOption = options.get(0);
                estimateType.setText(resources.getString(estimateOption.getCount()));
                toolbarPresenter.selectEstimateType(estimateOption.getEstimateType());
            }
        }
        else {
            // Zero or several options take this branch; with zero the spinner is shown with no
            // items.
            estimateType.setVisibility(View.GONE);
            spinner.setVisibility(View.VISIBLE);
            spinnerAdapter.setItems(options);
            EstimateSection status = toolbarPresenter.getCurrentEstimateType();
            // Points the spinner at the presenter's current type, e.g. options [A, B, C] with
            // current B gives setSelection(1); when nothing matches, the loop selects nothing.
            for(int i = 0; i < options.size(); i++) {
                EstimateOption option = options.get(i);
                if(option.getEstimateType() == status) {
                    spinner.setSelection(i);
                    break;
                }
            }
        }
    }
}
