/*
 * Pairs a warehouse with its tool previews, which are stored in a map under string keys.
 */
package ru.midavel.warehouse.tool

class WarehouseTools(val warehouse: Warehouse,
                     val tools: Map<String, ToolPreview>)
