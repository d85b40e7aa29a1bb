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
 * Static lookup tables that map presenter classes to component providers, controller classes to
 * their helpers, and classes to single shared instances. The tables are filled once, when the
 * class is initialized, and no method here changes them afterwards. Class initialization ensures
 * that any thread calling these methods sees the filled maps. Every provider, helper and reducer
 * below is built once at that time and shared by all callers.
 */
public final class ComponentRegistry {

    // presenter class -> provider that creates its component
    private static Map<Class<?>, Object> providers = new HashMap<>();

    // controller class -> helpers bound to it
    private static Map<Class<?>, List<Object>> controllerHelpers;

    // class -> its shared instance
    private static Map<Class<?>, Object> repositories;

    static {
        // Values are stored as Object, so the compiler does not check them. createFromProvider
        // casts each value to ComponentProvider only when it is looked up. A value that does not
        // implement it fails with ClassCastException on first request, not here. Each presenter
        // class must appear at most once: a second put with the same key silently replaces the
        // earlier provider.
        providers.put(ru.midavel.inject.SessionPresenter.class, new ru.midavel.inject.ScreenBuilderProvider());
        providers.put(ru.midavel.inject.ImagePickerPresenter.class, new ru.midavel.inject.SettingsBuilderProvider());
        // Pairing is set only by the key and value of each put. Provider class names need not echo
        // the presenter they serve, and nothing here checks that they fit together.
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
        providers.put(ru.midavel.presenter.directory.BudgetEstimatePresenter.class,
                new ru.midavel.directory.presenter.ProjectListFactory());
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
        providers.put(ru.midavel.presenter.estimate3.CreatingSupplyRequestPresenter.class,
                new ru.midavel.presenter.estimate.CreatingSupplyRequestProvider());
        providers.put(ru.midavel.presenter.estimate.EstimatePresenter.class,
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
        providers.put(ru.midavel.presenter.estimate.WorkEstimatePresenter.class,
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
        providers.put(ru.midavel.estimate.edit.BudgetEstimateEditPresenter.class,
                new ru.midavel.controller.estimate.edit.BudgetEstimateEditPresenterProvider());
        providers.put(ru.midavel.estimate.edit.EstimateEditPresenter.class,
                new ru.midavel.presenter.estimate.edit.EstimateEditPresenterProvider());
        providers.put(ru.midavel.estimate.edit.EditEstimateRowPresenter.class,
                new ru.midavel.presenter.estimate.edit.EditEstimateRowPresenterProvider());
        providers.put(ru.midavel.estimate.edit.ExtraChargePresenter.class,
                new ru.midavel.presenter.estimate.edit.ExtraChargePresenterProvider());
        providers.put(ru.midavel.presenter.estimate.edit.WorkEstimateMainEditPresenter.class,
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
        providers.put(ru.midavel.presenter.estimate.widget.EstimateWidgetPresenter.class,
                new ru.midavel.presenter.estimate.widget.EstimateWidgetPresenterProvider());
        providers.put(ru.midavel.customer.widget.ManagerActionsPresenter.class,
                new ru.midavel.controller.estimate.widget.ManagerActionsPresenterProvider());
        providers.put(ru.midavel.presenter.estimate.widget.PurchaseEstimateWidgetPresenter.class,
                new ru.midavel.presenter.estimate.widget.PurchaseEstimateWidgetPresenterProvider());
        providers.put(ru.midavel.presenter.estimate.widget.WorkEstimateWidgetPresenter.class,
                new ru.midavel.presenter.estimate.widget.WorkEstimateWidgetPresenterProvider());
        providers.put(ru.midavel.presenter.estimate.widget.BudgetEstimateWidgetPresenter.class,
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
        providers.put(ru.midavel.presenter.estimates.EstimateOverviewPresenter.class,
                new ru.midavel.presenter.estimates.EstimateOverviewPresenterProvider());
        providers.put(ru.midavel.estimate.presenter.ProjectEstimatePresenter.class,
                new ru.midavel.presenter.estimates.ProjectEstimatePresenterProvider());
        providers.put(ru.midavel.di.settings.SubscriptionPresenter.class,
                new ru.midavel.di.settings.SettingsScreenProvider());
        providers.put(ru.midavel.di.account.ConsolidatedPaymentsPresenter.class,
                new ru.midavel.presenter.payment.ConsolidatedPaymentsPresenterProvider());
        providers.put(ru.midavel.presenter.payment.PaymentEstimatePresenter.class,
                new ru.midavel.presenter.payment.PaymentEstimatePresenterProvider());
        providers.put(ru.midavel.di.account.ProjectPaymentPresenter.class,
                new ru.midavel.presenter.payment.ProjectPaymentPresenterProvider());
        providers.put(ru.midavel.di.account.EditPaymentPresenter.class,
                new ru.midavel.presenter.payment.EditPaymentPresenterProvider());
        providers.put(ru.midavel.di.account.PaymentRegisterPresenter.class,
                new ru.midavel.presenter.payment.PaymentRegisterPresenterProvider());
        providers.put(ru.midavel.di.account.GlobalEstimatePresenter.class,
                new ru.midavel.presenter.payment.GlobalEstimatePresenterProvider());
        providers.put(ru.midavel.presenter.payment.PaymentWorkEstimatePresenter.class,
                new ru.midavel.presenter.payment.PaymentWorkEstimatePresenterProvider());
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
        providers.put(ru.midavel.presenter.CreateProjectPresenter.class,
                new ru.midavel.presenter.project.CreateProjectPresenterProvider());
        providers.put(ru.midavel.presenter.ProjectDetailsPresenter.class,
                new ru.midavel.controller.project.ProjectDetailsPresenterProvider());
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
        providers.put(ru.midavel.presenter.receipt.ReceiptWorkEstimatePresenter.class,
                new ru.midavel.presenter.receipt.ReceiptWorkEstimatePresenterProvider());
        providers.put(ru.midavel.countdown.CountdownPresenter.class,
                new ru.midavel.presenter.stories.CountdownPresenterProvider());
        providers.put(ru.midavel.estimate5.SubcontractorPresenter.class,
                new ru.midavel.presenter.subcontractor.SubcontractorPresenterProvider());
        providers.put(ru.midavel.presenter.subcontractor.SubcontractorWorkEstimatePresenter.class,
                new ru.midavel.presenter.subcontractor.SubcontractorWorkEstimatePresenterProvider());
        providers.put(ru.midavel.estimate5.WorkEstimatePresenter2.class,
                new ru.midavel.presenter.subcontractor.WorkEstimatePresenter2Provider());
        providers.put(ru.midavel.presenter.estimate2.EstimateTableDialogPresenter.class,
                new ru.midavel.presenter.table.EstimateTableDialogPresenterProvider());
        providers.put(ru.midavel.presenter.table.actions.BudgetEstimateActionsPresenter.class,
                new ru.midavel.presenter.table.actions.BudgetEstimateActionsPresenterProvider());
        providers.put(ru.midavel.budget.estimate.BudgetEstimateRowPresenter.class,
                new ru.midavel.presenter.table.actions.BudgetEstimateRowPresenterProvider());
        providers.put(ru.midavel.presenter.table.actions.PurchaseEstimatePresenter.class,
                new ru.midavel.presenter.table.actions.PurchaseEstimatePresenterProvider());
        providers.put(ru.midavel.budget.estimate.WorkEstimateClosePresenter.class,
                new ru.midavel.presenter.table.actions.WorkEstimateClosePresenterProvider());
        providers.put(ru.midavel.budget.estimate.WorkEstimateEditPresenter.class,
                new ru.midavel.presenter.table.actions.WorkEstimateEditPresenterProvider());
        // This map is assigned inside the static block, after every provider constructor above has
        // run. If one of those constructors calls back into this class during initialization, it
        // runs on the same thread and sees this field still null, so getControllerHelpers would
        // throw NullPointerException.
        controllerHelpers = new HashMap<>();
        // Each controller gets a fixed-size list backed by its array, holding exactly one helper
        // here. Callers can replace elements with set, but add and remove throw
        // UnsupportedOperationException. The same list object is returned on every lookup, so a
        // set is seen by all later callers.
        controllerHelpers.put(HomeController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.HomeControllerHelper()}));
        controllerHelpers.put(ImagesPickerController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.ImagesPickerControllerHelper()}));
        controllerHelpers.put(AuthorizationController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.authorization.AuthorizationControllerHelper()}));
        controllerHelpers.put(RegistrationController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.authorization.RegistrationControllerHelper()}));
        controllerHelpers.put(RestorePasswordController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.authorization.RestorePasswordControllerHelper()}));
        controllerHelpers.put(CalculatorController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.calculator.CalculatorControllerHelper()}));
        controllerHelpers.put(CompanyDashboardController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.company.CompanyDashboardControllerHelper()}));
        controllerHelpers.put(ConsolidatedCustomerPaymentsController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.consolidated_payments.ConsolidatedCustomerPaymentsControllerHelper()}));
        // Lookup uses the exact Class object. A subclass of a registered controller is not found
        // through its parent's entry and needs its own put.
        controllerHelpers.put(ru.midavel.controller.directory.DirectoryController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.directory.DirectoryControllerHelper()}));
        controllerHelpers.put(ru.midavel.controller.directory.DirectoryItemController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.directory.DirectoryItemControllerHelper()}));
        controllerHelpers.put(CreateWarehouseController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.equipment.CreateWarehouseControllerHelper()}));
        controllerHelpers.put(EquipmentController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.equipment.EquipmentControllerHelper()}));
        controllerHelpers.put(MoveToolsController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.equipment.MoveToolsControllerHelper()}));
        controllerHelpers.put(ToolController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.equipment.ToolControllerHelper()}));
        controllerHelpers.put(ToolLogsController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.equipment.ToolLogsControllerHelper()}));
        controllerHelpers.put(EstimateController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.EstimateControllerHelper()}));
        controllerHelpers.put(EstimateCreationDialogController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.EstimateCreationDialogControllerHelper()}));
        controllerHelpers.put(EstimateFabController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.EstimateFabControllerHelper()}));
        controllerHelpers.put(EstimateToolbarController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.EstimateToolbarControllerHelper()}));
        controllerHelpers.put(EstimateWidgetController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.EstimateWidgetControllerHelper()}));
        controllerHelpers.put(EstimateWidgetPagerController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.EstimateWidgetPagerControllerHelper()}));
        controllerHelpers.put(ReceiptPositionListDialogController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.ReceiptPositionListDialogControllerHelper()}));
        controllerHelpers.put(ChatController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.chat.ChatControllerHelper()}));
        controllerHelpers.put(ImagesGalleryController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.chat.ImagesGalleryControllerHelper()}));
        controllerHelpers.put(EstimateContentController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.content.EstimateContentControllerHelper()}));
        controllerHelpers.put(ProgressEstimateContentController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.content.ProgressEstimateContentControllerHelper()}));
        controllerHelpers.put(BudgetEstimateEditController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.edit.BudgetEstimateEditControllerHelper()}));
        controllerHelpers.put(BudgetEstimateEditGroupController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.edit.BudgetEstimateEditGroupControllerHelper()}));
        controllerHelpers.put(EstimateOverBudgetEditController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.edit.EstimateOverBudgetEditControllerHelper()}));
        controllerHelpers.put(EstimateStepMarginEditingController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.edit.EstimateStepMarginEditingControllerHelper()}));
        controllerHelpers.put(EstimateWorkMainEditController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.edit.EstimateWorkMainEditControllerHelper()}));
        controllerHelpers.put(VatEditingController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.edit.VatEditingControllerHelper()}));
        controllerHelpers.put(BudgetEstimateStepSwitcherController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.steps.BudgetEstimateStepSwitcherControllerHelper()}));
        controllerHelpers.put(CreatingSupplyRequestController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.supply_request.CreatingSupplyRequestControllerHelper()}));
        controllerHelpers.put(ru.midavel.controller.estimate.supply_request.SupplyRequestController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.supply_request.SupplyRequestControllerHelper()}));
        controllerHelpers.put(EstimateAddUserByEmailDialogController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.users.EstimateAddUserByEmailDialogControllerHelper()}));
        controllerHelpers.put(EstimateAddUserFromListDialogController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.users.EstimateAddUserFromListDialogControllerHelper()}));
        controllerHelpers.put(EstimateRemoveUserDialogController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.users.EstimateRemoveUserDialogControllerHelper()}));
        controllerHelpers.put(EstimateUsersDialogController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.users.EstimateUsersDialogControllerHelper()}));
        controllerHelpers.put(CustomerWidgetActionsController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.widget.CustomerWidgetActionsControllerHelper()}));
        controllerHelpers.put(ManagerActionsWidgetController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.widget.ManagerActionsWidgetControllerHelper()}));
        controllerHelpers.put(PurchaseWidgetStatisticController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.widget.PurchaseWidgetStatisticControllerHelper()}));
        controllerHelpers.put(SummaryWidgetController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.widget.SummaryWidgetControllerHelper()}));
        controllerHelpers.put(WidgetInfoController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate.widget.WidgetInfoControllerHelper()}));
        controllerHelpers.put(WorkWidgetStatisticsController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.widget.WorkWidgetStatisticsControllerHelper()}));
        controllerHelpers.put(CommentWidgetController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimate.widget.comment.CommentWidgetControllerHelper()}));
        controllerHelpers.put(EstimateChooseController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimate_choose.EstimateChooseControllerHelper()}));
        controllerHelpers.put(ru.midavel.controller.estimates.screens.EstimateCreateController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimates.screens.EstimateCreateControllerHelper()}));
        controllerHelpers.put(ru.midavel.controller.estimates.screens.EstimateInfoController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimates.screens.EstimateInfoControllerHelper()}));
        controllerHelpers.put(ru.midavel.controller.estimates.screens.ScanController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimates.screens.ScanControllerHelper()}));
        controllerHelpers.put(ru.midavel.controller.estimates.screens.PhotoUploadController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.estimates.screens.PhotoUploadControllerHelper()}));
        controllerHelpers.put(ru.midavel.controller.estimates.screens.EstimateOverviewController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimates.screens.EstimateOverviewControllerHelper()}));
        controllerHelpers.put(ru.midavel.controller.estimates.screens.ProjectEstimateController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.estimates.screens.ProjectEstimateControllerHelper()}));
        controllerHelpers.put(InAppBillingController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.iab.InAppBillingControllerHelper()}));
        controllerHelpers.put(CustomerEstimatePaymentController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.payment.CustomerEstimatePaymentControllerHelper()}));
        controllerHelpers.put(CustomerPaymentAddController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.payment.CustomerPaymentAddControllerHelper()}));
        controllerHelpers.put(ru.midavel.controller.payment.CustomerPaymentEditController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.payment.CustomerPaymentEditControllerHelper()}));
        controllerHelpers.put(CustomerPaymentsRegisterController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.payment.CustomerPaymentsRegisterControllerHelper()}));
        controllerHelpers.put(ru.midavel.controller.payment.PaymentDetailsController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.payment.PaymentDetailsControllerHelper()}));
        controllerHelpers.put(ru.midavel.controller.payment.PaymentsListController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.payment.PaymentsListControllerHelper()}));
        controllerHelpers.put(AboutAppController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.profile.AboutAppControllerHelper()}));
        controllerHelpers.put(ChangeNameDialogController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.profile.ChangeNameDialogControllerHelper()}));
        controllerHelpers.put(ChangePasswordController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.profile.ChangePasswordControllerHelper()}));
        controllerHelpers.put(ProfileController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.profile.ProfileControllerHelper()}));
        controllerHelpers.put(ProfileEditController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.profile.ProfileEditControllerHelper()}));
        controllerHelpers.put(ProjectCreationController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.project.ProjectCreationControllerHelper()}));
        controllerHelpers.put(ProjectDetailsController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.project.ProjectDetailsControllerHelper()}));
        controllerHelpers.put(ProjectMainPhotoController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.project.ProjectMainPhotoControllerHelper()}));
        controllerHelpers.put(ProjectMapController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.project.ProjectMapControllerHelper()}));
        controllerHelpers.put(ProjectPhotoController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.project.ProjectPhotoControllerHelper()}));
        controllerHelpers.put(ProjectChooseController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.project_choose.ProjectChooseControllerHelper()}));
        controllerHelpers.put(ProjectListController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.project_list.ProjectListControllerHelper()}));
        controllerHelpers.put(QrCodeScannerController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.qrcode.QrCodeScannerControllerHelper()}));
        controllerHelpers.put(ru.midavel.controller.receipt.ReceiptController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.receipt.ReceiptControllerHelper()}));
        controllerHelpers.put(ru.midavel.controller.receipt.ReceiptDetailsController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.receipt.ReceiptDetailsControllerHelper()}));
        controllerHelpers.put(StoriesController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.stories.StoriesControllerHelper()}));
        controllerHelpers.put(SubcontractorAddingController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.subcontractor.SubcontractorAddingControllerHelper()}));
        controllerHelpers.put(SubcontractorsController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.subcontractor.SubcontractorsControllerHelper()}));
        controllerHelpers.put(EstimateContentDialogController.class,
                Arrays.asList(new Object[]{new ru.midavel.controller.table.EstimateContentDialogControllerHelper()}));
        controllerHelpers.put(BudgetEstimateGroupDialogActionController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.table.actions.BudgetEstimateGroupDialogActionControllerHelper()}));
        controllerHelpers.put(BudgetEstimateTableDialogActionController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.table.actions.BudgetEstimateTableDialogActionControllerHelper()}));
        controllerHelpers.put(PurchaseMainTableDialogActionController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.table.actions.PurchaseMainTableDialogActionControllerHelper()}));
        controllerHelpers.put(WorkMainTableDialogActionController.class,
                Arrays.asList(new Object[]{
                        new ru.midavel.controller.table.actions.WorkMainTableDialogActionControllerHelper()}));
        // Assigned last in the static block. A provider or helper constructor that calls
        // getRepository while this class is still initializing would find this field null and
        // throw NullPointerException.
        repositories = new HashMap<>();
        // In every entry the key is the runtime class of its value. This lets getRepository's
        // result be cast to the requested class. New entries must keep that rule, or callers that
        // cast the result will fail with ClassCastException.
        repositories.put(app.registry.commands.reducers.AppendCommandReducer.class,
                new app.registry.commands.reducers.AppendCommandReducer());
        repositories.put(app.registry.commands.reducers.AppendUniqueCommandReducer.class,
                new app.registry.commands.reducers.AppendUniqueCommandReducer());
        repositories.put(app.registry.commands.reducers.ExecuteOnceCommandReducer.class,
                new app.registry.commands.reducers.ExecuteOnceCommandReducer());
        repositories.put(app.registry.commands.reducers.SkipCommandReducer.class,
                new app.registry.commands.reducers.SkipCommandReducer());
        repositories.put(app.registry.commands.reducers.KeepLastCommandReducer.class,
                new app.registry.commands.reducers.KeepLastCommandReducer());
        // Keys from two packages share one map. Classes with the same simple name in different
        // packages are still distinct keys and do not replace each other.
        repositories.put(ru.midavel.store.commands.ReplaceCommandReducer.class,
                new ru.midavel.store.commands.ReplaceCommandReducer());
        repositories.put(ru.midavel.store.commands.RemoveCommandReducer.class,
                new ru.midavel.store.commands.RemoveCommandReducer());
    }

    /**
     * Returns the shared helper list registered for exactly this controller class. An unregistered
     * class gives null, not an empty list, so callers must check for null. A null argument also
     * gives null, because HashMap accepts a null key and none was ever put.
     */
    public static List<Object> getControllerHelpers(Class<?> controllerClazz) {
        // The list is returned as is, not copied. Its contents are the single helper instances
        // built at class initialization, so every controller of one class gets the same helper
        // objects.
        return controllerHelpers.get(controllerClazz);
    }

    /**
     * Returns the single instance built at class initialization for this exact class, or null if
     * the class was never registered or the argument is null. Every call with the same class
     * returns the same object, so any state it holds is shared by all users.
     */
    public static Object getRepository(Class<?> repositoryClazz) {
        return repositories.get(repositoryClazz);
    }

    /**
     * Builds a component for a presenter class through its registered provider. Returns null when
     * no provider is registered for that exact class or when the argument is null. The provider
     * object itself is shared; create() is called again on every request.
     */
    public static Object createFromProvider(Class<?> presenterClazz) {
        // The cast succeeds only if the registered value implements ComponentProvider. A wrong
        // value registered above shows up here as ClassCastException, not at startup. A missing
        // key yields null, and a cast of null does not throw, so the check below handles it.
        ComponentProvider componentProvider = (ComponentProvider) providers.get(presenterClazz);
        // Missing providers are reported as null rather than an exception, so callers have to
        // handle null for any presenter class not listed above.
        if (componentProvider == null) {
            return null;
        }
        // Whatever create() returns is passed through unchanged, and any exception it throws
        // reaches the caller.
        return componentProvider.create();
    }

}
