/*
 * View contract for a list of story steps that a presenter can replace, clear, update or remove by
 * position.
 */
package ru.midavel.stories

import com.arellomobile.mvp.MvpView
import ru.midavel.h.story.StoryStep

interface EstimateItemsView : MvpView {

    fun showItems(items: List<StoryStep>)

    fun clearItems()

    fun updateItem(position: Int, newValue: Float, stepNumber: Int)

    fun removeItem(position: Int)
}
