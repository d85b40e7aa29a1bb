package ru.midavel.core.util.rx

import io.reactivex.disposables.Disposable
import ru.midavel.util.Disposables

/**
 * Releases what this holds: disposes it unless it is null or already disposed; never throws.
 */
fun Disposable?.release() = Disposables.disposeQuietly(this)
