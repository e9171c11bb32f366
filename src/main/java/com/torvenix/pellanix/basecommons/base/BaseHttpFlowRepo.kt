package com.torvenix.pellanix.basecommons.base

import com.torvenix.pellanix.basecommons.network.ApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The repositories' request wrappers around a service call that answers an [ApiResponse]. */
open class BaseHttpFlowRepo {

    /** The answer's data; null when the answer is not a success or the call fails (HTTP error, no network). */
    suspend fun <T> request(block: suspend () -> ApiResponse<T>): T? = try {
        block().let { if (it.code == 1) it.data() else null }
    } catch (e: Exception) {
        null
    }

    /** One emission of [request]'s result. */
    fun <T> requestFlow(block: suspend () -> ApiResponse<T>): Flow<T?> = flow { emit(request(block)) }

    /** Emits the answer's data; a failed answer fails the flow with an IllegalStateException carrying msg, a failed call with its own exception. */
    fun <T> flowRequest(block: suspend () -> ApiResponse<T>): Flow<T> = flow {
        val response = block()
        if (response.code != 1) error(response.msg ?: "code ${response.code}")
        emit(response.data())
    }
}
