/*
 * Declares the single Long id shared by every table model that implements it.
 */
package ru.midavel.estimate.table

interface Identifiable {
    val id: Long
}
