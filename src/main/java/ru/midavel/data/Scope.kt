/*
 * Defines a single constant, GLOBAL, so every Scope value is GLOBAL.
 */
package ru.midavel.data

enum class Scope {
    GLOBAL
}
