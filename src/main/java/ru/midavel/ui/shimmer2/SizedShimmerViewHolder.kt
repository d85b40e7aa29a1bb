/*
 * A shimmer row whose height is set from the constructor and can be changed later; each later
 * setHeight call also starts the shimmer.
 */
package ru.midavel.ui.shimmer2

import android.view.View
import android.view.ViewGroup

class SizedShimmerViewHolder(itemView: View, private val height: Int = 0): BaseShimmerViewHolder(itemView) {

    init {
        setHeight(height)
        setupShimmer()
    }

    fun setHeight(height: Int) {
        val lp = itemView.layoutParams as ViewGroup.LayoutParams
        lp.height = height
        itemView.layoutParams = lp
        startShimmer()
    }
}
