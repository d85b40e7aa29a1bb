/*
 * Runs the estimate screen as a Conductor controller that splits its layout into child routers for
 * the toolbar, widgets, content, an overlay, the FAB card and a guided tour. The presenter drives
 * it through callbacks such as setContent, showContent, showZeroData, setWidgetState and
 * setLoading. These decide which child controllers fill each container: a single content
 * controller, or a ViewPager with tabs whose page choice sends a table type back to the presenter.
 * The dependency component is built lazily and handed the presenter during injectDependencies,
 * before the toolbar is first shown. For a draft budget the screen measures its buttons and
 * overlays a tour, which any later content or overlay change dismisses. Before destruction it
 * releases the component's repositories and clears its table sources.
 */
package ru.midavel.controller.estimate;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeHandler.ControllerChangeListener;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.bluelinelabs.conductor.support.RouterPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.midavel.R;
import ru.midavel.controller.base.BaseController;
import ru.midavel.controller.ZeroDataController;
import ru.midavel.controller.estimate.content.EstimateContentController;
import ru.midavel.controller.estimate.content.ProgressEstimateContentController;
import ru.midavel.core.presenter.EstimateComponent;
import ru.midavel.core.presenter.EstimateComponentImpl;
import ru.midavel.estimate.EstimateSection;
import ru.midavel.estimate.EstimateStatus;
import ru.midavel.estimate.table.EstimateTableType;
import ru.midavel.repository.sync.RefreshableRepository;
import ru.midavel.repository.sync.table.TableSource;
import ru.midavel.estimate.toolbar.EstimateToolbarConfig;
import ru.midavel.estimate.toolbar.ProjectCardView;
import ru.midavel.mapping.ContextExtensionsKt;
import ru.midavel.util2.VisibilityExtensionsKt;
import ru.midavel.presenter.estimate3.EstimatePresenter2;
import ru.midavel.presenter2.EstimateWidgetView;
import ru.midavel.ui.estimate.tabs.factory.BaseTabsAdapter;
import ru.midavel.ui.estimate.tabs.factory.TabsAdapterFactory;
import ru.midavel.ui.helpers.PageChangeListener;
import ru.midavel.ui.widget.FakeFab;
import ru.midavel.util2.AnalyticsLogger;
import ru.midavel.util2.ViewExtensionsKt;

/**
 * Acts at once as the presenter's view, the project card host, a zero-data refresh target and the
 * tour's stage listener.
 */
public class EstimateController extends BaseController implements
        EstimateWidgetView,
        ProjectCardView,
        ZeroDataController.Refreshable,
        EstimateTourController.StageFinishListener {

    /**
     * Handed to the component for injection in initPresenter; most callbacks below dereference it,
     * so they rely on injectDependencies having run.
     */
    EstimatePresenter2 presenter;

    /**
     * These view fields are filled by EstimateController_ViewBinding from the inflated layout and
     * reset to null by its unbind, so they hold views only while a view is bound.
     */
    FrameLayout toolbarContainer;

    FrameLayout widgetContainer;

    FrameLayout contentContainer;

    TabLayout tabs;

    AppBarLayout topContainer;

    ViewGroup root;

    ViewGroup overlay;

    FakeFab fakeFab;

    ViewGroup fabOverlay;

    View progressView;

    ViewGroup tourContainer;

    /**
     * Null until initComponent first runs; onBeforeDestroy uses that null to skip cleanup of a
     * controller that never injected.
     */
    private EstimateComponent estimateComponent;
    /**
     * Non-null once showPager has built a pager for the current view; onDestroyView drops it so
     * the next view gets a new pager.
     */
    private ViewPager viewPager;
    /**
     * Outlives the view so a recreated pager can reuse it; replaced only when absent or when a
     * recreate is requested.
     */
    private RouterPagerAdapter pagerAdapter;
    /**
     * Pager state restored from the saved view state and fed to the next new pager; a recreate
     * discards it.
     */
    private Parcelable pagerState;

    /**
     * With forceReset false, a toolbar is pushed only into an empty router; with true, another
     * toolbar controller is pushed onto whatever is there.
     */
    private void showToolbar(boolean forceReset) {
        Router router = getChildRouter(toolbarContainer);
        if (!router.hasRootController() || forceReset) {
            RouterTransaction txn = RouterTransaction.with(new EstimateToolbarController());
            txn.tag("estimate_toolbar");
            router.pushController(txn);
        }
    }

    /**
     * Sets the FAB card controller once per router, so rebinding the view keeps the existing card.
     */
    private void showFab() {
        Router router = getChildRouter(fabOverlay);
        if (!router.hasRootController()) {
            router.setRoot(RouterTransaction.with(EstimateFabController.Companion.invoke()));
        }
    }

    /**
     * Registers the tour-dismissing listener on the content and overlay routers, so a navigation
     * in either closes the tour.
     */
    private void addChangeListeners() {
        getChildRouter(contentContainer).addChangeListener(changeListener);
        getChildRouter(overlay).addChangeListener(changeListener);
    }

    /**
     * Makes every part's child router while the view is new: a router first asked for while this
     * controller attaches its children would change the list Conductor is walking.
     */
    private void prepareChildRouters() {
        for (ViewGroup container : new ViewGroup[]{toolbarContainer, widgetContainer, contentContainer, overlay, fabOverlay, tourContainer}) {
            if (container != null) getChildRouter(container);
        }
    }

    /**
     * Order matters: routers exist before children attach, the component exists before it injects
     * the presenter, and the toolbar comes last.
     */
    private void initPresenter() {
        prepareChildRouters();
        initComponent();
        estimateComponent.injectPresenter(presenter);
        showToolbar(false);
    }

    /**
     * Builds the component from the controller component on first need and keeps it; both
     * initPresenter and getSecondaryButton reach it, so either may be first.
     */
    private void initComponent() {
        if (estimateComponent == null) {
            synchronized (this) {
                if (estimateComponent == null) {
                    estimateComponent = EstimateComponentImpl.builder()
                            .componentDependency(getControllerComponent2())
                            .build();
                }
            }
        }
    }

    private void removeChangeListeners() {
        getChildRouter(contentContainer).removeChangeListener(changeListener);
        getChildRouter(overlay).removeChangeListener(changeListener);
    }

    /**
     * Only a tabs adapter can map a position to a table type; with any other adapter the
     * presenter's table type stays as it was.
     */
    private void selectPage(int pos) {
        if (pagerAdapter instanceof BaseTabsAdapter) {
            EstimateTableType tableType = ((BaseTabsAdapter) pagerAdapter).getTabType(pos);
            presenter.setTableType(tableType);
        }
    }

    /**
     * Empties the content router and its views, unlinks the tabs from any pager and takes the tab
     * strip out of the app bar; showPager puts it back.
     */
    private void clearContent() {
        getChildRouter(contentContainer).setBackstack(new ArrayList<>(), null);
        contentContainer.removeAllViews();

        tabs.setupWithViewPager(null);
        topContainer.removeView(tabs);
    }

    @Override
    public void setContent(boolean isPager, EstimateToolbarConfig toolbarConfig, boolean isRecycle) {
        // Only the budget has a use for this button: the other sections show their own ones (the FAB
        // card's) where it would lie, and the progress section (showContent()) none.
        fakeFab.setVisibility(toolbarConfig.getType() == EstimateSection.BUDGET ? View.VISIBLE : View.GONE);
        // Pager mode builds tabs over several tables; otherwise one content controller shows the
        // configured table.
        if (isPager) {
            showPager(toolbarConfig, isRecycle);
        } else {
            showContent(toolbarConfig, isRecycle);
        }
    }

    /**
     * Either reuses a tour restored in the tour router, giving it freshly measured stages, or
     * waits for layout and sets a new tour as that router's root. The container stays clickable
     * while a tour is pending or shown, catching touches meant for the screen below.
     */
    private void showTour() {
        // activate tour container during whole sequence
        tourContainer.setClickable(true);

        Context context = getActivity();
        View view = getView();
        if (context == null || view == null) {
            tourContainer.setClickable(false);
            return;
        }

        Router router = getChildRouter(tourContainer);
        router.setPopsLastView(true);
        // A non-empty backstack here means the router came back with a tour from saved state.
        boolean serialized = router.getBackstackSize() > 0;
        if (serialized) {
            EstimateTourController controller = (EstimateTourController) router
                    .getBackstack()
                    .get(0)
                    .controller();
            addChangeListeners();

            List<Pair<Integer, RectF>> stages = buildTutorialSteps(context);
            if (stages == null) return;
            controller.setStages(stages);
            return;
        }

        // The 600 ms delay lets content and toolbar lay out their buttons before they are
        // measured; if a required button is still missing the tour is dropped.
        view.postDelayed(() -> {
            List<Pair<Integer, RectF>> stages = buildTutorialSteps(context);
            if (stages == null) {
                tourContainer.setClickable(false);
                return;
            }

            Controller controller = EstimateTourController.Companion.createTour(stages);
            controller.setTargetController(this);

            // A controller already in the overlay takes precedence, so the tour is not shown this
            // time.
            if (!getOverlayRouter().getBackstack().isEmpty()) {
                tourContainer.setClickable(false);
                return;
            }

            // Listeners go on just before the tour appears, so the next content or overlay change
            // removes it.
            addChangeListeners();
            RouterTransaction txn = RouterTransaction.with(controller);
            txn.pushChangeHandler(new FadeChangeHandler(800));
            txn.popChangeHandler(new FadeChangeHandler());
            router.setRoot(txn);
        }, 600);
    }

    /**
     * True only for the budget table when it is a draft, on agreement, or still loading; e.g.
     * BUDGET with DRAFT gives true, BUDGET with loading true gives true, any other table gives
     * false.
     */
    private boolean isBudgetDraft(EstimateTableType tableType, EstimateStatus status, boolean tableLoading) {
        return (status == EstimateStatus.DRAFT || status == EstimateStatus.ON_AGREEMENT || tableLoading)
                && tableType == EstimateTableType.BUDGET;
    }

    /**
     * The progress section has neither FAB nor tabs; its content controller is found by tag, so
     * repeated calls push it at most once while it stays in the router.
     */
    @Override
    public void showContent() {
        fakeFab.setVisibility(View.GONE);
        tabs.setupWithViewPager(null);
        topContainer.removeView(tabs);

        Router estimateContentRouter = getChildRouter(contentContainer);
        Controller estimateContent = estimateContentRouter.getControllerWithTag("progress_estimate_controller");
        if (estimateContent != null) {
            return;
        }

        RouterTransaction txn = RouterTransaction.with(new ProgressEstimateContentController());
        txn.tag("progress_estimate_controller");
        estimateContentRouter.pushController(txn);
    }

    /**
     * Does nothing until the component exists. Releases every customer channel repository and clears
     * every table source before super.onBeforeDestroy(); null map values are skipped.
     */
    @Override
    protected void onBeforeDestroy() {
        if (estimateComponent == null) {
            return;
        }
        Map<EstimateSection, RefreshableRepository> channelMap = estimateComponent.getCustomerChannelMap();
        for (EstimateSection i : channelMap.keySet()) {
            RefreshableRepository repository = channelMap.get(i);
            if (repository != null) {
                repository.release();
            }
        }
        Map<EstimateTableType, TableSource> sources = estimateComponent.getEstimateStatusMap();
        for (EstimateTableType type : sources.keySet()) {
            TableSource source = sources.get(type);
            if (source != null) source.clear();
        }
        super.onBeforeDestroy();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_estimate, container, false);
    }

    @Override
    protected void onDestroyView(View view) {
        // During a configuration change the adapter stays on the pager; otherwise it is detached
        // before the pager is dropped.
        if (getActivity() != null && !getActivity().isChangingConfigurations() && viewPager != null) {
            viewPager.setAdapter(null);
        }

        // The tabs are unlinked so they keep no reference to the pager being dropped.
        tabs.setupWithViewPager(null);

        viewPager = null;
        super.onDestroyView(view);
    }

    /**
     * Pops any widget controller and hides the widget container.
     */
    @Override
    public void showWidget() {
        Router router = getChildRouter(widgetContainer);
        if (router.hasRootController()) {
            router.popCurrentController();
        }
        widgetContainer.setVisibility(View.GONE);
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // The presenter is prepared right after the base class injects, before any view callback
        // uses it.
        initPresenter();
    }

    @Override
    protected void onPostViewCreate(View view) {
        // Pads the root by the system's top inset.
        ViewExtensionsKt.addSystemTopPadding(root, root, false);
    }

    @Override
    protected void onPostViewInflate(View view) {
        super.onPostViewInflate(view);

        // Opening or closing the FAB card switches the presenter's edit mode.
        fakeFab.setFabVisibilityListener(isOpened -> {
            presenter.setEditMode(isOpened);
        });
    }

    @Override
    public EstimateComponent getPrimaryButton() {
        // May be null before injection, unlike getSecondaryButton, which builds the component
        // first.
        return estimateComponent;
    }

    @Override
    public View getRootView() {
        return overlay;
    }

    @Override
    public void showProgress() {
        // Each status emission, handled on the main thread for the life of the view, decides
        // whether to offer the tour; e.g. DRAFT in the BUDGET section with an unsynced session
        // calls showTour.
        untilDestroyView.add(presenter
                .estimateScreenInteractor
                .observeStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    EstimateSection currentSection = presenter
                            .estimateScreenInteractor
                            .getKind();
                    boolean showTour = status == EstimateStatus.DRAFT
                            && currentSection == EstimateSection.BUDGET;
                    // The sync session's synced flag is what marks the tour as already seen;
                    // onStageFinished starts that session.
                    boolean tourShown = getControllerComponent2().getSyncSession().isSynced();
                    if (showTour && !tourShown) {
                        showTour();
                    }
                }, timber.log.Timber::e)
        );
    }

    @Override
    public Router getHeader() {
        Router child = getChildRouter(overlay);
        // Letting the last view pop means closing the only overlay controller leaves the overlay
        // empty.
        child.setPopsLastView(true);
        return child;
    }

    /** The overlay router, as showTour names it: the same router getHeader returns. */
    private Router getOverlayRouter() {
        return getHeader();
    }

    @Override
    public EstimateComponent getSecondaryButton() {
        initComponent();
        return estimateComponent;
    }

    @Override
    public void onStageFinished() {
        // Starting the sync session is what later stops showProgress from offering the tour again.
        getControllerComponent2().getSyncSession().start();
        removeChangeListeners();
        AnalyticsLogger.logEstimateTourShown();
        tourContainer.setClickable(false);
    }

    @Override
    public void setLoading(boolean loading) {
        // No bound view, so there is nothing to show or hide.
        if (progressView == null) return;
        VisibilityExtensionsKt.setVisible(progressView, loading);
    }

    @Override
    public void onRefresh() {
        presenter.disposeCurrentInteractor();
    }

    /**
     * A dialog in the overlay, then the FAB's open card, lie over every other part, so they take
     * back first; Conductor would ask the part pushed last (e.g. a section's widget).
     */
    @Override
    public boolean onBackPressed() {
        // With no bound view there is nothing to hand back to.
        if (fabOverlay == null) return false;
        if (getHeader().handleBack()) return true;
        // Each controller in the FAB card's backstack is asked in order; the first to consume back
        // ends the search.
        for (RouterTransaction transaction : getChildRouter(fabOverlay).getBackstack()) {
            if (transaction.controller().handleBack()) return true;
        }
        return false;
    }

    @Override
    public void close() {
        Router router = getRouter();
        // Closing lets the parent router take this controller off its stack.
        router.handleBack();
    }

    @Override
    protected void onRestoreViewState(View view, Bundle savedState) {
        // Kept so the next pager built by showPager starts from the saved page.
        pagerState = savedState.getParcelable("pager_state");
        super.onRestoreViewState(view, savedState);
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        showFab();
    }

    @Override
    public void showZeroData(ZeroDataController.Config config) {
        // Content and widgets are cleared first so the zero-data screen stands alone.
        clearContent();
        showWidget();

        Router router = getChildRouter(contentContainer);
        // The tag keeps a second zero-data controller from being pushed onto the first.
        if (router.getControllerWithTag("zero_data") != null) {
            return;
        }

        Controller controller = ZeroDataController.Companion.newInstance(config, true);
        RouterTransaction txn = RouterTransaction.with(controller);
        txn.tag("zero_data");
        router.pushController(txn);
    }

    @Override
    protected void onSaveViewState(View view, Bundle outState) {
        // Only pager mode has page state to save.
        if (viewPager != null) {
            outState.putParcelable("pager_state", viewPager.onSaveInstanceState());
        }
        super.onSaveViewState(view, outState);
    }

    /**
     * Always shows the container. A widget controller is set only when none exists or isRecreate
     * asks for a new one, which replaces the old.
     */
    @Override
    public void setWidgetState(boolean animate, boolean isRecreate) {
        widgetContainer.setVisibility(View.VISIBLE);

        Router router = getChildRouter(widgetContainer);
        if (!router.hasRootController() || isRecreate) {
            RouterTransaction txn = RouterTransaction.with(new EstimateWidgetController());
            txn.tag("estimate_widgets");
            router.setRoot(txn);
        }
    }

    /**
     * Rebuilds only on a recreate or an empty router; a table type of UNKNOWN is rejected with
     * IllegalStateException because no content controller can be made for it.
     */
    private void showContent(EstimateToolbarConfig config, boolean isRecreate) {
        tabs.setVisibility(View.GONE);

        Router router = getChildRouter(contentContainer);
        if (isRecreate || !router.hasRootController()) {
            clearContent();

            EstimateTableType tableType = config.getTableType();
            if (tableType == EstimateTableType.UNKNOWN) {
                throw new IllegalStateException("table type must be set");
            }
            boolean budgetDraft = isBudgetDraft(tableType, config.getEstimateStatus(), config.isLoading());
            Controller controller = EstimateContentController.Companion.create(tableType, budgetDraft);
            router.pushController(RouterTransaction.with(controller));
        }
    }

    @Override
    public void reset() {
        clearContent();
    }

    /**
     * Reuses the pager unless a recreate is asked for, then rebuilds adapter, pager, tabs and
     * selection. E.g. a pager on page 2 recreated with a two-page adapter starts at 2, which is
     * not below the count of 2, so page 0 is chosen.
     */
    private void showPager(EstimateToolbarConfig config, boolean isRecreate) {
        if (!isRecreate && viewPager != null) {
            return;
        }

        TabsAdapterFactory tabsFactory = config.getExtra();
        if ((pagerAdapter == null || isRecreate) && tabsFactory != null) {
            pagerAdapter = config.getExtra().createAdapter(this);
        }

        // Keep the selected page when the pager already exists
        int currentIndex = viewPager != null ? viewPager.getCurrentItem() : 0;

        clearContent();

        // A new adapter should not be positioned by state saved for the old one.
        if (isRecreate) pagerState = null;

        if (viewPager == null) {
            viewPager = new ViewPager(getActivity());
            viewPager.setId(R.id.content_pager);
            viewPager.onRestoreInstanceState(pagerState);
            // Two pages on each side of the shown one stay alive.
            viewPager.setOffscreenPageLimit(2);
            viewPager.addOnPageChangeListener(new PageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Changing page closes the FAB card and tells the presenter which table is now
                    // shown.
                    fakeFab.hide();
                    selectPage(position);
                }
            });
        }

        // clearContent removed every view, so the pager is added again on each call.
        contentContainer.addView(viewPager);

        if (viewPager.getAdapter() == null || isRecreate) {
            viewPager.setAdapter(pagerAdapter);
        }

        // A new pager with restored state has taken its saved page from the adapter just set.
        if (pagerState != null) {
            currentIndex = viewPager.getCurrentItem();
        }

        // clearContent took the tab strip out, so it is added back before it is bound.
        topContainer.addView(tabs);

        // Guards against an index kept from a larger adapter.
        if (pagerAdapter.getCount() <= currentIndex) {
            currentIndex = 0;
        }

        // Called directly so the presenter gets the shown page's table type even when the pager
        // raises no page-change event.
        selectPage(currentIndex);

        viewPager.setCurrentItem(currentIndex);
        tabs.setupWithViewPager(viewPager);
        tabs.setVisibility(View.VISIBLE);
    }

    // region Interaction tour

    private RectF mapRect(View view, int[] locationOnScreen, PointF parentPoint) {
        view.getLocationOnScreen(locationOnScreen);
        RectF rect = new RectF(
                locationOnScreen[0],
                locationOnScreen[1],
                locationOnScreen[0] + view.getWidth(),
                locationOnScreen[1] + view.getHeight()
        );
        rect.offset(-parentPoint.x, -parentPoint.y);
        return rect;
    }

    /**
     * Returns null unless the add, directory, margin and spinner views all exist. Stages run add,
     * margin, directory, then two row stages when a table row is present, then spinner, giving 4
     * or 6 entries.
     */
    private List<Pair<Integer, RectF>> buildTutorialSteps(Context context) {
        View addButton = contentContainer.findViewById(R.id.add_button);
        View directoryButton = contentContainer.findViewById(R.id.directory_button);
        View marginButton = contentContainer.findViewById(R.id.margin_button);
        View positionRow = contentContainer.findViewById(R.id.item_table_row_container);
        View spinnerButton = toolbarContainer.findViewById(R.id.spinner);

        if (addButton == null
                || directoryButton == null
                || marginButton == null
                || spinnerButton == null) {
            return null;
        }

        PointF parentPoint = new PointF();
        int[] locationOnScreen = new int[2];
        List<Pair<Integer, RectF>> stages = new ArrayList<>();

        // The overlay's screen origin is the reference, so all rects are relative to its top-left
        // corner.
        overlay.getLocationOnScreen(locationOnScreen);
        parentPoint.x = locationOnScreen[0];
        parentPoint.y = locationOnScreen[1];

        RectF rect1 = mapRect(addButton, locationOnScreen, parentPoint);
        stages.add(new Pair<>(R.string.estimate_tutorial_add_button, rect1));

        RectF rect2 = mapRect(marginButton, locationOnScreen, parentPoint);
        stages.add(new Pair<>(R.string.estimate_tutorial_edit_vat_button, rect2));

        RectF rect3 = mapRect(directoryButton, locationOnScreen, parentPoint);
        stages.add(new Pair<>(R.string.estimate_tutorial_directory_button, rect3));

        if (positionRow != null) {
            RectF itemRectFull = mapRect(positionRow, locationOnScreen, parentPoint);
            stages.add(new Pair<>(R.string.estimate_tutorial_position_click_and_move, itemRectFull));

            // The second row stage highlights only the row's left part: up to the name view's
            // right edge plus an offset, or else a fraction of the row width; e.g. a fraction of
            // 0.4 on a 1000-px row starting at 0 gives a right edge of 400.
            RectF itemRectPartial = new RectF(itemRectFull);

            View name = positionRow.findViewById(R.id.name);
            if (name != null) {
                RectF nameRect = mapRect(name, locationOnScreen, parentPoint);
                itemRectPartial.right = nameRect.right
                        + ContextExtensionsKt.getDimenPixInt(context, R.dimen.tour_position_name_offset);
            } else {
                itemRectPartial.right = itemRectFull.left
                        + (ContextExtensionsKt.getFloatDimen(context, R.dimen.tour_position_width_percent) * itemRectFull.width());
            }
            stages.add(new Pair<>(R.string.estimate_tutorial_position_create_group, itemRectPartial));
        }

        RectF rect5 = mapRect(spinnerButton, locationOnScreen, parentPoint);
        stages.add(new Pair<>(R.string.estimate_tutorial_spinner, rect5));
        return stages;
    }

    /**
     * Shared by the content and overlay routers: after any completed change it pops a showing tour
     * and unregisters itself, so each registration closes the tour at most once.
     */
    private final ControllerChangeListener changeListener = new ControllerChangeListener() {
        @Override
        public void onChangeStarted(Controller to, Controller from, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {
            // no-op
        }

        @Override
        public void onChangeCompleted(Controller to, Controller from, boolean isPush, ViewGroup container, ControllerChangeHandler handler) {
            Router router = getChildRouter(tourContainer);
            if (!router.getBackstack().isEmpty()) {
                tourContainer.setClickable(false);
                router.popCurrentController();
            }

            removeChangeListeners();
        }
    };

    // endregion
}
