/*
 * Gives the reason a list has no data: a zero-data config or an error.
 */
package ru.midavel.ui.directory

import ru.midavel.controller.ZeroDataController

sealed class LoadState {

    data class ZeroData(val config: ZeroDataController.Config) : LoadState()

    data class Error(val throwable: Throwable) : LoadState()
}
