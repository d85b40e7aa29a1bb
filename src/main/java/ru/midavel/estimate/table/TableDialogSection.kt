package ru.midavel.estimate.table

/**
 * Модель секции диалогового окна.
 */
data class TableDialogSection(
    val name: SectionName, // Название секции
    val background: SectionBackground,
    // Секция может содержать какие-то поля, которые можно редактировать/переключать.
    // Эти поля хранятся тут
    val sectionItems: List<TableDialogSectionItem>,
    val id: Long? = null,
    // Секция может содержать сабсекции, их содержимое тут
    val subSections: List<TableDialogSection>? = null,
    val subsectionsDefaultSelectedIndex: Int = 0,
    val dynamicName: Boolean = false,
    val subsectionsAdapterFactory: Any? = null,
    val delegateFactories: MutableList<DelegateFactory> = mutableListOf(),
    // Данные, привязанные к секции; копия прототипа их не получает
    val payload: Any? = null,
    // id прототипа, из которого секция склонирована
    val prototypeId: Long? = null,
    var data: Any? = null
) {
    /**
     * Kotlin's copy() reuses this same list, so a factory added here also appears in every copy of
     * this section.
     */
    fun addDelegateFactory(delegateFactory: DelegateFactory) {
        delegateFactories.add(delegateFactory)
    }

    fun hasDelegateFactories() = delegateFactories.isNotEmpty()

    /**
     * Both null and an empty list count as having no subsections.
     */
    fun hasSubSections() = subSections != null && subSections.isNotEmpty()
    fun hasEditableItems() = sectionItems.any { it.isEditable }
}
