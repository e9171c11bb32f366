/*
 * Declares Retrofit form POSTs for home and app-center data. Each suspending method sends the
 * caller's map as URL-encoded fields to a path under home/ and resumes with the decoded body. Ten
 * of the twelve replies come wrapped in ApiResponse; listAppPackageInfo and received are decoded
 * straight into their own types.
 */
package com.torvenix.pellanix.appcenter.network

import com.torvenix.downframework.data.entity.ResetAppInfo
import com.torvenix.pellanix.appcenter.data.bean.home.BmHomeActivityInfo
import com.torvenix.pellanix.appcenter.data.bean.home.UserSignInfo
import com.torvenix.pellanix.basecommons.bean.AppInfoEntity
import com.torvenix.pellanix.basecommons.bean.SuspensionBallInfo
import com.torvenix.pellanix.basecommons.bean.task.TaskReceiveInfo
import com.torvenix.pellanix.basecommons.network.ApiResponse
import com.torvenix.pellanix.download.bean.AppListInfo
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

/** The home and app-center requests (form posts of the caller's params). */
interface HomeBaseApiService {
    /**
     * key fills the {key} segment, and Retrofit URL-encodes it; for example, key "games" posts to
     * home/content/games.
     */
    @FormUrlEncoded @POST("home/content/{key}")
    suspend fun getHomeContent(@Path("key") key: String, @FieldMap params: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded @POST("home/infinite-adv-list")
    suspend fun getInfiniteAdvList(@FieldMap params: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded @POST("home/download-report")
    suspend fun getDownloadReport(@FieldMap params: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded @POST("home/app-list")
    suspend fun getAppInfoEntityList(@FieldMap params: Map<String, String>): ApiResponse<List<AppInfoEntity>>

    /**
     * The body is decoded directly as a map from string keys to lists, with no ApiResponse
     * wrapper.
     */
    @FormUrlEncoded @POST("home/app-package-info")
    suspend fun listAppPackageInfo(@FieldMap params: Map<String, String>): HashMap<String, MutableList<AppListInfo>>

    @FormUrlEncoded @POST("home/reset-url-link-app-info")
    suspend fun listResetUrlLinkAppInfo(@FieldMap params: Map<String, String>): ApiResponse<MutableList<ResetAppInfo>>

    @FormUrlEncoded @POST("home/uninstall-report")
    suspend fun gameUnInstallReport(@FieldMap params: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded @POST("home/ball-info")
    suspend fun getBallInfo(@FieldMap params: Map<String, String>): ApiResponse<SuspensionBallInfo>

    @FormUrlEncoded @POST("home/receive-info")
    suspend fun getReceiveInfo(@FieldMap params: Map<String, String>): ApiResponse<TaskReceiveInfo>

    /**
     * Decoded directly as BmHomeActivityInfo, with no ApiResponse wrapper.
     */
    @FormUrlEncoded @POST("home/received")
    suspend fun received(@FieldMap params: Map<String, String>): BmHomeActivityInfo

    @FormUrlEncoded @POST("home/user-sign-info")
    suspend fun userSignInfo(@FieldMap params: Map<String, String>): ApiResponse<UserSignInfo>

    /**
     * Returns the same SuspensionBallInfo type as getBallInfo, but from a different path.
     */
    @FormUrlEncoded @POST("home/float-ball")
    suspend fun floatBall(@FieldMap params: Map<String, String>): ApiResponse<SuspensionBallInfo>
}
