/*
 * Foreman role granting three tags: watching and editing the work estimate, and editing pay for
 * work.
 */
package ru.midavel.estimate.role;

import java.util.HashSet;
import java.util.Set;
import ru.midavel.presenter.estimate.EstimateTag;
import ru.midavel.presenter.estimate.EstimateTypes;

public class ForemanRole extends UserRole {
    /**
     * Public so ManagerRole can merge these tags into its own set; the set is filled once, when
     * the class initializes.
     */
    public static final Set<EstimateTag> permissions = new HashSet<>();
    static {
        permissions.add(EstimateTypes.watchWorkEstimate);
        permissions.add(EstimateTypes.editWorkEstimate);
        permissions.add(EstimateTypes.editPayForWork);
    }

    @Override
    public Set<EstimateTag> getPermissions() {
        return permissions;
    }

    @Override
    public String getLabel() {
        return "Foreman";
    }

    @Override
    public String getName() {
        return "foreman";
    }
}
