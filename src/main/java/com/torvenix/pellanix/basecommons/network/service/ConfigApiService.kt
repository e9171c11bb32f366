package com.torvenix.pellanix.basecommons.network.service

import com.torvenix.pellanix.basecommons.network.ApiResponse
import retrofit2.http.GET

/** App configuration requests. */
interface ConfigApiService {
    @GET("config/adv-open")
    suspend fun advOpen(): ApiResponse<Any>
}
