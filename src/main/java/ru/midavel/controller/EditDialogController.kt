/*
 * Builds a Conductor dialog that asks for one line of input, either as plain text or through a
 * calculator keyboard, and hands the outcome back to its target controller. The static show()
 * factory stores a Config in the args bundle and sets the target, and onAttach reads the Config
 * back under the same key. The view hooks then use that Config to fill the labels, set the input
 * mode, and optionally gate the positive button and cap the text length. Either button closes the
 * dialog and then reports a TextResult or CancelResult to the target, if the target implements
 * ResultListener.
 */
package ru.midavel.controller

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.bluelinelabs.conductor.Controller
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.rxkotlin.addTo
import java.math.BigDecimal
import kotlinx.android.parcel.Parcelize
import ru.midavel.R
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.format.toFormattedDecimal
import ru.midavel.controller.base.BaseController
import ru.midavel.keyboard.input.CalculatorKeyboard
import ru.midavel.util2.setOnRippleClickListener

class EditDialogController : BaseController {

  lateinit var dialogContent: LinearLayout
  lateinit var title: TextView
  lateinit var message: TextView
  lateinit var edit: EditText
  lateinit var negative: Button
  lateinit var positive: Button

  /**
   * This is lateinit, so any read before onAttach assigns it throws.
   */
  private lateinit var config: Config
  /**
   * Runs after a delay, so it shows the keyboard on edit only if the controller is still attached
   * at that moment.
   */
  private val hideKeyboardRunnable = Runnable {
    if (isAttached) {
      KeyboardUtils.showKeyboard(edit)
    }
  }

  constructor(data: Bundle?) : super(data)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
    return inflater.inflate(R.layout.dialog_edit_light, container, false)
  }

  override fun onPostViewCreate(view: View) {
    // Calculator mode binds the keyboard translation of dialogContent for the life of the view,
    // while text mode gets a ripple click listener on the content instead.
    if (config.editTextConfig is EditMode.CalculatorMode) {
      CalculatorKeyboard.bindTranslation(view, dialogContent, untilDestroyView)
    } else {
      dialogContent.setOnRippleClickListener()
    }
  }

  override fun onPreViewDestroy(view: View) {
    // Drops a still-pending keyboard runnable so it cannot fire once the view is gone.
    view.removeCallbacks(hideKeyboardRunnable)
    KeyboardUtils.hideKeyboard(activity)
    super.onPreViewDestroy(view)
  }

  override fun onPostViewInflate(view: View) {
    super.onPostViewInflate(view)
    title.text = config.title
    message.text = config.message
    edit.setSingleLine()
    when (val mode = config.editTextConfig) {
      is EditMode.TextMode -> {
        edit.setText(mode.enteredText)
        edit.hint = mode.editTextHint
        edit.inputType = mode.inputType
        edit.requestFocus()
      }
      is EditMode.CalculatorMode -> {
        // A null initialValue leaves the field empty; otherwise the field starts with the
        // formatted decimal.
        mode.initialValue?.let { toFormattedDecimal(it) }?.let { edit.setText(it) }
        CalculatorKeyboard.bindTextView(edit, mode.allowNegative)
      }
    }
    negative.text = config.negativeButtonText
    positive.text = config.positiveButtonText
    if (config.disablePositiveButton) {
      // The positive button is enabled only while the entered text is not blank
      val d = RxTextView.textChanges(edit)
        .map { it.isNotBlank() }
        .subscribe(positive::setEnabled)
      d.addTo(untilDestroyView)
    }
    // A value of zero or below adds no filter, while 20, for example, caps the input at 20
    // characters.
    if (config.maxTextLength > 0) {
      edit.filters = arrayOf(InputFilter.LengthFilter(config.maxTextLength))
    }
    if (config.editTextConfig is EditMode.TextMode) {
      // Only text mode schedules the system keyboard, 200 ms after inflation; calculator mode
      // relies on CalculatorKeyboard instead.
      view.postDelayed(hideKeyboardRunnable, 200)
    }
  }

  override fun onAttach(context: Context) {
    // The key must match the one show() writes, or this throws.
    config = args.getParcelable<Config>("ru.midavel.config")
      ?: throw IllegalStateException("There is no Config in args")
  }

  fun onNegativeClick() {
    closeDialog()
    val handler = targetController
    // The result is delivered only if targetController implements ResultListener. Otherwise the dialog closes
    // and the result is dropped.
    if (handler is ResultListener) {
      handler.onResult(config.requestId, EditResult.CancelResult, config.extra)
    }
  }

  fun onPositiveClick() {
    closeDialog()
    // The text is read after closeDialog and is sent as typed, so it can be blank unless
    // disablePositiveButton was set.
    val text = edit!!.text.toString()
    val handler = targetController
    if (handler is ResultListener) {
      handler.onResult(config.requestId, EditResult.TextResult(text), config.extra)
    }
  }

  /**
   * Hides the keyboard first, then pops this dialog from the router.
   */
  private fun closeDialog() {
    KeyboardUtils.hideKeyboard(activity)
    router.popController(this)
  }

  /**
   * Implemented by the target controller to receive requestId, the result and the extra bundle
   * from Config.
   */
  interface ResultListener {
    fun onResult(requestId: Int, result: EditResult, extra: Bundle?)
  }

  /**
   * Parcelable so it can travel in the args bundle. requestId and extra are passed back untouched
   * so the target can tell requests apart.
   */
  @Parcelize data class Config(
    val requestId: Int,
    val title: String,
    val message: String,
    val editTextConfig: EditMode,
    val negativeButtonText: String,
    val positiveButtonText: String,
    val disablePositiveButton: Boolean = false,
    val isEditTextWithCalculator: Boolean = false,
    val extra: Bundle? = null,
    val maxTextLength: Int = 0
  ) : Parcelable

  sealed class EditResult {
    class TextResult(val enteredText: String) : EditResult()
    object CancelResult : EditResult()
  }

  /**
   * The subtype picks the input style: TextMode uses the system keyboard, CalculatorMode uses
   * CalculatorKeyboard.
   */
  sealed class EditMode : Parcelable {

    @Parcelize
    class TextMode(val enteredText: String = "", val editTextHint: String = "", val inputType: Int = InputType.TYPE_CLASS_TEXT) : EditMode()

    @Parcelize
    class CalculatorMode(val allowNegative: Boolean, val initialValue: BigDecimal?) : EditMode()

  }

  companion object {
    /**
     * Only builds the controller; the caller still has to push it. The generic bound makes the
     * target both a Controller and a ResultListener.
     */
    fun <T> show(config: Config, target: T): Controller where T : Controller, T : ResultListener {
      val args = Bundle()
      args.putParcelable("ru.midavel.config", config)
      return EditDialogController(args).also { it.setTargetController(target) }
    }
  }
}
