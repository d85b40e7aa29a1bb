package ru.midavel.d.e.p.report.table

/**
 * Класс, хранящий иформаци из словоря данных
 * */
class ReportSection(
    /**процентик за этапов*/
    val completionPercent: String,
    /**описания секции*/
    val description: List<ClassInfo>,
    val data: Map<String, List<ClassInfo>>
)
