package ru.midavel.util;

import io.reactivex.Completable;
import io.reactivex.CompletableTransformer;

/**
 * Stateless singleton with no behaviour of its own.
 */
public final class NoOp implements CompletableTransformer {

    /**
     * The only instance. Share it rather than trying to construct another.
     */
    public static final NoOp INSTANCE = new NoOp();

    private NoOp() {
        // only private constructor to prevent create other instances
    }

    @Override
    public Completable apply(Completable upstream) {
        return upstream;
    }
}
