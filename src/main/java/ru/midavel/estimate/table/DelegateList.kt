/*
 * Wraps a list of row delegates in a single holder type.
 */
package ru.midavel.estimate.table

class DelegateList(val delegates: List<RowDelegate>)
