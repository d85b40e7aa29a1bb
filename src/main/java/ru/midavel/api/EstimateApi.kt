/*
 * Declares the Retrofit calls that manage an estimate and its positions, payments, receipts,
 * works, excess items and supply requests. Each call returns an RxJava Single or Completable that
 * performs the HTTP request only when subscribed. Ids go into the path and scalar values into a
 * URL-encoded form body, while @Body arguments are serialized by whichever converter the Retrofit
 * instance was built with. Completable calls ignore the response body but still fail with an
 * HttpException on a non-2xx status. Several methods share one path and differ only in which
 * fields they send.
 */
package ru.midavel.api

import io.reactivex.Single

import io.reactivex.Completable

import java.math.BigDecimal

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.midavel.api.dto.ApiResponse
import ru.midavel.api.dto.GroupCreationResult
import ru.midavel.api.dto.Message
import ru.midavel.auth.parse.ExcessResult
import ru.midavel.auth.parse.ExtraWorksResult
import ru.midavel.auth.parse.ItemAmount
import ru.midavel.auth.parse.ParseResult
import ru.midavel.auth.parse.PositionLoadResult
import ru.midavel.auth.parse.WorkRecord
import ru.midavel.dto.directory.PositionSection
import ru.midavel.dto.request.MessageRequest
import ru.midavel.dto.request.ScanRequest
import ru.midavel.dto.response.MessageResponse
import ru.midavel.dto.subcontractor.SubcontractorResponse
import ru.midavel.estimate4.ActionResult
import ru.midavel.estimate4.EstimateConfig
import ru.midavel.estimate4.EstimateDetails
import ru.midavel.estimate4.EstimateResult
import ru.midavel.estimate4.EstimateWorkspace
import ru.midavel.estimate4.dto.EstimateDetailsDto
import ru.midavel.margin.DefaultMargins
import ru.midavel.margin.NamedValue
import ru.midavel.data.dto.payments.CustomerPaymentAddResultDto
import ru.midavel.procurement.positions.PositionsDto
import ru.midavel.procurement.requests.RequestListDto
import ru.midavel.data.api.dto.receipt.ReceiptListResultDto as ReceiptList
import ru.midavel.stockreport.dto.StockReport
import ru.midavel.table.ProgressInfo
import ru.midavel.table.ReportTable

interface EstimateApi {

    // ===== Estimate Management =====

    @FormUrlEncoded @POST("estimate/{estimateId}/update-status")
    fun updateStatus(@Path("estimateId") estimateId: Long, @Field("status") status: String): Completable

    /**
     * Sends an empty POST, so the id in the path is the whole request.
     */
    @POST("estimate/{estimateId}/archivate")
    fun archivateEstimate(@Path("estimateId") estimateId: Long): Completable

    @FormUrlEncoded @POST("estimate/{estimateId}/rename")
    fun renameEstimate(@Path("estimateId") estimateId: Long, @Field("name") name: String): Completable

    @FormUrlEncoded @POST("estimate/{estimateId}/update-edit-mode")
    fun updateEditMode(@Path("estimateId") estimateId: Long, @Field("mode") mode: String): Completable

    /**
     * calculateVat is typed as String, so the caller picks its exact text; passing "1" sends
     * calculateVat=1 with no Boolean conversion.
     */
    @FormUrlEncoded @POST("estimate/{estimateId}/margin")
    fun updateEstimateMargin(@Path("estimateId") estimateId: Long, @Field("calculateVat") calculateVat: String): Completable

    /**
     * Unlike the estimate-level margin call, step margins go as a serialized DefaultMargins body
     * rather than form fields.
     */
    @POST("step/{stepId}/margin")
    fun updateStepMargin(@Path("stepId") stepId: Long, @Body margins: DefaultMargins): Completable

    /**
     * The whole list is sent as one serialized array body, and an empty list still produces a
     * request.
     */
    @POST("step/{stepId}/margin-items")
    fun updateMarginItems(@Path("stepId") stepId: Long, @Body items: List<NamedValue>): Completable

    @GET("estimate/{estimateId}/view")
    fun getEstimateView(@Path("estimateId") estimateId: Long): Single<EstimateConfig>

    // ===== Role-Specific Views =====

    @GET("estimate/{estimateId}/customer/view")
    fun getCustomerView(@Path("estimateId") estimateId: Long): Single<EstimateDetailsDto>

    /**
     * Both ids are path segments, filled by annotation name rather than by argument position.
     */
    @GET("estimate/{estimateId}/subcontractor/{subcontractorId}/view")
    fun getSubcontractorView(
            @Path("estimateId") estimateId: Long,
            @Path("subcontractorId") subcontractorId: Long
    ): Single<EstimateWorkspace>

    @GET("estimate/{estimateId}/work/view")
    fun getWorkView(@Path("estimateId") estimateId: Long): Single<EstimateWorkspace>

    @GET("estimate/{estimateId}/purchase/view")
    fun getPurchaseView(@Path("estimateId") estimateId: Long): Single<EstimateDetails>

        // ===== Widgets =====

        @GET("estimate/{estimateId}/progress/scale-widget")
        fun getProgressScaleWidget(@Path("estimateId") estimateId: Long): Single<ProgressInfo>

        /**
         * Same progress path family as the scale widget, but the response is parsed into a
         * ReportTable instead of ProgressInfo.
         */
        @GET("estimate/{estimateId}/progress/total-widget")
        fun getProgressTotalWidget(@Path("estimateId") estimateId: Long): Single<ReportTable>

    // ===== Customer Actions =====

    @POST("estimate/{estimateId}/customer/approve")
    fun approveCustomer(@Path("estimateId") estimateId: Long): Single<EstimateResult>

    /**
     * email is a required form field, and the reply is parsed into the same EstimateResult type
     * that approveCustomer returns.
     */
    @FormUrlEncoded @POST("estimate/{estimateId}/customer/send")
    fun sendCustomerEstimate(@Path("estimateId") estimateId: Long, @Field("email") email: String): Single<EstimateResult>

    @POST("estimate/{estimateId}/customer/report")
    fun reportCustomer(@Path("estimateId") estimateId: Long): Completable

    /**
     * Addressed by position id alone, so no estimate id appears in the path.
     */
    @POST("estimate/position/{positionId}/refuse")
    fun refusePosition(@Path("positionId") positionId: Long): Single<ActionResult>

    /**
     * closed is an Int form field, so a flag travels as its number, for example closed=1.
     */
    @FormUrlEncoded @POST("estimate/position/{positionId}/closed")
    fun setPositionClosed(@Path("positionId") positionId: Long, @Field("closed") closed: Int): Single<ParseResult>

    // ===== Payments =====

    @FormUrlEncoded @POST("estimate/{estimateId}/customer/payment/create")
    fun createPayment(@Path("estimateId") estimateId: Long, @Field("sum") sum: java.math.BigDecimal, @Field("date") date: String, @Field("comment") comment: String): Single<CustomerPaymentAddResultDto>

    /**
     * Ids are Int here, while createPayment takes a Long estimateId, so callers holding a Long
     * must convert. sum is a BigDecimal sent through toString, which keeps its scale: 1500.50 goes
     * as 1500.50.
     */
    @FormUrlEncoded @POST("estimate/{estimateId}/customer/payment/{paymentId}/update")
    fun updatePayment(@Path("estimateId") estimateId: Int, @Path("paymentId") paymentId: Int, @Field("sum") sum: java.math.BigDecimal, @Field("date") date: String, @Field("comment") comment: String): Completable

    /**
     * Removal is a POST with no body, not the DELETE used for receipts below.
     */
    @POST("estimate/{estimateId}/customer/payment/{paymentId}/remove")
    fun removePayment(@Path("estimateId") estimateId: Int, @Path("paymentId") paymentId: Int): Completable

    // ===== Subcontractors =====

    @FormUrlEncoded @POST("estimate/{estimateId}/add-subcontractor")
    fun addSubcontractor(@Path("estimateId") estimateId: Long, @Field("name") name: String, @Field("email") email: String, @Field("color") color: String): Single<SubcontractorResponse>

    @POST("estimate/{estimateId}/subcontractor/{subcontractorId}/remove")
    fun removeSubcontractor(@Path("estimateId") estimateId: Long, @Path("subcontractorId") subcontractorId: Long): Completable

    // ===== Work =====

    @FormUrlEncoded @POST("estimate/{estimateId}/work/create-paid")
    fun createPaidWork(@Path("estimateId") estimateId: Long, @Field("sum") sum: java.math.BigDecimal, @Field("subcontractorId") subcontractorId: Long?, @Field("comment") comment: String, @Field("date") date: String): Completable

    /**
     * sum is a Float sent through its toString form, so 12.5f becomes 12.5. A null subcontractorId
     * or comment drops that field from the form instead of sending an empty value.
     */
    @FormUrlEncoded @POST("estimate/{estimateId}/work/add-receipt-manually")
    fun addWorkReceipt(@Path("estimateId") estimateId: Long, @Field("sum") sum: Float, @Field("subcontractorId") subcontractorId: Long?, @Field("comment") comment: String?, @Field("date") date: String): Single<ApiResponse<MessageResponse>>

        /**
         * Only sum is sent; no date or comment accompanies it.
         */
        @FormUrlEncoded @POST("estimate/{estimateId}/add-payment")
        fun addPayment(@Path("estimateId") estimateId: Long, @Field("sum") sum: Float): Completable

    /**
     * Same shape as addWorkReceipt without a subcontractor, and a null comment is likewise
     * omitted.
     */
    @FormUrlEncoded @POST("estimate/{estimateId}/purchase/add-receipt-manually")
    fun addPurchaseReceipt(@Path("estimateId") estimateId: Long, @Field("sum") sum: Float, @Field("comment") comment: String?, @Field("date") date: String): Single<ApiResponse<MessageResponse>>

    /**
     * The scan data travels as a serialized ScanRequest body, whereas scanPurchaseReceipt sends
     * its QR data as a form field.
     */
    @POST("estimate/{estimateId}/work/scan-receipt")
    fun scanWorkReceipt(@Path("estimateId") estimateId: Long, @Body request: ScanRequest): Single<ApiResponse<MessageRequest>>

    /**
     * The estimate id is an Int here, and the result uses the ReceiptList alias of
     * ReceiptListResultDto.
     */
    @GET("estimate/{estimateId}/work/receipt-list")
    fun getReceipts(@Path("estimateId") estimateId: Int): Single<ReceiptList>

    /**
     * Uses HTTP DELETE with the receipt GUID as a path segment, which Retrofit URL-encodes when it
     * substitutes it.
     */
    @DELETE("estimate/{estimateId}/work/receipt/{receiptGuid}/remove")
    fun removeReceipt(@Path("estimateId") estimateId: Int, @Path("receiptGuid") receiptGuid: String): Completable

    /**
     * The GUID comes before subcontractorId in the parameter list but after it in the URL, so each
     * argument lands where its annotation name points, not by position.
     */
    @DELETE("estimate/{estimateId}/work/subcontractor/{subcontractorId}/receipt/{receiptGuid}/remove")
    fun removeSubcontractorReceipt(@Path("estimateId") estimateId: Int, @Path("receiptGuid") receiptGuid: String, @Path("subcontractorId") subcontractorId: Int): Completable

    @GET("estimate/{estimateId}/subcontractor/{subcontractorId}/receipt-list")
    fun getSubcontractorReceipts(@Path("estimateId") estimateId: Int, @Path("subcontractorId") subcontractorId: Int): Single<ReceiptList>

    // ===== Works =====

    @Headers("Accept: application/json")
    @FormUrlEncoded @POST("estimate/{estimateId}/work/{workId}/update")
    fun updateWork(
        @Path("estimateId") estimateId: Long,
        @Path("workId") workId: Long,
        @Field("date") date: String,
        @Field("amount") amount: Float?,
        @Field("subcontractorId") subcontractorId: Long
    ): Single<WorkRecord>

    /**
     * subcontractorId is an Int? here while the other work calls take Long, and a null value
     * leaves the field out of the form.
     */
    @FormUrlEncoded @POST("estimate/{estimateId}/work/extra/create")
    fun createExtraWork(@Path("estimateId") estimateId: Long, @Field("name") name: String, @Field("price") price: Float, @Field("amount") amount: Float, @Field("unit") unit: String, @Field("date") date: String, @Field("subcontractorId") subcontractorId: Int?): Single<ExtraWorksResult>

    /**
     * Requests JSON through the Accept header and parses the created WorkRecord. A null amount
     * omits the amount field.
     */
    @Headers("Accept: application/json")
    @FormUrlEncoded @POST("estimate/{estimateId}/work/position/{positionId}/create-work")
    fun createWorkFromPosition(
        @Path("estimateId") estimateId: Long,
        @Path("positionId") positionId: Long,
        @Field("date") date: String,
        @Field("amount") amount: Float?,
        @Field("subcontractorId") subcontractorId: Long
    ): Single<WorkRecord>

    /**
     * Addressed by extra-work id alone, and neither name nor subcontractor is sent with the
     * update.
     */
    @FormUrlEncoded @POST("estimate/work/extra/{extraWorkId}/update")
    fun updateExtraWork(@Path("extraWorkId") extraWorkId: Long, @Field("date") date: String, @Field("price") price: Float, @Field("amount") amount: Float, @Field("unit") unit: String): Single<ExtraWorksResult>

    @POST("estimate/work/extra/{extraWorkId}/remove")
    fun removeExtraWork(@Path("extraWorkId") extraWorkId: Long): Completable

    // ===== Excess =====

    @FormUrlEncoded @POST("estimate/{estimateId}/purchase/excess/create")
    fun createExcess(@Path("estimateId") estimateId: Long, @Field("name") name: String, @Field("price") price: Float, @Field("amount") amount: Float, @Field("unit") unit: String): Single<ExcessResult>

    /**
     * Sends price, amount and unit but no name field.
     */
    @FormUrlEncoded @POST("estimate/purchase/excess/{excessId}/update")
    fun updateExcess(@Path("excessId") excessId: Long, @Field("price") price: Float, @Field("amount") amount: Float, @Field("unit") unit: String): Single<ExcessResult>

    @POST("estimate/purchase/excess/{excessId}/remove")
    fun removeExcess(@Path("excessId") excessId: Long): Completable

    // ===== Purchase =====

    @FormUrlEncoded @POST("estimate/{estimateId}/purchase/scan-receipt")
    fun scanPurchaseReceipt(@Path("estimateId") estimateId: Long, @Field("qrCodeData") qrCodeData: String, @Field("comment") comment: String?): Single<ApiResponse<MessageRequest>>

    // ===== Supply Requests =====

    @GET("estimate/{estimateId}/work/supply-request-list")
    fun getSupplyRequests(@Path("estimateId") estimateId: Int): Single<ApiResponse<RequestListDto>>

    /**
     * Returns the same ApiResponse<RequestListDto> as getSupplyRequests, scoped by an extra
     * subcontractor path segment.
     */
    @GET("estimate/{estimateId}/subcontractor/{subcontractorId}/work/supply-request-list")
    fun getSubcontractorSupplyRequests(@Path("estimateId") estimateId: Int, @Path("subcontractorId") subcontractorId: Int): Single<ApiResponse<RequestListDto>>

    /**
     * Supply requests are removed by GUID alone through DELETE.
     */
    @DELETE("estimate/work/supply-request/{guid}/remove")
    fun removeSupplyRequest(@Path("guid") guid: String): Completable

    /**
     * PositionsDto goes as the serialized body. The estimate id is an Int here, while the
     * subcontractor variant takes a Long subcontractorId.
     */
    @POST("estimate/{estimateId}/work/create-supply-request")
    fun createSupplyRequest(@Path("estimateId") estimateId: Int, @Body request: PositionsDto): Single<Message>

    @POST("estimate/{estimateId}/subcontractor/{subcontractorId}/work/create-supply-request")
    fun createSubcontractorSupplyRequest(@Path("estimateId") estimateId: Int, @Path("subcontractorId") subcontractorId: Long, @Body request: PositionsDto): Single<Message>

    @GET("estimate/{estimateId}/position-list-for-creating-supply-request")
    fun getPositionsForSupplyRequest(@Path("estimateId") estimateId: Int): Single<ApiResponse<StockReport>>

    // ===== Positions =====

    @GET("estimate/{estimateId}/search-in-directories")
    fun searchInDirectories(@Path("estimateId") estimateId: Long, @Query("query") query: String): Single<ApiResponse<List<PositionSection>>>

    /**
     * Parameter names differ from the form keys: unitCount is sent as amount,
     * baseTransactionDetail as price, cost as margin, workPerUnit as customerPrice and notes as
     * code. The last three are nullable, and any that is null is dropped from the form.
     */
    @FormUrlEncoded @POST("step/{stepId}/position/create")
    fun createPosition(@Path("stepId") id: Long, @Field("name") name: String, @Field("unit") unit: String, @Field("amount") unitCount: BigDecimal, @Field("price") baseTransactionDetail: BigDecimal, @Field("type") type: String, @Field("margin") cost: BigDecimal?, @Field("customerPrice") workPerUnit: BigDecimal?, @Field("code") notes: String?): Single<PositionLoadResult>

    /**
     * targetId fills the stepId path segment, and sourceId is sent as the groupId form field.
     */
    @FormUrlEncoded @POST("step/{stepId}/position/add-group-from-directory")
    fun addGroupFromDirectory(@Path("stepId") targetId: Long, @Field("groupId") sourceId: Long): Completable

    /**
     * Shares its path with updatePositionDetails but sends only name, unit and amount, and it
     * discards the response body.
     */
    @FormUrlEncoded @POST("estimate/position/{positionId}/update")
    fun updatePosition(@Path("positionId") positionId: Long, @Field("name") name: String, @Field("unit") unit: String, @Field("amount") amount: BigDecimal): Completable

    /**
     * Every field is non-null here, unlike createPosition, so margin and code are always present
     * in the form, and the reply is parsed into a PositionLoadResult.
     */
    @FormUrlEncoded @POST("estimate/position/{positionId}/update")
    fun updatePositionDetails(@Path("positionId") positionId: Long, @Field("name") name: String, @Field("unit") unit: String, @Field("amount") amount: BigDecimal, @Field("price") price: BigDecimal, @Field("type") type: String, @Field("margin") margin: BigDecimal, @Field("code") code: String): Single<PositionLoadResult>

    @POST("estimate/position/{positionId}/delete")
    fun deletePosition(@Path("positionId") positionId: Long): Completable

    /**
     * All sort variants post to this same path and differ only in which group fields accompany id,
     * newIndex and oldIndex. This variant sends no group id.
     */
    @FormUrlEncoded @POST("estimate/position/sort")
    fun sortPosition(@Field("id") id: Long, @Field("newIndex") newIndex: Int, @Field("oldIndex") oldIndex: Int): Completable

    /**
     * Adds newGroupId only.
     */
    @FormUrlEncoded @POST("estimate/position/sort")
    fun sortPositionToGroup(@Field("id") id: Long, @Field("newIndex") newIndex: Int, @Field("oldIndex") oldIndex: Int, @Field("newGroupId") newGroupId: Long): Completable

    /**
     * Adds oldGroupId only.
     */
    @FormUrlEncoded @POST("estimate/position/sort")
    fun sortPositionFromGroup(@Field("id") id: Long, @Field("newIndex") newIndex: Int, @Field("oldIndex") oldIndex: Int, @Field("oldGroupId") oldGroupId: Long): Completable

    /**
     * Sends both group ids. Here oldIndex comes before newIndex in the parameter list, unlike the
     * other variants, but the form keys still bind by name.
     */
    @FormUrlEncoded @POST("estimate/position/sort")
    fun sortPositionBetweenGroups(@Field("id") id: Long, @Field("oldIndex") oldIndex: Int, @Field("newIndex") newIndex: Int, @Field("oldGroupId") oldGroupId: Long, @Field("newGroupId") newGroupId: Long): Completable

    /**
     * Also sends newGroup and groupNewIndex, and it is the only sort variant that parses a
     * response, a GroupCreationResult.
     */
    @FormUrlEncoded @POST("estimate/position/sort")
    fun sortPositionInGroup(@Field("newGroup") newGroup: Int, @Field("newIndex") newIndex: Int, @Field("oldIndex") oldIndex: Int, @Field("id") id: Long, @Field("groupNewIndex") groupNewIndex: Int, @Field("newGroupId") newGroupId: Long): Single<GroupCreationResult>

    /**
     * value is a Boolean form field and is sent as true or false, the same as in the two hide
     * calls below.
     */
    @FormUrlEncoded @POST("estimate/position/{positionId}/make-key-position")
    fun makeKeyPosition(@Path("positionId") positionId: Long, @Field("value") value: Boolean): Completable

    @FormUrlEncoded @POST("estimate/position/{positionId}/hide-amount-and-prices")
    fun hideAmountAndPrices(@Path("positionId") positionId: Long, @Field("value") value: Boolean): Completable

    @FormUrlEncoded @POST("estimate/position/{positionId}/hide-positions")
    fun hidePositions(@Path("positionId") positionId: Long, @Field("value") value: Boolean): Completable

    // ===== Check =====

    @POST("estimate/position/{positionId}/check/save")
    fun saveCheck(@Path("positionId") positionId: Long, @Body items: List<ItemAmount>): Single<ParseResult>
}
