/*
 * Chooses the zero-data screen config for an error: HTTP errors with message text get a custom
 * server_error config, generic API errors the no-network config, everything else the common
 * config.
 */
package ru.midavel.errors

import ru.midavel.api.error.ApiException
import ru.midavel.controller.ZeroDataController

class ZeroDataMapper : ZeroDataMapperContract {
    fun toZeroData(error: Throwable) = if (error is ApiException.HttpErrorApiException) {
        error.messagesText?.let { text ->
            val trimmedText = text.removeSurrounding("\"", "\"")
            ZeroDataController.Config(
                name = "server_error",
                iconId = -1,
                message = trimmedText,
                messageId = -1
            )
        } ?: ZeroDataController.getCommonApiConfig()
    } else if (error is ApiException.GenericApiException) {
        ZeroDataController.getNoNetworkConfig()
    } else {
        ZeroDataController.getCommonApiConfig()
    }

}
