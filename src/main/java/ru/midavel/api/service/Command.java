package ru.midavel.api.service;

import ru.midavel.estimate.table.EstimateTableType;

/**
 * Switches the estimate screen's edit mode and its table type.
 */
public interface Command {
    void setEditMode(boolean enabled);

    void setTableType(EstimateTableType tableType);
}
