/*
 * Adds a user to an estimate under a role given as a path segment, or removes a role from a user,
 * each returning a Completable.
 */
package ru.midavel.api

import io.reactivex.Completable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface EstimateUserApi {

    @FormUrlEncoded
    @POST("estimate/{estimateId}/add-user/{requestRole}")
    fun addUser(@Path("estimateId") estimateId: Long, @Path("requestRole") requestRole: String, @Field("email") email: String): Completable

    /**
     * The parameters come in role, userId order, the reverse of the URL, and Retrofit binds them
     * by annotation name.
     */
    @POST("estimate/{estimateId}/remove-user/{userId}/role/{role}")
    fun removeUserRole(@Path("estimateId") estimateId: Long, @Path("role") role: String, @Path("userId") userId: Long): Completable
}
