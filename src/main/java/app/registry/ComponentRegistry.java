/*
 * Keeps three static lookup tables, each keyed by a Class object, that are filled once when the
 * class is initialized and only read afterwards. One maps presenter classes to provider objects,
 * one maps controller classes to one-element lists of helper objects, and one maps classes to a
 * single shared instance of that same class. Callers pass a class literal to one of the three
 * static methods. Each method does a plain HashMap lookup on that exact class and returns null
 * when it is not registered. createFromProvider adds one step: it asks the found provider for a
 * view state on every call.
 */
package app.registry;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.midavel.controller.HomeController;
import ru.midavel.controller.ImagesPickerController;
import ru.midavel.controller.authorization.AuthorizationController;
import ru.midavel.controller.authorization.RegistrationController;
import ru.midavel.controller.authorization.RestorePasswordController;
import ru.midavel.controller.calculator.CalculatorController;
import ru.midavel.controller.company.CompanyDashboardController;
import ru.midavel.controller.consolidated_payments.ConsolidatedCustomerPaymentsController;
import ru.midavel.controller.equipment.CreateWarehouseController;
import ru.midavel.controller.equipment.EquipmentController;
import ru.midavel.controller.equipment.MoveToolsController;
import ru.midavel.controller.equipment.ToolController;
import ru.midavel.controller.equipment.ToolLogsController;
import ru.midavel.controller.estimate.EstimateController;
import ru.midavel.controller.estimate.EstimateCreationDialogController;
import ru.midavel.controller.estimate.EstimateFabController;
import ru.midavel.controller.estimate.EstimateToolbarController;
import ru.midavel.controller.estimate.EstimateWidgetController;
import ru.midavel.controller.estimate.EstimateWidgetPagerController;
import ru.midavel.controller.estimate.ReceiptPositionListDialogController;
import ru.midavel.controller.estimate.chat.ChatController;
import ru.midavel.controller.estimate.chat.ImagesGalleryController;
import ru.midavel.controller.estimate.content.EstimateContentController;
import ru.midavel.controller.estimate.content.ProgressEstimateContentController;
import ru.midavel.controller.estimate.edit.BudgetEstimateEditController;
import ru.midavel.controller.estimate.edit.BudgetEstimateEditGroupController;
import ru.midavel.controller.estimate.edit.EstimateOverBudgetEditController;
import ru.midavel.controller.estimate.edit.EstimateStepMarginEditingController;
import ru.midavel.controller.estimate.edit.EstimateWorkMainEditController;
import ru.midavel.controller.estimate.edit.VatEditingController;
import ru.midavel.controller.estimate.steps.BudgetEstimateStepSwitcherController;
import ru.midavel.controller.estimate.supply_request.CreatingSupplyRequestController;
import ru.midavel.controller.estimate.users.EstimateAddUserByEmailDialogController;
import ru.midavel.controller.estimate.users.EstimateAddUserFromListDialogController;
import ru.midavel.controller.estimate.users.EstimateRemoveUserDialogController;
import ru.midavel.controller.estimate.users.EstimateUsersDialogController;
import ru.midavel.controller.estimate.widget.CustomerWidgetActionsController;
import ru.midavel.controller.estimate.widget.ManagerActionsWidgetController;
import ru.midavel.controller.estimate.widget.PurchaseWidgetStatisticController;
import ru.midavel.controller.estimate.widget.SummaryWidgetController;
import ru.midavel.controller.estimate.widget.WidgetInfoController;
import ru.midavel.controller.estimate.widget.WorkWidgetStatisticsController;
import ru.midavel.controller.estimate.widget.comment.CommentWidgetController;
import ru.midavel.controller.estimate_choose.EstimateChooseController;
import ru.midavel.controller.iab.InAppBillingController;
import ru.midavel.controller.payment.CustomerEstimatePaymentController;
import ru.midavel.controller.payment.CustomerPaymentAddController;
import ru.midavel.controller.payment.CustomerPaymentsRegisterController;
import ru.midavel.controller.profile.AboutAppController;
import ru.midavel.controller.profile.ChangeNameDialogController;
import ru.midavel.controller.profile.ChangePasswordController;
import ru.midavel.controller.profile.ProfileController;
import ru.midavel.controller.profile.ProfileEditController;
import ru.midavel.controller.project.ProjectCreationController;
import ru.midavel.controller.project.ProjectDetailsController;
import ru.midavel.controller.project.ProjectMainPhotoController;
import ru.midavel.controller.project.ProjectMapController;
import ru.midavel.controller.project.ProjectPhotoController;
import ru.midavel.controller.project_choose.ProjectChooseController;
import ru.midavel.controller.project_list.ProjectListController;
import ru.midavel.controller.qrcode.QrCodeScannerController;
import ru.midavel.controller.stories.StoriesController;
import ru.midavel.controller.subcontractor.SubcontractorAddingController;
import ru.midavel.controller.subcontractor.SubcontractorsController;
import ru.midavel.controller.table.EstimateContentDialogController;
import ru.midavel.controller.table.actions.BudgetEstimateGroupDialogActionController;
import ru.midavel.controller.table.actions.BudgetEstimateTableDialogActionController;
import ru.midavel.controller.table.actions.PurchaseMainTableDialogActionController;
import ru.midavel.controller.table.actions.WorkMainTableDialogActionController;

/**
 * Declared final so it cannot be subclassed, and every field and method is static, so it is used
 * through the class name. The JVM runs the field initializer of providers and then the static
 * block in source order, exactly once, before any of the static methods below can execute, so a
 * caller never sees a half-filled table.
 */
public final class ComponentRegistry {

    // presenter class -> provider that creates its component
    private static Map<Class<?>, Object> providers = new HashMap<>();

    // controller class -> helpers bound to it
    private static Map<Class<?>, List<Object>> controllerHelpers;

    // class -> its shared instance
    private static Map<Class<?>, Object> repositories;

    static {
        // The first use of this class constructs every provider, helper and repository object
        // listed in this block, eagerly and in source order. If any of those constructors throws,
        // class initialization fails with ExceptionInInitializerError and every later attempt to
        // use the class throws NoClassDefFoundError. A single failing constructor here therefore
        // disables all three lookups at once.
        providers.put(ru.midavel.inject.SessionPresenter.class, new ru.midavel.inject.ScreenBuilderProvider());
        // Class uses identity equality, so a lookup matches only this exact class: passing a
        // subclass or an interface of ImagePickerPresenter finds nothing, and createFromProvider
        // returns null. A second put with the same key would silently replace the provider stored
        // earlier, because HashMap keeps only the last value per key.
        providers.put(ru.midavel.inject.ImagePickerPresenter.class, new ru.midavel.inject.SettingsBuilderProvider());
        // Values are stored only as Object and nothing checks their type at insertion. The cast to
        // ViewStateProvider happens later, in createFromProvider, so a value of the wrong type is
        // only discovered when that presenter class is first requested.
        providers.put(ru.midavel.auth.presenter.StartScreenPresenter.class,
                new ru.midavel.auth.presenter.StartScreenFactory());
        providers.put(ru.midavel.auth.presenter.RegistrationPresenter.class,
                new ru.midavel.auth.presenter.SecondScreenFactory());
        providers.put(ru.midavel.auth.presenter.RestorePasswordPresenter.class,
                new ru.midavel.auth.presenter.ThirdScreenFactory());
        providers.put(ru.midavel.calculator.presenter.CalculatorPresenter.class,
                new ru.midavel.calculator.presenter.ResourcesFactory());
        providers.put(ru.midavel.presenter.dashboard.DashboardPresenter.class,
                new ru.midavel.presenter.dashboard.ProfileFactory());
        providers.put(ru.midavel.directory.presenter.ProjectStepsPresenter.class,
                new ru.midavel.directory.presenter.ProjectFactory());
        providers.put(ru.midavel.directory.presenter.BudgetEstimatePresenter.class,
                new ru.midavel.directory.presenter.ProjectListFactory());
        // Each equipment.move presenter below gets its own provider object. That provider is
        // created once here and reused for every createFromProvider call with that presenter
        // class, so any state it keeps carries over from one call to the next.
        providers.put(ru.midavel.equipment.move.EquipmentPresenter.class,
                new ru.midavel.equipment.move.EstimateContentProvider());
        providers.put(ru.midavel.equipment.move.WarehousePresenter.class,
                new ru.midavel.equipment.move.EstimateHeaderProvider());
        providers.put(ru.midavel.equipment.move.MoveEquipmentPresenter.class,
                new ru.midavel.equipment.move.EstimateRowProvider());
        providers.put(ru.midavel.equipment.move.EquipmentLogPresenter.class,
                new ru.midavel.equipment.move.EstimateFooterProvider());
        providers.put(ru.midavel.equipment.move.ToolPresenter.class,
                new ru.midavel.equipment.move.EstimateSummaryProvider());
        // A key and its provider need not share a package: this presenter comes from
        // presenter.estimate3 while its provider comes from presenter.estimate. The map alone
        // records the pairing, and both fully qualified names are compiled into this line, so
        // moving either class means updating it here.
        providers.put(ru.midavel.presenter.estimate3.CreatingSupplyRequestPresenter.class,
                new ru.midavel.presenter.estimate.CreatingSupplyRequestProvider());
        // Several keys share the simple name EstimatePresenter: the classes in
        // presenter.estimate3, customer.widget, estimate.presenter and di.account are four
        // distinct Class objects. For example,
        // createFromProvider(ru.midavel.customer.widget.EstimatePresenter.class) returns the view
        // state from EstimateWidgetPresenterProvider, never the one from the SectionProvider
        // registered here.
        providers.put(ru.midavel.presenter.estimate3.EstimatePresenter.class,
                new ru.midavel.presenter.estimate3.SectionProvider());
        providers.put(ru.midavel.presenter.estimate3.NewEstimatePresenter.class,
                new ru.midavel.presenter.estimate3.DetailProvider());
        providers.put(ru.midavel.presenter.estimate3.FabPresenter.class,
                new ru.midavel.presenter.estimate.FabPresenterProvider());
        providers.put(ru.midavel.presenter.estimate3.EstimatePresenter2.class,
                new ru.midavel.presenter.estimate.EstimatePresenter2Provider());
        providers.put(ru.midavel.presenter.estimate3.EstimateToolbarPresenter.class,
                new ru.midavel.presenter.estimate.EstimateToolbarPresenterProvider());
        providers.put(ru.midavel.presenter.estimate3.RolesAndStatusPresenter.class,
                new ru.midavel.presenter.estimate.RolesAndStatusPresenterProvider());
        providers.put(ru.midavel.presenter.estimate3.WorkEstimatePresenter.class,
                new ru.midavel.presenter.estimate.WorkEstimatePresenterProvider());
        providers.put(ru.midavel.presenter.estimate3.ProgressEstimatePresenter.class,
                new ru.midavel.presenter.estimate.ProgressEstimatePresenterProvider());
        providers.put(ru.midavel.presenter.estimate3.EstimateReceiptsPresenter.class,
                new ru.midavel.presenter.estimate3.PresenterProvider());
        providers.put(ru.midavel.presenter.estimate3.SupplyRequestPresenter.class,
                new ru.midavel.presenter.estimate.SupplyRequestPresenterProvider());
        providers.put(ru.midavel.chat.attachments2.ChatPresenter.class,
                new ru.midavel.presenter.estimate.chat.ChatPresenterProvider());
        providers.put(ru.midavel.chat.attachments2.ChatAttachmentsPresenter.class,
                new ru.midavel.presenter.estimate.chat.ChatAttachmentsPresenterProvider());
        providers.put(ru.midavel.chat.attachments2.ImageSharePresenter.class,
                new ru.midavel.presenter.estimate.chat.ImageSharePresenterProvider());
        // This value comes from a controller package rather than a presenter package. It still
        // goes through the same cast in createFromProvider as every other value, so it must
        // likewise be a ViewStateProvider.
        providers.put(ru.midavel.estimate.edit.BudgetEstimateEditPresenter.class,
                new ru.midavel.controller.estimate.edit.BudgetEstimateEditViewStateProvider());
        providers.put(ru.midavel.estimate.edit.EstimateEditPresenter.class,
                new ru.midavel.presenter.estimate.edit.EstimateEditPresenterProvider());
        providers.put(ru.midavel.estimate.edit.EditEstimateRowPresenter.class,
                new ru.midavel.presenter.estimate.edit.EditEstimateRowPresenterProvider());
        providers.put(ru.midavel.estimate.edit.ExtraChargePresenter.class,
                new ru.midavel.presenter.estimate.edit.ExtraChargePresenterProvider());
        // ru.midavel.estimate.edit.WorkEstimatePresenter is a different key from the
        // WorkEstimatePresenter classes in presenter.estimate3, customer.widget, di.account,
        // k.estimate and estimate5. Each of the six maps to its own provider, so a new one needs
        // its own put line and cannot rely on the simple name.
        providers.put(ru.midavel.estimate.edit.WorkEstimatePresenter.class,
                new ru.midavel.presenter.estimate.edit.WorkEstimateMainEditPresenterProvider());
        providers.put(ru.midavel.estimate.edit.BudgetVatPresenter.class,
                new ru.midavel.presenter.estimate.edit.BudgetVatPresenterProvider());
        providers.put(ru.midavel.budget.steps.BudgetStepsPresenter.class,
                new ru.midavel.presenter.estimate.steps.BudgetStepsPresenterProvider());
        providers.put(ru.midavel.estimate.adduser.UserInvitePresenter.class,
                new ru.midavel.presenter.estimate.users.UserInvitePresenterProvider());
        providers.put(ru.midavel.estimate.adduser.UserRolesPresenter.class,
                new ru.midavel.presenter.estimate.users.UserRolesPresenterProvider());
        providers.put(ru.midavel.estimate.adduser.UserRemovePresenter.class,
                new ru.midavel.presenter.estimate.users.UserRemovePresenterProvider());
        providers.put(ru.midavel.estimate.adduser.AddUserToEstimatePresenter.class,
                new ru.midavel.presenter.estimate.users.AddUserToEstimatePresenterProvider());
        providers.put(ru.midavel.customer.widget.CustomerWidgetPresenter.class,
                new ru.midavel.presenter.estimate.widget.CustomerWidgetPresenterProvider());
        providers.put(ru.midavel.customer.widget.EstimatePresenter.class,
                new ru.midavel.presenter.estimate.widget.EstimateWidgetPresenterProvider());
        providers.put(ru.midavel.customer.widget.ManagerActionsPresenter.class,
                new ru.midavel.controller.estimate.widget.ManagerActionsViewStateProvider());
        providers.put(ru.midavel.customer.widget.PurchaseEstimatePresenter.class,
                new ru.midavel.presenter.estimate.widget.PurchaseEstimateWidgetPresenterProvider());
        providers.put(ru.midavel.customer.widget.WorkEstimatePresenter.class,
                new ru.midavel.presenter.estimate.widget.WorkEstimateWidgetPresenterProvider());
        providers.put(ru.midavel.customer.widget.BudgetEstimatePresenter.class,
                new ru.midavel.presenter.estimate.widget.BudgetEstimateWidgetPresenterProvider());
        providers.put(ru.midavel.customerinfo.CustomerInfoPresenter.class,
                new ru.midavel.presenter.estimate.widget.comment.CustomerInfoPresenterProvider());
        providers.put(ru.midavel.itemsearch.ItemsSearchPresenter.class,
                new ru.midavel.presenter.estimate_choose.ItemsSearchPresenterProvider());
        providers.put(ru.midavel.estimate.presenter.EstimateCreatePresenter.class,
                new ru.midavel.presenter.estimates.EstimateCreatePresenterProvider());
        providers.put(ru.midavel.estimate.presenter.EstimateInfoPresenter.class,
                new ru.midavel.presenter.estimates.EstimateInfoPresenterProvider());
        providers.put(ru.midavel.estimate.presenter.ScanPresenter.class,
                new ru.midavel.presenter.estimates.ScanPresenterProvider());
        providers.put(ru.midavel.estimate.presenter.PhotoUploadPresenter.class,
                new ru.midavel.presenter.estimates.PhotoUploadPresenterProvider());
        providers.put(ru.midavel.estimate.presenter.EstimatePresenter.class,
                new ru.midavel.presenter.estimates.EstimateOverviewPresenterProvider());
        providers.put(ru.midavel.estimate.presenter.ProjectEstimatePresenter.class,
                new ru.midavel.presenter.estimates.ProjectEstimatePresenterProvider());
        providers.put(ru.midavel.di.settings.SubscriptionPresenter.class,
                new ru.midavel.di.settings.SettingsScreenProvider());
        providers.put(ru.midavel.di.account.ConsolidatedPaymentsPresenter.class,
                new ru.midavel.di.account.PaymentScreenProvider());
        providers.put(ru.midavel.di.account.EstimatePresenter.class,
                new ru.midavel.di.account.ProgressScreenProvider());
        providers.put(ru.midavel.di.account.ProjectPaymentPresenter.class,
                new ru.midavel.di.account.EstimatesScreenProvider());
        // Worked lookup: createFromProvider(ru.midavel.di.account.EditPaymentPresenter.class) gets
        // the EstimatePopupScreenProvider instance stored here. It casts that instance to
        // ViewStateProvider and returns the result of its getViewState typed as Object.
        providers.put(ru.midavel.di.account.EditPaymentPresenter.class,
                new ru.midavel.di.account.EstimatePopupScreenProvider());
        providers.put(ru.midavel.di.account.PaymentRegisterPresenter.class,
                new ru.midavel.di.account.PaymentListScreenProvider());
        providers.put(ru.midavel.di.account.GlobalEstimatePresenter.class,
                new ru.midavel.di.account.ProgressFormScreenProvider());
        providers.put(ru.midavel.di.account.WorkEstimatePresenter.class,
                new ru.midavel.di.account.ProgressPresenterScreenProvider());
        // Some keys here are Screen classes rather than presenters. The map does not care what
        // kind of class a key is, only that the Class object passed to createFromProvider equals
        // one stored here.
        providers.put(ru.midavel.di.profile.AboutAppScreen.class,
                new ru.midavel.di.profile.AboutScreenProvider());
        providers.put(ru.midavel.di.profile.ProfileNameEditScreen.class,
                new ru.midavel.di.profile.SupportScreenProvider());
        providers.put(ru.midavel.di.profile.ProfileEditScreen.class,
                new ru.midavel.di.profile.ProfileEditScreenProvider());
        providers.put(ru.midavel.di.profile.EditProfilePresenter.class,
                new ru.midavel.di.profile.ProfileScreenProvider());
        providers.put(ru.midavel.di.profile.ProfileMainPresenter.class,
                new ru.midavel.di.profile.SecurityScreenProvider());
        // The presenter keys in the ru.midavel.presenter package are linked to providers in
        // presenter.project only by these lines. createFromProvider never searches a package for a
        // matching provider; an unlisted presenter simply yields null.
        providers.put(ru.midavel.presenter.CreateProjectPresenter.class,
                new ru.midavel.presenter.project.CreateProjectPresenterProvider());
        providers.put(ru.midavel.presenter.ProjectDetailsPresenter.class,
                new ru.midavel.controller.project.ProjectDetailsViewStateProvider());
        providers.put(ru.midavel.presenter.UrlPresenter.class,
                new ru.midavel.presenter.project.UrlPresenterProvider());
        providers.put(ru.midavel.presenter.MarkerPresenter.class,
                new ru.midavel.presenter.project.MarkerPresenterProvider());
        providers.put(ru.midavel.presenter.CommentPresenter.class,
                new ru.midavel.presenter.project.CommentPresenterProvider());
        providers.put(ru.midavel.projects.search.ProjectSearchPresenter.class,
                new ru.midavel.presenter.project_choose.ProjectSearchPresenterProvider());
        providers.put(ru.midavel.company.projects.CompanyProjectsPresenter.class,
                new ru.midavel.presenter.project_list.CompanyProjectsPresenterProvider());
        providers.put(ru.midavel.k.scan.QrScanPresenter.class,
                new ru.midavel.presenter.qrcode.QrScanPresenterProvider());
        providers.put(ru.midavel.k.estimate.ReceiptEstimatePresenter.class,
                new ru.midavel.presenter.receipt.ReceiptEstimatePresenterProvider());
        providers.put(ru.midavel.k.estimate.WorkEstimatePresenter.class,
                new ru.midavel.presenter.receipt.ReceiptWorkEstimatePresenterProvider());
        providers.put(ru.midavel.countdown.CountdownPresenter.class,
                new ru.midavel.presenter.stories.CountdownPresenterProvider());
        providers.put(ru.midavel.estimate5.SubcontractorPresenter.class,
                new ru.midavel.presenter.subcontractor.SubcontractorPresenterProvider());
        // estimate5.WorkEstimatePresenter and estimate5.WorkEstimatePresenter2 are two separate
        // classes with two separate providers. A lookup for one never falls back to the provider
        // registered for the other.
        providers.put(ru.midavel.estimate5.WorkEstimatePresenter.class,
                new ru.midavel.presenter.subcontractor.SubcontractorWorkEstimatePresenterProvider());
        providers.put(ru.midavel.estimate5.WorkEstimatePresenter2.class,
                new ru.midavel.presenter.subcontractor.WorkEstimatePresenter2Provider());
        // The key is the concrete class EstimateContentDialogPresenterImpl, so a caller must pass
        // that class itself. Passing an interface it implements, or its superclass, does not
        // match, because the lookup compares Class objects for equality, not assignability.
        providers.put(ru.midavel.presenter.table.EstimateContentDialogPresenterImpl.class,
                new ru.midavel.presenter.table.EstimateTableDialogPresenterProvider());
        // ru.midavel.budget.estimate.BudgetEstimatePresenter is a different key from
        // ru.midavel.directory.presenter.BudgetEstimatePresenter and
        // ru.midavel.customer.widget.BudgetEstimatePresenter registered earlier. Each of the three
        // resolves to its own provider.
        providers.put(ru.midavel.budget.estimate.BudgetEstimatePresenter.class,
                new ru.midavel.presenter.table.actions.BudgetEstimateActionsPresenterProvider());
        providers.put(ru.midavel.budget.estimate.BudgetEstimateRowPresenter.class,
                new ru.midavel.presenter.table.actions.BudgetEstimateRowPresenterProvider());
        providers.put(ru.midavel.budget.estimate.PurchaseEstimatePresenter.class,
                new ru.midavel.presenter.table.actions.PurchaseEstimatePresenterProvider());
        providers.put(ru.midavel.budget.estimate.WorkEstimateClosePresenter.class,
                new ru.midavel.presenter.table.actions.WorkEstimateClosePresenterProvider());
        providers.put(ru.midavel.budget.estimate.WorkEstimateEditPresenter.class,
                new ru.midavel.presenter.table.actions.WorkEstimateEditPresenterProvider());
        // Unlike providers, which is created at its declaration, controllerHelpers and
        // repositories are only assigned inside this block. Each assignment must come before the
        // first put into that map, or the put would throw NullPointerException and abort class
        // initialization.
        controllerHelpers = new HashMap<>();
        // Each helper list wraps a one-element array through Arrays.asList, giving a fixed-size
        // list backed by that array. Calling add or remove on it throws
        // UnsupportedOperationException, while set writes straight into the array. Because
        // getControllerHelpers hands out this very list, a set by one caller is seen by every
        // later caller asking for HomeController.
        controllerHelpers.put(HomeController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.HomeControllerPresenterFactory()}));
        controllerHelpers.put(ImagesPickerController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.ImagesPickerPresenterFactory()}));
        controllerHelpers.put(AuthorizationController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.authorization.AuthorizationPresenterFactory()}));
        controllerHelpers.put(RegistrationController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.authorization.RegistrationPresenterFactory()}));
        controllerHelpers.put(RestorePasswordController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.authorization.RestorePasswordPresenterFactory()}));
        controllerHelpers.put(CalculatorController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.calculator.CalculatorBindingFactory()}));
        controllerHelpers.put(CompanyDashboardController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.company.CompanyDashboardBindingFactory()}));
        controllerHelpers.put(ConsolidatedCustomerPaymentsController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.consolidated_payments.ConsolidatedCustomerPaymentsBindingFactory()}));
        // Controllers that are not imported at the top are written with their full names. The key
        // is still just the Class object, so lookups behave the same as for imported ones.
        controllerHelpers.put(ru.midavel.controller.directory.DirectoryController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.directory.DirectoryPresenterProvider()}));
        controllerHelpers.put(ru.midavel.controller.directory.DirectoryEntityController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.directory.DirectoryPositionPresenterProvider()}));
        controllerHelpers.put(CreateWarehouseController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.equipment.CreateWarehousePresenters()}));
        controllerHelpers.put(EquipmentController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.equipment.EquipmentPresenters()}));
        controllerHelpers.put(MoveToolsController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.equipment.MoveToolsPresenters()}));
        controllerHelpers.put(ToolController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.equipment.ToolPresenters()}));
        controllerHelpers.put(ToolLogsController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.equipment.ToolLogsPresenters()}));
        // Every helper list built in this block holds exactly one object, so a caller reading
        // index 0 gets the helper for that controller. A controller with no entry gets null from
        // getControllerHelpers, not an empty list.
        controllerHelpers.put(EstimateController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.EstimatePresenterFactory()}));
        controllerHelpers.put(EstimateCreationDialogController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.EstimateCreationPresenterFactory()}));
        controllerHelpers.put(EstimateFabController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.EstimateFabPresenterFactory()}));
        controllerHelpers.put(EstimateToolbarController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.EstimateToolbarPresenters()}));
        controllerHelpers.put(EstimateWidgetController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.EstimateWidgetPresenters()}));
        controllerHelpers.put(EstimateWidgetPagerController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.EstimateWidgetPagerPresenters()}));
        controllerHelpers.put(ReceiptPositionListDialogController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.ReceiptPositionListDialogPresenters()}));
        controllerHelpers.put(ChatController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.chat.ChatPresenters()}));
        controllerHelpers.put(ImagesGalleryController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.chat.ImagesGalleryPresenters()}));
        controllerHelpers.put(EstimateContentController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.content.EstimateContentPresenterProvider()}));
        controllerHelpers.put(ProgressEstimateContentController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.content.ProgressEstimateContentPresenterProvider()}));
        controllerHelpers.put(BudgetEstimateEditController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.edit.BudgetEstimateEditPresenterProvider()}));
        // BudgetEstimateEditController and BudgetEstimateEditGroupController each get a separate
        // helper of a separate class. Every entry in this block constructs its own object with
        // new, so no two controllers share a helper instance.
        controllerHelpers.put(BudgetEstimateEditGroupController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.edit.BudgetEstimateEditPresenterProvider2()}));
        controllerHelpers.put(EstimateOverBudgetEditController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.edit.EstimateOverBudgetEditPresenterProvider()}));
        controllerHelpers.put(EstimateStepMarginEditingController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.edit.EstimateStepMarginEditingPresenterProvider()}));
        controllerHelpers.put(EstimateWorkMainEditController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.edit.EstimateWorkMainEditPresenterProvider()}));
        controllerHelpers.put(VatEditingController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.edit.VatEditingPresenterProvider()}));
        controllerHelpers.put(BudgetEstimateStepSwitcherController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.steps.BudgetEstimateStepSwitcherPresenterProvider()}));
        controllerHelpers.put(CreatingSupplyRequestController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.supply_request.CreatingSupplyRequestPresenterProvider()}));
        // Only this line links DeleteSupplyRequestController to its
        // SupplyPositionPresenterProvider helper. Lookups go by the controller class, so a
        // subclass of that controller would not find this helper.
        controllerHelpers.put(ru.midavel.controller.estimate.supply_request.DeleteSupplyRequestController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.supply_request.SupplyPositionPresenterProvider()}));
        controllerHelpers.put(EstimateAddUserByEmailDialogController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.users.EstimateAddUserByEmailPresenterFactory()}));
        controllerHelpers.put(EstimateAddUserFromListDialogController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.users.EstimateAddUserFromListPresenterFactory()}));
        controllerHelpers.put(EstimateRemoveUserDialogController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.users.EstimateRemoveUserPresenterFactory()}));
        controllerHelpers.put(EstimateUsersDialogController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.users.EstimateUsersPresenterFactory()}));
        controllerHelpers.put(CustomerWidgetActionsController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.widget.CustomerWidgetActionsPresenterProvider()}));
        controllerHelpers.put(ManagerActionsWidgetController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.widget.ManagerActionsPresenterProvider()}));
        controllerHelpers.put(PurchaseWidgetStatisticController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.widget.PurchaseWidgetStatisticPresenterProvider()}));
        controllerHelpers.put(SummaryWidgetController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.widget.SummaryWidgetPresenterProvider()}));
        controllerHelpers.put(WidgetInfoController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.widget.WidgetPresenterFactory()}));
        controllerHelpers.put(WorkWidgetStatisticsController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.widget.WorkWidgetPresenterFactory()}));
        controllerHelpers.put(CommentWidgetController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.widget.comment.CommentWidgetPresenterFactory()}));
        controllerHelpers.put(EstimateChooseController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate_choose.EstimateChoosePresenterFactory()}));
        // Worked lookup:
        // getControllerHelpers(ru.midavel.controller.dialog.EstimateFlowController.class) returns
        // a one-element list whose only item is the EstimateFlowPresenterFactory created on this
        // line. It is the same object on every call.
        controllerHelpers.put(ru.midavel.controller.dialog.EstimateFlowController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.dialog.flow.EstimateFlowPresenterFactory()}));
        controllerHelpers.put(ru.midavel.controller.dialog.AddPaymentFlowController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.dialog.flow.AddPaymentFlowPresenterFactory()}));
        controllerHelpers.put(ru.midavel.controller.dialog.AddReceiptFlowController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.dialog.flow.AddReceiptFlowPresenterFactory()}));
        controllerHelpers.put(ru.midavel.controller.dialog.ProjectPhotoFlowController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.dialog.flow.ProjectPhotoFlowPresenterFactory()}));
        controllerHelpers.put(ru.midavel.controller.dialog.flow.AddWorkFlowController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.dialog.flow.EstimateFlow2PresenterFactory()}));
        controllerHelpers.put(ru.midavel.controller.dialog.SupplyRequestFlowController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.dialog.flow.SupplyRequestFlowPresenterFactory()}));
        // Like every helper object in this map, the InAppBillingController helper is created
        // during class initialization. That happens whether or not that controller is ever used,
        // because the whole static block runs at once.
        controllerHelpers.put(InAppBillingController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.iab.InAppBillingPresenterFactory()}));
        controllerHelpers.put(CustomerEstimatePaymentController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.payment.CustomerEstimatePaymentPresenterFactory()}));
        controllerHelpers.put(CustomerPaymentAddController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.payment.CustomerPaymentAddPresenterFactory()}));
        controllerHelpers.put(ru.midavel.controller.payment.PaymentEditController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.payment.PaymentPresenterFactory()}));
        controllerHelpers.put(CustomerPaymentsRegisterController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.payment.CustomerPaymentsRegisterPresenterFactory()}));
        controllerHelpers.put(ru.midavel.controller.payment.WorkEstimatePaymentController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.payment.WorkEstimateAltPresenterFactory()}));
        // WorkEstimatePaymentController and WorkEstimatePaymentCreateController are separate keys
        // with separate helpers, WorkEstimateAltPresenterFactory and
        // WorkEstimatePaymentPresenterFactory. A lookup never falls back from one controller to a
        // similarly named one.
        controllerHelpers.put(ru.midavel.controller.payment.WorkEstimatePaymentCreateController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.payment.WorkEstimatePaymentPresenterFactory()}));
        controllerHelpers.put(AboutAppController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.profile.AboutAppPresenterProvider()}));
        controllerHelpers.put(ChangeNameDialogController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.profile.ChangeNamePresenterProvider()}));
        controllerHelpers.put(ChangePasswordController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.profile.ChangePasswordPresenterProvider()}));
        controllerHelpers.put(ProfileController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.profile.ProfilePresenterProvider()}));
        controllerHelpers.put(ProfileEditController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.profile.ProfileEditPresenterProvider()}));
        controllerHelpers.put(ProjectCreationController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.project.ProjectCreationPresenterProvider()}));
        controllerHelpers.put(ProjectDetailsController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.project.ProjectDetailsPresenterProvider()}));
        controllerHelpers.put(ProjectMainPhotoController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.project.ProjectMainPhotoPresenterProvider()}));
        controllerHelpers.put(ProjectMapController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.project.ProjectMapPresenterProvider()}));
        controllerHelpers.put(ProjectPhotoController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.project.ProjectPhotoPresenterProvider()}));
        controllerHelpers.put(ProjectChooseController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.project_choose.ProjectChoosePresenterFactory()}));
        controllerHelpers.put(ProjectListController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.project_list.ProjectListPresenterFactory()}));
        controllerHelpers.put(QrCodeScannerController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.qrcode.QrCodePresenterFactory()}));
        controllerHelpers.put(ru.midavel.controller.receipt.AddEstimateReceiptFastActionController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.receipt.AddReceiptPresenterFactory()}));
        controllerHelpers.put(ru.midavel.controller.receipt.AddReceiptManuallyController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.receipt.BaseAddReceiptPresenterFactory()}));
        controllerHelpers.put(StoriesController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.stories.StoriesPresenterProvider()}));
        controllerHelpers.put(SubcontractorAddingController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.subcontractor.SubcontractorAddingPresenterProvider()}));
        controllerHelpers.put(SubcontractorsController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.subcontractor.SubcontractorsPresenterProvider()}));
        controllerHelpers.put(EstimateContentDialogController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.table.EstimateContentDialogPresenterProvider()}));
        // Each of the four table action controllers below gets one actions object. As with every
        // helper here, that object is built once and then reused, so any state it keeps is shared
        // by every controller instance that fetches it.
        controllerHelpers.put(BudgetEstimateGroupDialogActionController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.table.actions.BudgetEstimateGroupActions()}));
        controllerHelpers.put(BudgetEstimateTableDialogActionController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.table.actions.BudgetEstimateTableActions()}));
        controllerHelpers.put(PurchaseMainTableDialogActionController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.table.actions.PurchaseMainTableActions()}));
        controllerHelpers.put(WorkMainTableDialogActionController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.table.actions.WorkMainTableActions()}));
        // repositories is filled last. Its keys are view-state strategy classes from the
        // com.arellomobile.mvp library plus two command reducers, and each key is mapped to an
        // instance of exactly that class.
        repositories = new HashMap<>();
        // Because each value is an instance of its own key class, a caller can cast
        // getRepository(AddToEndStrategy.class) to AddToEndStrategy without a type check. One
        // instance per class is created here and handed to every caller, so whatever state it
        // holds is shared.
        repositories.put(com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class,
                new com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy());
        repositories.put(com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class,
                new com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy());
        repositories.put(com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class,
                new com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy());
        repositories.put(com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class,
                new com.arellomobile.mvp.viewstate.strategy.SkipStrategy());
        repositories.put(com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy.class,
                new com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy());
        // The two reducers from ru.midavel.store.commands follow the same class-to-own-instance
        // pattern as the strategies. Asking for any other reducer class, including a subclass of
        // these two, returns null from getRepository.
        repositories.put(ru.midavel.store.commands.ReplaceCommandReducer.class,
                new ru.midavel.store.commands.ReplaceCommandReducer());
        repositories.put(ru.midavel.store.commands.RemoveCommandReducer.class,
                new ru.midavel.store.commands.RemoveCommandReducer());
    }

    /**
     * Returns the helper list registered for exactly controllerClazz. It returns null for an
     * unregistered class and for null itself, because no null key is ever stored. The list
     * returned is the stored object, not a copy, and every list stored in this class holds one
     * element.
     */
    public static List<Object> getControllerHelpers(Class<?> controllerClazz) {
        // No default is applied. For example, getControllerHelpers(ProfileController.class)
        // returns the list holding the ProfilePresenterProvider built at startup. A controller
        // class missing from the block above yields null, which the caller must check before
        // indexing.
        return controllerHelpers.get(controllerClazz);
    }

    /**
     * Returns the one shared instance registered for repositoryClazz, or null when that exact
     * class was not registered. The result is typed Object, so the caller casts it to the class it
     * passed in.
     */
    public static Object getRepository(Class<?> repositoryClazz) {
        // Every call with the same class returns the same object, since this private map is
        // written only in the static block. For example, two calls with SkipStrategy.class give
        // two references to one SkipStrategy.
        return repositories.get(repositoryClazz);
    }

    /**
     * Looks up the provider for presenterClazz and, if one is found, returns the result of its
     * getViewState. Unlike the other two getters, this one runs provider code on every call rather
     * than only returning a stored value.
     */
    public static Object createFromProvider(Class<?> presenterClazz) {
        // The cast runs before the null check, which works because casting null always succeeds in
        // Java. A non-null value that is not a ViewStateProvider would throw ClassCastException
        // here, so every value put into providers must be of that type.
        com.arellomobile.mvp.ViewStateProvider componentProvider = (com.arellomobile.mvp.ViewStateProvider) providers.get(presenterClazz);
        // Null here means presenterClazz is not an exact key: it is an unregistered class, a
        // subclass or interface of a registered one, or null itself.
        if (componentProvider == null) {
            // Returning null instead of throwing leaves the caller to decide what a missing
            // provider means. Callers must check the result before using it.
            return null;
        }
        // getViewState is invoked on the shared provider instance on each call, and its result is
        // passed back typed as Object. This class keeps no reference to the result, so whether two
        // calls return the same object depends only on the provider.
        return componentProvider.getViewState();
    }

}
