/*
 * Declares two commands returning Completable, one taking a current-tariff flag.
 */
package ru.midavel.data.repository.edit

import io.reactivex.Completable

interface EditCommands {
    fun apply(): Completable
    fun applyWith(withCurrentTariff: Boolean): Completable
}
