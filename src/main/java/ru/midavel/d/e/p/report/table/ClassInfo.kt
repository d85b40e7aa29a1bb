package ru.midavel.d.e.p.report.table

/**
 * Объект для хранения size и класса
 * */
class ClassInfo(val className:String, val scale: Float)
