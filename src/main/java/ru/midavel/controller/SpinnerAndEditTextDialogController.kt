/*
 * Shows a dialog with a title, a spinner of id–label options, an optional text field and up to two
 * buttons, and reports the user's choice to the target controller. Its settings come from a
 * parcelled Config stored in the args bundle. The view is filled in from that Config during
 * inflation. Every button and the background tap go through notifyResult, which sends the result,
 * the id picked in the spinner and the entered text to a target controller that implements
 * ResultListener.
 */
package ru.midavel.controller

import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.os.bundleOf
import butterknife.BindView
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.parcel.Parcelize
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.ui.dialog.DialogResult
import ru.midavel.util2.setOnRippleClickListener

class SpinnerAndEditTextDialogController(args: Bundle? = null) : BaseController(args) {

    /**
     * Read once, when the controller is constructed. The args must hold a Config under this key,
     * or construction fails.
     */
    private val config = requireNotNull(this.args.getParcelable<Config>("ChooseSubcontractorDialogController"))

    companion object {

        fun create(config: Config): SpinnerAndEditTextDialogController {
            val controller = SpinnerAndEditTextDialogController(
                bundleOf("ChooseSubcontractorDialogController" to config)
            )
            // The check runs after the controller is built, so an empty option list throws here
            // instead of producing a spinner that holds only the placeholder row.
            if (config.spinnerOptions.isEmpty()) throw IllegalArgumentException("Spinner options mustn't be empty")
            return controller
        }
    }

    @BindView(R.id.title)
    lateinit var title: TextView
    @BindView(R.id.dialogContent)
    lateinit var dialogContent: View
    @BindView(R.id.spinner)
    lateinit var spinner: Spinner
    @BindView(R.id.edit)
    lateinit var editText: EditText
    @BindView(R.id.edit_layout)
    lateinit var editTextLayout: TextInputLayout
    @BindView(R.id.positiveButton)
    lateinit var positiveButton: TextView
    @BindView(R.id.negativeButton)
    lateinit var negativeButton: TextView

    override fun handleBack(): Boolean {
        // Always returns true, so back is consumed even when the dialog is not dismissable and
        // stays on screen.
        if (config.dismissable) router.popController(this)
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.dialog_spinner_and_edit_text, container, false)

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        // Hides the keyboard only while the dialog is leaving, not while it enters.
        if (! changeType.isEnter) KeyboardUtils.hideKeyboard(view)
    }

    override fun onPostViewCreate(view: View) {
        dialogContent.setOnRippleClickListener()
    }

    override fun onPostViewInflate(v: View) {
        if (config.positiveButtonRes != null) positiveButton.setText(config.positiveButtonRes)
        else positiveButton.visibility = View.GONE
        if (config.negativeButtonRes != null) negativeButton.setText(config.negativeButtonRes)
        else negativeButton.visibility = View.GONE
        title.setText(config.titleRes)
        // Position 0 is a placeholder row, and each option is shifted down by one. For options
        // [(7,"A"),(9,"B")], "B" sits at position 2.
        spinner.adapter = object : ArrayAdapter<String>(
            v.context,
            R.layout.item_spinner_light, R.id.text
        ) {
            init {
                setDropDownViewResource(R.layout.item_spinner_dopdown_textview)
                val stringList = config.spinnerOptions.map { it.second }
                addAll(listOf(v.context.getString(R.string.item_unspecified)) + stringList)
            }
        }
        // A null hintRes hides the whole field. The value -1 shows the field with the length limit
        // but no hint.
        if (config.hintRes != null) {
            if (config.hintRes != - 1) editText.setHint(config.hintRes)
            editText.filters = arrayOf(InputFilter.LengthFilter(config.maxLength))
        } else editTextLayout.visibility = View.GONE

        // The root view is the area outside the dialog content. Tapping it reports CANCELED.
        v.setOnRippleClickListener {
            notifyResult(DialogResult.CANCELED)
            if (config.dismissable) router.popController(this)
        }
        // An empty listener consumes clicks on the content, so they don't reach the root view's
        // cancel handler.
        dialogContent.setOnClickListener {}
        negativeButton.setOnRippleClickListener {
            notifyResult(DialogResult.NEGATIVE_BUTTON_CLICKED)
            if (config.dismissable) router.popController(this)
        }

        // Unlike the other handlers, this one reports the result but does not pop the controller.
        positiveButton.setOnRippleClickListener {
            notifyResult(DialogResult.POSITIVE_BUTTON_CLICKED)
        }
    }

    /**
     * The placeholder at position 0 maps to index -1, and getOrNull turns that into a null id.
     * Position 2 maps to index 1, which gives id 9 in the example above. Nothing is sent if the
     * target does not implement ResultListener.
     */
    private fun notifyResult(result: DialogResult) {
        val target = targetController as? ResultListener
        if (target != null) target.onResult(
            result,
            config.spinnerOptions.getOrNull(spinner.selectedItemPosition - 1)?.first,
            editText.text.toString()
        )
    }

    /**
     * @param titleRes название диалога
     * @param positiveButtonRes надпись на кнопке принятия
     * @param negativeButtonRes надпись на кнопке отмены
     * @param maxLength максимальное количество символов в поле ввода
     * @param dismissable закрытие при нажатии родительского элемента и кнопки назад.
     * В случае если в диалоге отсутствуют полезные данные и диалог выглядит как модальное окно - false.
     */
    @Parcelize
    class Config(
        val titleRes: Int,
        val positiveButtonRes: Int? = R.string.ready,
        val negativeButtonRes: Int? = R.string.cancel,
        val hintRes: Int? = null,
        val maxLength: Int = 10,
        val dismissable: Boolean = true,
        val spinnerOptions: List<Pair<Long, String>>
    ) : Parcelable

    interface ResultListener {
        /**
         * @param result Результат ответа.
         * @param selectedSpinnerValueId Id, выбранный в спиннере.
         * @param editTextValue Текст поля редактирования.
         */
        fun onResult(result: DialogResult, selectedSpinnerValueId: Long?, editTextValue: String)
    }
}
