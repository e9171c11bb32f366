package com.torvenix.pellanix.basecommons.bean

/** A braroria API answer: state "1" is success, msg the server's message, data the payload. */
class GVDataObject<T> {
    var state: String = ""
    var msg: String? = null
    var data: T? = null
}
