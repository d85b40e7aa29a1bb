/*
 * Android view and context helpers for inflating layouts, switching visibility, loading avatars,
 * showing toasts, resolving colours, converting dp, detecting phone landscape and showing amounts.
 * The plain-function versions at the end delegate to the extension forms or repeat the same
 * platform call.
 */
package ru.midavel.mapping

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import java.math.BigDecimal
import ru.midavel.R
import ru.midavel.format.AmountFormatter
import ru.midavel.data.mapping.isZero
import ru.midavel.util.image.CircleTransformation

/**
 * With attachToRoot false, the inflated view is returned unattached but uses this group's layout
 * params; with true, the group itself is returned.
 */
fun ViewGroup.inflateView(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}

/**
 * false gives INVISIBLE, which keeps the view's layout space; setVisibleOrGone releases that
 * space.
 */
fun View.setVisibility(shouldBeVisible: Boolean) {
    visibility = if (shouldBeVisible) View.VISIBLE else View.INVISIBLE
}

infix fun View.setVisibleOrGone(shouldBeVisible: Boolean) {
    visibility = if (shouldBeVisible) View.VISIBLE else View.GONE
}

/**
 * Calling it with no views does nothing.
 */
fun makeAllVisible(vararg views: View) {
    views.forEach {
        it.setVisibility(true)
    }
}

/**
 * A null or empty url skips Picasso and sets the placeholder directly; otherwise the same
 * placeholder shows while the image loads and if loading fails.
 */
fun ImageView.loadAvatar(url: String?) {
    if (url?.isNotEmpty() == true) {
        Picasso.get()
            .load(url)
            .placeholder(R.drawable.ic_place_holder_profile)
            .error(R.drawable.ic_place_holder_profile)
            .transform(CircleTransformation())
            .into(this)
    } else {
        setImageResource(R.drawable.ic_place_holder_profile)
    }
}

fun Context.showToast(text: String, isLong: Boolean = false) {
    Toast.makeText(this, text, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

fun Context.showToast(@StringRes resId: Int, isLong: Boolean = false) {
    showToast(getString(resId), isLong)
}

fun Context.getCompatColor(@ColorRes color: Int): Int {
    return ContextCompat.getColor(this, color)
}

/**
 * For example, 16 dp at density 2.0 gives 32 px.
 */
fun Resources.getInDp(dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)
}


/**
 * True only for landscape orientation on a device whose isTablet resource is false.
 */
fun Resources.isPhoneInLandscapeOrientation(): Boolean {
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val isTablet = this.getBoolean(R.bool.isTablet)
    return isLandscape && !isTablet
}

/**
 * Places the cursor after the last character, for example at 5 for the text "hello".
 */
fun EditText.moveSelectionToEnd() {
    setSelection(text.toString().length)
}

/**
 * When isZero reports zero, the text is cleared instead of showing a formatted zero.
 */
fun TextView.setValueIfNonZero(value: BigDecimal) {
    text = if (!value.isZero()) {
        AmountFormatter.toRubleString(value)
    } else {
        ""
    }
}

/**
 * This reverses setVisibleOrGone: passing true hides the view.
 */
infix fun View.setGone(isGone: Boolean) {
    visibility = if (isGone) View.GONE else View.VISIBLE
}

/**
 * An INVISIBLE view does not count as gone.
 */
fun View.isGone(): Boolean {
    return visibility == View.GONE
}

fun setAllGone(vararg views: View) {
    views.forEach {
        it.setGone(true)
    }
}

/** Function form of [Context.showToast]: a short toast with [text]. */
fun showToast(context: Context, text: String) = context.showToast(text)

/**
 * [getCompatColor] for callers that hand the context in.
 */
@JvmName("getCompatColorOf")
fun getCompatColor(context: Context, @ColorRes color: Int): Int = context.getCompatColor(color)

/**
 * Converts [dp] to pixels with the display metrics of [resources].
 */
fun dpToPixels(resources: Resources, dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
