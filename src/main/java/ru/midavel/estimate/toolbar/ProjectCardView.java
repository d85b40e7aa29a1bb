package ru.midavel.estimate.toolbar;

import android.view.View;

import c.e.a.h_2;
import ru.midavel.core.presenter.EstimateComponent;

/**
 * View contract exposing a header, primary and secondary buttons, progress display and closing.
 */
public interface ProjectCardView {
    EstimateComponent getPrimaryButton();

    View getRootView();

    void showProgress();

    h_2 getHeader();

    EstimateComponent getSecondaryButton();

    void close();
}
