package ru.midavel.estimate.table3

import io.reactivex.Observable
import io.reactivex.subjects.Subject
import ru.midavel.data.Result
import ru.midavel.core.model.estimate.CustomerEstimate

/**
 * Drops Result emissions whose data is null and unwraps the rest.
 */
fun Subject<Result<CustomerEstimate>>.onlyEstimate(): Observable<CustomerEstimate> =
    this.filter { it.data != null }.map { it.data as CustomerEstimate }

/** The same for a stream that is not a subject. */
fun Observable<Result<CustomerEstimate>>.onlyEstimate(): Observable<CustomerEstimate> =
    filter { it.data != null }.map { it.data as CustomerEstimate }
