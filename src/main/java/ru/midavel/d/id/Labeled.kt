/*
 * Declares one method that gives an implementing type's title as a string.
 */
package ru.midavel.d.id

interface Labeled {

	fun getTitle(): String
}
