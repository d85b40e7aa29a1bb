/*
 * Carries a project id, one project photo and an edit flag across a Parcel. It flattens the photo
 * into primitive fields on write and rebuilds it on read. The secondary constructor reads fields
 * in exactly the order writeToParcel writes them, handing the photo part to readPhoto. CREATOR is
 * what the platform calls to reach that constructor.
 */
package ru.midavel.controller.project

import android.os.Parcel
import android.os.Parcelable
import ru.midavel.data.CalendarDate
import ru.midavel.project.ProjectPhoto
import ru.midavel.util2.readStringOrEmpty

data class ProjectPhotoArguments(
        val projectId: Long,
        val photo: ProjectPhoto,
        val canEditPhoto: Boolean
) : Parcelable {

    constructor(source: Parcel) : this(
            projectId = source.readLong(),
            photo = readPhoto(source),
            canEditPhoto = source.readInt() == 1
    )

    /**
     * Write order must match the constructor and readPhoto. The flag is written as 1 or 0 because
     * it is read back by comparing the int to 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(projectId)
        dest.writeLong(photo.id)
        dest.writeString(photo.nhdThumbnailUrl)
        dest.writeString(photo.thumbnailUrl)
        dest.writeString(photo.originalUrl)
        dest.writeLong(photo.creationDate.millis)
        dest.writeString(photo.description)
        dest.writeInt(if (canEditPhoto) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProjectPhotoArguments> = object : Parcelable.Creator<ProjectPhotoArguments> {
            override fun createFromParcel(source: Parcel) = ProjectPhotoArguments(source)

            override fun newArray(size: Int): Array<ProjectPhotoArguments?> = arrayOfNulls(size)
        }

        private fun readPhoto(reader: Parcel) = ProjectPhoto(
                id = reader.readLong(),
                nhdThumbnailUrl = reader.readStringOrEmpty(),
                thumbnailUrl = reader.readStringOrEmpty(),
                originalUrl = reader.readStringOrEmpty(),
                creationDate = CalendarDate(reader.readLong()),
                description = reader.readStringOrEmpty()
        )
    }
}
