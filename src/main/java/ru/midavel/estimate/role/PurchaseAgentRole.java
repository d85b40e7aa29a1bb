/*
 * Purchase-agent role granting watch and edit on the purchase estimate; the allows inherited from
 * UserRole checks this set.
 */
package ru.midavel.estimate.role;

import java.util.HashSet;
import java.util.Set;
import ru.midavel.presenter.estimate.EstimateTag;
import ru.midavel.presenter.estimate.EstimateTypes;

public class PurchaseAgentRole extends UserRole {
    /**
     * Public so ManagerRole can merge these two tags into its set during its own class
     * initialization.
     */
    public static final Set<EstimateTag> permissions = new HashSet<>();
    static {
        permissions.add(EstimateTypes.watchPurchaseEstimate);
        permissions.add(EstimateTypes.editPurchaseEstimate);
    }

    @Override
    public Set<EstimateTag> getPermissions() {
        return permissions;
    }

    @Override
    public String getLabel() {
        return "Purchase agent";
    }

    @Override
    public String getName() {
        return "purchase_agent";
    }
}
