/*
 * Forwards each Timber log call to LogStore with its priority, dropping the tag and throwable.
 */
package ru.midavel.data2

import timber.log.Timber

class LogTreeAdapter(private val logInteractor: LogStore) : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val logMessage = message ?: t?.message ?: ""
        logInteractor.addEntry(priority, logMessage)
    }

}
