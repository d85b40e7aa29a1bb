/*
 * Retrofit calls on one estimate's message thread, keyed by the estimateId path segment: send a
 * message with attachments, delete one by guid, load the list, and read a last-update value.
 */
package ru.midavel.api

import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import ru.midavel.api.dto.ApiResponse
import ru.midavel.dto.message.MessageContainerDto
import ru.midavel.dto.message.MessagesUpdateDto

interface MessageApi {
    /**
     * The text goes as a named multipart part, while each attachment part carries its own headers,
     * so an empty list sends only the text.
     */
    @Multipart
    @POST("estimate/{estimateId}/messages/send-message")
    fun sendMessage(
        @Path("estimateId") estimateId: Int,
        @Part("text") text: RequestBody,
        @Part attach: List<MultipartBody.Part>
    ): Single<MessageContainerDto>

    /**
     * Completes without a body; only success or error comes back.
     */
    @DELETE("estimate/{estimateId}/message/{guid}/delete")
    fun deleteMessage(
        @Path("estimateId") estimateId: Int,
        @Path("guid") guid: String
    ): Completable

    @GET("estimate/{estimateId}/message-list")
    fun getMessageList(
        @Path("estimateId") estimateId: Int
    ): Single<ApiResponse<MessagesUpdateDto>>

    @GET("estimate/{estimateId}/messages/last-update")
    fun getLastUpdate(
        @Path("estimateId") estimateId: Int
    ): Single<ApiResponse<Int>>
}
