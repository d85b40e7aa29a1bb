package ru.midavel.util.predicate

import android.util.Patterns

/**
 * Accepts a string that is an e-mail address (Android's address pattern); null and blank fail.
 */
class EmailValidator : Predicate<String>() {

    override fun matches(`object`: String?): Boolean =
        `object` != null && Patterns.EMAIL_ADDRESS.matcher(`object`.trim()).matches()

    /** The same as [test]. */
    fun isValid(email: String?): Boolean = test(email)
}
