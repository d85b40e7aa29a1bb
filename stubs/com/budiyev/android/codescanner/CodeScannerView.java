/*
 * Stand-in for com.budiyev.android.codescanner.CodeScannerView (code-scanner library): the library
 * cannot be had here (no registry serves it). Written from the app's use (a view found in the
 * scanner screen's layout and handed to CodeScanner). The camera is a device and there is none
 * here, so this is a plain, empty FrameLayout where the camera preview would be; it keeps the
 * CodeScanner made over it.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {

    private CodeScanner codeScanner;

    /** The scanner made over this view (null before one is made). */
    public CodeScanner getCodeScanner() {
        return codeScanner;
    }

    void setCodeScanner(CodeScanner codeScanner) {
        this.codeScanner = codeScanner;
    }

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
