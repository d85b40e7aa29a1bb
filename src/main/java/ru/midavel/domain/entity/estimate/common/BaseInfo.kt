package ru.midavel.domain.entity.estimate.common

/** The common id / name / status info that project and site infos extend. */
typealias BaseInfo = ru.midavel.d.e.p.estimate.EstimateInfo
