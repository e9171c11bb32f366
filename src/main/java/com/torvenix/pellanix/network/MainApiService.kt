/*
 * Declares the app module's endpoints for Retrofit as suspend functions, so each call runs inside
 * a coroutine and returns the decoded ApiResponse or throws on an HTTP failure. Most are form
 * posts whose fields are exactly the map the caller passes, resolved under main/ against the
 * Retrofit base URL; three are GETs. Only vipUnreadSum names a typed payload; the rest decode
 * their data as Any.
 */
package com.torvenix.pellanix.network

import com.torvenix.pellanix.basecommons.network.ApiResponse
import com.torvenix.pellanix.bean.VipUnreadSumBean
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The app module's requests (form posts of the caller's params). */
interface MainApiService {
    @FormUrlEncoded @POST("main/app-column-list")
    suspend fun getAppColumnList(@FieldMap params: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded @POST("main/returning-beans")
    suspend fun getReturningBeans(@FieldMap params: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded @POST("main/receive-gift-bag")
    suspend fun receiveGiftBag(@FieldMap params: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded @POST("main/recurring-user")
    suspend fun recurringUser(@FieldMap params: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded @POST("main/reward-info")
    suspend fun rewardInfo(@FieldMap params: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded @POST("main/push-client-id")
    suspend fun sendPushClientId(@FieldMap params: Map<String, String>): ApiResponse<Any>

    /**
     * This is the one call here with a typed body: the data is decoded into VipUnreadSumBean.
     */
    @FormUrlEncoded @POST("main/vip-unread-sum")
    suspend fun vipUnreadSum(@FieldMap params: Map<String, String>): ApiResponse<VipUnreadSumBean>

    /**
     * All wanted keys travel in the single keys query parameter, in whatever format the caller
     * builds.
     */
    @GET("main/vow-switch")
    suspend fun getVowSwitch(@Query("keys") keys: String): ApiResponse<Any>

    @GET("main/exit-dialog")
    suspend fun getExitDialog(): ApiResponse<Any>

    @FormUrlEncoded @POST("main/error-info")
    suspend fun errorInfo(@FieldMap params: Map<String, String>): ApiResponse<Any>

    /**
     * The package name fills the path segment, channel and versionNo are fixed query parameters,
     * and params adds further query parameters beside them.
     */
    @GET("main/app-version/{packageName}")
    suspend fun checkAppVersion(
        @Path("packageName") packageName: String,
        @Query("channel") channel: String,
        @Query("versionNo") versionNo: Int,
        @QueryMap params: Map<String, String>
    ): ApiResponse<Any>

    @FormUrlEncoded @POST("main/comment-limit")
    suspend fun commentLimit(@FieldMap params: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded @POST("main/check-receive")
    suspend fun checkReceive(@FieldMap params: Map<String, String>): ApiResponse<Any>
}
