/*
 * Shows one manager's name, avatar and phone marker, and opens the dialer with the manager's
 * number when the row is tapped. bind stores the phone in a field that the click listener from
 * initViews reads, so each tap uses the latest bound item.
 */
package ru.midavel.ui.list.project.managers

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.mapping.loadAvatar
import ru.midavel.mapping.safeStartActivity
import ru.midavel.ui.adapter.ItemViewHolder

class ManagerViewHolder(itemView: View) : ItemViewHolder<ManagerItem>(itemView) {

    @BindView(R.id.avatar)
    lateinit var avatar: ImageView

    @BindView(R.id.profile_name)
    lateinit var name: TextView

    @BindView(R.id.phone_image)
    lateinit var phoneImage: View

    /**
     * Null means the manager has no number: the phone marker is hidden and taps do nothing.
     */
    private var phone: String? = null

    override fun initViews() {
        ButterKnife.bind(this, itemView)

        itemView.setOnClickListener {
            phone?.let {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                itemView.context.safeStartActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it")))
            }
        }
    }

    override fun bind(item: ManagerItem) {
        name.text = item.info.fio
        phone = item.info.phoneNumber
        // The visibility is set on every bind, so a recycled row never keeps the marker from a
        // previous manager.
        phoneImage.visibility = if (item.info.phoneNumber != null) View.VISIBLE else View.GONE
        avatar.loadAvatar(item.info.avatarUrl)
    }
}
