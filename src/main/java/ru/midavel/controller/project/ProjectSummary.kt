/*
 * Parcelable holder for a project's id and name. writeToParcel and the Parcel constructor must
 * keep the same id-then-name order, and CREATOR routes platform reads to that constructor.
 */
package ru.midavel.controller.project

import android.os.Parcel
import android.os.Parcelable
import ru.midavel.util2.readStringOrEmpty

class ProjectSummary(
        val projectId: Long,
        val projectName: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order: Id -> Name
        dest.writeLong(projectId)
        dest.writeString(projectName)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProjectSummary> = object : Parcelable.Creator<ProjectSummary> {
            override fun createFromParcel(source: Parcel): ProjectSummary {
                return ProjectSummary(source)
            }

            override fun newArray(size: Int): Array<ProjectSummary?> {
                return arrayOfNulls<ProjectSummary>(size)
            }
        }
    }

    /**
     * Reads in the same order writeToParcel writes, so swapping the two reads would misread both
     * the long and the string.
     */
    constructor(src: Parcel) : this(
            projectId = src.readLong(),
            projectName = src.readStringOrEmpty())
}
