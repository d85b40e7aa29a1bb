/*
 * Owner role carrying a copy of the manager's tags under its own label and name.
 */
package ru.midavel.estimate.role;

import java.util.HashSet;
import java.util.Set;
import ru.midavel.presenter.estimate.EstimateTag;

public class OwnerRole extends ManagerRole {
    /**
     * Copied once at class initialization, so later changes to the manager's set do not reach it;
     * Roles declares manager before owner, so the field is already assigned.
     */
    private static final Set<EstimateTag> permissions = new HashSet<>(Roles.manager.getPermissions());

    @Override
    public Set<EstimateTag> getPermissions() {
        return permissions;
    }

    @Override
    public String getLabel() {
        return "Owner";
    }

    @Override
    public String getName() {
        return "owner";
    }
}
