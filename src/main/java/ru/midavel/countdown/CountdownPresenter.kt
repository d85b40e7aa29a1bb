/*
 * Shows each StoryStep for ten seconds with a progress value and then moves to the next one. After
 * the last step, it pauses the session and clears the items. The user can skip forward or back,
 * pause and resume, and the two millisecond fields carry the time left across a pause.
 */
package ru.midavel.countdown

import android.os.CountDownTimer
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.settings.SyncSession
import ru.midavel.h.story.StoryStep
import ru.midavel.stories.EstimateItemsView

class CountdownPresenter : DestroyAwareController<EstimateItemsView>() {

    lateinit var preferences: SyncSession

    private var lastIndex: Int = 0
    private var index: Int = 0

    private var timer: CountDownTimer? = null

    /**
     * The length the next timer starts with. It is reset to ten seconds for each step, and on
     * pause it is set to the last tick's remainder so that resuming continues mid-step.
     */
    private var remainingMillis: Long = 10 * 1000
    /**
     * Despite its name, this holds the time left at the latest tick, and onPause copies it into
     * remainingMillis.
     */
    private var durationMillis: Long = 10 * 1000

    override fun onAttach() {
        super.onAttach()
        val storyItems = StoryStep.values().toList()
        view.showItems(storyItems)
        lastIndex = storyItems.lastIndex
        index = 0
        startTimer()
    }

    fun onNext() {
        if (index == lastIndex) {
            timer?.cancel()
            completeSession()
        } else
            step(true)
    }

    fun onPause() {
        remainingMillis = durationMillis
        timer?.cancel()

    }

    fun onPrevious() {
        step(false)
    }

    fun onResume() {
        startTimer()
    }

    private fun startTimer() {
        timer = object : CountDownTimer(remainingMillis, 50) {
            override fun onFinish() {
                remainingMillis = 10 * 1000
                durationMillis = 10 * 1000

                index++

                if (index <= lastIndex) {
                    view.removeItem(index)
                    startTimer()
                } else {
                    completeSession()
                }
            }


            override fun onTick(millisUntilFinished: Long) {
                durationMillis = millisUntilFinished
                // Progress is measured against the full ten seconds, so a resumed timer carries on
                // from where it stopped: 4000 ms left gives 1 - 0.4 = 0.6.
                view.updateItem(index, 1 - (millisUntilFinished / 10000f), -1)
            }
        }
        timer?.start()
    }

    private fun step(forward: Boolean) {
        timer?.cancel()

        // Going backward from the first item stays at 0; every other move changes the index by
        // one.
        index += if (index == 0 && !forward) 0 else if (forward) 1 else -1

        view.removeItem(index)
        view.updateItem(index, 0f, index + (if (forward) -1 else 1))

        remainingMillis = 10 * 1000

        startTimer()
    }

    private fun completeSession() {
        preferences.pause()
        view.clearItems()
    }

    companion object
}
