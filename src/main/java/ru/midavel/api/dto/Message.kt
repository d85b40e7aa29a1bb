/*
 * Wraps a single non-null text message returned by the API.
 */
package ru.midavel.api.dto

class Message(val message: String)
