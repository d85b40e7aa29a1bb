package ru.midavel.presenter.estimate;

/**
 * The permissions of EstimateTypes under the names the estimate code reads them by. Each one is
 * the same instance as its EstimateTypes field, so identity checks against either name agree.
 */
public final class Permissions {
    public static final EstimateTag WATCH_BUDGET_ESTIMATE = EstimateTypes.watchBudgetEstimate;
    public static final EstimateTag WATCH_PURCHASE_ESTIMATE = EstimateTypes.watchPurchaseEstimate;
    public static final EstimateTag WATCH_WORK_ESTIMATE = EstimateTypes.watchWorkEstimate;
    public static final EstimateTag WATCH_CUSTOMER_ESTIMATE = EstimateTypes.watchCustomerEstimate;
    public static final EstimateTag WATCH_PROGRESS_ESTIMATE = EstimateTypes.watchLoadingEstimate;
    public static final EstimateTag EDIT_BUDGET_ESTIMATE = EstimateTypes.editBudgetEstimate;
    public static final EstimateTag EDIT_PURCHASE_ESTIMATE = EstimateTypes.editPurchaseEstimate;
    public static final EstimateTag EDIT_WORK_ESTIMATE = EstimateTypes.editWorkEstimate;
    public static final EstimateTag EDIT_PAID_FOR_WORK = EstimateTypes.editPayForWork;
    public static final EstimateTag EDIT_CUSTOMER_PAYMENT = EstimateTypes.editCustomerPayment;
    public static final EstimateTag EDIT_ESTIMATE_STATUS = EstimateTypes.editEstimateStatus;

    private Permissions() {
    }
}
