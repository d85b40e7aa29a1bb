/*
 * Extension functions that route a Single, Completable or Observable through a SchedulersProvider,
 * subscribing on its io scheduler and delivering results on its mainThread scheduler.
 */
package ru.midavel.rx

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.midavel.rx.schedulers.SchedulersProvider

fun <T : Any> Single<T>.applySchedulers(schedulersProvider: SchedulersProvider): Single<T> {
    // subscribeOn moves the upstream subscription to io wherever it sits in the chain, so calling
    // it after observeOn is fine.
    return observeOn(schedulersProvider.mainThread()).subscribeOn(schedulersProvider.io())
}

fun Completable.applySchedulers(schedulersProvider: SchedulersProvider): Completable {
    return observeOn(schedulersProvider.mainThread()).subscribeOn(schedulersProvider.io())
}

fun <T : Any> Observable<T>.applySchedulers(schedulersProvider: SchedulersProvider): Observable<T> {
    return observeOn(schedulersProvider.mainThread()).subscribeOn(schedulersProvider.io())
}
