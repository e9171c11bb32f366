/*
 * Declares the login and account endpoints for Retrofit as suspend functions that post the
 * caller's map as form fields under user/. The interface-wide JvmSuppressWildcards keeps Kotlin
 * from emitting wildcard types such as Map<String, ? extends Object>, which Retrofit refuses as
 * parameter types. Maps typed Any? still must not hold nulls at call time, because Retrofit
 * rejects a null field value; non-string values are sent in their string form.
 */
package com.torvenix.pellanix.usercenter.network

import com.pellanix.greendaolib.bean.BmUserToken
import com.torvenix.pellanix.basecommons.bean.BmNewUserInfo
import com.torvenix.pellanix.basecommons.bean.BmUserIDInfo
import com.torvenix.pellanix.basecommons.bean.BmUserInfo
import com.torvenix.pellanix.basecommons.network.ApiResponse
import com.torvenix.pellanix.forum.bean.ConfigurationInformationInfo
import com.torvenix.pellanix.usercenter.bean.useinfo.OnekeyRegisterEntity
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

/** Login and account requests (form posts of the caller's params). */
@JvmSuppressWildcards
interface LoginApiService {
    /**
     * Several calls, this one included, declare a nullable ApiResponse, so callers must handle a
     * null result.
     */
    @FormUrlEncoded @POST("user/bind-sina")
    suspend fun bindSINA(@FieldMap params: Map<String, Any?>): ApiResponse<Any>?

    @FormUrlEncoded @POST("user/info-by-token")
    suspend fun byTokenGetUserInfo(@FieldMap params: Map<String, String>): ApiResponse<BmNewUserInfo>

    /**
     * As with the other Any? maps, the field values here may be of mixed types.
     */
    @FormUrlEncoded @POST("user/check-phone")
    suspend fun checkPhone(@FieldMap params: Map<String, Any?>): ApiResponse<String>

    /**
     * The answer's data is decoded as an Int.
     */
    @FormUrlEncoded @POST("user/check-user")
    suspend fun checkUser(@FieldMap params: Map<String, String>): ApiResponse<Int>

    @FormUrlEncoded @POST("user/id-card-number")
    suspend fun getIDCardNumber(@FieldMap params: Map<String, Any?>): ApiResponse<BmUserIDInfo>?

    @FormUrlEncoded @POST("user/modify-username-password")
    suspend fun modifyUsernamePassword(@FieldMap params: Map<String, Any?>): ApiResponse<String>

    @FormUrlEncoded @POST("user/more-binding")
    suspend fun moreBinding(@FieldMap params: Map<String, Any?>): ApiResponse<Any>?

    @FormUrlEncoded @POST("user/login")
    suspend fun login(@FieldMap params: Map<String, String>): ApiResponse<BmUserInfo>

    /**
     * OnekeyRegisterEntity declares no properties, so a decoded answer carries no fields from the
     * data.
     */
    @FormUrlEncoded @POST("user/one-key-register")
    suspend fun oneKeyRegister(@FieldMap params: Map<String, String>): ApiResponse<OnekeyRegisterEntity>

    @FormUrlEncoded @POST("user/phone-flash")
    suspend fun phoneFlash(@FieldMap params: Map<String, Any?>): ApiResponse<BmUserInfo>

    /**
     * Unlike the other maps, this one's values are non-null Any.
     */
    @FormUrlEncoded @POST("user/real-name")
    suspend fun realName(@FieldMap params: Map<String, Any>): ApiResponse<Any>?

    @FormUrlEncoded @POST("user/refresh-token")
    suspend fun refreshToken(@FieldMap params: Map<String, String>): ApiResponse<BmUserToken>

    @FormUrlEncoded @POST("user/register-name")
    suspend fun registerName(@FieldMap params: Map<String, String>): ApiResponse<String>?

    @FormUrlEncoded @POST("user/register-phone")
    suspend fun registerPhone(@FieldMap params: Map<String, String>): ApiResponse<String>

    @FormUrlEncoded @POST("user/send-to-mobile")
    suspend fun send2Mobile(@FieldMap params: Map<String, Any?>): ApiResponse<String>

    /**
     * Shares its name with MainApiService.sendPushClientId, but posts to user/push-client-id and
     * decodes the data as a String.
     */
    @FormUrlEncoded @POST("user/push-client-id")
    suspend fun sendPushClientId(@FieldMap params: Map<String, String>): ApiResponse<String>

    @FormUrlEncoded @POST("user/set-password")
    suspend fun setPassword(@FieldMap params: Map<String, Any?>): ApiResponse<String>

    /**
     * A captcha answer is decoded into BmUserInfo, the same type that login and phoneFlash return.
     */
    @FormUrlEncoded @POST("user/sms-captcha")
    suspend fun smsCaptcha(@FieldMap params: Map<String, String>): ApiResponse<BmUserInfo>?

    @FormUrlEncoded @POST("user/authentication")
    suspend fun userAuthentication(@FieldMap params: Map<String, Any?>): ApiResponse<Any>

    /**
     * identityType fills one path segment and is URL-encoded by Retrofit, as is path in
     * thirdPartyLogin below.
     */
    @FormUrlEncoded @POST("user/configuration/{identityType}")
    suspend fun configuration(@Path("identityType") identityType: String, @FieldMap params: Map<String, String>): ApiResponse<ConfigurationInformationInfo>

    @FormUrlEncoded @POST("user/third-party-login/{path}")
    suspend fun thirdPartyLogin(@Path("path") path: String, @FieldMap params: Map<String, String>): ApiResponse<BmUserInfo>

    @FormUrlEncoded @POST("user/bind-phone")
    suspend fun bindPhone(@FieldMap params: Map<String, Any?>): ApiResponse<String>

    /**
     * bindQQ and bindSINA both give a nullable, untyped answer.
     */
    @FormUrlEncoded @POST("user/bind-qq")
    suspend fun bindQQ(@FieldMap params: Map<String, Any?>): ApiResponse<Any>?

    @FormUrlEncoded @POST("user/check-identifying-code")
    suspend fun checkIdentifyingCode(@FieldMap params: Map<String, String>): ApiResponse<Any>?

    @FormUrlEncoded @POST("user/reset-password")
    suspend fun resetPasswordByPhoneWithSmsCaptcha(@FieldMap params: Map<String, Any?>): ApiResponse<Any>?

    @FormUrlEncoded @POST("user/modify-password")
    suspend fun modifyPasswordBySmsCaptcha(@FieldMap params: Map<String, Any?>): ApiResponse<Any>?
}
