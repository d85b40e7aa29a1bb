package ru.midavel.domain.model.directory

/** A directory with the table of its positions. */
typealias DirectoryEstimate = ru.midavel.estimate.directory.DirectoryEstimate

/** One price directory of the company. */
typealias DirectoryItem = ru.midavel.estimate.directory.DirectoryItem
