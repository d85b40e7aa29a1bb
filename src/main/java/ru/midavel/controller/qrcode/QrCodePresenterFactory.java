package ru.midavel.controller.qrcode;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.k.scan.QrScanPresenter;

/**
 * Registers a single provider that sets QrCodeScannerController.presenter.
 */
public class QrCodePresenterFactory extends g_2<QrCodeScannerController> {
    @Override
    public List<a_2<QrCodeScannerController>> a() {
        List<a_2<QrCodeScannerController>> list = new ArrayList<>(1);
        list.add(new PresenterProvider());
        return list;
    }

    public class PresenterProvider extends a_2<QrCodeScannerController> {

        public PresenterProvider() {
            // QrScanPresenter.class must stay in line with the cast in a().
            super("presenter", b_2.LOCAL, null, QrScanPresenter.class);
        }

        @Override
        public void a(QrCodeScannerController instance, d_2 presenter) {
            instance.presenter = (QrScanPresenter) presenter;
        }

        @Override
        public d_2<?> b(QrCodeScannerController object_) {
            // Each call builds a fresh QrScanPresenter, independent of the controller's state.
            return new QrScanPresenter();
        }
    }

}
