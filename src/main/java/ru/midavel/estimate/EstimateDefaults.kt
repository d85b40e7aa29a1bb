package ru.midavel.estimate

import ru.midavel.d.e.p.estimate.EstimateSheet
import ru.midavel.d.e.p.estimate.EstimateTable
import ru.midavel.d.e.p.estimate.margin.VatSummary

/** An empty sheet: no headers and no steps. */
fun EstimateSheet.Companion.empty(): EstimateSheet = create()

/** The default sheet of a fresh state: the empty one. */
fun EstimateSheet.Companion.createDefault(): EstimateSheet = create()

/** The default table of a fresh state: no headers and no rows. */
fun EstimateTable.Companion.createDefault(): EstimateTable = create()

/** A summary with every amount zero and VAT not included. */
fun VatSummary.Companion.empty(): VatSummary = createEmpty()
