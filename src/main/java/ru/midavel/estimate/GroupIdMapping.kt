/*
 * Pairs fake and real group ids with a flag; empty() returns a new blank, disabled mapping on each
 * call.
 */
package ru.midavel.estimate

class GroupIdMapping(

    val fakeGroupId: String,

    val realGroupId: String,

    val enabled: Boolean
) {
    companion object {
        fun empty(): GroupIdMapping {
            return GroupIdMapping(
                "",
                "",
                false
            )
        }
    }
}
