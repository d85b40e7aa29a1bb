/*
 * Supplies the MVP library with the one presenter field of an AddReceiptManuallyController: a
 * LOCAL WorkEstimatePresenter under the tag "presenter". getPresenterFields wraps a
 * PresenterProvider in a list. Its providePresenter has the controller build the presenter through
 * createPresenter, and its bind stores the result in the controller's presenter field.
 */
package ru.midavel.controller.receipt;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.k.estimate.WorkEstimatePresenter;

public class BaseAddReceiptPresenterFactory extends PresenterBinder<AddReceiptManuallyController> {
    @Override
    public List<PresenterField<AddReceiptManuallyController>> getPresenterFields() {
        List<PresenterField<AddReceiptManuallyController>> list = new ArrayList<>(1);
        list.add(new PresenterProvider());
        return list;
    }

    public class PresenterProvider extends PresenterField<AddReceiptManuallyController> {

        public PresenterProvider() {
            // The arguments are the field's tag, its LOCAL scope, a null presenter id and the
            // presenter class the library expects to create.
            super("presenter", PresenterType.LOCAL, null, WorkEstimatePresenter.class);
        }

        @Override
        public void bind(AddReceiptManuallyController instance, MvpPresenter presenter) {
            // A presenter of any type other than WorkEstimatePresenter fails this cast with
            // ClassCastException.
            instance.presenter = (WorkEstimatePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AddReceiptManuallyController object_) {
            return object_.createPresenter();
        }
    }
}
