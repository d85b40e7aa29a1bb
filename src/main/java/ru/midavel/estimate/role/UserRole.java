/*
 * Base role: allows checks membership in whatever getPermissions returns, so subclasses override
 * only that set. The plain user gets a fresh empty set on each call and is denied every tag.
 */
package ru.midavel.estimate.role;

import java.util.HashSet;
import java.util.Set;
import ru.midavel.presenter.estimate.EstimateTag;

public class UserRole implements Role {
    @Override
    public boolean allows(EstimateTag estimateTag) {
        return getPermissions().contains(estimateTag);
    }

    @Override
    public Set<EstimateTag> getPermissions() {
        return new HashSet<>();
    }

    @Override
    public String getLabel() {
        return "User";
    }

    @Override
    public String getName() {
        return "user";
    }
}
