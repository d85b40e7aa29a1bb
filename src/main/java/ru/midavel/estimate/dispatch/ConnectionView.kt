/*
 * Moxy view contract for showing a connection value, connecting progress and the connected state,
 * and for closing.
 */
package ru.midavel.estimate.dispatch

import com.arellomobile.mvp.MvpView

interface ConnectionView : MvpView {
    fun setConnection(name: Long, value: Long?)
    fun close()
    fun startConnecting()
    fun stopConnecting()
    fun showConnected()
}
