/*
 * Pairs an integer index with a title, both fixed at construction.
 */
package ru.midavel.warehouse.tool

class ToolCategory(val index: Int,
                   val title: String)
