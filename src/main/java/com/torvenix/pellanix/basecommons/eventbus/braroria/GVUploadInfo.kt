package com.torvenix.pellanix.basecommons.eventbus.braroria

/** What the server tells before a video upload. */
class GVUploadInfo
