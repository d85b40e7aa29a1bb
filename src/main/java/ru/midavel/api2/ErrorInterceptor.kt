/*
 * Sits in the OkHttp chain and lets only successful responses through, turning every failure into
 * an ApiException. The online check runs first, then the request proceeds, and transport
 * IOExceptions are mapped by their type. An unsuccessful response has its body read and searched
 * for a top-level message, an errors array of message lists, or an errors object of field
 * messages. Each HTTP error keeps its status code and raw body text.
 */
package ru.midavel.api2

import android.util.ArrayMap

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import okhttp3.Interceptor
import okhttp3.Response

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import timber.log.Timber

import ru.midavel.api.connectivity.ConnectivityChecker
import ru.midavel.api.error.ApiException

/**
 * Turns missing connectivity, network failures and unsuccessful responses into [ApiException]s.
 */
class ErrorInterceptor(
        private val connectivityChecker: ConnectivityChecker
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // Checked before sending, so an offline device fails at once with no network call.
        if (!connectivityChecker.isOnline) {
            throw ApiException.GenericApiException()
        }

        val response: Response = try {
            chain.proceed(chain.request())
        } catch (e: IOException) {

            // Host lookup failure and timeout get their own exception kinds; any other IOException
            // is wrapped with its cause.
            if (e is UnknownHostException) {
                throw ApiException.GenericApiException()
            }
            if (e is SocketTimeoutException) {
                throw ApiException.EmptyApiException()
            }
            throw ApiException.CauseApiException(e)
        }

        // A non-2xx response is never returned; the caller sees only the exception built from its
        // body.
        if (!response.isSuccessful) {
            throw parseErrorBody(response)
        }

        return response

    }

    private fun parseErrorBody(response: Response): ApiException {
        val body = response.body()
        if (body != null) {
            // string() consumes the body, which is safe here because this response is not passed
            // on.
            val bodyText = body.string()
            if (bodyText != null) {

                val jsonObject = try {
                    // A body that is not JSON, or is a JSON array or primitive, yields an error
                    // with the raw text and no messages.
                    JsonParser().parse(bodyText).asJsonObject
                } catch (e: Exception) {
                    Timber.e("Response body is not a Json Object")
                    return ApiException.HttpErrorApiException(response.code(), bodyText)
                }

                // message takes precedence over errors when both exist, e.g. {"message":"Not
                // found"} gives the list [Not found].
                if (jsonObject.has("message")) {
                    val message = jsonObject.get("message")
                            ?.toString()?.stripQuotes()
                    return ApiException.HttpErrorApiException(response.code(), bodyText, listOf(message ?: ""))
                }

                if (jsonObject.has("errors")) {
                    val errors = jsonObject.get("errors")

                    return parseErrors(errors, response.code(), bodyText)
                }

                return ApiException.HttpErrorApiException(response.code(), bodyText)
            }
        }

        return ApiException.HttpErrorApiException(response.code(), "")
    }

    private fun parseErrors(
            errors: JsonElement?,
            code: Int,
            raw: String
    ): ApiException {
        if (errors is JsonArray) {
            val messagesList = mutableListOf<String>()
            // Each item adds its messages strings; items that are not objects or lack that array
            // add nothing, e.g. [{"messages":["a","b"]},{}] gives [a, b].
            errors.forEach {
                val messages = (it as? JsonObject)
                        ?.get("messages") as? JsonArray

                messagesList.addAll(messages?.map { message -> message.toString().stripQuotes() }
                        ?: emptyList())
            }

            return ApiException.HttpErrorApiException(code, raw, messagesList)
        }

        // Values lose their quotes as above, so {"name":"required"} maps name to required.
        if (errors is JsonObject) {
            val errorsMap = errors.entrySet().map {
                Pair(it.key, it.value.toString().stripQuotes())
            }.toMap(ArrayMap<String, String>())

            return ApiException.HttpErrorApiException(code, raw, messagesMap = errorsMap)
        }

        return ApiException.HttpErrorApiException(code, raw)
    }

    // Removes a leading and a trailing double quote of a JSON string value
    private fun String.stripQuotes(): String {
        var result = this
        // Each end is stripped on its own, so "abc" becomes abc while a non-string value such as
        // 42 stays unchanged.
        if (result[0] == '\"' && result.length > 1) {
            result = result.substring(1)
        }
        if (result[result.lastIndex] == '\"' && result.length > 1) {
            result = result.substring(0, result.length - 1)
        }
        return result
    }

}
