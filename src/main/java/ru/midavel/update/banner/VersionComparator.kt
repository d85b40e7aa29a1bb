/*
 * Orders dotted numeric version strings segment by segment and returns only -1, 0 or 1. Both
 * inputs must match VERSION_PATTERN, or require throws IllegalArgumentException.
 */
package ru.midavel.update.banner

import java.util.Comparator
import java.util.regex.Pattern
import kotlin.math.sign

object VersionComparator : Comparator<String> {
    private val VERSION_PATTERN = Pattern.compile("([0-9]\\.?)+")

    override fun compare(firstVersion: String, secondVersion: String): Int {
        require(VERSION_PATTERN.matcher(firstVersion).matches()) {
            "First version name is incorrect: $firstVersion"
        }
        require(VERSION_PATTERN.matcher(secondVersion).matches()) {
            "Second version name is incorrect: $secondVersion"
        }

        val firstVersionValues = firstVersion.split(".")
        val secondVersionValues = secondVersion.split(".")

        // Skips leading segments that are equal as text, so "01" and "1" differ here and are then
        // compared as integers.
        var index = 0
        while (index < firstVersionValues.size && index < secondVersionValues.size &&
            firstVersionValues[index] == secondVersionValues[index]
        ) {
            index++
        }

        // When one version is a prefix of the other, the longer one is greater: "1.2" against
        // "1.2.0" gives -1.
        return if (index < firstVersionValues.size && index < secondVersionValues.size) {
            // For "1.10" against "1.9", index stops at 1 and 10 compared with 9 gives 1.
            firstVersionValues[index].toInt().compareTo(secondVersionValues[index].toInt()).sign
        } else {
            (firstVersionValues.size - secondVersionValues.size).sign
        }
    }
}
