package ru.midavel.network.model.receipt

/** The server's answer to a receipt added by hand: its message. */
typealias ReceiptAdded = ru.midavel.dto.response.MessageResponse
