/*
 * Bottom widget for an estimate screen: a pager child controller in an area whose height moves
 * between zero and a height from the injected EstimateToolbarConfig, plus a toggle button and a
 * spinner of work estimate items. Among its EstimateSpinnerView callbacks, toggleVisibility
 * animates the height, toggleForced jumps straight to it, and the end of each animation tells
 * widgetPresenter whether the filter is now enabled. expandedHeight is only known after showWork,
 * so the order of showWork and expanding matters.
 */
package ru.midavel.controller.estimate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import ru.midavel.R;
import ru.midavel.core.presenter.EstimateComponent;
import ru.midavel.estimate.toolbar.EstimateToolbarConfig;
import ru.midavel.presenter.estimate3.WorkEstimatePresenter;
import ru.midavel.presenter2.EstimateSpinnerView;
import ru.midavel.ui.inclusion.ItemSpinnerAdapter;
import ru.midavel.ui.inclusion.PositionedList;
import ru.midavel.ui.inclusion.SpinnerItem;
import ru.midavel.ui.widget.BottomFrameLayout;

public class EstimateWidgetController extends EstimateBaseController implements EstimateSpinnerView {

    EstimateToolbarConfig widgetState;
    BottomFrameLayout widgetPagerContainer;
    /**
     * Full height of the pager area; stays 0 until showWork reads it from widgetState, so an
     * earlier expand animates from 0 to 0.
     */
    int expandedHeight = 0;
    Button toggleButton;
    FrameLayout spinnerContainer;
    Spinner workEstimateSpinner;
    WorkEstimatePresenter widgetPresenter;
    /**
     * Starts true and is changed only by toggleForced; onViewBound reapplies it to each newly
     * bound view.
     */
    boolean expanded = true;
    /**
     * At most one height animation exists at a time; it is reset to null only when cancelled.
     */
    ValueAnimator heightAnimator;

    public void onToggleClick() {
        // The click itself changes no height; it only calls the presenter's toggleFilter.
        widgetPresenter.toggleFilter();
    }

    private void updateToggleText(boolean expand) {
        // The text names the next action: the collapse label while expanded, the detailed
        // information label while collapsed.
        if(expand) {
            toggleButton.setText(R.string.collapse);
        }
        else {
            toggleButton.setText(R.string.detailed_information);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_estimate_widget, container, false);
    }

    private void attachPagerController() {
        Router router = getChildRouter(widgetPagerContainer);
        // Setting the root only when the child router has none means a repeated call does not add
        // a second pager.
        if(!router.hasRootController()) {
            RouterTransaction transaction = RouterTransaction.with(new EstimateWidgetPagerController());
            transaction.tag(EstimateWidgetPagerController.Companion.getTag());
            router.setRoot(transaction);
        }
    }

    private void cancelHeightAnimation() {
        if(heightAnimator != null && heightAnimator.isRunning()) {
            heightAnimator.cancel();
            heightAnimator = null;
        }
    }

    public void collapseWidget() {
        animateHeight(expandedHeight, 0);
    }

    private void expandWidget() {
        animateHeight(0, expandedHeight);
    }

    @Override
    public void toggleVisibility(boolean toExpand) {
        if(toExpand) expandWidget();
        else collapseWidget();
        updateToggleText(toExpand);
    }

    private void animateHeight(int from, int to) {
        // a running animation is not interrupted
        if(heightAnimator != null && heightAnimator.isRunning()) return;
        cancelHeightAnimation();
        // Animates integer heights over 300 ms, e.g. collapse from 480 to 0 and expand from 0 to
        // 480, with each frame applied through setWidgetHeight.
        heightAnimator = ValueAnimator.ofInt(from, to);
        heightAnimator.setDuration(300);
        heightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        heightAnimator.addUpdateListener(animator -> {
            setWidgetHeight((Integer) animator.getAnimatedValue());
        });
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when the animation finishes or is cancelled; a growing run such as 0 to 480
                // enables the filter, while a shrinking one or 0 to 0 disables it.
                widgetPresenter.setFilterEnabled(to > from);
            }
        });
        heightAnimator.start();

    }

    private void setWidgetHeight(int height) {
        View root = widgetPagerContainer;
        // Returns once unbind has cleared the container, so frames that arrive later touch no
        // view.
        if(root == null) return;
        // The existing layout params are changed in place, so requestLayout is needed for the new
        // height to take effect.
        root.getLayoutParams().height = height;
        root.requestLayout();
    }

    @Override
    protected void showWork(EstimateComponent component) {
        super.showWork(component);
        component.inject(this);
        component.inject(widgetPresenter);
        // widgetState is read only after component.inject(this), and the height is applied at once
        // without animation.
        expandedHeight = widgetState.getTotalHeight();
        setWidgetHeight(expandedHeight);
    }

    @Override
    public void toggleForced(boolean expand) {
        // The immediate form of toggleVisibility: no animation and no setFilterEnabled call, and
        // the state is stored in expanded for the next onViewBound.
        if(expand)
            setWidgetHeight(expandedHeight);
        else setWidgetHeight(0);
        expanded = expand;
        updateToggleText(expand);
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        // The pager is attached and the stored expanded state reapplied each time a view is bound.
        attachPagerController();
        toggleForced(expanded);
    }

    @Override
    public void setSpinner(PositionedList<SpinnerItem> items) {
        // A new adapter on each call, built from the list's items with the two item layouts; the
        // list's position becomes the initial selection without animation.
        ItemSpinnerAdapter adapter = new ItemSpinnerAdapter(getActivity(),
                R.layout.item_estimate_status,
                R.layout.item_spinner_dopdown_textview,
                items.getItems());
        workEstimateSpinner.setAdapter(adapter);
        workEstimateSpinner.setSelection(items.getPosition(), false);
        workEstimateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter's own list at the selected position and cast
                // to SpinnerItem before it goes to the presenter.
                SpinnerItem selectedSpinnerItem = (SpinnerItem) adapter.getItems().get(position);
                widgetPresenter.onItemSelected(selectedSpinnerItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        // Shows the container, while hideSpinner hides only the spinner itself and leaves the
        // container as it is.
        spinnerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSpinner() {
        workEstimateSpinner.setVisibility(View.GONE);
    }
}
