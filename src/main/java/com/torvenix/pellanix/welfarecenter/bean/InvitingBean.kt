package com.torvenix.pellanix.welfarecenter.bean

/** What an invitation shares: the page, its title, thumbnail and text. */
class InvitingBean {
    var url: String? = null
    var title: String? = null
    var icon: String? = null
    var content: String? = null
}
