package com.torvenix.pellanix.usercenter.bean

import com.chad.library.adapter.base.entity.SectionEntity
import com.torvenix.pellanix.basecommons.bean.VipPricilegeBean

/** A row of the VIP center list: a section head or one privilege. */
class VipCenterSection private constructor(
    override val isHeader: Boolean,
    val header: String?,
    val entity: VipPricilegeBean.UserVipPrivilegeVoEntity?
) : SectionEntity {
    constructor(isHeader: Boolean, header: String, isMore: Boolean) : this(isHeader, header, null)

    constructor(entity: VipPricilegeBean.UserVipPrivilegeVoEntity) : this(false, null, entity)
}
