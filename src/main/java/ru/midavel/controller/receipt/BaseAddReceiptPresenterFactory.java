package ru.midavel.controller.receipt;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presentation.receipt.AddReceiptManuallyPresenter;

/**
 * Despite the Base name, this targets AddReceiptManuallyController and supplies its one presenter.
 */
public class BaseAddReceiptPresenterFactory extends g_2<AddReceiptManuallyController> {
    @Override
    public List<a_2<AddReceiptManuallyController>> a() {
        List<a_2<AddReceiptManuallyController>> list = new ArrayList<>(1);
        list.add(new PresenterProvider());
        return list;
    }

    public class PresenterProvider extends a_2<AddReceiptManuallyController> {

        public PresenterProvider() {
            super("presenter", b_2.LOCAL, null, AddReceiptManuallyPresenter.class);
        }

        @Override
        public void a(AddReceiptManuallyController instance, d_2 presenter) {
            // A presenter of any type other than AddReceiptManuallyPresenter fails this cast with
            // ClassCastException.
            instance.presenter = (AddReceiptManuallyPresenter) presenter;
        }

        @Override
        public d_2<?> b(AddReceiptManuallyController object_) {
            // Presenter creation is left to the controller.
            return object_.createPresenter();
        }
    }
}
