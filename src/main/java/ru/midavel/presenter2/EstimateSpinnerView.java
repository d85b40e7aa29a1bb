/*
 * Declares the four spinner calls that EstimateSpinnerPresenter queues and forwards: hiding,
 * setting the item list, visibility and forced state.
 */
package ru.midavel.presenter2;

import ru.midavel.controller.base.BaseView;
import ru.midavel.ui.inclusion.PositionedList;
import ru.midavel.ui.inclusion.SpinnerItem;

public interface EstimateSpinnerView extends BaseView {

    void hideSpinner();

    void setSpinner(PositionedList<SpinnerItem> spinner);

    void toggleVisibility(boolean visible);

    void toggleForced(boolean forced);
}
