package com.torvenix.pellanix.basecommons.bean

/** An app as the app-center lists return it: the app, its detail, package, screenshots and share records. */
class AppInfoEntity {
    var app: AppEntity? = null
    var appDetail: AppDetailEntity? = null
    var androidPackage: AndroidPackageEntity? = null
    var appScreenshots: List<AppScreenshotsEntity>? = null
    var biuApp: BiuAppEntity? = null
    var biuAppUpgradeRecords: List<BiuAppUpgradeRecordEntity>? = null

    class AppEntity {
        var id: Long? = null
        var icon: String? = null
        var name: String? = null
    }

    class AppDetailEntity {
        var features: String? = null
        var introduction: String? = null
    }

    class AndroidPackageEntity {
        var version: String? = null
        var versionCode: Int? = null
        var packageName: String? = null
        var sizeStr: String? = null
    }
}

class AppScreenshotsEntity {
    var url: String? = null
}

/** The share record of an app that a user shared; state 4 is an update under review. */
class BiuAppEntity {
    var appId: Long? = null
    var state: Int = 0
    var identification: String? = null
}

/** A shared update of an app. */
class BiuAppUpgradeRecordEntity {
    var appId: Long? = null
    var icon: String? = null
    var name: String? = null
    var version: String? = null
    var versionCode: Int? = null
    var features: String? = null
    var introduction: String? = null
    var packageName: String? = null
    var updateContent: String? = null
    var sizeStr: String? = null
    var appScreenshots: List<AppScreenshotsEntity>? = null
}
