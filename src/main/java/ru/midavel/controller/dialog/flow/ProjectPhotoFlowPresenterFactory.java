/*
 * Lets Moxy attach a PhotoUploadPresenter to ProjectPhotoFlowController: the single
 * PhotoUploadPresenterBinding returned by getPresenterFields both creates the presenter and writes
 * it into the controller's presenter field. As ProjectPhotoFlowController comes from
 * ru.midavel.controller.dialog, that field must be public to be assigned from this package.
 */
package ru.midavel.controller.dialog.flow;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import ru.midavel.estimate.presenter.PhotoUploadPresenter;
import ru.midavel.controller.dialog.ProjectPhotoFlowController;

// Creates the local presenter of ProjectPhotoFlowController and injects it into the controller.
public class ProjectPhotoFlowPresenterFactory extends PresenterBinder<ProjectPhotoFlowController> {

    @Override
    public List<PresenterField<ProjectPhotoFlowController>> getPresenterFields() {
        List<PresenterField<ProjectPhotoFlowController>> bindings = new ArrayList<PresenterField<ProjectPhotoFlowController>>(1);

        bindings.add(new PhotoUploadPresenterBinding());

        return bindings;
    }

    public class PhotoUploadPresenterBinding extends PresenterField<ProjectPhotoFlowController> {

        public PhotoUploadPresenterBinding() {
            super("presenter", PresenterType.LOCAL, null, PhotoUploadPresenter.class);
        }

        @Override
        public void bind(ProjectPhotoFlowController controller, MvpPresenter presenter) {
            // Moxy passes the raw MvpPresenter type, so the cast throws ClassCastException if
            // anything but a PhotoUploadPresenter arrives.
            controller.presenter = (PhotoUploadPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProjectPhotoFlowController controller) {
            // The controller parameter is unused.
            return new PhotoUploadPresenter();
        }
    }
}
