package com.torvenix.pellanix.bean

/** A VIP upgrade notice: the level reached and what the dialog shows. */
class VipUnreadSumBean {
    var vipLevel: Int = 0
    var topic: String? = null
    var description: String? = null
    var btnDesc: String? = null
    var picture: String? = null
    var jumpUrl: String? = null
}
