package com.torvenix.downframework.data.entity

/** An app whose link was reset. */
class ResetAppInfo
