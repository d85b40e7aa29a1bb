/*
 * Declares what a screen exposes to the code that drives it: two EstimateComponent buttons, the
 * root View, a Router, and progress and close actions.
 */
package ru.midavel.estimate.toolbar;

import android.view.View;

import com.bluelinelabs.conductor.Router;
import ru.midavel.core.presenter.EstimateComponent;

public interface ProjectCardView {
    EstimateComponent getPrimaryButton();

    View getRootView();

    void showProgress();

    Router getHeader();

    EstimateComponent getSecondaryButton();

    void close();
}
