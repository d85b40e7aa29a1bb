/*
 * A shimmer row that sets up its animation when created but does not start it.
 */
package ru.midavel.ui.shimmer2

import android.view.View

class ShimmerViewHolder(itemView: View): BaseShimmerViewHolder(itemView) {

    init {
        setupShimmer()
    }
}
