package com.pellanix.greendaolib.bean

import java.io.Serializable

/** An app share form as the user filled it in: a draft while updateContent is null (table APP_SHARE_INFO). */
class AppShareInfo : Serializable {
    var id: Long? = null
    var appId: Long = 0
    var userId: Long = 0
    var uploadImgIcon: String? = null
    var name: String? = null
    var version: String? = null
    var versionCode: Int? = null
    var features: String? = null
    var introduction: String? = null
    var packageName: String? = null
    var updateContent: String? = null
    var localImgPaths: List<String>? = null
    var identification: String? = null
}
