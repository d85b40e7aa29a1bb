/*
 * A base view contract taking width, height and depth as Float values, plus a color and an icon
 * given as strings.
 */
package ru.midavel.estimate.view

import ru.midavel.controller.base.BaseView

interface DimensionView : BaseView {
    fun setWidth(width: Float)

    fun setHeight(height: Float)

    fun setDepth(depth: Float)

    fun setColor(color: String)

    fun setIcon(icon: String)
}
