package ru.midavel.estimate.table

// Класс для групп
data class TableGroup(
    override var id: Long,
    var index: String,
    val name: String? = null,
    var value: String? = null,
    var rawValue: String? = null,
    var rows: MutableList<TableRow> = mutableListOf(),
    val isClickable: Boolean = true,
    val hidePositionsInGroup: Boolean = false,
    val hidePositionValues: Boolean = false
) : Identifiable
