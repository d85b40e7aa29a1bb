/*
 * Holds a sign string; Project uses it as its currency.
 */
package ru.midavel.api.dto

class Signature(val sign: String)
