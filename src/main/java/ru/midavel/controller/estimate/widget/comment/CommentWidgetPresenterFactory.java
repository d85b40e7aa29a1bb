/*
 * Supplies CommentWidgetController's commentPresenter through Moxy: the one
 * CommentPresenterBinding from getPresenterFields creates a CustomerInfoPresenter, and bind stores
 * it in that field. The field is typed CustomerInfoPresenter, as the cast in bind shows, and the
 * controller is in this package, so package-private access suffices.
 */
package ru.midavel.controller.estimate.widget.comment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.customerinfo.CustomerInfoPresenter;

// Creates the local presenter of CommentWidgetController and injects it into the controller.
public class CommentWidgetPresenterFactory extends PresenterBinder<CommentWidgetController> {

    @Override
    public List<PresenterField<CommentWidgetController>> getPresenterFields() {
        List<PresenterField<CommentWidgetController>> bindings = new ArrayList<PresenterField<CommentWidgetController>>(1);

        bindings.add(new CommentPresenterBinding());

        return bindings;
    }

    public class CommentPresenterBinding extends PresenterField<CommentWidgetController> {

        public CommentPresenterBinding() {
            // The tag matches the field name commentPresenter, while the presenter class is
            // CustomerInfoPresenter; both must stay in step with bind and providePresenter.
            super("commentPresenter", PresenterType.LOCAL, null, CustomerInfoPresenter.class);
        }

        @Override
        public void bind(CommentWidgetController controller, MvpPresenter presenter) {
            controller.commentPresenter = (CustomerInfoPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CommentWidgetController controller) {
            return new CustomerInfoPresenter();
        }
    }
}
