/*
 * Binds a QrCodeScannerController to two views of its layout, the scanner view wrapper and a text
 * view, and clears them on unbind. Each lookup throws if the id is missing under source or if the
 * view has another class. Because unbind nulls target, calling it a second time throws.
 */
package ru.midavel.controller.qrcode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;
import ru.midavel.ui.qrcode.QrCodeScannerViewWrapper;

public final class QrCodeScannerController_ViewBinding implements Unbinder {
  private QrCodeScannerController target;

  public QrCodeScannerController_ViewBinding(QrCodeScannerController target, View source) {
    this.target = target;

    target.codeScannerViewWrapper = Utils.findRequiredViewAsType(source, R.id.code_scanner_view_wrapper, "field 'codeScannerViewWrapper'", QrCodeScannerViewWrapper.class);
    target.qrcodeEncodedStringDebugView = Utils.findRequiredViewAsType(source, R.id.qrcode_encoded_string_debug_view, "field 'qrcodeEncodedStringDebugView'", TextView.class);
  }

  @Override
  public void unbind() {
    QrCodeScannerController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeScannerViewWrapper = null;
    target.qrcodeEncodedStringDebugView = null;
  }
}
