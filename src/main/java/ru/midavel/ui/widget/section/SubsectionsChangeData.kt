/*
 * Parcelable holder for the index of the selected subsection.
 */
package ru.midavel.ui.widget.section

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SubsectionsChangeData(
    val selectedSubsectionIndex: Int
) : Parcelable
