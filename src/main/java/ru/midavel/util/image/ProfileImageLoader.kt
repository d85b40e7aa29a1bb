/*
 * Shows a profile picture cropped to a circle via Picasso, using the profile placeholder while
 * loading, on failure and when there is nothing to load.
 */
package ru.midavel.util.image

import android.widget.ImageView
import com.squareup.picasso.Picasso
import ru.midavel.R
import ru.midavel.format.TextUtils

object ProfileImageLoader {
    fun loadProfileImage(view: ImageView?, url: String?) {
        // A null view makes the call a no-op.
        val img = view ?: return
        val ctx = img.context

        if (ctx == null || TextUtils.isEmpty(url)) {
            img.setImageResource(R.drawable.ic_place_holder_profile)
            return
        }

        Picasso.get()
            .load(url)
            .error(R.drawable.ic_place_holder_profile)
            .placeholder(R.drawable.ic_place_holder_profile)
            .transform(CircleTransformation())
            .into(img)
    }
}
