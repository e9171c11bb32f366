/*
 * Wraps remote API calls in Kotlin flows for callers to collect. Three service proxies are built
 * once per instance: two from the layout-domain Retrofit singleton and one from the API-domain
 * singleton. Each method passes its arguments unchanged to one proxy method. Every method except
 * checkAppVersion hands that call to flowRequest from BaseHttpFlowRepo; checkAppVersion builds its
 * own flow.
 */
package com.torvenix.pellanix.repo

import com.torvenix.pellanix.basecommons.base.BaseHttpFlowRepo
import com.torvenix.pellanix.basecommons.network.ApiDomainRetrofit
import com.torvenix.pellanix.basecommons.network.BmLayoutDomainRetrofit
import com.torvenix.pellanix.basecommons.network.service.ConfigApiService
import com.torvenix.pellanix.network.MainApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MainRepo : BaseHttpFlowRepo() {

    private val layoutDomainRetrofit = BmLayoutDomainRetrofit.getInstance()
    private val layoutApiService = layoutDomainRetrofit.getApiService(MainApiService::class.java)
    private val apiDomainRetrofit = ApiDomainRetrofit.getInstance()
    private val apiDomainService = apiDomainRetrofit.getApiService(MainApiService::class.java)
    private val configApiService = layoutDomainRetrofit.getApiService(ConfigApiService::class.java)


    suspend fun getAppColumnList(map: Map<String, String>) = flowRequest {
        apiDomainService.getAppColumnList(map)
    }

    suspend fun getReturningBeans(map: Map<String, String>) = flowRequest {
        apiDomainService.getReturningBeans(map)
    }

    suspend fun receiveGiftBag(map: Map<String, String>) = flowRequest {
        apiDomainService.receiveGiftBag(map)
    }


    suspend fun recurringUser(map: Map<String, String>) = flowRequest {
        apiDomainService.recurringUser(map)
    }

    suspend fun rewardInfo(map: Map<String, String>) = flowRequest {
        apiDomainService.rewardInfo(map)
    }

    suspend fun sendPushClientId(map: Map<String, String>) = flowRequest {
        apiDomainService.sendPushClientId(map)
    }

    suspend fun vipUnreadSum(map: Map<String, String>) = flowRequest {
        apiDomainService.vipUnreadSum(map)
    }

    suspend fun getVowSwitch(keys: String) = flowRequest {
        apiDomainService.getVowSwitch(keys)
    }

    /**
     * Goes to the layout domain rather than the API domain, and sends no parameters.
     */
    suspend fun getExitDialog() = flowRequest {
        layoutApiService.getExitDialog()
    }

    suspend fun errorInfo(map: Map<String, String>) = flowRequest {
        apiDomainService.errorInfo(map)
    }

    /**
     * A cold flow: the request runs only when the flow is collected, on the IO dispatcher. The
     * response is emitted as-is, without flowRequest.
     */
    suspend fun checkAppVersion(packageName: String, channel: String, versionNo: Int, map: Map<String, String>) = flow {
        emit(apiDomainService.checkAppVersion(packageName, channel, versionNo, map))
    }.flowOn(Dispatchers.IO)


    suspend fun commentLimit(map: Map<String, String>) = flowRequest {
        apiDomainService.commentLimit(map)
    }


    suspend fun checkReceive(map: Map<String, String>) = flowRequest {
        apiDomainService.checkReceive(map)
    }

    /**
     * Uses the config service, which is built on the layout-domain Retrofit.
     */
    suspend fun advOpen() = flowRequest {
        configApiService.advOpen()
    }


}
