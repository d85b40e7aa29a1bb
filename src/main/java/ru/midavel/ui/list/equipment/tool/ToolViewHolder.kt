/*
 * Binds one tool row: its name, status text and colour, free date, thumbnail and click. The status
 * from ToolStatus.lookup sets the status text colour, the shadow colour of the indicator drawable
 * and whether the name is grey. The views are found once per holder and reused, and bind writes
 * them again for each tool shown.
 */
package ru.midavel.ui.list.equipment.tool

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import ru.midavel.R
import ru.midavel.format.DateFormatters
import ru.midavel.mapping.dipToPix
import ru.midavel.tool.status.ToolStatus
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.drawable.RoundRectShadowDrawable
import ru.midavel.util.image.RoundCornersTransformation
import ru.midavel.util2.setOnRippleClickListener

class ToolViewHolder(itemView: View, private val onToolClickListener: (Int, String) -> Unit) :
    ItemViewHolder<ToolItem>(itemView) {

    private val nameView = itemView.findViewById<TextView>(R.id.name)!!
    private val statusView = itemView.findViewById<TextView>(R.id.status_title)!!
    private val dateView = itemView.findViewById<TextView>(R.id.date)!!
    private val statusIndicator = itemView.findViewById<View>(R.id.status_indicator)!!
    private val imageView = itemView.findViewById<ImageView>(R.id.image)!!

    /**
     * There is one drawable per holder, attached to the indicator in init, and bind only changes
     * its shadow colour.
     */
    private val background = RoundRectShadowDrawable(
        Color.WHITE,
        Color.WHITE,
        dipToPix(context, 8f),
        dipToPix(context, 4f)
    )

    init {
        statusIndicator.background = background
    }

    override fun initViews() {}

    override fun bind(item: ToolItem) {
        nameView.text = item.tool.name

        // When lookup returns null, this bind clears the status text and restores default colors.
        val status = ToolStatus.lookup(item.tool.status)

        if (status != null) {
            statusView.text = when (status) {
                ToolStatus.IN_WORK -> {
                    // A tool that is in work shows the free label only when it has a free date,
                    // otherwise the status line is blank.
                    when (item.tool.freeDate != null) {
                        true -> context.getString(R.string.tool_extra_status_free)
                        false -> ""
                    }
                }
                else -> context.getString(status.titleRes)
            }
            val color = ContextCompat.getColor(context, status.colorRes)
            statusView.setTextColor(color)
            background.setShadowColor(color)

            // A decommissioned tool gets a grey name, and every other known status gets a black
            // one.
            val statusColor = when(status == ToolStatus.DECOMMISSIONED){
                true -> ContextCompat.getColor(context, R.color.gray_B2B4B8)
                false -> ContextCompat.getColor(context, R.color.black)
            }

            nameView.setTextColor(statusColor)
        } else {
            statusView.text = ""
            background.setShadowColor(Color.WHITE)
            nameView.setTextColor(ContextCompat.getColor(context, R.color.black))
        }

        // A missing free date sets empty text, so no date from an earlier bound tool stays
        // visible.
        val date = item.tool.freeDate?.let { DateFormatters.formatDotSeparated(it) } ?: ""

        dateView.text = date

        // The listener is set again on each bind so that a click reports the tool bound now.
        itemView.setOnRippleClickListener {
            onToolClickListener(item.tool.warehouseId, item.tool.guid)
        }

        // An empty URL becomes null, because Picasso rejects an empty path, while null just shows
        // the placeholder.
        Picasso.get()
            .load(if (item.tool.imageUrl.isNullOrEmpty()) null else item.tool.imageUrl)
            .transform(RoundCornersTransformation(dipToPix(context, 8f).toInt()))
            .fit()
            .centerCrop()
            .placeholder(R.drawable.bg_tool_placeholder)
            .error(R.drawable.bg_tool_placeholder)
            .into(imageView)
    }
}
