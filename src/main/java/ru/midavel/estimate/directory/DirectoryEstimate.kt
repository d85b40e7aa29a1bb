package ru.midavel.estimate.directory

import ru.midavel.d.e.p.estimate.EstimateTable

// The directory item is required but not kept; only the estimate table is stored.
class DirectoryEstimate(
        directoryItem: DirectoryItem,
        val estimateTable: EstimateTable
)
