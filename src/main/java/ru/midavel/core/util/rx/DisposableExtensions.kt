package ru.midavel.core.util.rx

import io.reactivex.disposables.Disposable
import ru.midavel.util.Disposables

/**
 * Disposes this unless it is null or already disposed; never throws.
 */
fun Disposable?.disposeQuietly() = Disposables.disposeQuietly(this)
