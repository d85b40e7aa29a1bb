package ru.midavel.api.service;

import ru.midavel.estimate.EstimateSection;

/**
 * The estimate type the toolbar shows and selects.
 */
public interface Action {
    EstimateSection getCurrentEstimateType();

    void selectEstimateType(EstimateSection type);
}
