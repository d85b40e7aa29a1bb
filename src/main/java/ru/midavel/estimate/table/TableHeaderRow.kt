package ru.midavel.estimate.table

/**
 * Модель для заголовков таблиц
 */
class TableHeaderRow(override val id: Long, val title: String) : Identifiable
