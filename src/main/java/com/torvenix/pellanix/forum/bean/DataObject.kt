package com.torvenix.pellanix.forum.bean

/** An API answer: status 1 is success, content the payload. */
class DataObject<T> {
    var status: Int = 0
    var content: T? = null
}
