/*
 * Holds two ints; positional arguments bind to second first, then first.
 */
package ru.midavel.ui.estimate.item

class IntPair(val second: Int, val first: Int)
