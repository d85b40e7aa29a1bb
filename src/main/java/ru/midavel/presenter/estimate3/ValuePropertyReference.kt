/*
 * An unbound property reference to Optional2.value. get casts its argument to Optional2 and
 * returns the value, and a non-Optional2 argument throws ClassCastException. The signature names
 * an Object-returning getter.
 */
package ru.midavel.presenter.estimate3

import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KClass
import ru.midavel.format.Optional2

internal object ValuePropertyReference: PropertyReference1() {
    override fun getOwner(): KClass<*> {
        return Optional2::class
    }

    override val name: String get() {
        return "value"
    }

    override fun getSignature(): String {
        return "getValue()Ljava/lang/Object;"
    }

    override fun get(p0: Any?): Any? {
        return (p0 as Optional2<*>).value
    }
}
