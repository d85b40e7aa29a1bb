package ru.midavel.estimate.table

/**
 * Модель для полей, которые лежат внутри диалоговых окон
 */
data class TableDialogSectionItem(
    val title: String,
    var value: String,
    val isEditable: Boolean = false, // isEditable = поле можно редактировать
    val tag: String = getDefaultTag(), // тег для различения полей
    val type: SectionItemType,
    val isGray: Boolean = false
)
