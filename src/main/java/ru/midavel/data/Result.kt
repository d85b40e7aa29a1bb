package ru.midavel.data

/**
 * The fields are independent, so value, error and loading can all be set together.
 */
class Result<T>(
    val value: T? = null,
    val error: Throwable? = null,
    val loading: Boolean = false,
    val refreshing: Boolean = false
){
    /**
     * This checks error only; a loading result with no error returns false.
     */
    fun hasError(): Boolean = error != null
}
