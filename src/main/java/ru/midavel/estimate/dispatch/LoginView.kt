/*
 * Moxy view contract for a login form that receives the session id and token, the saved login and
 * the remember flag.
 */
package ru.midavel.estimate.dispatch

import com.arellomobile.mvp.MvpView

interface LoginView : MvpView {
    fun showLoginForm()
    fun setSession(name: Long, token: String)
    fun setLogin(login: String)
    fun setRemember(remember: Boolean)
    fun close()
    fun showProgress()
    fun showText(text: String)
}
