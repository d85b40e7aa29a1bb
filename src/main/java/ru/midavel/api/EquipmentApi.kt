package ru.midavel.api

import io.reactivex.Completable
import io.reactivex.Single
import java.math.BigDecimal
import okhttp3.MultipartBody
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import ru.midavel.api.dto.ApiResponse
import ru.midavel.dto.equipment.CurrencyInfo
import ru.midavel.dto.equipment.Equipment
import ru.midavel.dto.equipment.EquipmentGroup
import ru.midavel.dto.equipment.EquipmentItem
import ru.midavel.dto.equipment.EquipmentSet
import ru.midavel.dto.equipment.InventoryInfo
import ru.midavel.dto.equipment.Review

/**
 * Список API запросов к оборудованию
 */
interface EquipmentApi {

    /**
     * Получение общей информации об оборудовании
     *
     * [companyId] идентификатор компании
     */
    @GET("company/{companyId}/equipment/total-info")
    fun getEquipmentTotalInfo(@Path("companyId") companyId: Int): Single<ApiResponse<InventoryInfo>>

    /**
     * Получение общего списка оборудования
     *
     * [companyId] идентификатор компании
     */
    @GET("company/{companyId}/equipment")
    fun getEquipment(@Path("companyId") companyId: Int): Single<ApiResponse<EquipmentSet>>

    /**
     * Получение списка проектов, к которым может принадлежать оборудование
     *
     * [companyId] идентификатор компании
     */
    @GET("company/{companyId}/equipment/available-for-attachment-project-list")
    fun getAttachableProjects(@Path("companyId") companyId: Int): Single<ApiResponse<List<CurrencyInfo>>>

    /**
     * Переложить все инвентари из одной стоянки на другую
     *
     * [companyId] id компании
     * [fromWarehouseId] идентификатор стоянки, с которой требуется переложить всё оборудование
     * [toWarehouseId] идентификатор стоянки, на которую требуется переложить всё оборудование
     */
    @FormUrlEncoded
    @POST("company/{companyId}/equipment/move-all-inventories")
    fun moveAllInventories(
        @Path("companyId") companyId: Int,
        @Field("from_warehouse_id") fromWarehouseId: Int,
        @Field("to_warehouse_id") toWarehouseId: Int
    ): Completable

    /**
     * Сменить название стоянки
     *
     * [companyId] id компании
     * [warehouseId] идентификатор стоянки
     * [title] новое название
     */
    @FormUrlEncoded
    @POST("company/{companyId}/warehouse/{warehouseId}/rename")
    fun renameWarehouse(
        @Path("companyId") companyId: Int,
        @Path("warehouseId") warehouseId: Int,
        @Field("title") title: String
    ): Completable

    /**
     * Изменить дату освобождения инвентаря
     *
     * [companyId] id компании
     * [inventoryGuid] id оборудования
     * [freeDate] новая дата нахождения на свободной стоянке
     */
    @FormUrlEncoded
    @POST("company/{companyId}/inventory/{inventoryGuid}/update-free-date")
    fun updateInventoryFreeDate(
        @Path("companyId") companyId: Int,
        @Path("inventoryGuid") inventoryGuid: String,
        @Field("date") freeDate: String
    ): Completable


    /**
     * Изменить информацию об инвентаре
     *
     * [companyId] id компании
     * [inventoryGuid] id оборудования
     * [title] новое название
     * [inventoryNumber] новый инвентарный номер
     * [purchaseDate] новая дата покупки
     * [cost] новая стоимость
     * [description] новая информация
     */
    @FormUrlEncoded
    @POST("company/{companyId}/inventory/{inventoryGuid}/update")
    fun updateInventory(
        @Path("companyId") companyId: Int,
        @Path("inventoryGuid") inventoryGuid: String,
        @Field("title") title: String?,
        @Field("inventory_number") inventoryNumber: String?,
        @Field("purchase_date") purchaseDate: String?,
        @Field("cost") cost: BigDecimal?,
        @Field("description") description: String?
    ): Completable

    /**
     * Создание новой стоянки
     *
     * [companyId] id компании
     * [title] имя стоянки
     * [projectId] id проекта
     */
    @FormUrlEncoded
    @POST("company/{companyId}/create-warehouse")
    fun createWarehouse(
        @Path("companyId") companyId: Int,
        @Field("title") title: String?,
        @Field("project_id") projectId: Int?
    ): Single<ApiResponse<EquipmentGroup>>

    /**
     * Закрытие стоянки
     *
     * [companyId] id компании
     * [warehouseId] идентификатор стоянки
     */
    @POST("company/{companyId}/warehouse/{warehouseId}/close")
    fun closeWarehouse(
        @Path("companyId") companyId: Int,
        @Path("warehouseId") warehouseId: Int
    ): Completable

    /**
     * Удаление инвентаря
     *
     * [companyId] идентификатор компании
     * [inventoryGuid] id инвентаря
     */
    @DELETE("company/{companyId}/inventory/{inventoryGuid}/remove")
    fun removeInventory(
        @Path("companyId") companyId: Int,
        @Path("inventoryGuid") inventoryGuid: String
    ): Completable

    /**
     * Создание нового инвентаря
     *
     * [companyId] идентификатор компании
     * [warehouseId] идентификатор стоянки
     */
    @POST("company/{companyId}/warehouse/{warehouseId}/create-inventory")
    fun createInventory(
        @Path("companyId") companyId: Int,
        @Path("warehouseId") warehouseId: Int
    ): Single<ApiResponse<EquipmentItem>>

    /**
     * Смена статуса инвентаря
     *
     * [companyId] идентификатор компании
     * [inventoryGuid] id инвентаря
     * [status] Новый статус
     */
    @FormUrlEncoded
    @POST("company/{companyId}/inventory/{inventoryGuid}/change-status")
    fun changeInventoryStatus(
        @Path("companyId") companyId: Int,
        @Path("inventoryGuid") inventoryGuid: String,
        @Field("status") status: Int
    ): Single<ApiResponse<Review>>

    /**
     * Перемещение инвентаря
     *
     * [companyId] идентификатор компании
     * [inventoryGuid] id инвентаря
     * [toWarehouseId] идентификатор стоянки, куда закидываем
     */
    @FormUrlEncoded
    @POST("company/{companyId}/inventory/{inventoryGuid}/move")
    fun moveInventory(
        @Path("companyId") companyId: Int,
        @Path("inventoryGuid") inventoryGuid: String,
        @Field("to_warehouse_id") toWarehouseId: Int
    ): Single<ApiResponse<Review>>

    /**
     * Получение инвентаря
     *
     * [companyId] идентификатор компании
     *
     * [inventoryGuid] id инвентаря
     */

    @GET("company/{companyId}/inventory/{inventoryGuid}/view")
    fun getInventory(
        @Path("companyId") companyId: Int,
        @Path("inventoryGuid") inventoryGuid: String
    ): Single<ApiResponse<Equipment>>

    /**
     * Загрузка журнала инвентаря
     *
     * [companyId] идентификатор компании
     *
     * [inventoryGuid] id инвентаря
     * @param page страница
     */

    @GET("company/{companyId}/inventory/{inventoryGuid}/load-log")
    fun loadInventoryLog(
        @Path("companyId") companyId: Int,
        @Path("inventoryGuid") inventoryGuid: String,
        @Query("page") page: Int
    ): Single<ApiResponse<List<Review>>>

    /**
     * Загрузка фото инвентаря
     *
     * [companyId] идентификатор компании
     *
     * [inventoryGuid] id инвентаря
     * [photos] список фото
     */
    @Multipart
    @POST("company/{companyId}/inventory/{inventoryGuid}/upload-photos")
    fun uploadInventoryPhotos(
        @Path("companyId") companyId: Int,
        @Path("inventoryGuid") inventoryGuid: String,
        @Part photos: List<MultipartBody.Part>
    ): Single<ApiResponse<Review>>
}
