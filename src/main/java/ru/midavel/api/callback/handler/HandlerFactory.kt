/*
 * Declares an empty interface whose implementers gain no members at all.
 */
package ru.midavel.api.callback.handler

interface HandlerFactory
