/*
 * Declares an empty interface; implementing it requires no methods or properties.
 */
package ru.midavel.api.listener

interface ErrorHandler
