/*
 * Holds app-wide settings and constants as companion-object members of AppConfig and its nested
 * classes, so callers read them without creating an instance. Most members are const values, which
 * Kotlin copies into calling code at build time, so editing one takes effect only where that code
 * is recompiled. A few members are mutable vars shared across the process: extras, session,
 * downloading and cachedCustomerService keep their starting values until some caller assigns them.
 * No call order is required.
 */
package app.config

import app.appinfo.SessionInfo
import common.BmConstants
import kotlin.jvm.JvmStatic

/**
 * App 全局配置类
 */
class AppConfig {

    companion object {

        /**
         * A plain val rather than const, so Java reads it through a getter on AppConfig.Companion
         * instead of as an inlined constant; the same holds for retryCount and version below.
         */
        val timeoutMillis: Int = 10000

        val retryCount: Int = 1

        val version: Int = 1

        @JvmStatic
        var extras: HashMap<String, String>? = HashMap()

        // ===================== 默认常量 =====================
        const val sdcardPath = "/mnt/sdcard"
        /**
         * Starts with '/' and has no trailing slash, so appending it to a base such as sdcardPath
         * gives "/mnt/sdcard/bmsq/download/saveapp" with exactly one separator.
         */
        const val saveAppPath = "/bmsq/download/saveapp"
        const val savePicPath = "/bmsq/savePic"
        /**
         * Unlike the two paths above, this one ends in '/', so a file name can be appended with no
         * separator: okhttpDownloadPath + "a.apk" gives "/okhttp/download/a.apk".
         */
        const val okhttpDownloadPath = "/okhttp/download/"
        const val h5GameType = "h5Game"
        /**
         * Status strings are compared by value, and only these two are defined here, so any other
         * string matches neither.
         */
        const val successValue = "success"
        const val failValue = "fail"

        @JvmStatic
        var session: SessionInfo? = null

        var downloading: Boolean = false
    }

    /**
     * 页面路由路径
     */
    class RoutePaths {

        /**
         * Each value is a two-segment path "/group/Name", where the first segment groups pages by
         * module; for example, "/appCenter/MyGameActivity" falls in group appCenter.
         */
        companion object {

            const val loadingRoute = "/app/LoadingActivity"
            const val mainRoute = "/app/MainActivity"
            const val gameFreeRoute = "/app/GameFreeActivity"
            const val webViewRoute = "/webModule/WebViewActivity"

            const val takeTreasureDetailRoute = "/transaction/TakeTreasureDetailActivity"
            const val transactionDetailsRoute = "/transaction/TransactionDetailsActivity"
            const val commodityDetailsRoute = "/transaction/CommodityDetailsActivity"

            //应用中心模块
            const val appGmDetailRoute = "/ui/BmAppGmDetailActivity"
            const val bmMoreRoute = "/appCenter/BmMoreActivity"
            const val appDetailRoute = "/appCenter/BmAppDetailActivity"
            const val appShareDetailRoute = "/appCenter/BmAppShareDetailActivity"
            const val draftsRoute = "/appCenter/DraftsActivity"
            const val searchRoute = "/appCenter/BmSearchActivity"
            const val commonIndicatorRoute = "/appCenter/AppCommonIndicatorActivity"
            const val gameClassifyRoute = "/appCenter/GameClassifyActivity"
            const val threeLevelClassificationRoute = "/appCenter/ThreeLevelClassificationActivity"
            const val myGiftRoute = "/appCenter/MyGiftActivity"
            const val h5GameHomeRoute = "/appCenter/H5GameHomePageActivity"
            const val activityCenterRoute = "/appCenter/ActivityCenter"
            const val officialStandAloneRoute = "/appCenter/OfficialStandAloneActivity"
            const val goodGamePushRoute = "/appCenter/GoodGamePushActivity"
            const val allTopicsRoute = "/appCenter/AllTopicsActivity"
            const val thematicDetailsRoute = "/appCenter/ThematicDetailsActivity"
            const val newGameRoute = "/appCenter/NewGameActivity"
            const val openServiceRoute = "/appCenter/OpenServiceActivity"
            const val sharingApplicationRoute = "/appCenter/SharingApplicationActivity"

            const val myGameRoute = "/appCenter/MyGameActivity"
            const val myBillRoute = "/appCenter/MyBillActivity"
            const val billDetailsRoute = "/appCenter/BillDetailsActivity"
            const val timeLimitTaskRoute = "/appCenter/TimeLimitTaskActivity"
            const val securePaymentRoute = "/appCenter/SecurePaymentActivity"
            const val updateShareAppRoute = "/appCenter/UpdateShareAppActivity"
            const val giftDetailsRoute = "/appCenter/GiftDetailsActivity"

            /**
             * Differs from forumCommentDetailRoute further down in both group (appCenter vs forum)
             * and name (CommentDetails vs CommentDetail), so the two strings never match.
             */
            const val commentDetailsRoute = "/appCenter/CommentDetailsActivity"


            //个人中心
            const val verificationCodeLoginRoute = "/userCenter/VerificationCodeLoginActivity"
            const val realNameRoute = "/userCenter/RealNameActivity"
            const val authenticationMsgRoute = "/userCenter/AuthenticationMsgActivity"
            const val loginRoute = "/userCenter/LoginActivity"
            const val registerByUserNameRoute = "/userCenter/RegisterByUserNameActivity"
            const val couponPackageRoute = "/userCenter/CouponPackageActivity"
            const val myEightGateCoinRoute = "/userCenter/MyEightGateCoinActivity"
            const val bmRechargeRoute = "/userCenter/BmRechargeActivity"
            const val bindTelRoute = "/userCenter/BindTelActivity"
            const val myAssetsRoute = "/userCenter/MyAssetsActivity"
            const val setAccountPwRoute = "/userCenter/SetAccountPwActivity"
            const val atEnableVerifyRoute = "/userCenter/AtEnableVerifyActivity"
            const val accountAndSafeRoute = "/userCenter/AccountAndSafeActivity"
            const val settingRoute = "/userCenter/SettingActivity"
            const val leadingTheWayRoute = "/userCenter/LeadingTheWayActivity"
            const val vipCenterRoute = "/userCenter/VipCenterActivity"
            const val newVipUserCenterRoute = "/userCenter/NewVipUserCenterActivity"
            const val userInfoRoute = "/userCenter/UserInfoActivity"
            const val inputUserInfoForFindPasswordRoute = "/userCenter/InputUserInfoForFindPasswordActivity"
            const val registerByTelRoute = "/userCenter/RegisterByTelActivity"
            const val messageCenterRoute = "/userCenter/MessageCenterActivity"
            const val rebateGiftCodeRoute = "/userCenter/RebateGiftCodeActivity"
            const val rebateRoute = "/userCenter/RebateActivity"
            const val invitingFriendsRoute = "/userCenter/InvitingFriendsActivity"
            const val earnBeansCenterRoute = "/userCenter/EarnBeansCenterActivity"
            const val msgSubListRoute = "/userCenter/MsgSubListActivity"

//            下载框架路由
            const val downloadManagerRoute = "/downloadFramework/DownloadManagerActivity"

//            游戏视频
            const val videoReleaseRoute = "/braroRia/VideoReleaseActivity"
            const val videoFromCommentRoute = "/braroRia/VideoFromCommentActivity"
            const val videoReportingRoute = "/braroRia/VideoReportingActivity"
            const val gvWebViewRoute = "/braroRia/GVWebViewActivity"
            const val myFansRoute = "/braroRia/MyFansActivity"

//            论坛
            const val bmVowRoute = "/forum/BmVowActivity"
            const val topicRoute = "/forum/TopicActivity"
            const val boradDetailRoute = "/forum/BoradDetailActivity"
            const val addDiscussRoute = "/forum/AddDiscussActivity"
            const val forumCommentDetailRoute = "/forum/CommentDetailActivity"
            const val complaintRoute = "/forum/ComplaintActivity"
            const val dressUpRoute = "/forum/DressUpActivity"
            const val replyAddPostRoute = "/forum/ReplyAddPostActivity"
            const val replyAddUserRoute = "/forum/ReplyAddUserActivity"
            const val rewardRecordRoute = "/forum/RewardRecordActivity"
            /**
             * This is the only entry whose name segment ends in Fragment rather than Activity.
             */
            const val communityDetailFragmentRoute = "/forum/CommunityDetailFragment"
            const val forumUserRoute = "/forum/ForumUserActivity"
            const val toBePublishedRoute = "/forum/ToBePublishedActivity"

//            Mod 管理
            const val sandboxAppStartRoute = "/modManager/SandboxAppStartActivity"
            const val installModAppRoute = "/modManager/InstallModAppActivity"
            const val playerArchiveRoute = "/modManager/PlayerArchiveActivity"
            const val archiveDetailsRoute = "/modManager/ArchiveDetailsActivity"
            const val cloudFileListRoute = "/modManager/CloudFileListActivity"
            const val myCloudFileShareRoute = "/modManager/MyCloudFileShareActivity"

        }

    }

    /**
     * Mixes text values, Int codes and map keys. Several differently named members share a value:
     * codeOne, flagOne, modeOne, stateOne and stateOneIndex are all 1. Code comparing against them
     * therefore cannot tell which name was meant.
     */
    class GameConstants {

        companion object {
            /**
             * Not const: it takes BmConstants.CUSTOMER_SERVICE when the companion is initialized.
             * cachedCustomerService, by contrast, starts as null and holds whatever a caller
             * stores later.
             */
            val customerServiceNumber: String = BmConstants.CUSTOMER_SERVICE
            var cachedCustomerService: String? = null
            /**
             * These are the Strings "1" to "6", so they never equal the Int codes below; for
             * example, "1" and codeOne must be converted to the same type before comparing.
             */
            const val typeOneText = "1"
            const val typeTwoText = "2"
            const val typeThreeText = "3"
            const val typeFourText = "4"
            const val typeFiveText = "5"
            const val typeSixText = "6"
            const val platformAndroid = "android"
            const val cancelAction = "cancel"
            const val editPriceAction = "editPrice"
            /**
             * A regular-expression source string, not literal text: three bracketed ranges joined
             * by '|'. The first two are written as UTF-16 surrogate pairs, so each matches a
             * single character outside the Basic Multilingual Plane. It has to be compiled with
             * Regex or Pattern before matching.
             */
            const val emojiPattern = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]"
            const val copyWriteAction = "copyWrite"
            /**
             * emptyText and emptyString further down both hold the empty string, so either one
             * matches the same input.
             */
            const val emptyText = ""
            const val flagOne = 1
            const val flagTwo = 2
            const val systemSource = "system"
            const val idKey = "id"
            const val codeZero = 0
            const val codeOne = 1
            const val codeTwo = 2
            const val codeThree = 3
            const val codeFour = 4
            const val codeFive = 5
            const val codeTen = 10
            const val emptyString = ""
            const val modeOne = 1
            /**
             * Being const, this value is copied into each caller when that caller is compiled, so
             * changing it reaches only code that is rebuilt. It is separate from
             * AppConfig.version, which is 1.
             */
            const val versionCode = 40100
            const val accountTransactionChannel = "account-transaction"
            const val titleKey = "title"
            const val isClinchKey = "is_clinch"
            const val addGameAction = "addGame"
            const val selectTrumpetAction = "selectTrumpet"
            const val gameIdKey = "game_id"
            const val paySuccessAction = "paySuccess"
            const val applySuccessAction = "applySuccess"
            const val saleAction = "sale"
            const val clinchAction = "clinch"
            const val stateOne = 1
            /**
             * stateFour and stateFourIndex are both 4, just as stateOne and stateOneIndex are both
             * 1, so the Index variants carry no distinct value.
             */
            const val stateFour = 4
            const val stateZero = 0
            const val stateOneIndex = 1
            const val stateTwo = 2
            const val stateThree = 3
            const val stateFourIndex = 4
            const val stateFive = 5

            /**
             * Colors are "#RRGGBB" strings with no alpha digits, a form that
             * android.graphics.Color.parseColor accepts.
             */
            interface ColorConstants {
                companion object {
                    const val whiteColor = "#FFFFFF"
                    const val blackColor = "#000000"
                }
            }
        }
    }
    /**
     * examFlagOne is the String "1", so a flag held as a number has to be converted before it is
     * compared with this.
     */
    class ExamConfig {
        companion object {
            const val isExamKey = "is_exam"
            const val examFlagOne = "1"
            const val vowIsExamKey = "vow_is_exam"
        }
    }

}
