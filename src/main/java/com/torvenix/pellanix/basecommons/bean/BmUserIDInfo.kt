package com.torvenix.pellanix.basecommons.bean

/** The user's identity-card info. */
class BmUserIDInfo
