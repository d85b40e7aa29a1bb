/*
 * Shows the subscription offer screen, which a presenter drives through the AddressView callbacks
 * between three states: progress, an empty state with a retry button, and content with the tariff
 * text. The launch reason is stored as an enum ordinal in the arguments. It is read once at
 * construction for analytics and again on each purchase click, so building the controller without
 * that argument throws. When details with prices arrive, the month and year buttons are shown and
 * send purchases to the presenter; otherwise any expiration date is shown instead. The info link
 * pushes AboutSubscriptionController.
 */
package ru.midavel.controller.iab

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import butterknife.BindView
import butterknife.OnClick
import com.bluelinelabs.conductor.RouterTransaction
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.core.AppComponent
import ru.midavel.model.tariff.Tariff
import ru.midavel.di.settings.SubscriptionPresenter
import ru.midavel.mapping.makeAllVisible
import ru.midavel.mapping.setAllGone
import ru.midavel.mapping.setGone
import ru.midavel.mapping.setVisibility
import ru.midavel.mapping.showSnack
import ru.midavel.ui.helpers.editTransition
import ru.midavel.util2.AnalyticsLogger
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.util2.visible
import ru.midavel.util2.setVisible
import ru.midavel.util2.toBundle
import ru.midavel.view.subscription.AddressView

class InAppBillingController @JvmOverloads constructor(
        bundle: Bundle? = null
) : BaseController(bundle), AddressView {

    @BindView(R.id.monthButton)
    lateinit var monthButton: AppCompatButton
    @BindView(R.id.yearButton)
    lateinit var yearButton: AppCompatButton
    @BindView(R.id.header)
    lateinit var header: TextView
    @BindView(R.id.tariffDescription)
    lateinit var tariffDescriptionView: TextView
    @BindView(R.id.content)
    lateinit var content: ViewGroup
    @BindView(R.id.zeroData)
    lateinit var zeroData: ViewGroup
    @BindView(R.id.progress)
    lateinit var progress: ViewGroup
    @BindView(R.id.subscriptionDueTime)
    lateinit var subscriptionDueTime: TextView
    @BindView(R.id.buySubheader)
    lateinit var buySubheader: TextView

    @BindView(R.id.toolbarCheckBtn)
    lateinit var toolbarCheckBtn: ImageView
    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: TextView
    @BindView(R.id.toolbarContainer)
    lateinit var toolbarContainer: ViewGroup

    @Inject
    lateinit var iabPresenter: SubscriptionPresenter

    /**
     * Runs at construction, so a missing motivation argument fails before the view exists.
     */
    init {
        val motivation = readMotivation()
        AnalyticsLogger.logTariffsScreen(motivation)
    }

    private fun readMotivation(): PurchaseMotivation {
        // -1 marks a missing key. A stored index outside the enum, such as 2, would instead throw
        // from the array lookup.
        val index = args.getInt(ARG_MOTIVATION_INDEX, -1)
        if (index == -1) {
            throw IllegalStateException("InAppBillingController required ARG_MOTIVATION_INDEX argument")
        }
        return PurchaseMotivation.values()[index]
    }

    override fun showMap() {
        // Skips the switch when progress already shows, so repeated calls leave the views as they
        // are.
        if (!progress.visible) {
            makeAllVisible(progress)
            setAllGone(content, zeroData)
        }
    }

    override fun hideMap() {
        // Only reports the failure; the visible state stays as it was.
        view?.showSnack(R.string.iab_app_unexpected_error)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_iab, container, false)
    }

    @OnClick(R.id.btnBackClick)
    fun closeController() {
        router?.popController(this)
    }

    override fun onPostViewCreate(view: View) {
        toolbarContainer.addSystemTopPadding()
    }

    override fun onPostViewInflate(v: View) {
        // View elevation exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbarContainer.elevation = 0f
        }
        toolbarCheckBtn.setVisible(false)
        progress.setVisibility(true)
        content.setGone(true)
    }

    override fun clearAddress() {
        makeAllVisible(zeroData)
        setAllGone(content, progress)
    }

    override fun showAddress(tariff: Tariff) {
        makeAllVisible(content, header)
        // This state shows the current tariff without purchase buttons, and the due-time line
        // below decides its own visibility.
        setAllGone(progress, zeroData, monthButton, yearButton, buySubheader)
        bindTariff(tariff)
        val expirationDate = tariff.getExpirationDate()
        if (expirationDate != null) {
            timber.log.Timber.d("Successfully retrieved tariff with expiration date $expirationDate")
            // If applicationContext is null, the text is set to null.
            subscriptionDueTime.text = applicationContext?.getString(R.string.iab_app_due_time, expirationDate)
            subscriptionDueTime.setVisibility(true)
        } else {
            timber.log.Timber.d("Successfully retrieved tariff without expiration date")
            subscriptionDueTime.setGone(true)
        }
    }

    override fun showAddressDetails(tariff: Tariff, formattedPriceForMonth: String, formattedPriceForYear: String) {
        makeAllVisible(content, header, monthButton, yearButton, buySubheader)
        setAllGone(progress, zeroData, subscriptionDueTime)
        bindTariff(tariff)
        monthButton.text = applicationContext?.getString(R.string.iab_subscribe_to_month, formattedPriceForMonth)
        monthButton.setOnClickListener {
            // The motivation is read again from the arguments on each click rather than captured,
            // and it matches what init logged.
            val motivation = readMotivation()
            iabPresenter.purchaseSubscription(motivation, SubscriptionPresenter.SubscriptionType.MONTH)
        }
        yearButton.text = applicationContext?.getString(R.string.iab_subscribe_to_year, formattedPriceForYear)
        yearButton.setOnClickListener {
            val motivation = readMotivation()
            iabPresenter.purchaseSubscription(motivation, SubscriptionPresenter.SubscriptionType.YEAR)
        }
    }

    @OnClick(R.id.retryButton)
    fun retryTariffUpdate() {
        // Asks the presenter to load the tariff again, from the empty state's retry button.
        iabPresenter.loadTariff()
    }

    private fun bindTariff(tariff: Tariff) {
        header.text = tariff.header
        tariffDescriptionView.text = tariff.description
    }

    @OnClick(R.id.tariffInformation)
    fun showAboutSubscription() {
        // Does nothing when the controller has no router.
        router?.let { controller ->
            val transaction = RouterTransaction.with(AboutSubscriptionController())
            transaction.editTransition()
            controller.pushController(transaction)
        }
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        // Runs the base injection first, then passes iabPresenter to the component to fill its own
        // dependencies. If the field is still unset at that point, lateinit access throws
        // UninitializedPropertyAccessException.
        super.injectComponent(controllerComponent)
        controllerComponent.inject(iabPresenter)
    }

    companion object {
        private const val ARG_MOTIVATION_INDEX = "arg_motivation_index"

        // The motivation is passed as its ordinal in the arguments bundle
        fun create(purchaseMotivation: PurchaseMotivation): InAppBillingController {
            // For example, PDF_DOWNLOADING is stored as 1, and readMotivation turns 1 back into
            // PDF_DOWNLOADING, so reordering the enum changes what saved arguments mean.
            return InAppBillingController(bundle =
                    (ARG_MOTIVATION_INDEX to PurchaseMotivation.values().indexOf(purchaseMotivation)).toBundle()
            )
        }
    }

    enum class PurchaseMotivation {
        OPENED_FROM_PROFILE_SCREEN,
        PDF_DOWNLOADING
    }

    /** [PurchaseMotivation] under the name the switch tables in util2/SwitchMaps use. */
    object LaunchSource {
        @JvmField val OPENED_FROM_PROFILE_SCREEN = PurchaseMotivation.OPENED_FROM_PROFILE_SCREEN
        @JvmField val PDF_DOWNLOADING = PurchaseMotivation.PDF_DOWNLOADING
        /**
         * Returns the same array as PurchaseMotivation.values(), so indexes match the stored
         * ordinals.
         */
        @JvmStatic fun values(): Array<PurchaseMotivation> = PurchaseMotivation.values()
    }
}
