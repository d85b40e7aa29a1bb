package ru.midavel.core.repository.sync

/**
 * The estimate list of the estimate graph, as EstimateModule provides it. No caller reads a
 * member of it.
 */
interface EstimateListRepository
