package ru.midavel.remote.dto.directory

/** A directory with its positions, as the server sends it. */
typealias DirectoryEstimateDto = ru.midavel.dto.directory.DirectoryEstimate

/** One price directory, as the server sends it. */
typealias DirectoryItemDto = ru.midavel.dto.directory.DirectoryItem

/** The company's price directories, as the server sends them. */
typealias DirectoryListDto = ru.midavel.dto.directory.DirectoryList

/** A directory's positions held as an estimate table. */
typealias PositionTableDto = ru.midavel.dto.directory.PositionTable
