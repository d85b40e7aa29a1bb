package ru.midavel.data.repository

import android.content.Context
import e.a.p
import ru.midavel.data.ImageInfo

interface AccountLoader {
    /**
     * The Context is passed on each call, so an implementation need not keep one between calls.
     */
    fun loadAccounts(context: Context): p<List<ImageInfo>>
}
