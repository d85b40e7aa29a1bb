/*
 * Holds an update's version, title, message and forced flag, with identity equality.
 */
package ru.midavel.data

class UpdateInfo(
    val version: String,
    val title: String,
    val message: String,
    val forced: Boolean)
