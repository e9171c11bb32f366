/*
 * Exposes home-screen requests as coroutine Flows by passing each caller's parameter map unchanged
 * to one HomeBaseApiService endpoint. Two instances of that interface are built from separate
 * Retrofit singletons, and every request method here calls the one from ApiDomainRetrofit. All
 * methods except received go through requestFlow from BaseHttpFlowRepo.
 */
package com.torvenix.pellanix.appcenter.repo

import com.torvenix.pellanix.appcenter.data.bean.home.BmHomeActivityInfo
import com.torvenix.pellanix.appcenter.data.bean.home.UserSignInfo
import com.torvenix.pellanix.appcenter.network.HomeBaseApiService
import com.torvenix.pellanix.basecommons.base.BaseHttpFlowRepo
import com.torvenix.pellanix.basecommons.bean.AppInfoEntity
import com.torvenix.pellanix.basecommons.bean.SuspensionBallInfo
import com.torvenix.pellanix.basecommons.bean.task.TaskReceiveInfo
import com.torvenix.pellanix.basecommons.network.ApiDomainRetrofit
import com.torvenix.pellanix.basecommons.network.BmLayoutDomainRetrofit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class HomeRecommendRepo : BaseHttpFlowRepo() {
    private val bmLayoutDomainRetrofit = BmLayoutDomainRetrofit.getInstance()
    /**
     * Same service interface bound to the layout-domain Retrofit instance, so identical calls
     * would go through a different client.
     */
    private val layoutApiService = bmLayoutDomainRetrofit.getApiService(HomeBaseApiService::class.java)

    private val apiDomainRetrofit = ApiDomainRetrofit.getInstance()
    /**
     * Client used by every request method in this class.
     */
    private val apiService = apiDomainRetrofit.getApiService(HomeBaseApiService::class.java)


    /**
     * Typed as Any? so callers can observe completion without reading a response body.
     */
    suspend fun gameUnInstallReport(map: Map<String, String>): Flow<Any?> = requestFlow {
        apiService.gameUnInstallReport(map)
    }

    suspend fun getBallInfo(map: Map<String, String>): Flow<SuspensionBallInfo?> = requestFlow {
        apiService.getBallInfo(map)
    }

    suspend fun getInfiniteAppList(map: Map<String, String>): Flow<List<AppInfoEntity>?> = requestFlow {
        apiService.getAppInfoEntityList(map)
    }

    suspend fun getReceiveInfo(map: Map<String, String>): Flow<TaskReceiveInfo?> = requestFlow{
        apiService.getReceiveInfo(map)
    }

    // Emits the raw response on the IO dispatcher without the shared request wrapper
    suspend fun received(map: Map<String, String>): Flow<BmHomeActivityInfo?> =
        flow { emit(apiService.received(map)) }.flowOn(Dispatchers.IO)

    suspend fun userSignInfo(map: Map<String, String>): Flow<UserSignInfo?> = requestFlow {
        apiService.userSignInfo(map)
    }


    // region 浮球接口
    suspend fun floatBall(map: Map<String, String>): Flow<SuspensionBallInfo?> = requestFlow {
        apiService.floatBall(map)
    }
    // endregion 浮球接口
}
