package ru.midavel.api.service.event

/**
 * Declares no members, so implementing it requires no methods.
 */
interface EventHandler
