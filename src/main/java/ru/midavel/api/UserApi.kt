/*
 * Declares the Retrofit calls for the current user's profile, tariff, session, password,
 * registration, push settings, logo and store purchases. Most calls send URL-encoded forms and
 * return an RxJava Single or Completable that fails on a non-2xx status.
 */
package ru.midavel.api

import io.reactivex.Single

import io.reactivex.Completable

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

import ru.midavel.api.dto.Logo
import ru.midavel.api.dto.RegisterResultDto
import ru.midavel.api.dto.TariffDto
import ru.midavel.api.dto.UserDto

interface UserApi {

    @GET("user/view")
    fun getUserView(): Single<UserDto>

    @GET("tariff/current")
    fun getCurrentTariff(): Single<TariffDto>

    @FormUrlEncoded @POST("user/logout")
    fun logout(@Field("token") token: String): Completable

    @FormUrlEncoded @POST("user/change-name")
    fun changeName(@Field("name") newName: String): Completable

    /**
     * newPassword is sent under the plainPassword key, next to oldPassword.
     */
    @FormUrlEncoded @POST("user/change-password")
    fun changePassword(@Field("oldPassword") oldPassword: String, @Field("plainPassword") newPassword: String): Completable

    /**
     * The client id and secret come from the caller and go as the client_id and client_secret form
     * fields alongside the account data.
     */
    @FormUrlEncoded @POST("user/register")
    fun registerUser(@Field("email") email: String, @Field("name") name: String, @Field("plainPassword") plainPassword: String, @Field("client_id") clientId: String, @Field("client_secret") clientSecret: String): Single<RegisterResultDto>

    @FormUrlEncoded @POST("user/recovery/request")
    fun requestPasswordRecovery(@Field("email") email: String): Completable

    /**
     * enabled is a String, so the caller supplies its exact text.
     */
    @FormUrlEncoded @POST("user/update-push-status")
    fun updatePushStatus(@Field("token") deviceToken: String, @Field("enabled") enabled: String): Completable

    @Multipart @POST("user/change-logo")
    fun changeLogo(@Part logo: MultipartBody.Part): Single<Logo>

    /**
     * Wrapping the result in Response means a non-2xx status arrives as a value rather than an
     * error, so callers must check the status code themselves.
     */
    @FormUrlEncoded @POST("tariff/google-play/add-by-application")
    fun addGooglePlayTariff(@Field("orderId") orderId: String, @Field("purchaseToken") purchaseToken: String, @Field("subscriptionId") subscriptionId: String): Single<Response<Any>>
}
