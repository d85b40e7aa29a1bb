package ru.midavel.estimate5

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

/** The value the subject holds now (null when it keeps none or holds none yet). */
internal val <T : Any> Subject<T>.value: T? get() = (this as? BehaviorSubject<T>)?.value
