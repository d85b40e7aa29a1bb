package ru.midavel.data

/**
 * The fields are independent, so value, error and loading can all be set together.
 */
class Result<T> @JvmOverloads constructor(
    value: T? = null,
    val error: Throwable? = null,
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val close: Boolean = false,
    val updated: Boolean = false,
    val usedInSync: Boolean = false,
    data: T? = null
){
    /**
     * The object, given as value or, by the callers that name it so, as data.
     */
    val value: T? = value ?: data

    val isLoading: Boolean get() = loading

    val isRefreshing: Boolean get() = refreshing

    val refresh: Boolean get() = refreshing

    /**
     * This checks error only; a loading result with no error returns false.
     */
    fun hasError(): Boolean = error != null

    /**
     * The value under the name the stream helpers read.
     */
    val data: T? get() = value
}
