package com.torvenix.pellanix.appcenter.data.bean.rebate

/** A rebate gift code: the card number a row shows and copies. */
class RebateGiftCodeBean {
    var cardNo: String? = null
}
