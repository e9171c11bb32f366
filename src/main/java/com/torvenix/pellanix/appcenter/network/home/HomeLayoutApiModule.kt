package com.torvenix.pellanix.appcenter.network.home

import com.torvenix.pellanix.appcenter.network.HomeBaseApiService
import com.torvenix.pellanix.basecommons.network.ApiResponse
import com.torvenix.pellanix.basecommons.network.BmLayoutDomainRetrofit

/** The home page's layout content, on the layout domain. */
object HomeLayoutApiModule {
    /** The answer for the content [key] (a tab, "special-topic"), as the server gives it. */
    suspend fun getHomeContent(key: String, params: MutableMap<String, String>): ApiResponse<Any> =
        BmLayoutDomainRetrofit.getInstance().getApiService(HomeBaseApiService::class.java).getHomeContent(key, params)
}
