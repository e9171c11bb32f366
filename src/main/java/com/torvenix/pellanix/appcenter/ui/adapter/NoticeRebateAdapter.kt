package com.torvenix.pellanix.appcenter.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvenix.pellanix.appcenter.R
import com.torvenix.pellanix.appcenter.data.bean.rebate.RebateGiftCodeBean

/** Rows of rebate gift codes: the card number and a copy button (tv_copy). */
class NoticeRebateAdapter(data: MutableList<RebateGiftCodeBean>?) :
    BaseQuickAdapter<RebateGiftCodeBean, BaseViewHolder>(R.layout.item_notice_rebate_gift_code, data) {
    override fun convert(holder: BaseViewHolder, item: RebateGiftCodeBean) {
        holder.setText(R.id.tv_card_no, item.cardNo)
    }
}
