package com.torvenix.pellanix.appcenter.data.bean.home

/** A home-page activity. */
class BmHomeActivityInfo
