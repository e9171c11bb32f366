/*
 * Stores the signed-in user's profile, session token, device identifiers and assorted flags in
 * key-value storage through SpHelper, and uses a SystemUserCache object as an in-memory snapshot
 * of those values. Writers call the companion's save functions, each of which puts one value under
 * its own KEY_ constant, or call copyFrom to persist a whole snapshot. Readers call cachedUser,
 * which rebuilds the single shared INSTANCE from storage on every access, or they call the
 * individual getters that read one key directly. Storage is the source of truth: a snapshot field
 * changed without a matching save call is overwritten the next time cachedUser is read. Token
 * validity is tracked by a separate failure flag, which saveToken keeps in step and
 * checkTokenFailed acts on.
 */
package app.user.cache

import android.text.TextUtils
import app.core.common.util.helper.JsonHelper
import app.appinfo.RouterUtils
import app.core.common.util.helper.SpHelper
import app.appinfo.ToastUtils
import com.google.gson.reflect.TypeToken
import com.torvenix.pellanix.basecommons.base.BaseApplication
import java.lang.reflect.Type
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * 用户信息缓存类
 *
 */
class SystemUserCache {
    @JvmField
    var token: String? = null

    @JvmField
    var auth: String? = null

    /**
     * Persisted with saveId. cachedUser maps a null from SpHelper.getLong to 0L, so a user who was
     * never saved reads back with id 0.
     */
    @JvmField
    var id: Long = 0
    @JvmField
    var userName: String? = null
    var password: String? = null
    @JvmField
    var tel: String? = null
    var email: String? = null
    /**
     * cachedUser maps a missing stored value to 0, which is neither of the two platform values
     * listed in the comment.
     */
    var platformId //区分平台  1 IOS   2安卓
            = 0

    /**
     * 小号游戏类型         "8":原创（私）小号  "6"：原创（公）小号  "7"：热门（返利）小号
     */
    var boxChannel: String? = null

    /**
     * 是否能修改用户名（0可以  1不可以）
     */
    var updUsername = 0

    /**
     * 昵称
     */
    var nickname: String? = null

    /**
     * 性别（0保密  1男  2女）
     */
    var sex: String? = null

    /**
     * 性别名（0保密  1男  2女）
     */
    var sexName: String? = null

    /**
     * 生日（115-03-19 00:00:00.0）
     */
    var birthday: String? = null

    /**
     * 头像
     */
    var headPortrait: String? = null

    /**
     * 用户余额
     */
    var money = 0

    /**
     * 拥有积分
     */
    var points = 0

    /**
     * 用户登录状态
     */
    var loginStatus = false
    /**
     * Uses its own key, KEY_HEAD_URL, separate from KEY_HEAD_PORTRAIT. The two are saved, loaded
     * and cleared independently, so updating one does not touch the other.
     */
    var headUrl: String? = null
    /**
     * Read from KEY_IMEI. That key's string uses a different prefix from every other key here, so
     * do not derive it from the common prefix.
     */
    var imei: String? = null
    /**
     * saveBamenOaid stores "" for a null or empty value. After a save and reload through
     * cachedUser, a null therefore comes back as an empty string; the Vaid, Aaid and userAgent
     * fields below follow the same rule.
     */
    @JvmField
    var bamenOaid //oaid
            : String? = null
    var bamenVaid: String? = null
    var bamenAaid: String? = null
    var userAgent: String? = null

    /**
     * 未使用的体验时间，单位秒（0）
     */
    var experienceTime = 0

    /**
     * 用户任务领取次数
     */
    @JvmField
    var userTaskTimes = 0

    /**
     * 余额充值上限
     */
    @JvmField
    var upLimit = 0

    /**
     * 未开启的体验记录条数，如果为0没有此通知图标
     */
    var notReceivedRecordNum = 0

    /**
     * true 已签到
     */
    var sign = false

    /**
     * true:消息列表未读
     */
    var unReadReplyStatus = false

    /**
     * true 未读实时攻略评论
     */
    var unReadReplyCount = false

    /**
     * 管理状态缓存 true 管理
     */
    var bmCardStatus = false

    /**
     * 角标开关 true 开
     */
    var singStatus = false

    /**
     * 个人主页分享次数（本月）
     */
    private var userShareTimes = 0

    /**
     * 充值折扣
     */
    lateinit var accountType: String

    /**
     * 提现手续费用比例	0.10 = 10%
     */
    var chargeProportion: String? = null

    /**
     * 回收账号天数
     */
    var accountRecycle = 0

    /**
     * 代打金额提现额度
     */
    var insteadOfUpload = 0

    /**
     * 自动结算提现额度
     */
    var minimumSum = 0

    //-----以下为 一步登录相关参数-----
    /**
     * qq登录状态
     */
    var qqStatus = 0

    /**
     * 新浪微博登录状态
     */
    var sinaStatus = 0

    /**
     * 微信登录状态
     */
    var wechatStatus = 0

    /**
     * 实名认证状态
     */
    var realNameAuthentication = 0

    /**
     * 通用实名认证状态
     */
    var commonRealNameStatus = 0

    /**
     * 通用实名认证类型
     * 3-- 微信
     * 4-- 支付宝
     */
    var commonRealNameType = 0

    /**
     * 是否提示开通会员弹框
     */
    var isShowDialog = false

    /**
     * 是否提示开通永久连续包月会员弹框
     */
    var isShowRecurringDialog = false

    /**
     * 优惠方案
     * 1：会员优惠，提示开通会员
     * 2：连续包月，提示开通会员（后端会返回会员价格和连续包月）
     */
    @JvmField
    var discountPlan = 0
    /**
     * Lists only a subset of the fields, in a fixed order. Some labels differ from the property
     * names (platformid, boxchannel, nikeName), and fields such as password, headUrl and the
     * device identifiers are omitted.
     */
    override fun toString(): String {
        return "SystemUserCache{" +
                "loginStatus=" + loginStatus +
                ", token='" + token + '\'' +
                ", auth='" + auth + '\'' +
                ", id=" + id +
                ", userName='" + userName + '\'' +
                ", tel='" + tel + '\'' +
                ", email='" + email + '\'' +
                ", platformid=" + platformId +
                ", boxchannel='" + boxChannel + '\'' +
                ", updUsername=" + updUsername +
                ", nikeName='" + nickname + '\'' +
                ", sex=" + sex +
                ", sexName='" + sexName + '\'' +
                ", birthday='" + birthday + '\'' +
                ", headPortrait='" + headPortrait + '\'' +
                ", money=" + money +
                ", points=" + points +
                ", experienceTime=" + experienceTime +
                ", userTaskTimes=" + userTaskTimes +
                ", upLimit=" + upLimit +
                ", notReceivedRecordNum=" + notReceivedRecordNum +
                ", sign=" + sign +
                '}'
    }

    /**
     * All persistence lives here. Almost every save function makes a single SpHelper.put on its
     * own key; saveToken is the exception and writes two keys.
     */
    companion object {
        /**
         * 单例模式 用于全局调用
         */
        var INSTANCE: SystemUserCache? = null

        fun saveNickname(nickname: String?) {
            SpHelper.put(KEY_NICKNAME, nickname)
        }

        /**
         * The stored username decides which of the two messages checkTokenFailed shows.
         */
        fun saveUsername(username: String?) {
            SpHelper.put(KEY_USERNAME, username)
        }

        fun savePassword(password: String?) {
            SpHelper.put(KEY_PASSWORD, password)
        }

        fun saveHeadPortrait(headPortrait: String?) {
            SpHelper.put(KEY_HEAD_PORTRAIT, headPortrait)
        }

        /**
         * 保存token，同时按token是否为空记录token失效状态
         */
        fun saveToken(token: String?) {
            // The flag is written before the token and is derived from it. A null or empty token
            // stores true; any non-empty token stores false. For example, saveToken("abc") clears
            // an earlier failure, and saveToken(null) marks the session failed.
            SpHelper.put(KEY_TOKEN_FAILED, TextUtils.isEmpty(token))
            SpHelper.put(KEY_TOKEN, token)
        }

        @JvmStatic
        fun saveTokenFailed(isTokenFailed: Boolean) {
            // Sets the flag without touching KEY_TOKEN, so a non-empty token can stay stored while
            // flagged as failed. checkTokenFailed looks only at this flag.
            SpHelper.put(KEY_TOKEN_FAILED, isTokenFailed)
        }

        /**
         * token失效时提示并跳转登录页
         *
         * @return true token已失效
         */
        fun checkTokenFailed(): Boolean {
            // When the flag reads false, the method returns false with no toast and no navigation.
            if (SpHelper.getBoolean(KEY_TOKEN_FAILED)) {
                // Goes through cachedUser, which reloads every field from storage, but only
                // userName is used here.
                val cache = cachedUser
                // A stored username such as "abc" selects the "login expired" message. A null or
                // empty username selects the "not logged in" message.
                if (!TextUtils.isEmpty(cache?.userName)) {
                    ToastUtils.show(BaseApplication.getBaseApplication(), "您的登录已失效，请重新登录")
                } else {
                    ToastUtils.show(BaseApplication.getBaseApplication(), "您还未登录,请先登录")
                }
                // Navigation happens on every check that finds the flag set, and the flag is not
                // reset here. It stays true until saveToken receives a non-empty token or
                // saveTokenFailed(false) is called.
                RouterUtils.navigate("/userCenter/LoginActivity")
                return true
            }
            return false
        }

        /**
         * These getters query SpHelper on each access and keep no copy. isBmCardStatus reads the
         * same key that cachedUser loads into bmCardStatus.
         */
        val isInstallAppList: Boolean
            get() = SpHelper.getBoolean(KEY_INSTALL_APP_LIST)
        val isBmCardStatus: Boolean
            get() = SpHelper.getBoolean(KEY_BM_CARD_STATUS)
        val isCloudComputer: Boolean
            get() = SpHelper.getBoolean(KEY_CLOUD_COMPUTER)

        /**
         * userShareTimes is private, but Kotlin lets the companion reach it. cachedUser and
         * copyFrom are therefore its only readers and writers.
         */
        fun saveUserShareTimes(userShareTimes: Int) {
            SpHelper.put(KEY_USER_SHARE_TIMES, userShareTimes)
        }

        /**
         * The ratio is kept as the string given, with no parsing or validation. clearAll does not
         * remove this key.
         */
        fun saveChargeProportion(chargeProportion: String?) {
            SpHelper.put(KEY_CHARGE_PROPORTION, chargeProportion)
        }

        /**
         * Reads storage directly. A value set on the snapshot's userAgent field is not seen here
         * until it is saved.
         */
        val userAgent: String?
            get() = SpHelper.getString(KEY_USER_AGENT)

        /**
         * @param insteadOfUpload 代打金额提现额度
         */
        fun saveInsteadOfUpload(insteadOfUpload: Int) {
            // This key, KEY_ACCOUNT_RECYCLE and KEY_MINIMUM_SUM are loaded by cachedUser but are
            // not in clearAll's removal list.
            SpHelper.put(KEY_INSTEAD_OF_UPLOAD, insteadOfUpload)
        }

        /**
         * @param accountRecycle 回收账号天数
         */
        fun saveAccountRecycle(accountRecycle: Int) {
            SpHelper.put(KEY_ACCOUNT_RECYCLE, accountRecycle)
        }

        /**
         * @param minimumSum 自动结算提现额度
         */
        fun saveMinimumSum(minimumSum: Int) {
            SpHelper.put(KEY_MINIMUM_SUM, minimumSum)
        }

        //-----以下为 一步登录相关参数-----
        val commonRealNameStatus: Int?
            get() = SpHelper.getInt(KEY_COMMON_REAL_NAME_STATUS)

        @JvmStatic
        val cachedCommonRealNameType: Int?
            get() = SpHelper.getInt(KEY_COMMON_REAL_NAME_TYPE)

        /**
         * Both dialog flags are loaded by cachedUser and survive clearAll.
         */
        fun saveIsShowDialog(isShowDialog: Boolean) {
            SpHelper.put(KEY_IS_SHOW_DIALOG, isShowDialog)
        }

        fun saveIsShowRecurringDialog(isShowRecurringDialog: Boolean) {
            SpHelper.put(KEY_IS_SHOW_RECURRING_DIALOG, isShowRecurringDialog)
        }

        /**
         * A missing value reads back as 0 through cachedUser, which matches neither plan value in
         * the field's comment.
         */
        fun saveDiscountPlan(discountPlan: Int) {
            SpHelper.put(KEY_DISCOUNT_PLAN, discountPlan)
        }

        fun saveId(id: Long) {
            SpHelper.put(KEY_ID, id)
        }

        fun saveTel(tel: String?) {
            SpHelper.put(KEY_TEL, tel)
        }

        fun saveEmail(email: String?) {
            SpHelper.put(KEY_EMAIL, email)
        }

        fun savePlatformId(platformId: Int) {
            SpHelper.put(KEY_PLATFORM_ID, platformId)
        }

        fun saveBoxChannel(boxChannel: String?) {
            SpHelper.put(KEY_BOX_CHANNEL, boxChannel)
        }

        /**
         * @param updUsername 是否能修改用户名（0可以  1不可以）
         */
        fun saveUpdUsername(updUsername: Int) {
            // Values follow the field's comment: 0 means the username may be changed and 1 means
            // it may not. A missing value loads as 0.
            SpHelper.put(KEY_UPD_USERNAME, updUsername)
        }

        /**
         * Stored as a Boolean despite the name, matching the Boolean field it is loaded into.
         */
        fun saveUnReadReplyCount(unReadReplyCount: Boolean) {
            SpHelper.put(KEY_UNREAD_REPLY_COUNT, unReadReplyCount)
        }

        fun saveHeadUrl(headUrl: String?) {
            SpHelper.put(KEY_HEAD_URL, headUrl)
        }

        /**
         * @param userTaskTimes 领取次数
         */
        fun saveUserTaskTimes(userTaskTimes: Int) {
            SpHelper.put(KEY_USER_TASK_TIMES, userTaskTimes)
        }

        /**
         * @param upLimit 上限
         */
        fun saveUpLimit(upLimit: Int) {
            SpHelper.put(KEY_UP_LIMIT, upLimit)
        }

        /**
         * Per the field comment, the unit is seconds.
         */
        fun saveExperienceTime(experienceTime: Int) {
            SpHelper.put(KEY_EXPERIENCE_TIME, experienceTime)
        }

        fun saveNotReceivedRecordNum(notReceivedRecordNum: Int) {
            SpHelper.put(KEY_NOT_RECEIVED_RECORD_NUM, notReceivedRecordNum)
        }

        fun saveSexName(sexName: String?) {
            SpHelper.put(KEY_SEX_NAME, sexName)
        }

        fun saveBirthday(birthday: String?) {
            SpHelper.put(KEY_BIRTHDAY, birthday)
        }

        fun saveMoney(money: Int) {
            SpHelper.put(KEY_MONEY, money)
        }

        fun savePoints(points: Int) {
            SpHelper.put(KEY_POINTS, points)
        }

        @JvmStatic
        fun saveImei(imei: String?) {
            SpHelper.put(KEY_IMEI, imei)
        }

        val imei: String?
            get() = SpHelper.getString(KEY_IMEI)

        fun saveAuth(auth: String?) {
            SpHelper.put(KEY_AUTH, auth)
        }

        fun saveSex(sex: String?) {
            SpHelper.put(KEY_SEX, sex)
        }

        /**
         * Stored independently of the token. saveToken does not change this value, and neither do
         * saveTokenFailed or checkTokenFailed.
         */
        fun saveLoginStatus(loginStatus: Boolean) {
            SpHelper.put(KEY_LOGIN_STATUS, loginStatus)
        }

        /**
         * Writes KEY_SING_STATUS, which cachedUser loads into the field sign, not into singStatus.
         * singStatus comes from KEY_SLIDING_STATUS.
         */
        fun saveSingStatus(singStatus: Boolean) {
            SpHelper.put(KEY_SING_STATUS, singStatus)
        }

        /**
         * 消息列表未读
         */
        fun saveUnReadReplyStatus(unReadReplyStatus: Boolean) {
            SpHelper.put(KEY_UNREAD_REPLY_STATUS, unReadReplyStatus)
        }

        /**
         * 保存管理状态
         *
         * @param bmCardStatus
         */
        fun saveBmCardStatus(bmCardStatus: Boolean) {
            // Same key as isBmCardStatus and cachedUser.bmCardStatus. copyFrom does not write it,
            // and clearAll does not remove it.
            SpHelper.put(KEY_BM_CARD_STATUS, bmCardStatus)
        }

        /**
         * 保存安装应用列表的标记
         */
        fun saveInstallAppList(isInstallAppList: Boolean) {
            // Read back through isInstallAppList. clearAll leaves this flag in place.
            SpHelper.put(KEY_INSTALL_APP_LIST, isInstallAppList)
        }

        /**
         * 保存签到角标开关状态
         *
         * @param isSing 角标开关
         */
        fun saveSlidingStatus(isSing: Boolean) {
            // Writes KEY_SLIDING_STATUS, which cachedUser loads into singStatus. copyFrom never
            // calls this function, so a snapshot's singStatus is not persisted by it.
            SpHelper.put(KEY_SLIDING_STATUS, isSing)
        }

        /**
         * KEY_MANAGE_STATUS is touched only by this function and clearManageStatus. cachedUser
         * does not load it, and clearAll does not remove it.
         */
        fun saveManageStatus(isManage: Boolean) {
            SpHelper.put(KEY_MANAGE_STATUS, isManage)
        }

        fun clearManageStatus() {
            SpHelper.remove(KEY_MANAGE_STATUS)
        }

        fun saveCloudComputer(isCloudComputer: Boolean) {
            SpHelper.put(KEY_CLOUD_COMPUTER, isCloudComputer)
        }

        /**
         * Removes only the keys listed below and leaves the in-memory INSTANCE alone; the next
         * cachedUser read reloads it. Keys not listed here, such as KEY_ID, KEY_USERNAME,
         * KEY_NICKNAME, KEY_IMEI, the bamen identifiers and KEY_TOKEN_FAILED, keep their values.
         */
        fun clearAll() {
            // Only KEY_TOKEN is removed; KEY_TOKEN_FAILED is not. After clearAll, checkTokenFailed
            // still returns whatever flag value was stored last.
            SpHelper.remove(KEY_TOKEN)
            SpHelper.remove(KEY_AUTH)
            SpHelper.remove(KEY_PASSWORD)
            SpHelper.remove(KEY_TEL)
            SpHelper.remove(KEY_EMAIL)
            SpHelper.remove(KEY_PLATFORM_ID)
            SpHelper.remove(KEY_BOX_CHANNEL)
            SpHelper.remove(KEY_UPD_USERNAME)
            SpHelper.remove(KEY_SEX)
            SpHelper.remove(KEY_BIRTHDAY)
            SpHelper.remove(KEY_HEAD_PORTRAIT)
            SpHelper.remove(KEY_MONEY)
            SpHelper.remove(KEY_POINTS)
            SpHelper.remove(KEY_LOGIN_STATUS)
            SpHelper.remove(KEY_UP_LIMIT)
            SpHelper.remove(KEY_USER_TASK_TIMES)
            SpHelper.remove(KEY_EXPERIENCE_TIME)
            SpHelper.remove(KEY_SEX_NAME)
            SpHelper.remove(KEY_NOT_RECEIVED_RECORD_NUM)
            SpHelper.remove(KEY_SING_STATUS)
            SpHelper.remove(KEY_UNREAD_REPLY_STATUS)
            SpHelper.remove(KEY_UNREAD_REPLY_COUNT)
            SpHelper.remove(KEY_SLIDING_STATUS)
            SpHelper.remove(KEY_HEAD_URL)
            SpHelper.remove(KEY_USER_SHARE_TIMES)
            SpHelper.remove(KEY_REAL_NAME_AUTHENTICATION)
            SpHelper.remove(KEY_WECHAT_STATUS)
            SpHelper.remove(KEY_QQ_STATUS)
            SpHelper.remove(KEY_SINA_STATUS)
            SpHelper.remove(KEY_COMMON_REAL_NAME_STATUS)
            SpHelper.remove(KEY_COMMON_REAL_NAME_TYPE)
            SpHelper.remove(KEY_DISCOUNT_PLAN)
        }

        @JvmStatic
        val cachedUser: SystemUserCache?
            get() {
                // Created lazily on the first read and then reused, so every caller shares the
                // same object.
                if (INSTANCE == null) {
                    INSTANCE = SystemUserCache()
                }
                // Every field is reloaded from storage on each access. Edits made to the returned
                // object but not saved are discarded by the next read.
                INSTANCE?.imei = SpHelper.getString(KEY_IMEI)
                INSTANCE?.bamenOaid = SpHelper.getString(KEY_BAMEN_OAID)
                INSTANCE?.bamenVaid = SpHelper.getString(KEY_BAMEN_VAID)
                INSTANCE?.bamenAaid = SpHelper.getString(KEY_BAMEN_AAID)
                INSTANCE?.userAgent = SpHelper.getString(KEY_USER_AGENT)
                INSTANCE?.token = SpHelper.getString(KEY_TOKEN)
                INSTANCE?.auth = SpHelper.getString(KEY_AUTH)
                // Numeric getters from SpHelper can yield null, so each is paired with an Elvis
                // fallback to 0.
                INSTANCE?.id = SpHelper.getLong(KEY_ID) ?: 0L
                INSTANCE?.userName = SpHelper.getString(KEY_USERNAME)
                INSTANCE?.password = SpHelper.getString(KEY_PASSWORD)
                INSTANCE?.tel = SpHelper.getString(KEY_TEL)
                INSTANCE?.email = SpHelper.getString(KEY_EMAIL)
                INSTANCE?.platformId = SpHelper.getInt(KEY_PLATFORM_ID) ?: 0
                INSTANCE?.boxChannel = SpHelper.getString(KEY_BOX_CHANNEL)
                INSTANCE?.updUsername = SpHelper.getInt(KEY_UPD_USERNAME) ?: 0
                INSTANCE?.nickname = SpHelper.getString(KEY_NICKNAME)
                INSTANCE?.sex = SpHelper.getString(KEY_SEX)
                INSTANCE?.sexName = SpHelper.getString(KEY_SEX_NAME)
                INSTANCE?.birthday = SpHelper.getString(KEY_BIRTHDAY)
                INSTANCE?.headPortrait = SpHelper.getString(KEY_HEAD_PORTRAIT)
                INSTANCE?.money = SpHelper.getInt(KEY_MONEY) ?: 0
                INSTANCE?.points = SpHelper.getInt(KEY_POINTS) ?: 0
                INSTANCE?.loginStatus = SpHelper.getBoolean(KEY_LOGIN_STATUS)
                INSTANCE?.upLimit = SpHelper.getInt(KEY_UP_LIMIT) ?: 0
                INSTANCE?.userTaskTimes = SpHelper.getInt(KEY_USER_TASK_TIMES) ?: 0
                INSTANCE?.experienceTime = SpHelper.getInt(KEY_EXPERIENCE_TIME) ?: 0
                INSTANCE?.notReceivedRecordNum = SpHelper.getInt(KEY_NOT_RECEIVED_RECORD_NUM) ?: 0
                // Loaded from KEY_SING_STATUS, the key that saveSingStatus writes.
                INSTANCE?.sign = SpHelper.getBoolean(KEY_SING_STATUS)
                INSTANCE?.unReadReplyStatus = SpHelper.getBoolean(KEY_UNREAD_REPLY_STATUS)
                INSTANCE?.unReadReplyCount = SpHelper.getBoolean(KEY_UNREAD_REPLY_COUNT)
                INSTANCE?.bmCardStatus = SpHelper.getBoolean(KEY_BM_CARD_STATUS)
                // Loaded from KEY_SLIDING_STATUS, the key that saveSlidingStatus writes.
                INSTANCE?.singStatus = SpHelper.getBoolean(KEY_SLIDING_STATUS)
                INSTANCE?.headUrl = SpHelper.getString(KEY_HEAD_URL)
                // The only place the private field is set from storage.
                INSTANCE?.userShareTimes = SpHelper.getInt(KEY_USER_SHARE_TIMES) ?: 0
                INSTANCE?.chargeProportion = SpHelper.getString(KEY_CHARGE_PROPORTION)

                INSTANCE?.insteadOfUpload = SpHelper.getInt(KEY_INSTEAD_OF_UPLOAD) ?: 0
                INSTANCE?.accountRecycle = SpHelper.getInt(KEY_ACCOUNT_RECYCLE) ?: 0
                INSTANCE?.minimumSum = SpHelper.getInt(KEY_MINIMUM_SUM) ?: 0

                //-----以下为 一步登录相关参数-----
                INSTANCE?.realNameAuthentication = SpHelper.getInt(KEY_REAL_NAME_AUTHENTICATION) ?: 0
                INSTANCE?.wechatStatus = SpHelper.getInt(KEY_WECHAT_STATUS) ?: 0
                INSTANCE?.qqStatus = SpHelper.getInt(KEY_QQ_STATUS) ?: 0
                INSTANCE?.sinaStatus = SpHelper.getInt(KEY_SINA_STATUS) ?: 0
                INSTANCE?.isShowDialog = SpHelper.getBoolean(KEY_IS_SHOW_DIALOG)
                INSTANCE?.isShowRecurringDialog = SpHelper.getBoolean(KEY_IS_SHOW_RECURRING_DIALOG)
                INSTANCE?.commonRealNameStatus = SpHelper.getInt(KEY_COMMON_REAL_NAME_STATUS) ?: 0
                INSTANCE?.commonRealNameType = SpHelper.getInt(KEY_COMMON_REAL_NAME_TYPE) ?: 0
                INSTANCE?.discountPlan = SpHelper.getInt(KEY_DISCOUNT_PLAN) ?: 0
                // The declared type is nullable, but INSTANCE is non-null here because it was
                // assigned above when null.
                return INSTANCE
            }

        /**
         * 新功能小红点记录
         */
        fun saveReadPoints(pointList: List<String>?) {
            // The list is serialized to a JSON string and stored under one key. readPoints
            // reverses this.
            SpHelper.put(KEY_NEW_FUNCTION_READ_POINT, JsonHelper.toJson(pointList))
        }

        /**
         * 新功能小红点记录
         */
        val readPoints: List<String>
            get() {
                // An absent entry defaults to "" instead of a stored JSON array.
                val jsonStr: String? = SpHelper.getString(KEY_NEW_FUNCTION_READ_POINT, "")
                var list: List<String>? = null
                try {
                    // The anonymous TypeToken subclass keeps the generic type List<String> at
                    // runtime, so Gson can build a typed list instead of raw objects.
                    val type: Type = object : TypeToken<List<String>?>() {}.type
                    list = JsonHelper.getGson().fromJson(jsonStr, type)
                } catch (e: Exception) {
                    // A parse failure is only printed. The caller gets the empty-list fallback
                    // below rather than an exception.
                    e.printStackTrace()
                }
                // A null from Gson or a caught failure yields a new empty ArrayList, so callers
                // never receive null.
                return list ?: ArrayList()
            }

        /**
         * Persists a snapshot field by field, so a later cachedUser read reproduces the snapshot's
         * values. bmCardStatus, singStatus and accountType are not written by this function.
         */
        fun copyFrom(cache: SystemUserCache) {
            saveImei(cache.imei)
            saveBamenOaid(cache.bamenOaid)
            saveBamenVaid(cache.bamenVaid)
            saveBamenAaid(cache.bamenAaid)
            saveUserAgent(cache.userAgent)
            saveLoginStatus(cache.loginStatus)
            // Also updates the token-failure flag, so copying a snapshot with an empty token marks
            // the session as failed.
            saveToken(cache.token)
            saveAuth(cache.auth)
            saveUsername(cache.userName)
            savePassword(cache.password)
            saveId(cache.id)
            saveTel(cache.tel)
            saveEmail(cache.email)
            savePlatformId(cache.platformId)
            saveBirthday(cache.birthday)
            saveMoney(cache.money)
            savePoints(cache.points)
            saveHeadPortrait(cache.headPortrait)
            saveSex(cache.sex)
            saveNickname(cache.nickname)
            saveUpdUsername(cache.updUsername)
            saveBoxChannel(cache.boxChannel)
            saveExperienceTime(cache.experienceTime)
            saveUserTaskTimes(cache.userTaskTimes)
            saveUpLimit(cache.upLimit)
            saveNotReceivedRecordNum(cache.notReceivedRecordNum)
            // Writes sign to KEY_SING_STATUS, which pairs with how cachedUser loads sign.
            saveSingStatus(cache.sign)
            saveUnReadReplyStatus(cache.unReadReplyStatus)
            saveUnReadReplyCount(cache.unReadReplyCount)
            saveHeadUrl(cache.headUrl)
            // The private field is readable here because the companion belongs to the same class.
            saveUserShareTimes(cache.userShareTimes)
            saveChargeProportion(cache.chargeProportion)
            saveAccountRecycle(cache.accountRecycle)
            saveInsteadOfUpload(cache.insteadOfUpload)
            saveMinimumSum(cache.minimumSum)
            saveRealNameAuthentication(cache.realNameAuthentication)
            saveWechatStatus(cache.wechatStatus)
            saveQqStatus(cache.qqStatus)
            saveSinaStatus(cache.sinaStatus)
            saveIsShowDialog(cache.isShowDialog)
            saveIsShowRecurringDialog(cache.isShowRecurringDialog)
            saveCommonRealNameStatus(cache.commonRealNameStatus)
            saveCommonRealNameType(cache.commonRealNameType)
            saveDiscountPlan(cache.discountPlan)
            saveSexName(cache.sexName)
        }

        @JvmStatic
        fun getBamenOaid(): String {
            return SpHelper.getString(KEY_BAMEN_OAID)
        }

        val bamenVaid: String?
            get() = SpHelper.getString(KEY_BAMEN_VAID)
        val bamenAaid: String?
            get() = SpHelper.getString(KEY_BAMEN_AAID)

        fun saveUserAgent(userAgent: String?) {
            // The parameter is shadowed by a local var so it can be replaced before storing.
            var userAgent = userAgent
            // TextUtils.isEmpty is true for both null and a zero-length string, so both cases
            // store "".
            if (TextUtils.isEmpty(userAgent)) {
                userAgent = ""
            }
            SpHelper.put(KEY_USER_AGENT, userAgent)
        }

        fun saveBamenOaid(bamenOaid: String?) {
            var bamenOaid = bamenOaid
            if (TextUtils.isEmpty(bamenOaid)) {
                bamenOaid = ""
            }
            SpHelper.put(KEY_BAMEN_OAID, bamenOaid)
        }

        fun saveBamenVaid(bamenVaid: String?) {
            var bamenVaid = bamenVaid
            if (TextUtils.isEmpty(bamenVaid)) {
                bamenVaid = ""
            }
            SpHelper.put(KEY_BAMEN_VAID, bamenVaid)
        }

        fun saveBamenAaid(bamenAaid: String?) {
            var bamenAaid = bamenAaid
            if (TextUtils.isEmpty(bamenAaid)) {
                bamenAaid = ""
            }
            SpHelper.put(KEY_BAMEN_AAID, bamenAaid)
        }

        // 一步登录专用
        fun saveRealNameAuthentication(realNameAuthentication: Int) {
            // The one-step login values and the common real-name values below are loaded into
            // cachedUser, and clearAll removes all of them.
            SpHelper.put(KEY_REAL_NAME_AUTHENTICATION, realNameAuthentication)
        }

        fun saveWechatStatus(wechatStatus: Int) {
            SpHelper.put(KEY_WECHAT_STATUS, wechatStatus)
        }

        fun saveQqStatus(qqStatus: Int) {
            SpHelper.put(KEY_QQ_STATUS, qqStatus)
        }

        fun saveSinaStatus(sinaStatus: Int) {
            SpHelper.put(KEY_SINA_STATUS, sinaStatus)
        }

        fun saveCommonRealNameStatus(status: Int) {
            SpHelper.put(KEY_COMMON_REAL_NAME_STATUS, status)
        }

        fun saveCommonRealNameType(type: Int) {
            SpHelper.put(KEY_COMMON_REAL_NAME_TYPE, type)
        }

        /**
         * 签到积分，集合，用于判断是否点过分享领取积分了
         *
         * @param signPoints 签到积分数集合使用,分割
         */
        fun saveSignPoints(signPoints: String?) {
            // Stored as a single comma-separated string exactly as given. Splitting and lookup are
            // left to callers, and clearAll does not remove it.
            SpHelper.put(KEY_SIGN_POINTS, signPoints)
        }

        /**
         * 签到积分，集合，用于判断是否点过分享领取积分了
         */
        val signPoints: String?
            get() = SpHelper.getString(KEY_SIGN_POINTS)

        const val DEFAULT_TYPE = 2
        const val VALUE_ZERO = "0"
        const val VALUE_ONE = "1"

        /**
         * 登录状态
         */
        const val KEY_LOGIN_STATUS = "com.zhangkongapp.joke.pellanix.loginStatus"

        /**
         * 用户信息
         */
        const val KEY_ID = "com.zhangkongapp.joke.pellanix.id"
        /**
         * These strings are the storage keys themselves. Changing one leaves previously saved
         * values under the old string, where no code here reads them.
         */
        const val KEY_PASSWORD = "com.zhangkongapp.joke.pellanix.password"
        const val KEY_SEX = "com.zhangkongapp.joke.pellanix.sex"
        const val KEY_SEX_NAME = "com.zhangkongapp.joke.pellanix.sexName"
        const val KEY_BIRTHDAY = "com.zhangkongapp.joke.pellanix.birthday"
        const val KEY_UPD_USERNAME = "com.zhangkongapp.joke.pellanix.updUsername"
        const val KEY_POINTS = "com.zhangkongapp.joke.pellanix.points"
        const val KEY_BOX_CHANNEL = "com.zhangkongapp.joke.pellanix.boxchannel"
        const val KEY_EMAIL = "com.zhangkongapp.joke.pellanix.email"
        const val KEY_TEL = "com.zhangkongapp.joke.pellanix.tel"
        const val KEY_PLATFORM_ID = "com.zhangkongapp.joke.pellanix.platformid"
        const val KEY_AUTH = "com.zhangkongapp.joke.pellanix.auth"
        const val KEY_TOKEN = "com.zhangkongapp.joke.pellanix.token"
        const val KEY_TOKEN_FAILED = "com.zhangkongapp.joke.pellanix.tokenisfail"
        const val KEY_MONEY = "com.zhangkongapp.joke.pellanix.money"
        const val KEY_HEAD_PORTRAIT = "com.zhangkongapp.joke.pellanix.headPortrait"
        const val KEY_USERNAME = "com.zhangkongapp.joke.pellanix.username"
        const val KEY_NICKNAME = "com.zhangkongapp.joke.pellanix.nickname"
        const val KEY_BAMEN_OAID = "com.zhangkongapp.joke.pellanix.bamenOaid"
        const val KEY_BAMEN_VAID = "com.zhangkongapp.joke.pellanix.bamenVaid"
        const val KEY_BAMEN_AAID = "com.zhangkongapp.joke.pellanix.bamenAaid"
        const val KEY_USER_AGENT = "com.zhangkongapp.joke.pellanix.userAgent"
        /**
         * Shared by saveImei, the imei getter and cachedUser. All three must change together if
         * this string changes.
         */
        const val KEY_IMEI = "com.huanxing.sbtools.Imei"

        /**
         * 限制类字段
         */
        const val KEY_MANAGE_STATUS = "com.zhangkongapp.joke.pellanix.manageStatus" // 管理状态
        /**
         * Read and written only through saveSignPoints and signPoints.
         */
        const val KEY_SIGN_POINTS = "com.zhangkongapp.joke.pellanix.signpoints" // 签到积分，用于判断是否点过分享领取积分了
        const val KEY_UNREAD_REPLY_STATUS = "com.zhangkongapp.joke.pellanix.unReadReplyStatus" // 未读评论状态
        const val KEY_SING_STATUS = "com.zhangkongapp.joke.pellanix.singStatus" // 签到按钮状态
        const val KEY_NOT_RECEIVED_RECORD_NUM = "com.zhangkongapp.joke.pellanix.notReceivedRecordNum" // 未收到的
        const val KEY_EXPERIENCE_TIME = "com.zhangkongapp.joke.pellanix.experiencetime" // 体验
        const val KEY_USER_TASK_TIMES = "com.zhangkongapp.joke.pellanix.usertasktimes" // 任务
        const val KEY_UP_LIMIT = "com.zhangkongapp.joke.pellanix.uplimit" // 提升

        /**
         * Holds a Boolean, not a count, as saveUnReadReplyCount shows.
         */
        const val KEY_UNREAD_REPLY_COUNT = "com.zhangkongapp.joke.pellanix.unReadReplyCount" // 未读评论数量
        const val KEY_SLIDING_STATUS = "com.zhangkongapp.joke.pellanix.slidingStatus" // 签到角标开关状态
        const val KEY_HEAD_URL = "com.zhangkongapp.joke.pellanix.headUrl" //获取用户头像URL
        /**
         * Persists across clearAll, so the collected flag survives removal of the user data.
         */
        const val KEY_INSTALL_APP_LIST = "com.zhangkongapp.joke.pellanix.installapplist" //用户安装应用列表标记(已收集为true,未收集为false)
        const val KEY_CLOUD_COMPUTER = "com.zhangkongapp.joke.pellanix.cloudComputer" //已安装虚拟机

        // 个人主页分享次数（本月）
        const val KEY_USER_SHARE_TIMES = "com.zhangkongapp.joke.pellanix.userShareTimes"

        /**
         * Read both by isBmCardStatus and by cachedUser into bmCardStatus.
         */
        const val KEY_BM_CARD_STATUS = "com.zhangkongapp.joke.pellanix.bmcardstatus" // 管理状态缓存

        /**
         * 充值折扣
         */
        const val KEY_CHARGE_PROPORTION = "com.zhangkongapp.joke.pellanix.chargeProportion" // 活动充值折扣

        /**
         * This key and the next two are written by their save functions and copyFrom, and loaded
         * as Int with a fallback of 0.
         */
        const val KEY_ACCOUNT_RECYCLE = "com.zhangkongapp.joke.pellanix.accountRecycle" //回收账号天数
        const val KEY_INSTEAD_OF_UPLOAD = "com.zhangkongapp.joke.pellanix.insteadOfUpload" //代打金额提现额度
        const val KEY_MINIMUM_SUM = "com.zhangkongapp.joke.pellanix.minimum_sum" //自动结算提现额度

        //-----以下为 一步登录相关参数-----
        const val KEY_REAL_NAME_AUTHENTICATION = "com.zhangkongapp.joke.pellanix.realNameAuthentication" // 实名认证状态,0-未认证，1-已认证； 需要一步认证时，用于记录实名认证状态
        /**
         * This key, the QQ key and the Sina key hold the 0/1 values described in their comments
         * and are loaded with a fallback of 0.
         */
        const val KEY_WECHAT_STATUS = "com.zhangkongapp.joke.pellanix.wechatStatus" // 微信登录状态,0-未登录，1-已登录； 需要一步认证时，用于记录微信登录状态
        const val KEY_QQ_STATUS = "com.zhangkongapp.joke.pellanix.qqStatus" // QQ登录状态,0-未登录，1-已登录； 需要一步认证时，用于记录QQ登录状态
        const val KEY_SINA_STATUS = "com.zhangkongapp.joke.pellanix.sinaStatus" // 新浪微博登录状态,0-未登录，1-已登录； 需要一步认证时，用于记录新浪微博登录状态
        const val KEY_IS_SHOW_DIALOG = "com.zhangkongapp.joke.pellanix.isShowDialog" // 是否提示开通会员弹框
        const val KEY_IS_SHOW_RECURRING_DIALOG = "com.zhangkongapp.joke.pellanix.isShowRecurringDialog" // 是否提示开通永久连续包月会员弹框
        const val KEY_COMMON_REAL_NAME_STATUS = "com.zhangkongapp.joke.pellanix.commonRealNameStatus" // 通用实名认证状态
        const val KEY_COMMON_REAL_NAME_TYPE = "com.zhangkongapp.joke.pellanix.commonRealNameType" // 通用实名认证类型
        const val KEY_DISCOUNT_PLAN = "com.zhangkongapp.joke.pellanix.discountPlan" // 优惠方案，1：会员优惠，提示开通会员，2：连续包月，提示开通会员（后端会返回会员价格和连续包月）
        /**
         * Holds the JSON list written by saveReadPoints. clearAll does not remove it.
         */
        const val KEY_NEW_FUNCTION_READ_POINT = "com.zhangkongapp.joke.pellanix.new_function_read_point" // 新功能小红点记录
    }
}
