package com.torvenix.pellanix.welfarecenter.bean

/** The inviting screen's info: income, invited count and the invited friends. */
class InvitingInfo {
    var income: String? = null
    var inviteCount = 0
    var friends: List<InvitedFriend>? = null
}

class InvitedFriend {
    var nickname: String? = null
    var reward: String? = null
}
