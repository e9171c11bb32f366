/*
 * Wraps the login, registration, account-binding, verification and password calls of
 * LoginApiService as cold flows, one request per method. Two service instances are built once per
 * repository, one from ApiDomainRetrofit and one from BmUserDomanRetrofit, and each method picks
 * one of them. Every flow sends its request only when collected, runs it on Dispatchers.IO through
 * flowOn, and emits a single value, usually the response's data() result. Collecting the same flow
 * again sends the request again. Nothing is caught, so a failing call reaches the collector as an
 * exception.
 */
package com.torvenix.pellanix.usercenter.repo

import android.text.TextUtils

import com.pellanix.greendaolib.bean.BmUserToken
import com.torvenix.pellanix.basecommons.base.BaseApplication
import com.torvenix.pellanix.basecommons.bean.BmNewUserInfo
import com.torvenix.pellanix.basecommons.bean.BmUserIDInfo
import com.torvenix.pellanix.basecommons.bean.BmUserInfo
import com.torvenix.pellanix.basecommons.network.ApiDomainRetrofit
import com.torvenix.pellanix.basecommons.network.ApiResponse
import com.torvenix.pellanix.basecommons.network.BmUserDomanRetrofit
import com.torvenix.pellanix.basecommons.utils.PublicParamsUtils
import com.torvenix.pellanix.forum.bean.ConfigurationInformationInfo
import com.torvenix.pellanix.usercenter.bean.useinfo.OnekeyRegisterEntity
import com.torvenix.pellanix.usercenter.network.LoginApiService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LoginRepo {
    /**
     * Used only by send2Mobile and checkIdentifyingCode; every other method goes through
     * userApiService, apart from refreshToken.
     */
    private val apiService = ApiDomainRetrofit.getInstance().getApiService(LoginApiService::class.java)
    private val userApiService = BmUserDomanRetrofit.getInstance().getApiService(LoginApiService::class.java)

    /**
     * Building the flow doesn't suspend, so suspend here only forces callers into a coroutine; the
     * request starts on collection. Calls written with ?. skip data() and emit null when the
     * service returns null, and the same pattern recurs in getIDCardNumber, moreBinding, realName,
     * registerName, smsCaptcha, bindQQ, checkIdentifyingCode and resetPassword.
     */
    suspend fun bindSINA(map: Map<String, Any?>): Flow<Any?> = flow {
        emit(userApiService.bindSINA(map)?.data())
    }.flowOn(Dispatchers.IO)

    suspend fun byTokenGetUserInfo(params: MutableMap<String, String>):Flow<BmNewUserInfo> = flow { emit(userApiService.byTokenGetUserInfo(params).data())  }.flowOn(Dispatchers.IO)

    suspend fun checkPhone(map: Map<String, Any?>): Flow<String> =
        flow { emit(userApiService.checkPhone(map).data()) }
            .flowOn(Dispatchers.IO)

    suspend fun checkUser(params: MutableMap<String, String>): Flow<Int> = flow { emit(userApiService.checkUser(params).data()) }.flowOn(Dispatchers.IO)

    suspend fun getIDCardNumber(params: Map<String, Any?>): Flow<BmUserIDInfo?> = flow { emit(userApiService.getIDCardNumber(params)?.data()) }.flowOn(Dispatchers.IO)

    suspend fun modifyUsernamePassword(map: Map<String, Any?>): Flow<String> = flow { emit(userApiService.modifyUsernamePassword(map).data()) }.flowOn(Dispatchers.IO)

    suspend fun moreBinding(map: Map<String, Any?>): Flow<Any?> = flow { emit(userApiService.moreBinding(map)?.data()) }.flowOn(Dispatchers.IO)

    /**
     * Maps to the service's login call, not to a method named newLogin.
     */
    suspend fun newLogin(params: MutableMap<String, String>): Flow<BmUserInfo> = flow { emit(userApiService.login(params).data()) }.flowOn(Dispatchers.IO)

    suspend fun oneKeyRegister(params: MutableMap<String, String>): Flow<OnekeyRegisterEntity> = flow { emit(userApiService.oneKeyRegister(params).data()) }.flowOn(Dispatchers.IO)

    suspend fun phoneFlash(map: Map<String, Any?>): Flow<BmUserInfo> = flow { emit(userApiService.phoneFlash(map).data()) }.flowOn(Dispatchers.IO)

    suspend fun realName(map: MutableMap<String, Any>): Flow<Any?> = flow { emit(userApiService.realName(map)?.data()) }.flowOn(Dispatchers.IO)

    /**
     * Asks BmUserDomanRetrofit for a service on every collection instead of reusing
     * userApiService, so the refresh goes through whatever instance the singleton returns at that
     * moment.
     */
    suspend fun refreshToken(params: MutableMap<String, String>): Flow<BmUserToken> = flow { emit(BmUserDomanRetrofit.getInstance().getApiService(LoginApiService::class.java).refreshToken(params).data()) }.flowOn(Dispatchers.IO)


    suspend fun registerName(map: MutableMap<String, String>): Flow<String?> = flow { emit(userApiService.registerName(map)?.data()) }.flowOn(Dispatchers.IO)

    suspend fun registerPhone(map: MutableMap<String, String>): Flow<String> = flow { emit(userApiService.registerPhone(map).data()) }.flowOn(Dispatchers.IO)

    /**
     * One of only two methods that use apiService rather than userApiService.
     */
    suspend fun send2Mobile(map: Map<String, Any?>): Flow<String> = flow { emit(apiService.send2Mobile(map).data()) }.flowOn(Dispatchers.IO)

    suspend fun sendPushClientId(params: MutableMap<String, String>): Flow<String> = flow { emit(userApiService.sendPushClientId(params).data()) }.flowOn(Dispatchers.IO)

    suspend fun setPassword(map: Map<String, Any?>): Flow<String> = flow { emit(userApiService.setPassword(map).data()) }.flowOn(Dispatchers.IO)


    suspend fun smsCaptcha(map: MutableMap<String, String>): Flow<BmUserInfo?> =
        flow {
            emit(userApiService.smsCaptcha(map)?.data())
        }.flowOn(Dispatchers.IO)

    /**
     * - [params]:用户授权实名认证需要的参数
     */
    suspend fun weChatAuthentication(params: Map<String, Any?>): Flow<ApiResponse<Any>> = flow { emit(userApiService.userAuthentication(params)) }.flowOn(Dispatchers.IO)


    /**
     * identityType goes to the service as its own argument, separate from the params map;
     * thirdPartyLogin passes path the same way.
     */
    suspend fun configuration(
        identityType: String,
        params: MutableMap<String, String>
    ): Flow<ConfigurationInformationInfo> =
        flow { emit(userApiService.configuration(identityType, params).data()) }.flowOn(Dispatchers.IO)

    suspend fun thirdPartyLogin(path: String, params: MutableMap<String, String>): Flow<BmUserInfo> =
        flow { emit(userApiService.thirdPartyLogin(path, params).data()) }.flowOn(Dispatchers.IO)

    suspend fun bindPhone(map: Map<String, Any?>): Flow<String> =
        flow { emit(userApiService.bindPhone(map).data()) }.flowOn(Dispatchers.IO)

    suspend fun bindQQ(map: Map<String, Any?>): Flow<Any?> =
        flow { emit(userApiService.bindQQ(map)?.data()) }.flowOn(Dispatchers.IO)

    /**
     * - [telOrEmail]:用户手机号/邮箱
     * - [verifyCode]:用户收到的验证码
     */
    suspend fun checkIdentifyingCode(telOrEmail: String?,verifyCode: String?): Flow<Any?> =
        flow {
            // The map starts from the application's shared public parameters and then gets the two
            // request fields. Null arguments become empty strings, and an email address is also
            // sent under the mobile key.
            val map = PublicParamsUtils.getPublicParams(BaseApplication.getBaseApplication())
            map["mobile"] = telOrEmail ?: ""
            map["verifyCode"] = verifyCode ?: ""
            emit(apiService.checkIdentifyingCode(map)?.data())
        }.flowOn(Dispatchers.IO)

    suspend fun resetPassword(map: Map<String, Any?>,status:String): Flow<Any?> =
        flow {
            // status picks the endpoint by exact, case-sensitive match. Only "modify" uses
            // modifyPasswordBySmsCaptcha, while "reset" and every unmatched value, such as
            // "Modify", fall through to resetPasswordByPhoneWithSmsCaptcha.
            emit(if (TextUtils.equals("reset", status))
                userApiService.resetPasswordByPhoneWithSmsCaptcha(map)?.data() else{
                    if (TextUtils.equals("modify", status))
                        userApiService.modifyPasswordBySmsCaptcha(map)?.data() else
                        userApiService.resetPasswordByPhoneWithSmsCaptcha(map)?.data()
                })
        }.flowOn(Dispatchers.IO)
}
