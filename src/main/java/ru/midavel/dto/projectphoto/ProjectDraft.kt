/*
 * Mutable project draft that holds company, name, address, people, estimates and sort order. The
 * main photo and unread flag are Gson-mapped fields that other code can only read.
 */
package ru.midavel.dto.projectphoto

import com.google.gson.annotations.SerializedName
import ru.midavel.api.dto.Project
import ru.midavel.api.dto.UserDto
import ru.midavel.dashboard.HeaderItem

/**
 * restrictions is the only constructor argument, so every draft must be built with its
 * permissions.
 */
class ProjectDraft(val restrictions: ProjectPermissions) {
    var id: Long = -1
    var company: HeaderItem? = null
    var name: String? = null
    var address: String? = null



    @SerializedName(value = "main_photo")
    var mainPhoto: ProjectMainPhotoDto? = null
        /**
         * No code in this class assigns it, so it stays null unless Gson fills the field
         * reflectively.
         */
        private set

    var employees: List<UserDto>? = null
    var owner: UserDto? = null


    @SerializedName(value = "estimates")
    var estimateInfoList: List<Project>? = null

    var sortOrder: Int = 0



    @SerializedName(value = "has_unread_messages")
    var hasUnreadMessages: Boolean = false
        private set
}
