/*
 * Runs the detail screen for a single tool inside a Conductor router. The name, inventory number,
 * cost and description fields act as inline editors that save through the presenter when they lose
 * focus, and the screen also handles status, purchase and free dates, moving, deleting and adding
 * photos. Data comes in from ToolPresenter through view callbacks such as showDetails, showAmount
 * and setCaption, and each of these leaves a field alone while the user is editing it. Edits go
 * out through the presenter's change methods. The warehouse id and tool guid live in the args
 * bundle, which create fills and onSelected updates. Child controllers report back through the
 * listener interfaces, each keyed by a request code.
 */
package ru.midavel.controller.equipment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import java.math.BigDecimal
import java.util.Date

import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.controller.base.PermissionDialogs
import ru.midavel.data.CalendarDate
import ru.midavel.data.ImageInfo
import ru.midavel.format.AmountFormatter
import ru.midavel.format.DateFormatters
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.ImagesPickerController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.SpinnerDatePickerDialogController
import ru.midavel.controller.estimate.chat.ImagesGalleryController
import ru.midavel.core.AppComponent
import ru.midavel.equipment.move.ToolPresenter
import ru.midavel.mapping.dipToPix
import ru.midavel.mapping.hasPermission
import ru.midavel.mapping.openAppDetailsSettings
import ru.midavel.mapping.showShortSnack
import ru.midavel.mapping.showSnack
import ru.midavel.items.view.ErrorSnackView
import ru.midavel.tool.status.ToolKey
import ru.midavel.tool.status.ToolStatus
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui.helpers.slideAnimation
import ru.midavel.ui.list.equipment.toolactions.LogListAdapter
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.util2.doOnApplyWindowInsets
import ru.midavel.util.image.RoundCornersTransformation
import ru.midavel.keyboard.input.CalculatorKeyboard as CalculatorKeyboardUtil
import ru.midavel.util2.launchCameraForResult
import ru.midavel.util2.setOnRippleClickListener
import ru.midavel.util.throttle.Throttler

/**
 * Acts as the presenter's view and as the callback target for the date picker, alert dialogs, the
 * move picker and the image picker, so every result from those child screens arrives back in this
 * class.
 */
@Suppress("TooManyFunctions")
class ToolController(bundle: Bundle? = null) : BaseController(bundle), ErrorSnackView,
    SpinnerDatePickerDialogController.DateSelectionListener,
    AlertDialogController.AlertDialogListener,
    MoveToolsController.ItemSelectionListener,
    ImagesPickerController.ImagesPickedListener {

    /**
     * Created by the MVP library through createPresenter; its own dependencies are filled in later
     * by injectComponent.
     */
    @InjectPresenter
    lateinit var presenter: ToolPresenter

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbar_check)
    lateinit var toolbarCheck: View

    @BindView(R.id.toolbar_title)
    lateinit var toolbarTitle: TextView

    @BindView(R.id.warehouse_name)
    lateinit var warehouseNameTextView: TextView

    @BindView(R.id.name)
    lateinit var toolNameTextView: TextView

    @BindView(R.id.tool_delete)
    lateinit var deleteButton: View

    @BindView(R.id.description)
    lateinit var descriptionTextView: TextView

    @BindView(R.id.description_layout)
    lateinit var descriptionLayout: View

    @BindView(R.id.invent_num)
    lateinit var inventoryNumTextView: TextView

    @BindView(R.id.purchase_price)
    lateinit var costTextView: TextView

    @BindView(R.id.purchase_price_input_layout)
    lateinit var costInputLayout: TextInputLayout

    @BindView(R.id.purchase_date_hint)
    lateinit var purchaseDateHint: View

    @BindView(R.id.purchase_date)
    lateinit var purchaseDateTextView: TextView

    @BindView(R.id.in_work_status)
    lateinit var inWorkStatusButton: TextView

    @BindView(R.id.free_status)
    lateinit var freeStatusButton: TextView

    @BindView(R.id.broken_status)
    lateinit var brokenStatusButton: TextView

    @BindView(R.id.decommissioned_status)
    lateinit var decommissionedStatusButton: TextView

    @BindView(R.id.free_date_hint)
    lateinit var freeDateHint: View

    @BindView(R.id.free_date)
    lateinit var freeDateTextView: TextView

    @BindView(R.id.image_preview)
    lateinit var previewImageView: ImageView

    @BindView(R.id.bt_move)
    lateinit var moveButton: View

    @BindView(R.id.add_photo_button)
    lateinit var addPhotoButton: View

    @BindView(R.id.logs_recycler_view)
    lateinit var logsRecyclerView: RecyclerView

    @BindView(R.id.logs_text)
    lateinit var logsTitle: View

    @BindView(R.id.progress_bar_container)
    lateinit var progressBarContainer: View

    @BindView(R.id.content)
    lateinit var contentContainer: View

    @BindView(R.id.nested_scroll_view)
    lateinit var nestedScrollView: NestedScrollView

    @ProvidePresenter
    fun createPresenter(): ToolPresenter {
        // create always stores the guid, so the non-null assertion holds for controllers built by
        // create; a bundle without KEY_GUID fails here.
        return ToolPresenter(args.getString(KEY_GUID)!!)
    }

    private fun bindToolNameFocus() {
        // The original background is kept in the closure and removed, so the name looks like plain
        // text until focused; focusing brings the underline back and blurring removes it again and
        // saves.
        val drawable = toolNameTextView.background
        toolNameTextView.background = null
        toolNameTextView.setupInputField { hasFocus ->
            toolNameTextView.background = if (hasFocus) drawable else null
            if (!hasFocus) {
                saveToolName()
            }
        }
    }

    private fun bindInventoryNumberFocus() {
        inventoryNumTextView.setupInputField { hasFocus ->
            if (!hasFocus) {
                saveInventoryNumber()
            }
        }
    }

    /**
     * The cost field gets the shared input setup and is also bound to the calculator keyboard,
     * which handles edit mode and saving on blur for it.
     */
    private fun bindCostInput() {
        costTextView.setupInputField()

        // negativeAllowed is false and maxFractionDigits is 0, so only whole non-negative amounts
        // can be typed; the converter strips whitespace, so a displayed "12 500" reaches the
        // keyboard as "12500".
        CalculatorKeyboardUtil.bindTextView(costTextView,
            negativeAllowed = false, maxFractionDigits = 0,
            onFocusChanged = { _, hasFocus ->
                setEditMode(hasFocus)
                if (!hasFocus) {
                    saveCost()
                }
            },
            initialValueConverter = { initial -> initial.filterNot { it.isWhitespace() } })
    }

    private fun bindDescriptionFocus() {
        descriptionTextView.setupInputField { hasFocus ->
            if (!hasFocus) {
                saveDescription()
            }
        }
    }

    /**
     * Each button only asks the presenter for the new status; the highlight changes when the
     * presenter calls showDetails back.
     */
    private fun bindStatusButtons() {
        inWorkStatusButton.setOnRippleClickListener {
            presenter.changeStatus(ToolStatus.IN_WORK)
        }
        freeStatusButton.setOnRippleClickListener {
            presenter.changeStatus(ToolStatus.FREE)
        }
        brokenStatusButton.setOnRippleClickListener {
            presenter.changeStatus(ToolStatus.BROKEN)
        }
        decommissionedStatusButton.setOnRippleClickListener {
            presenter.changeStatus(ToolStatus.DECOMMISSIONED)
        }
    }

    /**
     * Shared setup for editable fields: a focus change first runs the caller's callback, then
     * toggles edit mode. Pressing Done hides the keyboard and moves focus to the toolbar, which
     * blurs the field and so fires its save; returning true consumes the action.
     */
    private fun TextView.setupInputField(onFocusChanged: (Boolean) -> Unit = {}) {
        setOnFocusChangeListener { _, hasFocus ->
            onFocusChanged(hasFocus)
            setEditMode(hasFocus)
        }
        imeOptions = EditorInfo.IME_ACTION_DONE
        setRawInputType(InputType.TYPE_CLASS_TEXT)
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideKeyboard(activity)
                toolbar.requestFocus()
                true
            } else {
                false
            }
        }
    }

    /**
     * Edit mode swaps the back icon for a close icon, changes the title and shows the check
     * button; the navigation click still pops the screen in both modes.
     */
    private fun setEditMode(edit: Boolean) {
        toolbar.navigationIcon = ContextCompat.getDrawable(activity!!,
            if (edit) R.drawable.ic_toolbar_close else R.drawable.ic_toolbar_back)
        toolbarTitle.setText(if (edit) R.string.editing else R.string.inventory)
        toolbarCheck.isVisible = edit
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_tool, container, false)
    }

    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()

        // Scrolls only when the keyboard inset is positive, the description is focused and the
        // target lies below the current scroll. For example, a height of 1000 and a description
        // bottom of 900 give 100; an inset of 600 then gives 500, so a view at scrollY 200 scrolls
        // to 500. The view never scrolls back up, and the insets are returned unchanged.
        view.doOnApplyWindowInsets { _, insets, _ ->
            val descriptionBottomPos = nestedScrollView.measuredHeight - descriptionLayout.bottom
            val descriptionTopPosition = insets.systemWindowInsetBottom - descriptionBottomPos

            val descriptionOffsetFromScrollViewTop = descriptionTopPosition > nestedScrollView.scrollY
            if (insets.systemWindowInsetBottom > 0 && descriptionTextView.hasFocus() && descriptionOffsetFromScrollViewTop) {
                nestedScrollView.scrollTo(0, descriptionTopPosition)
            }
            insets
        }

        // Adds bottom padding for the calculator keyboard for as long as the view exists.
        CalculatorKeyboardUtil.bindBottomPadding(contentContainer, untilDestroyView)
    }

    override fun onPostViewInflate(view: View) {
        bindToolNameFocus()
        bindInventoryNumberFocus()
        bindCostInput()
        bindDescriptionFocus()

        bindStatusButtons()

        val context = view.context
        setupLogsList(context)

        // Passes -1 as the minimum and, when the shown text does not parse, also as the initial
        // date.
        purchaseDateTextView.setOnRippleClickListener {
            openDatePicker(PURCHASE_DATE_CODE, -1,
                (DateFormatters.parseDate(purchaseDateTextView.text.toString())?.millis ?: -1))
        }

        freeDateTextView.setOnRippleClickListener {
            // A free date must be at least one day after the current moment.
            openDatePicker(FREE_DATE_CODE,
                System.currentTimeMillis() + DAY_IN_MILLIS,
                (DateFormatters.parseDate(freeDateTextView.text.toString())?.millis ?: -1))
        }

        toolbar.setNavigationOnClickListener {
            // The throttle keeps a quick double tap from popping twice.
            Throttler.runThrottled {
                router.popController(this)
            }
        }

        // When the calculator keyboard blurs or hides and no text field holds focus, focus moves
        // to the toolbar so the cost field blurs and saves; other events are ignored. The
        // subscription is disposed with the view.
        CalculatorKeyboardUtil.getEvents().observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            val anyFieldFocused =
                toolNameTextView.isFocused || inventoryNumTextView.isFocused || descriptionTextView.isFocused
            when (event) {
                CalculatorKeyboardUtil.InputEvent.Blur, CalculatorKeyboardUtil.InputEvent.Hide -> {
                    if (!anyFieldFocused) {
                        toolbar.requestFocus()
                    }
                }
                else -> Unit
            }
        }.addTo(untilDestroyView)

        // Saves whichever field has focus, then leaves edit mode, takes focus away and hides the
        // keyboard.
        toolbarCheck.setOnRippleClickListener {
            when {
                toolNameTextView.hasFocus() -> saveToolName()
                inventoryNumTextView.hasFocus() -> saveInventoryNumber()
                costTextView.hasFocus() -> saveCost()
                descriptionTextView.hasFocus() -> saveDescription()
            }

            setEditMode(false)

            toolbar.requestFocus()
            KeyboardUtils.hideKeyboard(activity)
        }

        moveButton.setOnRippleClickListener {
            // Sets the move screen's target to this controller so its selection comes back through
            // onSelected.
            router.pushController(RouterTransaction.with(args.getInt(KEY_WAREHOUSE_ID)
                .let {
                    MoveToolsController.create(
                        moveAction = ToolKey.ToolKeyWithGuid(it, args.getString(KEY_GUID)!!))
                }
                .apply { this.targetController = this@ToolController })
                .apply { slideAnimation() })
        }

        deleteButton.setOnRippleClickListener {
            showDeleteConfirmation()
        }

        addPhotoButton.setOnRippleClickListener {
            showPhotoSourceChooser()
        }
    }

    /**
     * A confirmed delete only asks the presenter to act; the screen closes when the presenter
     * calls close.
     */
    private fun showDeleteConfirmation() {
        val dialog = AlertDialog.Builder(activity!!)
        dialog.setMessage(R.string.tool_delete_agreement_message)
        dialog.setPositiveButton(R.string.delete) { dialog2, _ ->
            dialog2.dismiss()
            presenter.deleteTool()
        }
        dialog.setNegativeButton(R.string.cancel) { dialog2: DialogInterface, _: Int ->
            dialog2.dismiss()
        }

        dialog.show()
    }

    private fun showPhotoSourceChooser() {
        view?.context?.let { context ->
            val pm = context.packageManager

            // Without a camera only the files option is offered; the tapped index is looked up in
            // the same sources list, so options and actions stay aligned.
            val sources = if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                listOf(R.string.project_photo_source_camera, R.string.project_photo_source_files)
            } else {
                listOf(R.string.project_photo_source_files)
            }
            val options = sources.map(context::getString)
            val adapter = ArrayAdapter(context, R.layout.item_alert_dialog_chooser, options)

            val dialog = AlertDialog.Builder(context)
            dialog.setAdapter(adapter) { _, which ->
                when (sources[which]) {
                    R.string.project_photo_source_camera -> checkCameraPermissionAndLaunch()
                    R.string.project_photo_source_files -> openImagePicker()
                }
            }
            dialog.setTitle(R.string.project_photo_source_chooser_dialog_title)
            dialog.show()
        }
    }

    private fun checkCameraPermissionAndLaunch() {
        activity?.let {
            // The camera launches straight away if permission is already granted; otherwise the
            // result arrives in onRequestPermissionsResult.
            if (it.hasPermission(Manifest.permission.CAMERA)) {
                launchCamera()
            } else {
                requestPermissions(arrayOf(Manifest.permission.CAMERA), PERMISSION_REQUEST_CAMERA)
            }
        }
    }

    private fun launchCamera() {
        // If the presenter has no temporary URI, nothing happens. Otherwise the presenter's image
        // list is replaced by one entry for that URI before the camera starts, so a successful
        // result can upload it.
        presenter.tmpFilesUri?.let { uri ->
            presenter.equipment = listOf(ImageInfo(uri, Date()))
            launchCameraForResult(uri, CAMERA_REQUEST_CODE)
        }
    }

    private fun handleCameraResult(resultCode: Int) {
        // A cancelled or failed capture clears the pending entry, so no stale file is uploaded
        // later.
        if (resultCode == Activity.RESULT_OK) {
            presenter.uploadPhotos()
        } else {
            presenter.equipment = emptyList()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_CAMERA) {
            // The grant result is found by the permission's position; getOrNull gives null for a
            // missing entry or an empty result array, and that counts as a denial.
            val r = grantResults.getOrNull(permissions.indexOf(Manifest.permission.CAMERA))
            if (r == PackageManager.PERMISSION_GRANTED) {
                launchCamera()
            } else {
                // Request code 6 is handled in onButtonClicked, where a positive answer opens the
                // app's settings page.
                PermissionDialogs.showCameraPermissionDialog(this, 6)
            }
        }
    }

    private fun openImagePicker() {
        // This controller is passed as the listener, so the chosen images come back through
        // onImagesPicked.
        val controller = ImagesPickerController.newInstance(10, this)
        router.pushController(RouterTransaction.with(controller).apply { editTransition() })
    }

    private fun setupLogsList(context: Context) {
        // Each log row gets 8dp above and below it.
        logsRecyclerView.addItemDecoration(SpacingItemDecoration(context.dipToPix(8f).toInt()))

        val showRecordPhotos: (List<String>) -> Unit = { photos ->
            router.pushController(RouterTransaction.with(ImagesGalleryController.newInstance(photos)).apply { editTransition() })
        }

        // Opens the full log screen for this tool's guid, or for an empty guid if the key is
        // missing.
        val showRecords = {
            val guid = args.getString(KEY_GUID, "")
            router.pushController(
                RouterTransaction.with(ToolLogsController.create(guid)).apply { slideAnimation() })
        }
        logsRecyclerView.adapter = LogListAdapter(showRecordPhotos, showRecords)
    }

    override fun showRecords(items: List<AdapterItem>) {
        (logsRecyclerView.adapter as? LogListAdapter)?.submitList(items)
        logsTitle.isVisible = items.isNotEmpty()
    }

    override fun showMessage(message: String?) {
        if (message != null) {
            showShortSnack(message)
        } else {
            // A null message falls back to a generic "cannot update field" string.
            view?.showSnack(R.string.error_tool_cannot_update_field)
        }
    }

    override fun showAmount(amount: BigDecimal, shouldUseDot: Boolean) {
        // Returns early while the field is focused so a refresh does not overwrite what the user
        // is typing.
        if (costTextView.hasFocus()) {
            return
        }

        // With shouldUseDot the amount is shown as a plain number such as "1500"; otherwise
        // AmountFormatter formats it.
        val costText = if (shouldUseDot) amount.toPlainString() else AmountFormatter.toFormattedDecimal(amount)
        costTextView.text = costText
    }

    override fun showTip(tip: String) {
        costInputLayout.hint = tip
    }

    /**
     * Paints all four status buttons: the selected one gets white text and icon on a background
     * tinted with that status's color, and the others get black on the plain background.
     */
    override fun showDetails(status: ToolStatus) {
        val activity = activity!!

        val buttons = listOf(inWorkStatusButton to ToolStatus.IN_WORK,
            freeStatusButton to ToolStatus.FREE,
            brokenStatusButton to ToolStatus.BROKEN,
            decommissionedStatusButton to ToolStatus.DECOMMISSIONED)

        val selectedButton = when (status) {
            ToolStatus.IN_WORK -> inWorkStatusButton
            ToolStatus.FREE -> freeStatusButton
            ToolStatus.BROKEN -> brokenStatusButton
            ToolStatus.DECOMMISSIONED -> decommissionedStatusButton
        }

        // A pair never equals a button, so every button is styled below.
        buttons.filterNot { (it as Any) == selectedButton }.forEach { (view, status) ->

            @ColorInt
            val foregroundColor = if (view == selectedButton) {
                Color.WHITE
            } else {
                Color.BLACK
            }

            view.setTextColor(foregroundColor)
            // The drawables are mutated before tinting so the tint does not spread to other users
            // of the same resource.
            view.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity,
                status.iconRes)?.mutate()?.apply { DrawableCompat.setTint(this, foregroundColor) }, null, null, null)
            val background = ContextCompat.getDrawable(activity, R.drawable.bg_ripple_gray_8dp)
            view.background = if (view == selectedButton) {
                background?.mutate()?.apply {
                    DrawableCompat.setTint(this, ContextCompat.getColor(activity, status.colorRes))
                }
            } else {
                background
            }
        }

        // The delete button also depends on its enabled flag, which setTouchable sets, so calling
        // setTouchable(false) before this keeps it hidden.
        deleteButton.isVisible = status == ToolStatus.DECOMMISSIONED && deleteButton.isEnabled

        // The free date row is shown only for a tool in work.
        freeDateHint.isVisible = status == ToolStatus.IN_WORK
        freeDateTextView.isVisible = status == ToolStatus.IN_WORK
    }

    override fun showInfo(description: String) {
        // Keeps the user's typing when a refresh arrives mid-edit; showWarning and setCaption
        // follow the same rule.
        if (!descriptionTextView.hasFocus()) {
            descriptionTextView.text = description
        }
    }

    /**
     * Shows a dialog with an error title and close and retry buttons under request code 3;
     * onButtonClicked reloads the tool on retry and pops the screen on close.
     */
    override fun showSuccess(message: String) {
        AlertDialogController.show(this,
            router,
            AlertDialogController.DialogConfig(3,
                titleRes = R.string.error_title,
                message = message,
                negativeRes = R.string.close,
                positiveRes = R.string.retry))
    }

    override fun setBusy(busy: Boolean) {
        // Shows or hides the shared progress dialog controller to match the busy flag.
        ProgressDialogController.show(this, router, busy, true)
    }

    override fun setEnabled(enabled: Boolean) {
        // The progress container's visibility follows the flag directly.
        progressBarContainer.isVisible = enabled
    }

    override fun setTouchable(enabled: Boolean) {
        // Only these fields are switched; the description and status buttons stay as they are.
        toolNameTextView.isEnabled = enabled
        deleteButton.isEnabled = enabled
        inventoryNumTextView.isEnabled = enabled
        costTextView.isEnabled = enabled
        purchaseDateTextView.isEnabled = enabled

        val grey = Color.WHITE
        // The tint is applied only when disabling, and only on API 21 and above where
        // Drawable.setTint exists.
        if (!enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            purchaseDateTextView.background?.setTint(grey)
            costTextView.background?.setTint(grey)
            inventoryNumTextView.background?.setTint(grey)
        }
    }

    /** The tool is removed: its screen closes. */
    override fun close() {
        router.popController(this)
    }

    override fun hideErrorSnack() {
        // Shows the main content again.
        contentContainer.isVisible = true
    }

    override fun showErrorSnack(message: String?) {
        AlertDialogController.show(this,
            router,
            AlertDialogController.DialogConfig(-1,
                titleRes = R.string.error_title,
                message = message,
                positiveRes = R.string.ok))
    }

    override fun showEntry(date: CalendarDate?) {
        // A null date clears the field.
        freeDateTextView.text = if (date != null) {
            DateFormatters.formatDotSeparated(date)
        } else {
            null
        }
    }

    override fun updateEntry(dateModel: CalendarDate) {
        purchaseDateTextView.text = DateFormatters.formatDotSeparated(dateModel)
    }

    override fun showWarning(name: String) {
        if (!toolNameTextView.hasFocus()) {
            toolNameTextView.text = name
        }
    }

    override fun showHeader(imageUrl: String?) {
        // Picasso shows the placeholder for a null URL and on load errors; the image is cropped to
        // fit with 8dp rounded corners.
        Picasso.get()
            .load(imageUrl)
            .fit()
            .centerCrop()
            .transform(RoundCornersTransformation(activity!!.dipToPix(8f).toInt()))
            .placeholder(R.drawable.bg_tool_placeholder)
            .error(R.drawable.bg_tool_placeholder)
            .into(previewImageView)
    }

    override fun setSubtitle(name: String) {
        warehouseNameTextView.text = name
    }

    override fun setCaption(inventoryNumber: String) {
        if (!inventoryNumTextView.hasFocus()) {
            inventoryNumTextView.text = inventoryNumber
        }
    }

    override fun onButtonClicked(dialogRequestCode: Int, whichButton: AlertDialogController.ButtonType) {
        // The dialog is dismissed before its code is handled, whichever button was pressed.
        AlertDialogController.dismiss(router, dialogRequestCode)
        when (dialogRequestCode) {
            3 -> if (whichButton.isPositive) {
                presenter.loadTool()
            } else {
                router.popController(this)
            }
            6 -> if (whichButton.isPositive) {
                activity?.openAppDetailsSettings()
            }
        }
    }

    /**
     * The picked images replace the presenter's list and are uploaded at once.
     */
    override fun onImagesPicked(images: List<ImageInfo>) {
        presenter.equipment = images
        presenter.uploadPhotos()
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        // Injects the presenter's dependencies after the base injection.
        controllerComponent.inject(presenter)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the camera request is handled here; other codes go to the base class only.
        if (requestCode == CAMERA_REQUEST_CODE) {
            handleCameraResult(resultCode)
        }
    }

    /**
     * The id is the chosen time in milliseconds. The field text updates at once, and the presenter
     * is then told: changeResponsible for the purchase date and changeLocation for the free date.
     */
    override fun onDateSelected(id: Long, dialogRequestCode: Int, param: Parcelable?) {
        val formatted = DateFormatters.formatDotSeparated(CalendarDate(id))

        when (dialogRequestCode) {
            PURCHASE_DATE_CODE -> {
                purchaseDateTextView.text = formatted
                presenter.changeResponsible(id)
            }
            FREE_DATE_CODE -> {
                freeDateTextView.text = formatted
                presenter.changeLocation(id)
            }
        }
    }

    override fun onSelected(newWarehouseId: Int) {
        // Storing the new warehouse in args means a later move starts from it.
        args.putInt(KEY_WAREHOUSE_ID, newWarehouseId)

        presenter.loadLocation()
    }

    private fun saveCost() {
        // Empty or unparsable text is sent as zero. For example, "" becomes 0 and the field then
        // shows "0", while unparsable non-empty text sends 0 but keeps its text.
        val costString = costTextView.text.toString().trim()
        val cost = AmountFormatter.toBigDecimalOrNullWithComma(costString) ?: BigDecimal.ZERO
        presenter.changeCost(cost)
        if (costString.isEmpty()) {
            costTextView.text = cost.toPlainString()
        }
    }

    private fun saveDescription() {
        presenter.changeDescription(descriptionTextView.text.toString())
    }

    private fun saveToolName() {
        // The name is trimmed; the inventory number and description are sent exactly as typed.
        presenter.changeName(toolNameTextView.text.toString().trim())
    }

    private fun saveInventoryNumber() {
        presenter.changeInventoryNumber(inventoryNumTextView.text.toString())
    }

    private fun openDatePicker(requestCode: Int, minDateMillis: Long, selectedDateMillis: Long) {
        // Taking focus first blurs any field being edited, so it saves before the dialog opens.
        toolbar.requestFocus()

        SpinnerDatePickerDialogController.show(this,
            router,
            SpinnerDatePickerDialogController.Config(minTimeMillis = minDateMillis,
                requestCode = requestCode,
                initialDateTimeMillis = selectedDateMillis))
    }

    /**
     * The request codes are distinct from one another, so the date, camera, permission and dialog
     * callbacks cannot confuse their results.
     */
    companion object {
        private const val KEY_WAREHOUSE_ID = "ToolController.warehouse_id_key"
        private const val KEY_GUID = "ToolController.guid_key"

        private const val CAMERA_REQUEST_CODE = 5

        private const val PURCHASE_DATE_CODE = 1
        private const val FREE_DATE_CODE = 2

        private const val PERMISSION_REQUEST_CAMERA = 4

        /**
         * 24 × 60 × 60 × 1000 milliseconds, one day.
         */
        private const val DAY_IN_MILLIS = 86_400_000L

        fun create(warehouseId: Int, guid: String): ToolController {
            // Only this factory fills both keys that createPresenter and the move button read.
            return ToolController(bundleOf(KEY_WAREHOUSE_ID to warehouseId, KEY_GUID to guid))
        }
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        // Hides the keyboard whenever this screen is leaving.
        if (!changeType.isEnter) {
            KeyboardUtils.hideKeyboard(activity)
        }
    }

    private class SpacingItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The same space is added above and below each item, so 8dp gives 16dp between
            // neighbouring rows.
            outRect.set(0, space, 0, space)
        }
    }
}
