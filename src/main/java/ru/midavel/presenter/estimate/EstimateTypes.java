/*
 * Declares the permission tags, five for watching and six for editing estimates, as single
 * anonymous objects, plus a helper that asks several roles whether any of them grants a tag. Role
 * classes put these instances into their permission sets. Since none of the tags overrides equals
 * or hashCode, a set finds a tag only when handed this very object, and toString supplies a
 * readable label.
 */
package ru.midavel.presenter.estimate;

import ru.midavel.estimate.role.Role;

public class EstimateTypes {

    /***    watch estimate */
    public static final EstimateTag watchBudgetEstimate = new EstimateTag() {
        @Override
        public String toString() { return "watch budget estimate"; }
    };
    public static final EstimateTag watchPurchaseEstimate = new EstimateTag() {
        @Override
        public String toString() { return "watch purchase estimate"; }
    };
    public static final EstimateTag watchWorkEstimate = new EstimateTag() {
        @Override
        public String toString() { return "watch work estimate"; }
    };
    public static final EstimateTag watchCustomerEstimate = new EstimateTag() {
        @Override
        public String toString() { return "watch customer estimate"; }
    };
    public static final EstimateTag watchLoadingEstimate = new EstimateTag() {
        @Override
        public String toString() { return "watch loading estimate"; }
    };

    /***    edit estimate */
    public static final EstimateTag editBudgetEstimate = new EstimateTag() {
        @Override
        public String toString() { return "edit budget estimate"; }
    };
    public static final EstimateTag editPurchaseEstimate = new EstimateTag() {
        @Override
        public String toString() { return "edit purchase estimate"; }
    };
    public static final EstimateTag editWorkEstimate = new EstimateTag() {
        @Override
        public String toString() { return "edit work estimate"; }
    };
    public static final EstimateTag editPayForWork = new EstimateTag() {
        @Override
        public String toString() { return "edit pay for work"; }
    };
    public static final EstimateTag editCustomerPayment = new EstimateTag() {
        @Override
        public String toString() { return "edit customer payment"; }
    };
    public static final EstimateTag editEstimateStatus = new EstimateTag() {
        @Override
        public String toString() { return "edit estimate status"; }
    };

    /**
     * Stops at the first role that allows the tag, and an empty iterable gives false. For customer
     * and purchaseAgent with editPurchaseEstimate, customer says no and purchaseAgent says yes, so
     * the result is true.
     */
    public static boolean anyAllows(EstimateTag estimateTag, Iterable<Role> roles) {
        for (Role role : roles) {
            if (role.allows(estimateTag)) {
                return true;
            }
        }
        return false;
    }
}
