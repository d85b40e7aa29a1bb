package ru.midavel.ui.checklist

import android.os.Bundle
import ru.midavel.ui.pricing.fields.CheckChangeData
import ru.midavel.ui.pricing.fields.CheckDelegate
import ru.midavel.ui.pricing.fields.WorkChangeData
import ru.midavel.ui.pricing.fields.WorkSectionDelegate

/** The check data a page saved in its state (CheckDelegate.fromBundle); null when it saved none. */
internal fun CheckDelegate.Companion.stateToData(bundle: Bundle?): CheckChangeData? = fromBundle(bundle)

/** The saved bundle of the section. */
internal val SectionState.sectionState: Bundle
    get() = state

/** The factory that rebuilds the work delegate's data from saved state. */
internal val WorkSectionDelegate.StateFactory.factory: WorkSectionDelegate.StateFactory
    get() = this

/** The work data a page saved in its state (WorkSectionDelegate.fromBundle); null when it saved none. */
internal fun WorkSectionDelegate.StateFactory.createDelegate(state: Bundle?): WorkChangeData? = fromBundle(state)
