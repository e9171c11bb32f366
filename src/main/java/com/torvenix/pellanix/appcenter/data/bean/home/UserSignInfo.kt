package com.torvenix.pellanix.appcenter.data.bean.home

/** The user's sign-in state. */
class UserSignInfo
