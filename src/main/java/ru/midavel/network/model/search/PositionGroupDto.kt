package ru.midavel.network.model.search

/** A group of positions found in the company's directories. */
typealias PositionGroupDto = ru.midavel.dto.directory.PositionSection
