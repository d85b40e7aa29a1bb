/*
 * Supplies the MVP library with the one presenter field of a QrCodeScannerController, a LOCAL
 * QrScanPresenter tagged "presenter". The library reads the field through getPresenterFields. It
 * then creates the instance with providePresenter and hands it to bind, which stores it in the
 * controller.
 */
package ru.midavel.controller.qrcode;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.k.scan.QrScanPresenter;

public class QrCodePresenterFactory extends PresenterBinder<QrCodeScannerController> {
    @Override
    public List<PresenterField<QrCodeScannerController>> getPresenterFields() {
        List<PresenterField<QrCodeScannerController>> list = new ArrayList<>(1);
        list.add(new PresenterProvider());
        return list;
    }

    public class PresenterProvider extends PresenterField<QrCodeScannerController> {

        public PresenterProvider() {
            super("presenter", PresenterType.LOCAL, null, QrScanPresenter.class);
        }

        @Override
        public void bind(QrCodeScannerController instance, MvpPresenter presenter) {
            instance.presenter = (QrScanPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(QrCodeScannerController object_) {
            // A fresh presenter is built on each call, and the controller argument is unused.
            return new QrScanPresenter();
        }
    }

}
