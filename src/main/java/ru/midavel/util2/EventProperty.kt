/*
 * Pairs a property name with any non-null analytics value.
 */
package ru.midavel.util2

data class EventProperty(val name: String, val value: Any)
