/*
 * Holds a logo value from the API, which may be null.
 */
package ru.midavel.api.dto

class Logo(val logo: String?)
