/*
 * Groups home content network calls over three HomeBaseApiService instances, each built from its
 * own Retrofit singleton. Instance methods are suspend functions that either pass a service call
 * to the inherited request wrapper or delegate to HomeLayoutApiModule by content key. The
 * companion holds the domain service used by every instance and exposes cold flows whose single
 * request runs on Dispatchers.IO only once collected.
 */
package com.torvenix.pellanix.appcenter.repo

import com.torvenix.pellanix.appcenter.network.HomeBaseApiService
import com.torvenix.pellanix.appcenter.network.home.HomeLayoutApiModule
import com.torvenix.pellanix.basecommons.base.BaseHttpFlowRepo
import com.torvenix.pellanix.basecommons.network.ApiDomainRetrofit
import com.torvenix.pellanix.basecommons.network.ApiOldRetrofit
import com.torvenix.pellanix.basecommons.network.BmLayoutDomainRetrofit
import com.torvenix.pellanix.download.bean.AppListInfo
import com.torvenix.downframework.data.entity.ResetAppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class HomeBaseRepo : BaseHttpFlowRepo() {

    private val layoutDomainRetrofit = BmLayoutDomainRetrofit.getInstance()
    private val layoutApiService  = layoutDomainRetrofit.getApiService(HomeBaseApiService::class.java)

    private val oldRetrofit = ApiOldRetrofit.getInstance()
    /**
     * Only getDownloadReport uses this service, so download reports go through a different
     * Retrofit singleton than the list calls.
     */
    private val oldApiService = oldRetrofit.getApiService(HomeBaseApiService::class.java)

    suspend fun getInfiniteAdvList(params: MutableMap<String, String>) = request { domainApiService.getInfiniteAdvList(params) }

    /**
     * Takes the same path as getHomeContent, with the key fixed to "special-topic".
     */
    suspend fun getSpecialTopicList(params: MutableMap<String, String>) = HomeLayoutApiModule.getHomeContent("special-topic",params)

    suspend fun getDownloadReport(params: Map<String, String>)= request { oldApiService.getDownloadReport(params) }

    /**
     * 获取首页数据。
     */
    suspend fun getHomeContent(key: String,params: MutableMap<String, String>) = HomeLayoutApiModule.getHomeContent(key,params)

    suspend fun getAnotherAppDataList(params: MutableMap<String, String>) = request { domainApiService.getAppInfoEntityList(params) }

    companion object{
        private val domainRetrofit = ApiDomainRetrofit.getInstance()
        /**
         * Kept in the companion so the instance request methods and the flow builders below share
         * one service object.
         */
        private val domainApiService = domainRetrofit.getApiService(HomeBaseApiService::class.java)

        fun listAppPackageInfo(params: MutableMap<String, String>): Flow<HashMap<String,MutableList<AppListInfo>>> = flow {
            // Emits the response map as returned, whereas listResetUrlLinkAppInfo emits only the
            // result of data().
            emit(domainApiService.listAppPackageInfo(params))
        }.flowOn(Dispatchers.IO)

        /**
         * Emits the response's data once; the returned flow itself is never null here.
         */
        suspend fun listResetUrlLinkAppInfo(params: MutableMap<String, String>): Flow<MutableList<ResetAppInfo>?>? = flow {
            emit(domainApiService.listResetUrlLinkAppInfo(params).data())
        }.flowOn(Dispatchers.IO)
    }
}
