package com.torvenix.pellanix.basecommons.bean

/** A signed-in user as the login answers give it. */
class BmUserInfo
