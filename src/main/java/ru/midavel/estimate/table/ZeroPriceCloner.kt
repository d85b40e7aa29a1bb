package ru.midavel.estimate.table

/**
 * Сбрасывает цену, стоимость и сумму
 */
object ZeroPriceCloner : PrototypeCloner() {
    /** The cloner itself, as Java-style callers reach it. */
    val instance: ZeroPriceCloner get() = this

    override fun clonePrototype(prototype: TableDialogSection): TableDialogSection {
        val clonePrototype = super.clonePrototype(prototype)

        // Runs on the copied items, so the prototype keeps its values; absent tags are skipped.
        clonePrototype.findItemByTag("cost")?.setValue("0.0")
        clonePrototype.findItemByTag("price")?.setValue("0.0")
        clonePrototype.findItemByTag("amount")?.setValue("0.0")

        return clonePrototype
    }
}
