/*
 * Declares the Retrofit calls for project details, finances, company subcontractors, step-by-step
 * photos, location, and project and estimate creation. Photo uploads are multipart requests whose
 * parts the caller builds in advance, while edits and creation use URL-encoded forms. Each call
 * runs when its RxJava Single or Completable is subscribed.
 */
package ru.midavel.api

import io.reactivex.Single

import io.reactivex.Completable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

import ru.midavel.api.dto.EstimateResponse
import ru.midavel.dto.projectphoto.CompanySubcontractorDto as CompanySubcontractor
import ru.midavel.dto.projectphoto.PhotoResponse
import ru.midavel.dto.projectphoto.ProjectDetailsDto
import ru.midavel.dto.projectphoto.ProjectFinanceFullInfoDto
import ru.midavel.dto.projectphoto.ProjectPhotosUploadResultDto
import ru.midavel.dto.projectphoto.ProjectWrapper

interface ProjectApi {

    @GET("project/{projectId}/info")
    fun getProjectInfo(@Path("projectId") projectId: Long): Single<ProjectDetailsDto>

    /**
     * projectId is an Int here but a Long in the other project calls, so callers holding a Long
     * must convert.
     */
    @GET("project/{projectId}/finance-info")
    fun getFinanceInfo(@Path("projectId") projectId: Int): Single<ProjectFinanceFullInfoDto>

    @GET("company/{companyId}/subcontractor-list")
    fun getSubcontractors(@Path("companyId") companyId: Int): Single<List<CompanySubcontractor>>

    @Multipart @POST("project/{projectId}/upload-step-by-step-photos")
    fun uploadStepByStepPhotos(
            @Path("projectId") projectId: Long,
            @Part images: List<MultipartBody.Part>,
            @Part("dates[]") dates: List<@JvmSuppressWildcards RequestBody>,
            @Part("description") description: RequestBody
    ): Single<ProjectPhotosUploadResultDto>

    @Multipart @POST("project/{projectId}/upload-step-by-step-photo")
    fun uploadStepByStepPhoto(
            @Path("projectId") projectId: Long,
            @Part photo: MultipartBody.Part,
            @Part("date") date: RequestBody,
            @Part("description") description: RequestBody
    ): Single<PhotoResponse>

    @POST("project/{projectId}/remove-step-by-step-photo/{photoId}")
    fun removeStepByStepPhoto(
            @Path("projectId") projectId: Long,
            @Path("photoId") photoId: Long
    ): Completable

    @FormUrlEncoded @POST("project/{projectId}/edit-step-by-step-photo/{photoId}")
    fun editStepByStepPhoto(
            @Path("projectId") projectId: Long,
            @Path("photoId") photoId: Long,
            @Field("description") description: String
    ): Completable

    @FormUrlEncoded @POST("project/{projectId}/update-location")
    fun updateLocation(@Path("projectId") projectId: Long, @Field("address") address: String, @Field("latitude") latitude: Double, @Field("longitude") longitude: Double): Completable

    /**
     * companyId is a Long here but an Int in getSubcontractors. A null estimateName drops the
     * estimate_name field from the form.
     */
    @FormUrlEncoded @POST("company/{companyId}/project/create")
    fun createProject(@Path("companyId") companyId: Long, @Field("name") name: String, @Field("estimate_name") estimateName: String?): Single<ProjectWrapper>

    @FormUrlEncoded @POST("project/{projectId}/create-estimate")
    fun createEstimate(@Path("projectId") projectId: Long, @Field("name") name: String): Single<EstimateResponse>
}
