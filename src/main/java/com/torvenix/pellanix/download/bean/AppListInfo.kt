package com.torvenix.pellanix.download.bean

/** An app of a package list. */
class AppListInfo
