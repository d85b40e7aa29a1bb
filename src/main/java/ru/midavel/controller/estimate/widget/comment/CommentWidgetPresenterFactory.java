package ru.midavel.controller.estimate.widget.comment;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.customerinfo.CustomerInfoPresenter;

// Creates the local presenter of CommentWidgetController and injects it into the controller.
public class CommentWidgetPresenterFactory extends g_2<CommentWidgetController> {

    @Override
    public List<a_2<CommentWidgetController>> a() {
        // Sized for the single binding this factory provides.
        List<a_2<CommentWidgetController>> bindings = new ArrayList<a_2<CommentWidgetController>>(1);

        bindings.add(new CommentPresenterBinding());

        return bindings;
    }

    public class CommentPresenterBinding extends a_2<CommentWidgetController> {

        public CommentPresenterBinding() {
            // CustomerInfoPresenter.class must stay the type b() creates, or the cast in a()
            // throws ClassCastException.
            super("commentPresenter", b_2.LOCAL, null, CustomerInfoPresenter.class);
        }

        @Override
        public void a(CommentWidgetController controller, d_2 presenter) {
            controller.presenter = (CustomerInfoPresenter) presenter;
        }

        @Override
        public d_2<?> b(CommentWidgetController controller) {
            // Returns one new CustomerInfoPresenter per call, and the controller argument goes
            // unused.
            return new CustomerInfoPresenter();
        }
    }
}
