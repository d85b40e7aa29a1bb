/*
 * Builds a static contacts card whose phone and email lines get small white icons and tappable
 * white links. All setup happens once in the constructor from the text already in the inflated
 * layout. Binding an item changes nothing on screen.
 */
package ru.midavel.ui.company.dashboard

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import ru.midavel.R
import ru.midavel.mapping.dipToPix
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.helpers.text.replaceUrlSpans

class ContactsViewHolder(itemView: View) :
    ItemViewHolder<SupportItem>(itemView) {

    private val phoneView = itemView.findViewById<TextView>(R.id.phone_number)!!
    private val emailView = itemView.findViewById<TextView>(R.id.email_address)!!

    init {
        // Icon edge is 12 dp converted to pixels and truncated to a whole pixel.
        val sizeCompound = dipToPix(context, 12f).toInt()

        // The drawable is mutated before tinting so that other users of the same resource are not
        // turned white. It is then drawn to a bitmap and scaled so its intrinsic size becomes
        // exactly sizeCompound. If the resource can't be loaded, the chain yields null and no icon
        // is shown.
        val phoneIcon = ContextCompat.getDrawable(context, R.drawable.ic_phone_24)?.mutate()
            ?.also { DrawableCompat.setTint(it, Color.WHITE) }?.toBitmap()?.let {
                Bitmap.createScaledBitmap(it, sizeCompound, sizeCompound, true)
            }?.let { BitmapDrawable(context.resources, it) }

        val emailIcon = ContextCompat.getDrawable(context, R.drawable.ic_email)?.mutate()
            ?.also { DrawableCompat.setTint(it, Color.WHITE) }?.toBitmap()?.let {
                Bitmap.createScaledBitmap(it, sizeCompound, sizeCompound, true)
            }?.let { BitmapDrawable(context.resources, it) }

        phoneView.setCompoundDrawablesWithIntrinsicBounds(phoneIcon, null, null, null)
        emailView.setCompoundDrawablesWithIntrinsicBounds(emailIcon, null, null, null)

        // The layout text is copied into a SpannableString so that replaceUrlSpans can work on its
        // spans before the text is set back.
        phoneView.text = SpannableString.valueOf(phoneView.text)
            .also { it.replaceUrlSpans(Color.WHITE) }

        emailView.text = SpannableString.valueOf(emailView.text)
            .also { it.replaceUrlSpans(Color.WHITE) }

        // Without a LinkMovementMethod the link spans would not react to taps.
        phoneView.movementMethod = LinkMovementMethod()
        emailView.movementMethod = LinkMovementMethod()
    }

    override fun initViews() {

    }

    /**
     * Nothing item-specific is shown, so there is nothing to bind.
     */
    override fun bind(item: SupportItem) {

    }
}
