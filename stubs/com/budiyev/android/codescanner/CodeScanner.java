/*
 * Stand-in for com.budiyev.android.codescanner.CodeScanner (code-scanner library): the library
 * cannot be had here (no registry serves it). Written from the app's calls (constructor, formats,
 * decodeCallback, errorCallback, startPreview, releaseResources), holding only what the app uses.
 * The camera is a device and there is none here, so startPreview / releaseResources do nothing;
 * pictures come in through decode(Bitmap) instead (used by tests), which reads
 * codes of the set formats with zxing (com.google.zxing:core) and hands the result to the decode
 * callback, or any failure (no code found, unreadable code) to the error callback. decode runs on
 * the calling thread.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class CodeScanner {

    private List<BarcodeFormat> formats = Collections.singletonList(BarcodeFormat.QR_CODE);
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;

    public CodeScanner(Context context, CodeScannerView view) {
        // No camera here: the context is not needed; the preview view keeps this scanner, so a
        // picture can be handed to the scanner of the view on screen (view.getCodeScanner().decode).
        if (view != null) view.setCodeScanner(this);
    }

    public List<BarcodeFormat> getFormats() {
        return formats;
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = Collections.unmodifiableList(new ArrayList<>(formats));
    }

    public DecodeCallback getDecodeCallback() {
        return decodeCallback;
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public ErrorCallback getErrorCallback() {
        return errorCallback;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void startPreview() {
        // No camera to start.
    }

    public void releaseResources() {
        // No camera to release.
    }

    /**
     * Decodes the code in the given picture as a camera frame would be: the result goes to the
     * decode callback (and is returned); a failure goes to the error callback (and null is
     * returned).
     */
    public Result decode(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (Exception e) {
            if (errorCallback != null) errorCallback.onError(e);
            return null;
        }
        if (decodeCallback != null) decodeCallback.onDecoded(result);
        return result;
    }
}
