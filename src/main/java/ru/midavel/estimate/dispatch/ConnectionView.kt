package ru.midavel.estimate.dispatch

import app.registry.f_2

interface ConnectionView : f_2 {
    /**
     * value may be null, so implementers must accept a missing value.
     */
    fun setConnection(name: Long, value: Long?)
    fun close()
    fun startConnecting()
    fun stopConnecting()
    fun showConnected()
}
