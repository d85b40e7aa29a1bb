/*
 * Declares the seven widget calls that EstimateWidgetPresenter records and forwards: content, zero
 * data, reset, widget state, showing the widget and loading.
 */
package ru.midavel.presenter2;

import ru.midavel.controller.ZeroDataController;
import ru.midavel.controller.base.BaseView;
import ru.midavel.estimate.toolbar.EstimateToolbarConfig;

public interface EstimateWidgetView extends BaseView {

    void showContent();

    void showZeroData(ZeroDataController.Config zeroData);

    void setContent(boolean visible, EstimateToolbarConfig config, boolean animated);

    void reset();

    void setWidgetState(boolean visible, boolean enabled);

    void showWidget();

    void setLoading(boolean loading);
}
