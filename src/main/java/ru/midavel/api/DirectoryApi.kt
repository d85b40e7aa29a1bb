/*
 * Retrofit calls for reading directories: a company's directory list, the global directory list,
 * one directory's contents, and a text search within a global directory. Each call emits its
 * parsed body once through an RxJava Single.
 */
package ru.midavel.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.midavel.dto.directory.DirectoryEstimate
import ru.midavel.dto.directory.DirectoryItem
import ru.midavel.dto.directory.DirectoryList
import ru.midavel.dto.directory.PositionTable

/* Запросы к справочникам */
interface DirectoryApi {
    /**
     * The path has no leading slash, so it resolves relative to the Retrofit base URL.
     */
    @GET("directory/list")
    fun getDirectoryList(@Query("companyId") companyId: Long): Single<List<DirectoryItem>>

    /* Глобальные справочники */
    @GET("global-directory/list")
    fun getGlobalDirectoryList(@Query("companyId") companyId: Long): Single<DirectoryList>

    /* просмотр элементов справочника */
    @GET("directory/{directoryId}/view")
    fun getDirectoryView(@Path("directoryId") directoryId: Long): Single<DirectoryEstimate>

    /* поиск в справочнике */
    @GET("global-directory/{directoryId}/search")
    fun searchGlobalDirectory(
        @Path("directoryId") directoryId: Long,
        @Query("query") query: String
    ): Single<PositionTable>
}
