package ru.midavel.api.callback

/**
 * Declares no members, so implementing it requires no methods.
 */
interface CallbackListener
