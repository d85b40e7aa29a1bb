/*
 * Enumerates names a dialog section can carry, NONE among them.
 */
package ru.midavel.estimate.table

enum class SectionName { BUDGET, PURCHASED, DONE, REMAIN, CHECK, PLAN, IMPL, FACT, NONE }
