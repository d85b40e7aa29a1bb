/*
 * Compound view that shows a profile image, a name, a role and an optional "more" counter. Its
 * layout is inflated and bound once in the initializer, so every bound field is ready before any
 * setter runs. Clicks go to rootClickAction only while the view is visible. resetToPlaceholder
 * restores the placeholder image and the unspecified name and hides the counter, but leaves the
 * role text unchanged.
 */
package ru.midavel.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import ru.midavel.R
import ru.midavel.mapping.inflateView

class ProfileInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    @BindView(R.id.image) lateinit var image: ImageView

    @BindView(R.id.more_button) protected lateinit var moreButton: TextView

    @BindView(R.id.name_text) protected lateinit var nameText: TextView

    @BindView(R.id.role_text) protected lateinit var roleText: TextView

    var rootClickAction: (() -> Unit)? = null

    init {
        // The children are attached to this FrameLayout and bound here; nothing may touch the
        // lateinit fields before this runs.
        ButterKnife.bind(this, inflateView(R.layout.view_profile_info, attachToRoot = true))
    }

    fun resetToPlaceholder() {
        image.setImageResource(R.drawable.ic_place_holder_profile)
        nameText.setText(R.string.item_unspecified)

        setMore(0)
    }

    @OnClick
    fun onRootClick() {
        // A click that arrives while the view is invisible or gone is dropped.
        if (visibility == View.VISIBLE) {
            rootClickAction?.invoke()
        }
    }

    /**
     * Zero hides the button; any other count, negative ones included, shows it formatted through
     * more_format. For example, 3 shows that string with 3 substituted.
     */
    fun setMore(more: Int) {
        if (more == 0) {
            moreButton.visibility = View.GONE
        } else {
            moreButton.visibility = View.VISIBLE
            moreButton.text = context.resources.getString(R.string.more_format, more)
        }
    }

    fun setNameText(@StringRes stringId: Int) {
        setNameText(context.getString(stringId))
    }

    fun setRoleText(@StringRes resId: Int) {
        setRoleText(context.getString(resId))
    }

    fun setNameText(text: String?) {
        nameText.text = text
    }

    fun setRoleText(text: String) {
        roleText.text = text
    }
}
