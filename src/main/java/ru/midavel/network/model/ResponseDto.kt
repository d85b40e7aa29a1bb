package ru.midavel.network.model

/** The server's envelope: the response, or an error. */
typealias ResponseDto<T> = ru.midavel.api.dto.ApiResponse<T>
