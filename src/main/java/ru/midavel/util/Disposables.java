package ru.midavel.util;

import e.a.c0.b_2;
import e.a.m;
import e.a.u.c.a_2;

public class Disposables {

    /**
     * The exact inverse of isDisposed, so null and a failing check both give false.
     */
    public static boolean isNotDisposed(e.a.v.b_2 disposable) {
        return !isDisposed(disposable);
    }

    public static void dispose(e.a.v.b_2 disposable) {
        // Does nothing for null, or when b() already reports true.
        if (disposable != null && !disposable.b()) {
            disposable.dispose();
        }
    }

    /**
     * Null, a true result from b(), or any Throwable during the check all count as disposed, so
     * this method never throws.
     */
    public static boolean isDisposed(e.a.v.b_2 disposable) {
        try {
            return disposable == null || disposable.b();
        } catch (Throwable e) {
            // a failing check counts as disposed
        }
        return true;
    }

    static {
        m threadTransformer = upstream -> upstream.b(b_2.b()).a(a_2.a());
        NoOp mockDisposable = NoOp.INSTANCE;
    }
}
