package ru.midavel.controller.receipt;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.k.estimate.ReceiptEstimatePresenter;

/**
 * Despite its name, this serves AddEstimateReceiptFastActionController and supplies a
 * ReceiptEstimatePresenter.
 */
public class AddReceiptPresenterFactory extends g_2<AddEstimateReceiptFastActionController> {
    @Override
    public List<a_2<AddEstimateReceiptFastActionController>> a() {
        List<a_2<AddEstimateReceiptFastActionController>> list = new ArrayList<>(1);
        list.add(new PresenterProvider());
        return list;
    }

    public class PresenterProvider extends a_2<AddEstimateReceiptFastActionController> {
        public PresenterProvider() {
            // The class literal here and the cast in a() must name the same type.
            super("presenter", b_2.LOCAL, null, ReceiptEstimatePresenter.class);
        }

        @Override
        public void a(AddEstimateReceiptFastActionController instance, d_2 presenter) {
            instance.presenter = (ReceiptEstimatePresenter) presenter;
        }

        @Override
        public d_2<?> b(AddEstimateReceiptFastActionController object_) {
            // The controller creates its own presenter.
            return object_.createPresenter();
        }
    }
}
