package com.torvenix.pellanix.basecommons.bean

/** The user's info read by token. */
class BmNewUserInfo
