/*
 * Drives three floating action buttons, each of which can open a card listing entry actions.
 * Clicks on a fab go to the presenter through showFab. The presenter calls back through the
 * CardView2 methods: hideCardItems fills a card with rows, showCardItems sets the fab icon,
 * setCardSelected animates a card open or closed, and showCard or hideCard changes fab visibility.
 * The running AnimatorSet is kept in runningAnimator, and fab clicks are ignored while it runs.
 * Tapping a row closes the menu and hands the row's action to the header of the enclosing estimate
 * container.
 */
package ru.midavel.controller.estimate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ru.midavel.R
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.data.FabVariant
import ru.midavel.data.Marker
import ru.midavel.mapping.getCompatColor
import ru.midavel.mapping.inflateView
import ru.midavel.mapping.isGone
import ru.midavel.mapping.setGone
import ru.midavel.presenter.estimate3.FabPresenter
import ru.midavel.presenter2.CardView2
import ru.midavel.ui2.ActionSource
import ru.midavel.ui2.EntryKind
import kotlin.math.max

/**
 * Implements CardView2 so the presenter can push fab visibility, row lists and selection state
 * into the views. The presenter field is lateinit, so it must be assigned before any click or
 * callback reaches it.
 */
class EstimateFabController : EstimateBaseController(), CardView2 {

    // common
    lateinit var presenter: FabPresenter

    // view
    private val isAnimating: Boolean
        get() = runningAnimator?.isRunning == true
    /**
     * Each content group holds the action rows for one fab, and the CardView with the same number
     * sits behind it. The three pairs are picked by FabVariant FAB1, FAB2 or FAB3.
     */
    lateinit var content1: ViewGroup
    lateinit var contentBackground1: CardView
    lateinit var content2: ViewGroup
    lateinit var contentBackground2: CardView
    lateinit var content3: ViewGroup
    lateinit var contentBackground3: CardView
    lateinit var fab1: FloatingActionButton
    lateinit var fab2: FloatingActionButton
    lateinit var fab3: FloatingActionButton
    /**
     * Dim overlay shown while a card is open. It is disabled during every animation and enabled
     * again only after a reveal finishes.
     */
    lateinit var dialogBackground: View
    /**
     * Shared by every action row. It asks the presenter to close the menu first. Then, if the
     * row's tag is an ActionSource (set in hideCardItems), it passes the estimate container's
     * header to that action's setHandler. If no container or header is found, only the close
     * happens.
     */
    private val clickListener: (View) -> Unit = { v ->
        presenter.updateFabToggle(false)
        (v.tag as? ActionSource)?.let { action ->
            findEstimateContainer()?.header?.let(action::setHandler)
        }
    }
    //runtime
    private var runningAnimator: Animator? = null

    //create
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.controller_estimate_fab, container, false)

    /**
     * Consumes the back press only while at least one card background is visible, and asks the
     * presenter to close the menu. With all three gone it returns false, so the back event goes on
     * to other handlers.
     */
    override fun onBackPressed(): Boolean = if (contentBackground1.isGone() && contentBackground2.isGone() && contentBackground3.isGone()) {
        false
    } else {
        presenter.updateFabToggle(false)
        true
    }

    override fun onPostViewInflate(view: View) {
        // On API 21 and above, each card background is resized to match its content group on every
        // layout. For example, content laid out from left 10 to right 210 gives the background a
        // width of 200. Below API 21 no listeners are added, and the backgrounds keep their layout
        // sizes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            content1.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
                val params: ViewGroup.LayoutParams = contentBackground1.layoutParams
                params.width = right - left
                params.height = bottom - top
                contentBackground1.requestLayout()
            }
            content2.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
                val params: ViewGroup.LayoutParams = contentBackground2.layoutParams
                params.width = right - left
                params.height = bottom - top
                contentBackground2.requestLayout()
            }
            content3.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
                val params: ViewGroup.LayoutParams = contentBackground3.layoutParams
                params.width = right - left
                params.height = bottom - top
                contentBackground3.requestLayout()
            }
        }
    }

    //actions
    fun onBackgroundClick() {
        // Tapping the overlay closes the menu through the same presenter call as back.
        presenter.updateFabToggle(false)
    }

    fun onFab1Click() {
        // A click is dropped while the last animation is still running, so a new reveal cannot
        // start on top of an unfinished one.
        if (!isAnimating) {
            presenter.showFab(FabVariant.FAB1)
        }
    }

    fun onFab2Click() {
        if (!isAnimating) {
            presenter.showFab(FabVariant.FAB2)
        }
    }

    fun onFab3Click() {
        if (!isAnimating) {
            presenter.showFab(FabVariant.FAB3)
        }
    }

    //CardView2
    override fun refreshCards() {
        // Hides all three fabs at once. hideCard or showCardItems make them visible again.
        fab1.hide()
        fab2.hide()
        fab3.hide()
    }

    override fun injectDependencies(estimateComponent: EstimateComponent) {
        super.injectDependencies(estimateComponent)

        // The presenter is injected after the base class has taken its own dependencies.
        estimateComponent.inject(presenter)
    }

    /**
     * Makes the fab of the given variant visible.
     */
    override fun hideCard(fabNumber: FabVariant) {
        when (fabNumber) {
            FabVariant.FAB1 -> fab1.show()
            FabVariant.FAB2 -> fab2.show()
            FabVariant.FAB3 -> fab3.show()
        }

    }

    /**
     * Hides the fab of the given variant.
     */
    override fun showCard(fabNumber: FabVariant) {
        when (fabNumber) {
            FabVariant.FAB1 -> fab1.hide()
            FabVariant.FAB2 -> fab2.hide()
            FabVariant.FAB3 -> fab3.hide()
        }
    }

    override fun hideCardItems(fabNumber: FabVariant, actions: List<Marker>) {
        // The target group is emptied first, so repeated calls replace the rows instead of
        // appending to them.
        val container = when (fabNumber) {
            FabVariant.FAB1 -> content1
            FabVariant.FAB2 -> content2
            FabVariant.FAB3 -> content3
        }.also {
            it.removeAllViews()
        }


        //add views
        val views = actions
            .filterIsInstance<ActionSource>()
            .map { action ->
                val view = container.inflateView(R.layout.view_fab_action, false)
                // The tag carries the action to clickListener, which reads it back on tap.
                view.tag = action
                val text = view.findViewById<TextView>(R.id.text)!!
                // FAB3 rows get a pink line and a trailing black-tinted icon. Rows of the other
                // two variants get a blue line and no icon.
                view.findViewById<View>(R.id.line)!!.setBackgroundResource(
                    if (fabNumber == FabVariant.FAB3) {
                        R.color.pink
                    } else {
                        R.color.blue
                    }
                )
                // Both ENTER_MANUALLY kinds share one string, and both SCAN kinds share another.
                // The when has no else branch, so every EntryKind value needs its own case here.
                text.setText(
                    when (action.kind) {
                        EntryKind.PURCHASE_ENTER_MANUALLY -> R.string.fab_enter_manually
                        EntryKind.PURCHASE_OVER_BUDGET -> R.string.fab_purchase_over_budget
                        EntryKind.PURCHASE_SCAN -> R.string.fab_scan
                        EntryKind.WORK_ENTER_MANUALLY -> R.string.fab_enter_manually
                        EntryKind.WORK_OVER_BUDGET -> R.string.fab_work_over_budget
                        EntryKind.WORK_SCAN -> R.string.fab_scan
                        EntryKind.PAID_FOR_WORK -> R.string.fab_payment_for_work
                        EntryKind.CUSTOMER_PAYMENT -> R.string.fab_payment_from_customer
                        EntryKind.CREATE_SUPPLY_REQUEST -> R.string.fab_create_supply_request
                    }
                )
                // If the controller has no activity, the FAB3 row is shown without its icon.
                text.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    if (fabNumber == FabVariant.FAB3) activity?.loadTintedIcon() else null,
                    null
                )
                view.setOnClickListener(clickListener)
                view
            }
        // Each row is measured with unspecified size (measure(0, 0)), and the widest sets the
        // width for all of them. For example, rows measuring 180, 240 and 200 px all get width
        // 240. With no ActionSource actions, maxWidth stays 0 and no rows are added.
        var maxWidth = 0
        views.forEach {
            //calculate max width
            it.measure(0, 0)
            maxWidth = max(maxWidth, it.measuredWidth)
        }

        views.forEach {
            // Widths are written into each row's layoutParams after it is added. The requestLayout
            // call below makes them take effect.
            container.addView(it)
            //set width
            it.layoutParams.width = maxWidth
        }
        container.requestLayout()
    }

    /**
     * On selecting, this variant's card, content and overlay become visible but start transparent,
     * with the card scaled to zero, so the reveal animation grows them from nothing. On
     * deselecting they stay visible for the collapse animation, which hides them when it ends.
     */
    override fun setCardSelected(fabNumber: FabVariant, selected: Boolean) {
        val fab: FloatingActionButton
        val background: CardView
        val content: ViewGroup

        when (fabNumber) {
            FabVariant.FAB1 -> {
                fab = fab1
                background = contentBackground1
                content = content1
            }

            FabVariant.FAB2 -> {
                fab = fab2
                background = contentBackground2
                content = content2
            }

            FabVariant.FAB3 -> {
                fab = fab3
                background = contentBackground3
                content = content3
            }
        }

        if (selected) {
            background.setGone(false)
            dialogBackground.setGone(false)
            content.setGone(false)

            content.alpha = 0f
            dialogBackground.alpha = 0f
            background.scaleX = 0f
            background.scaleY = 0f
            background.alpha = 1f
        }

        // Whatever the selection, the other two variants' groups and backgrounds are hidden at
        // once without animation. This leaves at most this one card on screen.
        when (fabNumber) {
            FabVariant.FAB1 -> {
                content3.visibility = View.GONE
                content2.visibility = View.GONE
                contentBackground3.visibility = View.GONE
                contentBackground2.visibility = View.GONE
            }

            FabVariant.FAB2 -> {
                content1.visibility = View.GONE
                content3.visibility = View.GONE
                contentBackground1.visibility = View.GONE
                contentBackground3.visibility = View.GONE
            }

            FabVariant.FAB3 -> {
                content1.visibility = View.GONE
                content2.visibility = View.GONE
                contentBackground1.visibility = View.GONE
                contentBackground2.visibility = View.GONE
            }
        }

        // Posting waits for the pending layout pass, so the left and top values read in
        // animateReveal reflect the views just made visible.
        background.post {
            animateReveal(content, background, fab, selected)
        }
    }

    /**
     * mutate() gives this drawable its own state, so the black tint does not spread to other users
     * of the same resource. It returns null if the drawable cannot be loaded.
     */
    private fun Context.loadTintedIcon() = ContextCompat.getDrawable(this, R.drawable.ic_fab_supply_request)
        ?.mutate()
        ?.also {
            DrawableCompat.setTint(
                it,
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
        }

    private fun animateReveal(
        group: ViewGroup,
        card: CardView,
        button: FloatingActionButton,
        reveal: Boolean
    ) {
        // The card moves from or to a point halfway toward the fab. For example, fab left 600 and
        // card left 200 give dx 200. A reveal then moves translationX from 200 to 0 while scaling
        // from 0 to 1, so the card seems to grow out of the fab.
        val dx: Float = (button.left - card.left) / 2.toFloat()
        val dy: Float = (button.top - card.top) / 2.toFloat()
        // Falls back to black and white when no activity is attached.
        val startColor: Int = activity?.let { it.getCompatColor(R.color.colorAccent) } ?: Color.BLACK
        val endColor: Int = activity?.let { it.getCompatColor(R.color.white) } ?: Color.WHITE
        // Each play() call adds an animator with no ordering, so all of them start together under
        // the 300 ms duration and ease-in-out interpolator.
        val set = AnimatorSet()
        set.duration = 300
        set.interpolator = AccelerateDecelerateInterpolator()
        set.play(if (reveal) ObjectAnimator.ofFloat(card, View.SCALE_X, 0f, 1f) else ObjectAnimator.ofFloat(card, View.SCALE_X, 1f, 0f))
        set.play(if (reveal) ObjectAnimator.ofFloat(card, View.SCALE_Y, 0f, 1f) else ObjectAnimator.ofFloat(card, View.SCALE_Y, 1f, 0f))
        set.play(if (reveal) ObjectAnimator.ofFloat(card, View.TRANSLATION_X, dx, 0f) else ObjectAnimator.ofFloat(card, View.TRANSLATION_X, 0f, dx))
        set.play(if (reveal) ObjectAnimator.ofFloat(card, View.TRANSLATION_Y, dy, 0f) else ObjectAnimator.ofFloat(card, View.TRANSLATION_Y, 0f, dy))

        // Colors go through ArgbEvaluator because plain int interpolation of packed ARGB values
        // would pass through unrelated colors.
        val anim = if (reveal) {
            ValueAnimator.ofInt(
                startColor,
                endColor
            )
        } else {
            ValueAnimator.ofInt(
                endColor,
                startColor
            )
        }
        anim.setEvaluator(ArgbEvaluator())
        anim
            .addUpdateListener { card.setCardBackgroundColor(it.animatedValue as Int) }

        set.play(anim)
        set.play(if (!reveal) ObjectAnimator.ofFloat(card, View.ALPHA, 1f, 0f) else ObjectAnimator.ofFloat(card, View.ALPHA, 0f, 1f))
        val backgroundAnimator = if (reveal) {
            ObjectAnimator.ofFloat(dialogBackground, View.ALPHA, 0f, 1f)
        } else {
            ObjectAnimator.ofFloat(dialogBackground, View.ALPHA, 1f, 0f)
        }

        val contentAnimator = if (reveal) {
            ObjectAnimator.ofFloat(
                group, View.ALPHA, 0f, 1f
            )
        } else {
            ObjectAnimator.ofFloat(
                group, View.ALPHA, 1f, 0f
            )
        }
        // On reveal the content fades in 150 ms after the card starts growing, so the rows appear
        // once the card has some size. On collapse the content fades with no delay.
        contentAnimator.startDelay = if (reveal) 150 else 0.toLong()
        contentAnimator.duration =
            if (reveal) 300 else 150.toLong()

        set.play(contentAnimator)
        set.play(backgroundAnimator)

        // The overlay is disabled for the whole animation, so taps on it cannot reach the
        // presenter mid-animation. After a collapse it stays disabled and hidden, and after a
        // reveal it is enabled again.
        set.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationStart(animation: Animator) {
                dialogBackground.isEnabled = false
            }

            override fun onAnimationEnd(animation: Animator) {
                // A collapse removes the card, overlay and content from layout only at the end,
                // once they have faded out.
                if (!reveal) {
                    card.setGone(true)
                    dialogBackground.setGone(true)
                    group.setGone(true)
                }
                if (reveal) {
                    dialogBackground.isEnabled = true
                }
            }
        })
        set.start()
        // Only the most recent set is tracked, and isAnimating reads its running state.
        runningAnimator = set
    }

    override fun showCardItems(
        fabNumber: FabVariant,
        actions: List<Marker>
    ) {
        // For each ActionSource, the matching fab is hidden, given the icon and shown again, so
        // with several actions the last one's icon remains. Manual and scan kinds use the QR icon,
        // supply requests get their own icon, and every other kind gets a plus. Markers that are
        // not ActionSource are skipped, and if there are none the fab is left untouched.
        actions.filterIsInstance<ActionSource>().map { action ->
            //set icon
            val icon = when (action.kind) {
                EntryKind.PURCHASE_ENTER_MANUALLY -> R.drawable.ic_scan_qr_code
                EntryKind.PURCHASE_SCAN -> R.drawable.ic_scan_qr_code
                EntryKind.WORK_ENTER_MANUALLY -> R.drawable.ic_scan_qr_code
                EntryKind.WORK_SCAN -> R.drawable.ic_scan_qr_code
                EntryKind.CREATE_SUPPLY_REQUEST -> R.drawable.ic_fab_supply_request
                else -> R.drawable.ic_fab_plus
            }
            when (fabNumber) {
                FabVariant.FAB1 -> {
                    fab1.hide()
                    fab1.setImageDrawable(
                        ContextCompat.getDrawable(
                            fab1.context,
                            icon
                        )
                    )
                    fab1.show()
                }
                FabVariant.FAB2 -> {
                    fab2.hide()
                    fab2.setImageDrawable(
                        ContextCompat.getDrawable(
                            fab2.context,
                            icon
                        )
                    )
                    fab2.show()
                }
                FabVariant.FAB3 -> {
                    fab3.hide()
                    fab3.setImageDrawable(
                        ContextCompat.getDrawable(
                            fab3.context,
                            icon
                        )
                    )
                    fab3.show()
                }
            }
        }
    }

    companion object {
        /**
         * Returns a new controller whose presenter and views are still unassigned.
         */
        operator fun invoke(): EstimateFabController = EstimateFabController()
    }
}
