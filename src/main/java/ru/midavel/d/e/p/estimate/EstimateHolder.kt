package ru.midavel.d.e.p.estimate

import ru.midavel.project.Project

/**
 * open class для работы с проектом и сметой
 */
open class EstimateHolder<INFO : EstimateInfo> {
    /**
     * Both fields are lateinit: reading either before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var project: Project
    lateinit var estimateInfo: INFO

}
