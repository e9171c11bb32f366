package com.torvenix.pellanix.appcenter.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvenix.pellanix.appcenter.R
import com.torvenix.pellanix.basecommons.bean.AppInfoEntity

/** The rows of the apps the user shared: name and version, view-original and update buttons. */
class MyShareAdapter(data: MutableList<AppInfoEntity>) :
    BaseQuickAdapter<AppInfoEntity, BaseViewHolder>(R.layout.item_my_share, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: AppInfoEntity) {
        holder.setText(R.id.tv_my_share_name, item.app?.name)
        holder.setText(R.id.tv_my_share_version, item.androidPackage?.version)
    }
}
