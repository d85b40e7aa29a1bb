package ru.midavel.util;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class Disposables {

    /**
     * The exact inverse of isDisposed, so null and a failing check both give false.
     */
    public static boolean isNotDisposed(Disposable disposable) {
        return !isDisposed(disposable);
    }

    /**
     * Disposes the disposable unless it is null or already disposed, and never throws.
     */
    public static void disposeQuietly(Disposable disposable) {
        try {
            dispose(disposable);
        } catch (Throwable e) {
            // disposing is best effort here
        }
    }

    public static void dispose(Disposable disposable) {
        // Does nothing for null, or when isDisposed() already reports true.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Null, a true result from b(), or any Throwable during the check all count as disposed, so
     * this method never throws.
     */
    public static boolean isDisposed(Disposable disposable) {
        try {
            return disposable == null || disposable.isDisposed();
        } catch (Throwable e) {
            // a failing check counts as disposed
        }
        return true;
    }

    static {
        ObservableTransformer threadTransformer = upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        NoOp mockDisposable = NoOp.INSTANCE;
    }
}
