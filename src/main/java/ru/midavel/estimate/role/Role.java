/*
 * Contract for a role: its permission tags, a check for one tag, a display label and a key name.
 */
package ru.midavel.estimate.role;

import java.util.Set;
import ru.midavel.presenter.estimate.EstimateTag;

public interface Role {

    /**
     * Возвращает набор разрешений.
     *
     * @return набор разрешений
     */
    Set<EstimateTag> getPermissions();

    boolean allows(EstimateTag estimateTag);

    String getLabel();

    String getName();
}
