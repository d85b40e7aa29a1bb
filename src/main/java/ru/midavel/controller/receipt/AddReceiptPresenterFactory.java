/*
 * Registers with the MVP library the single presenter field of an
 * AddEstimateReceiptFastActionController, a LOCAL ReceiptEstimatePresenter under the tag
 * "presenter". getPresenterFields returns a one-element list holding a PresenterProvider. Its
 * providePresenter asks the controller to create the presenter, and its bind casts the result back
 * into the controller's presenter field.
 */
package ru.midavel.controller.receipt;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.k.estimate.ReceiptEstimatePresenter;

public class AddReceiptPresenterFactory extends PresenterBinder<AddEstimateReceiptFastActionController> {
    @Override
    public List<PresenterField<AddEstimateReceiptFastActionController>> getPresenterFields() {
        List<PresenterField<AddEstimateReceiptFastActionController>> list = new ArrayList<>(1);
        list.add(new PresenterProvider());
        return list;
    }

    public class PresenterProvider extends PresenterField<AddEstimateReceiptFastActionController> {
        public PresenterProvider() {
            super("presenter", PresenterType.LOCAL, null, ReceiptEstimatePresenter.class);
        }

        @Override
        public void bind(AddEstimateReceiptFastActionController instance, MvpPresenter presenter) {
            instance.presenter = (ReceiptEstimatePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AddEstimateReceiptFastActionController object_) {
            // Creation goes through the controller rather than a constructor, so changes to how
            // the presenter is set up belong in createPresenter.
            return object_.createPresenter();
        }
    }
}
