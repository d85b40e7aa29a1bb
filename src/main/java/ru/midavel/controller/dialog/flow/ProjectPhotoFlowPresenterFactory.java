package ru.midavel.controller.dialog.flow;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import ru.midavel.estimate.presenter.PhotoUploadPresenter;

// Creates the local presenter of ProjectPhotoFlowController and injects it into the controller.
public class ProjectPhotoFlowPresenterFactory extends g_2<ProjectPhotoFlowController> {

    @Override
    public List<a_2<ProjectPhotoFlowController>> a() {
        // Capacity 1 fits the one binding added.
        List<a_2<ProjectPhotoFlowController>> bindings = new ArrayList<a_2<ProjectPhotoFlowController>>(1);

        bindings.add(new PhotoUploadPresenterBinding());

        return bindings;
    }

    public class PhotoUploadPresenterBinding extends a_2<ProjectPhotoFlowController> {

        public PhotoUploadPresenterBinding() {
            // The field name "presenter" and PhotoUploadPresenter.class describe exactly what a()
            // writes and b() creates, so change them together.
            super("presenter", b_2.LOCAL, null, PhotoUploadPresenter.class);
        }

        @Override
        public void a(ProjectPhotoFlowController controller, d_2 presenter) {
            // Casting a presenter of another type here throws ClassCastException.
            controller.presenter = (PhotoUploadPresenter) presenter;
        }

        @Override
        public d_2<?> b(ProjectPhotoFlowController controller) {
            return new PhotoUploadPresenter();
        }
    }
}
