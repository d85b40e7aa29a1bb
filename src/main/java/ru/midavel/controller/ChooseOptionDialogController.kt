/*
 * Shows a dialog with a title, a message and one radio button for each entry of a key-to-label
 * map, then reports the checked key when either button is tapped. Its Config travels in the
 * controller's argument bundle and is read lazily when the view is inflated, supplying all texts
 * and options. A tap sends the button type and the checked key to the parent controller, but only
 * if that parent implements OptionListener.
 */
package ru.midavel.controller

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import butterknife.BindView
import kotlinx.android.parcel.Parcelize
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.util2.setOnRippleClickListener

class ChooseOptionDialogController(bundle: Bundle? = null) : BaseController(bundle) {

    companion object {

        fun create(config: Config): ChooseOptionDialogController =
            ChooseOptionDialogController(
                bundleOf(NAME to config)
            ).also {
                // The check runs after construction, so an empty map makes create throw
                // IllegalArgumentException; onPostViewInflate depends on this because
                // buttons.first() fails on an empty list.
                require(config.options.isNotEmpty()) { "Options list must be non empty" }
            }

        private const val NAME = "ChooseOptionDialogController"
    }

    /**
     * A controller built without create has no config in its bundle, so the !! throws on first
     * use.
     */
    private val config by lazy { args.getParcelable<Config>(NAME)!! }

    @BindView(R.id.radio_group) lateinit var radioGroup: RadioGroup
    @BindView(R.id.title) lateinit var title: TextView
    @BindView(R.id.message) lateinit var message: TextView
    @BindView(R.id.accept_button) lateinit var positiveButton: TextView
    @BindView(R.id.cancel_button) lateinit var negativeButton: TextView


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.dialog_choose_option, container, false)

    override fun onPostViewInflate(v: View) {
        title.text = v.context.getString(config.titleRes)
        message.text = v.context.getString(config.messageRes)
        positiveButton.text = v.context.getString(config.positiveRes)
        negativeButton.text = v.context.getString(config.negativeRes)

        val buttons = with(v.context) { createOptionButtons(config.options) }
        buttons.forEach { radioGroup.addView(it) }
        // The first option, in the map's iteration order, starts checked; this is posted to the
        // view's message queue rather than applied at once.
        v.post { radioGroup.check(buttons.first().id) }
        positiveButton.setOnRippleClickListener {
            notifyListener(ButtonType.Positive)
        }
        negativeButton.setOnRippleClickListener {
            notifyListener(ButtonType.Negative)
        }
    }

    /**
     * The listener receives the map key stored in the button's tag by createOptionButtons, not its
     * label.
     */
    private fun notifyListener(button: ButtonType) {
        (parentController as? OptionListener)
            ?.onOptionSelected(
                button = button,
                option = radioGroup.findViewById<View>(radioGroup.checkedRadioButtonId)!!.tag as Int
            )
    }

    private fun Context.createOptionButtons(map: Map<Int, String>): List<RadioButton> =
        map.map { opt ->
            val (key, value) = opt
            // No id is set on these buttons; RadioGroup assigns one when each button is added, and
            // both check and checkedRadioButtonId rely on that id.
            RadioButton(this).apply {
                text = value
                background = null
                setButtonDrawable(null)
                textSize = 16F
                tag = key
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.drawable.bg_check_selector, 0
                )
                layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
            }
        }

    enum class ButtonType {
        Positive, Negative
    }

    interface OptionListener {
        fun onOptionSelected(button: ButtonType, option: Int)
    }

    @Parcelize
    class Config(
        val titleRes: Int,
        val messageRes: Int,
        val positiveRes: Int = R.string.ready,
        val negativeRes: Int = R.string.cancel,
        val options: Map<Int, String>
    ) : Parcelable
}
