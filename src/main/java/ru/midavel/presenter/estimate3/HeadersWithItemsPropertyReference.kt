/*
 * A mutable property reference bound to one CreatingSupplyRequestPresenter that reads and writes
 * its headersWithItems through Kotlin's MutablePropertyReference0. It reports the owner class, the
 * name and the JVM getter signature. set casts its value to HeadersWithItems, so a value of any
 * other type throws ClassCastException.
 */
package ru.midavel.presenter.estimate3

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KClass

internal class HeadersWithItemsPropertyReference(receiver: CreatingSupplyRequestPresenter) : MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return (this.receiver as CreatingSupplyRequestPresenter).headersWithItems
    }

    override fun getOwner(): KClass<*> {
        return CreatingSupplyRequestPresenter::class
    }

    override val name: String get() {
        return "headersWithItems"
    }

    override fun getSignature(): String {
        return "getHeadersWithItems()Lru/midavel/presenter/estimate/CreatingSupplyRequestPresenter\$HeadersWithItems;"
    }

    override fun set(value: Any?) {
        (this.receiver as CreatingSupplyRequestPresenter).headersWithItems = value as CreatingSupplyRequestPresenter.HeadersWithItems
    }
}
