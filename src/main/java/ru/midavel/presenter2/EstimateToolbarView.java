/*
 * Declares the single call through which EstimateToolbarPresenter pushes a toolbar model to a
 * view.
 */
package ru.midavel.presenter2;

import ru.midavel.controller.base.BaseView;
import ru.midavel.estimate.toolbar.EstimateToolbarModel;

public interface EstimateToolbarView extends BaseView {

    void setEstimateToolbarModel(EstimateToolbarModel model);
}
