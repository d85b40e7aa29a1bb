/*
 * Gson wrapper whose requests key holds a single RequestSheet object, not a list.
 */
package ru.midavel.procurement.requests

class RequestListDto(val requests: RequestSheet)
