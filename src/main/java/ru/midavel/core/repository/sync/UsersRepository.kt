package ru.midavel.core.repository.sync

/** The estimate's users repository: adds users to and removes them from the open estimate. */
typealias UsersRepository = ru.midavel.repository.sync.TransferRepository
