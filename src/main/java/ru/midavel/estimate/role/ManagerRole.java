/*
 * Manager role whose set merges the purchase-agent and foreman tags with the budget, customer,
 * loading, payment and status tags, which covers all eleven tags EstimateTypes declares.
 */
package ru.midavel.estimate.role;

import java.util.HashSet;
import java.util.Set;
import ru.midavel.presenter.estimate.EstimateTag;
import ru.midavel.presenter.estimate.EstimateTypes;

public class ManagerRole extends UserRole {
    private static final Set<EstimateTag> permissions = new HashSet<>();
    static {
        // Reading the other roles' public sets here initializes those classes first, so their sets
        // are full when copied. editPayForWork arrives from the foreman set and is added again
        // below, and the set keeps one entry.
        permissions.addAll(PurchaseAgentRole.permissions);
        permissions.addAll(ForemanRole.permissions);

        permissions.add(EstimateTypes.watchBudgetEstimate);

        permissions.add(EstimateTypes.watchCustomerEstimate);
        permissions.add(EstimateTypes.watchLoadingEstimate);

        permissions.add(EstimateTypes.editBudgetEstimate);
        permissions.add(EstimateTypes.editPayForWork);
        permissions.add(EstimateTypes.editCustomerPayment);
        permissions.add(EstimateTypes.editEstimateStatus);
    }

    @Override
    public Set<EstimateTag> getPermissions() {
        return permissions;
    }

    @Override
    public String getLabel() {
        return "Manager";
    }

    @Override
    public String getName() {
        return "manager";
    }
}
