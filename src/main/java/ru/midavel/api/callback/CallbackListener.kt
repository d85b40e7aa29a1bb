package ru.midavel.api.callback

/**
 * What a table dialog asks of its presenter: the in-work flag, loading, saving and deleting a position.
 */
interface CallbackListener {
    fun updateInWorkFlag()

    fun setLoading(visible: Boolean)

    fun saveData(values: List<Any>)

    fun deletePosition(itemId: Long)
}
