package ru.midavel.controller.debug

import c.e.a.c_2
import c.e.a.h_2
import c.e.a.i_2
import c.e.a.m.a_2

class DebugPagerAdapter(host: c_2) : a_2(host) {

    /**
     * Two pages: settings and logs.
     */
    override fun a(): Int = 2

    override fun a(router: h_2, position: Int) {
        // A page's controller is pushed only while router.j() is false.
        if (!router.j()) {
            when (position) {
                0 -> router.d(i_2.a(DebugServerController.create()))

                1 -> router.d(i_2.a(LogListController.create()))
            }
        }
    }

    override fun a(position: Int): CharSequence = when (position) {
        0 -> "Настройки"
        1 -> "Логи"
        else -> "Нипанятна"
    }
}
