package ru.midavel.controller.estimate.widget;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import ru.midavel.presentation.estimate.widget.WidgetInfoPresenter;

// Creates the local presenter of WidgetInfoController and injects it into the controller.
public class WidgetPresenterFactory extends g_2<WidgetInfoController> {

    @Override
    public List<a_2<WidgetInfoController>> a() {
        List<a_2<WidgetInfoController>> bindings = new ArrayList<a_2<WidgetInfoController>>(1);

        bindings.add(new WidgetPresenterBinding());

        return bindings;
    }

    public class WidgetPresenterBinding extends a_2<WidgetInfoController> {

        public WidgetPresenterBinding() {
            // The name matches the field a() assigns, and the class matches what b() builds and
            // a() casts to, so change all three together.
            super("widgetPresenter", b_2.LOCAL, null, WidgetInfoPresenter.class);
        }

        @Override
        public void a(WidgetInfoController controller, d_2 presenter) {
            // A presenter of any other type makes this cast throw ClassCastException.
            controller.widgetPresenter = (WidgetInfoPresenter) presenter;
        }

        @Override
        public d_2<?> b(WidgetInfoController controller) {
            return new WidgetInfoPresenter();
        }
    }
}
