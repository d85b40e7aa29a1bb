package ru.midavel.estimate.actions

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

/** The latest item of a behavior-backed subject (BehaviorSubject.getValue), null while it has none. */
val <T> Subject<T>.currentValue: T?
    get() = (this as? BehaviorSubject<T>)?.value
