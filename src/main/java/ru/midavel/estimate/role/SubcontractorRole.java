/*
 * Subcontractor role whose tags are a copy of the foreman's, taken once at class initialization,
 * so it grants the same three tags under its own label and name.
 */
package ru.midavel.estimate.role;

import java.util.HashSet;
import java.util.Set;
import ru.midavel.presenter.estimate.EstimateTag;

public class SubcontractorRole extends UserRole {
    private static final Set<EstimateTag> permissions = new HashSet<>(Roles.foreman.getPermissions());

    @Override
    public Set<EstimateTag> getPermissions() {
        return permissions;
    }

    @Override
    public String getLabel() {
        return "Subcontractor";
    }

    @Override
    public String getName() {
        return "subcontractor";
    }
}
