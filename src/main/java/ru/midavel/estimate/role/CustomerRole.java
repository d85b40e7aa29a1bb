/*
 * Customer role whose permission set holds only watchCustomerEstimate, so the allows it inherits
 * from UserRole is true for that one tag.
 */
package ru.midavel.estimate.role;

import java.util.HashSet;
import java.util.Set;
import ru.midavel.presenter.estimate.EstimateTag;
import ru.midavel.presenter.estimate.EstimateTypes;

public class CustomerRole extends UserRole {
    private static final Set<EstimateTag> permissions = new HashSet<>();
    static {
        permissions.add(EstimateTypes.watchCustomerEstimate);
    }

    @Override
    public Set<EstimateTag> getPermissions() {
        // Hands out the shared static set itself, not a copy, so a change made through it affects
        // every CustomerRole.
        return permissions;
    }

    @Override
    public String getLabel() {
        return "Customer";
    }

    @Override
    public String getName() {
        return "customer";
    }
}
