/*
 * A form screen where the user either picks one of the presenter's ToolCategory items from a
 * spinner or types a name, then confirms with the toolbar check button. The injected
 * EquipmentPresenter drives the view through the EditDialogView callbacks: showOptions fills the
 * spinner and sets the switch, setSaveEnabled toggles the progress overlay, showFieldError opens a
 * dialog and close pops the screen. The switch state picks both which input is visible and which
 * presenter call the check button makes. Dialog button presses come back through onButtonClicked,
 * matched by request code.
 */
package ru.midavel.controller.equipment

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import butterknife.BindView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.rxkotlin.addTo
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.warehouse.tool.ToolCategory
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.AlertDialogController.ButtonType
import ru.midavel.controller.AlertDialogController.DialogConfig
import ru.midavel.core.AppComponent
import ru.midavel.equipment.move.EquipmentPresenter
import ru.midavel.items.view.EditDialogView
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.util2.setOnRippleClickListener

class CreateWarehouseController : BaseController(), EditDialogView,
    AlertDialogController.AlertDialogListener {

    companion object {

        fun newInstance(): CreateWarehouseController = CreateWarehouseController()

    }

    /**
     * The spinner and the name field are never shown together: a checked switch shows the spinner
     * and hides the name input, an unchecked one does the reverse.
     */
    private fun setInputVisibility(visible: Boolean) {
        spinner.visibility = if (visible) View.VISIBLE else View.GONE
        nameInputLayout.visibility = if (visible) View.GONE else View.VISIBLE
    }

    @InjectPresenter
    lateinit var presenter: EquipmentPresenter

    @BindView(R.id.toolbar)
    lateinit var toolbar: View

    @BindView(R.id.toolbar_title)
    lateinit var toolbarTitle: TextView

    @BindView(R.id.toolbar_close)
    lateinit var toolbarClose: View

    @BindView(R.id.toolbar_check)
    lateinit var toolbarCheck: View

    @BindView(R.id.progress_bar_container)
    lateinit var progressBarContainer: View

    @BindView(R.id.switch_container)
    lateinit var switchContainer: View

    @BindView(R.id.switch_view)
    lateinit var switchView: SwitchCompat

    @BindView(R.id.switch_title)
    lateinit var switchTitle: TextView

    @BindView(R.id.spinner)
    lateinit var spinner: AppCompatSpinner

    @BindView(R.id.input_layout)
    lateinit var nameInputLayout: TextInputLayout

    @BindView(R.id.edit_text)
    lateinit var nameEditText: TextView

    override fun close() {
        router.popController(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.controller_create_warehouse, container, false)

    /**
     * Hides the keyboard only when the screen is leaving, so a focused name field does not keep it
     * open after the pop.
     */
    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) =
        if (!changeType.isEnter) KeyboardUtils.hideKeyboardFor(activity) else Unit

    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
    }

    override fun onPostViewInflate(view: View) {
        toolbarTitle.text = view.resources.getString(R.string.add_warehouse_title)
        toolbarClose.setOnRippleClickListener {
            router.popController(this)
        }
        // The listener also fires when showOptions sets isChecked in code, so a programmatic
        // change updates the visibility too.
        switchView.setOnCheckedChangeListener { view, checked ->
            setInputVisibility(checked)
        }
        toolbarCheck.setOnRippleClickListener {
            if (switchView.isChecked) {
                // selectedItemId comes from WarehouseSpinnerAdapter.getItemId, so this sends the
                // category's index, not its list position.
                presenter.loadById(spinner.selectedItemId.toInt())
            } else {
                // Trimming makes a whitespace-only name count as empty; for example "  Main  " is
                // sent as "Main".
                val trimmedName = nameEditText.text.toString().trim()
                if (trimmedName.isEmpty()) {
                    nameInputLayout.error = view.resources.getString(R.string.error_can_not_be_empty)
                } else {
                    presenter.loadByName(trimmedName)
                }
            }
        }
        // Clears a shown error as soon as the field holds any text. Empty values are filtered out,
        // so clearing the field keeps the error. The subscription is disposed with the view.
        RxTextView.textChanges(nameEditText)
            .filter(CharSequence::isNotEmpty)
            .subscribe {
                if (nameInputLayout.error != null) {
                    nameInputLayout.error = null
                }
            }
            .addTo(untilDestroyView)
    }

    override fun showOptions(items: List<ToolCategory>) {
        // Throws if the controller is not attached to an activity.
        val activity = activity!!
        switchContainer.visibility = View.VISIBLE
        // With no categories the switch is greyed out and locked off, which leaves name entry as
        // the only way to confirm.
        if (items.isEmpty()) {
            val colorDisabled = ContextCompat.getColor(activity, R.color.gray_90)
            switchView.trackTintList = ColorStateList.valueOf(colorDisabled)
            switchView.isEnabled = false
            switchTitle.setTextColor(colorDisabled)
            switchView.isChecked = false
            // Called directly because the change listener does not fire when the switch was
            // already unchecked.
            setInputVisibility(false)
        } else {
            // Turning the switch on shows the spinner through the listener, and the selection is
            // reset to the first category.
            switchView.isChecked = true
            spinner.adapter = WarehouseSpinnerAdapter(activity, items)
            spinner.setSelection(0)
        }
    }

    override fun setSaveEnabled(enabled: Boolean) {
        progressBarContainer.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        // The presenter is injected only after the base controller's own injection has run.
        controllerComponent.inject(presenter)
    }

    override fun showFieldError(message: String, allowRetry: Boolean) {
        // The request code tells onButtonClicked which retry action to run
        val requestCode = if (allowRetry) 1 else 2
        val dialogConfig = DialogConfig(
            requestCode = requestCode,
            message = message,
            positiveRes = R.string.retry,
            negativeRes = R.string.close)

        AlertDialogController.show(this, router, dialogConfig)
    }

    override fun onButtonClicked(requestCode: Int, whichButton: ButtonType) {
        // The dialog is dismissed first, whichever button was pressed.
        AlertDialogController.dismiss(router, requestCode)
        when (requestCode) {
            1 -> {
                if (whichButton.isPositive) {
                    presenter.retry()
                } else {
                    // With request code 1, a negative answer leaves the screen. With code 2, a
                    // negative answer only closes the dialog.
                    router.popController(this)
                }
            }
            2 -> {
                if (whichButton.isPositive) {
                    presenter.retryLastRequest()
                }
            }
        }
    }

    /**
     * getCount and getItem read from the category list rather than from ArrayAdapter's own
     * storage, so super.getView shows each category's title.
     */
    private class WarehouseSpinnerAdapter(context: Context, private val projects: List<ToolCategory>)
        : ArrayAdapter<String>(context, R.layout.item_spinner_light, R.id.text) {

        init {
            setDropDownViewResource(R.layout.item_spinner_dopdown_textview)
        }

        override fun getCount(): Int {
            return projects.size
        }

        override fun getItem(position: Int): String? = projects[position].title

        /**
         * Using the category index as the row id is why hasStableIds returns true, and it is the
         * value the check button sends.
         */
        override fun getItemId(position: Int): Long = projects[position].index.toLong()

        /**
         * Stretches every collapsed spinner row to the full width. This assumes the inflated row
         * already has layout params.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent)
            val lp = view.layoutParams
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = lp
            return view
        }

        override fun hasStableIds(): Boolean {
            return true
        }
    }

}
