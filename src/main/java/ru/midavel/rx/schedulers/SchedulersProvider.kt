/*
 * Abstracts the two schedulers that applySchedulers needs, so any implementation can supply them.
 */
package ru.midavel.rx.schedulers

import io.reactivex.Scheduler

interface SchedulersProvider {
    fun mainThread(): Scheduler

    fun io(): Scheduler
}
