package ru.midavel.format

class Optional2<out T>(val value: T?) {

    companion object {
        fun <T> empty(): Optional2<T> = Optional2(null)
    }

    fun unwrap(): T? = value

    /**
     * False both for empty() and for a wrapped null, including null.toOptional().
     */
    fun hasValue(): Boolean = value != null

    /** The same as [hasValue]. */
    val isPresent: Boolean
        get() = value != null

    /** The value, which must be there. */
    val requireValue: T
        get() = value ?: throw NoSuchElementException("No value present")
}
