/*
 * Pages through a fixed list of story steps, inflating one page per step with its icon, title and
 * message. The inflated view itself serves as the page key returned by instantiateItem. That is
 * why isViewFromObject compares the key with the view, and why destroyItem casts it back to a view
 * to remove it.
 */
package ru.midavel.ui.stories

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import ru.midavel.R
import ru.midavel.h.story.StoryStep
import ru.midavel.mapping.inflateView

class StoriesPagerAdapter(private val stories: List<StoryStep>): PagerAdapter() {

    override fun getCount() = stories.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layout = container.inflateView(R.layout.item_story)
        val story = stories[position]
        layout.findViewById<ImageView>(R.id.image)!!.setImageResource(story.iconRes)
        layout.findViewById<TextView>(R.id.title)!!.setText(story.titleRes)
        layout.findViewById<TextView>(R.id.message)!!.setText(story.messageRes)
        container.addView(layout)
        return layout
    }
}
