/*
 * Ordered set of five story screens, each pairing a title string, a message string and an icon
 * drawable; callers read the three values off the chosen constant.
 */
package ru.midavel.h.story

import ru.midavel.R

/**
 * All three properties are Android resource ids, not text or images, so they must be resolved
 * through a Context before they are shown.
 */
enum class StoryStep(val titleRes: Int, val messageRes: Int, val iconRes: Int) {

    FIRST(
        titleRes = R.string.first_story_title,
        messageRes = R.string.first_story_message,
        iconRes = R.drawable.ic_story_build,
    ),

    SECOND(
        titleRes = R.string.second_story_title,
        messageRes = R.string.second_story_message,
        iconRes = R.drawable.ic_story_phone,
    ),

    THIRD(
        titleRes = R.string.third_story_title,
        messageRes = R.string.third_story_message,
        iconRes = R.drawable.ic_story_rocket_with_computer,
    ),

    FOURTH(
        titleRes = R.string.fourth_story_title,
        messageRes = R.string.fourth_story_message,
        iconRes = R.drawable.ic_story_computer,
    ),

    FIFTH(
        titleRes = R.string.fifth_story_title,
        messageRes = R.string.fifth_story_message,
        iconRes = R.drawable.ic_story_money,
    )
}
