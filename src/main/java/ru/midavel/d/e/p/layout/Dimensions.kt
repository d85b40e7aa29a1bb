/*
 * Holds a mutable size, mode and weight with a fixed depth.
 */
package ru.midavel.d.e.p.layout

class Dimensions(
        var size: Float,
        var mode: Int,
        var weight: Float,
        val depth: Int,
)
