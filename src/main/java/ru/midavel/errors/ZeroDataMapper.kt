package ru.midavel.errors

import ru.midavel.api.error.ApiException
import ru.midavel.controller.ZeroDataController

class ZeroDataMapper : ZeroDataMapperContract {
    /**
     * HTTP errors without message text, and errors that are neither HTTP nor generic, get the
     * default config.
     */
    fun toZeroData(error: Throwable) = if (error is ApiException.HttpErrorApiException) {
        // Strips one pair of enclosing quotes, e.g. "Busy" becomes Busy; unchanged unless both
        // ends have one.
        error.messagesText?.let { text ->
            val trimmedText = text.removeSurrounding("\"", "\"")
            ZeroDataController.Config(
                key = "server_error",
                imageResId = -1,
                messageText = trimmedText,
                linkTextResId = -1
            )
        } ?: ZeroDataController.defaultConfig()
    } else if (error is ApiException.GenericApiException) {
        ZeroDataController.noNetworkConfig()
    } else {
        ZeroDataController.defaultConfig()
    }

}
