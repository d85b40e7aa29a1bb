/*
 * Fallback role that grants nothing: it returns an empty set and answers false from allows without
 * consulting that set, unlike UserRole.
 */
package ru.midavel.estimate.role;

import java.util.Collections;
import java.util.Set;
import ru.midavel.presenter.estimate.EstimateTag;

public class UnknownRole implements Role {

    @Override
    public Set<EstimateTag> getPermissions() {
        return Collections.emptySet();
    }

    @Override
    public boolean allows(EstimateTag estimateTag) {
        return false;
    }

    @Override
    public String getLabel() {
        return "Unknown";
    }

    @Override
    public String getName() {
        return "unknown";
    }
}
