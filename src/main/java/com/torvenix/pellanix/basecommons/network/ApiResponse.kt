package com.torvenix.pellanix.basecommons.network

/** The server's answer: [code] 1 is a success, [msg] tells why otherwise, data() is the content. */
class ApiResponse<T>(val code: Int = 0, val msg: String? = null, private val data: T? = null) {
    @Suppress("UNCHECKED_CAST")
    fun data(): T = data as T
}
