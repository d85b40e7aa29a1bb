package ru.midavel.core.repository.sync.table

import ru.midavel.repository.sync.table.RowFinder

/** The row finder under the name the estimate dialog presenters use. */
typealias Mapper = RowFinder
