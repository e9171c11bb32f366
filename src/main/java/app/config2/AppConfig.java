/*
 * Holds process-wide settings: static H5, CDN and API URLs that setEnvironment derives from a
 * numeric server mode, plus many fixed keys, codes and small integers, and a few non-final fields
 * that any caller can overwrite. setEnvironment stores the mode in both sourceMode and
 * ServerEnvironment.mode, picks a RuntimeConfig label, logger settings and CDN hosts for that
 * mode, then rebuilds every H5 URL from the BAMEN_H5_DOMAIN and API_DOMAIN values. pickByMode
 * later reads ServerEnvironment.mode to choose between a test and a production value. The URL
 * fields are null until setEnvironment has run, so it has to be called before any of them is read.
 */
package app.config2;

import android.app.Application;
import android.os.Environment;

import com.torvenix.pellanix.forum.utils.BmLogUtils;

import app.core.base.env.ServerEnvironment;
import app.core.runtime.RuntimeConfig;

/**
 * 应用常量定义与运行环境配置。
 *
 */
public class AppConfig {

    /**
     * Static holder for the Application instance; this class declares it but never assigns or
     * reads it.
     */
    public static Application application;

    public static boolean enableFlag = true;

    /**
     * 当前环境。
     */
    public static int sourceMode;

    /**
     * Unlike the other package-name fields this one is not final, so any caller can replace it at
     * runtime.
     */
    public static String gameAcceleratorPackage = "com.zhangkongapp.joke.gameaccelerator";

    public static final String commonModule = "common";

    public static final String appNameKey = "pellanix";

    /**
     * Same value as ThemeColors.primaryColor, so both must change together to keep one primary
     * color.
     */
    public static final String primaryColorHex = "#0089FF";

    /**
     * Interface fields are implicitly public static final, so these hex color strings are
     * constants reached as ThemeColors.primaryColor and so on.
     */
    public interface ThemeColors {

        String primaryColor = "#0089FF"; //蓝

        String whiteColor = "#ffffff"; //白

        String blackColor = "#000000"; //黑

        String greyColor = "#909090";
    }

    /**
     * Set by setEnvironment from BAMEN_H5_DOMAIN; every H5 path is appended with no separator, so
     * the configured value has to end in a slash or the URLs run together.
     */
    public static String h5HostUrl;

    public static String cdnPublicUrl;

    public static String publicVideoUrl;

    public static String taskUrl;

    public static String shareUrl;

    public static String cookieValue;

    public static final String mainPackageName = "com.zhangkongapp.joke.pellanix";

    public static final String mcSqPackageName = "cn.mc.sq";

    public static final String helpPackageName = "com.torvenix.pellanix.help";

    public static final String forumPackageName = "com.torvenix.pellanix.forum";

    /**
     * Always h5HostUrl plus bamen-h5/, so a path added to it matches the same path added to
     * h5HostUrl after an explicit bamen-h5/ prefix.
     */
    public static String h5BasePath;

    public static String snatchRuleUrl;

    public static String bmallUrl;

    public static String bmdmallUrl;

    public static String cardIntroH5Url;

    public static String vipIntroUrl;

    public static String inviteRuleUrl;

    public static String helpBamendouUrl;

    public static String helpLianxiUrl;

    public static String helpMianzeUrl;

    public static String userAgreementUrl;

    public static String shareAgreementUrl;

    public static String xieyiUrl;

    public static String oemApplyUrl;

    public static String oemGuideUrl;

    public static String transferGuideUrl;

    public static String cloudHostUrl;

    public static String bamendouApiUrl;

    public static String mianzeApiUrl;

    public static String messageDetailUrl;

    public static String rechargeCenterUrl;

    public static String videoEtiquetteUrl;

    public static String vowAnswerUrl;

    public static String lianxiTransactionUrl;

    public static String specificationUrl;

    public static String discountGameUrl;

    public static String reservesUrl;

    public static String transferUrl;

    public static String transferNewSchemeUrl;

    public static String weeklyHomeUrl;

    public static String exchangeListUrl;

    public static String achievementRuleUrl;

    public static String wenanImagesUrl;

    public static String rebateGuideUrl;

    public static String xieyiPageUrl;

    public static String bmdmallDetailUrl;

    public static String instructionsUrl;

    public static String transactionTextUrl;

    public static String biuUrl;

    public static String festivalHomeUrl;

    /**
     * Rebuilds the whole environment in one pass: records the mode, applies per-mode logging and
     * CDN hosts, then recomputes every URL field from RuntimeConfig values. Calling it again with
     * another mode overwrites all the URL fields it assigns, so it can switch environments at
     * runtime.
     */
    public static void setEnvironment(int mode) {
        // Both fields get the same value here so that sourceMode and the value pickByMode reads
        // stay equal after this call.
        sourceMode = mode;
        ServerEnvironment.mode = mode;

        // Modes 1 and 4 use the production CDN and video hosts and modes 2, 3 and 5 the test host;
        // only mode 1 turns logging off. A mode outside 1 to 5 matches no case, so the label,
        // logger and both CDN fields keep their previous values, or stay null on a first call,
        // while the H5 URLs below are still rebuilt.
        switch (mode) {
            case 1:
                RuntimeConfig.setLabel("PRODUCT");
                configureLogger(false);
                // In the production modes the CDN and video fields hold two different hosts; the
                // test modes point both at one host.
                cdnPublicUrl = "http://dl.video.vendor.example/";
                publicVideoUrl = "http://public.video.vendor.example/";
                break;

            case 4:
                RuntimeConfig.setLabel("RELEASE");
                configureLogger(true);
                cdnPublicUrl = "http://dl.video.vendor.example/";
                publicVideoUrl = "http://public.video.vendor.example/";
                break;

            case 5:
                RuntimeConfig.setLabel("RAP");
                configureLogger(true);
                // Mode 5 gets the test hosts here, although pickByMode counts mode 5 as production
                // and returns its prodValue.
                cdnPublicUrl = "https://public-test.oss.example/";
                publicVideoUrl = "https://public-test.oss.example/";
                break;

            case 2:
                RuntimeConfig.setLabel("TEST");
                configureLogger(true);
                cdnPublicUrl = "https://public-test.oss.example/";
                publicVideoUrl = "https://public-test.oss.example/";
                break;

            case 3:
                RuntimeConfig.setLabel("JOIN");
                configureLogger(true);
                cdnPublicUrl = "https://public-test.oss.example/";
                publicVideoUrl = "https://public-test.oss.example/";
                break;
        }


        // The URL reads come after the switch, so they run once the label for this mode has been
        // set, and they run for every mode, including ones the switch does not match.
        h5HostUrl = RuntimeConfig.getValue("BAMEN_H5_DOMAIN");
        // Worked case: for a domain value D ending in a slash, h5BasePath becomes D + bamen-h5/,
        // so snatchRuleUrl below becomes D + bamen-h5/snatch-treasure/rule.
        h5BasePath = RuntimeConfig.getValue("BAMEN_H5_DOMAIN") + "bamen-h5/";

        // 寻宝
        snatchRuleUrl = h5BasePath + "snatch-treasure/rule";

        // 商城
        bmallUrl = h5HostUrl + "bamen-h5/bmbmall/";

        // 游戏商城
        bmdmallUrl = h5HostUrl + "bamen-h5/bmdmall/";
        // Built from h5HostUrl with an explicit bamen-h5/ segment, which gives the same string as
        // h5BasePath + bmdmall/detail.html; rechargeCenterUrl further down ends up equal to
        // bmdmallUrl the same way.
        bmdmallDetailUrl = h5HostUrl + "bamen-h5/bmdmall/detail.html";

        // 会员卡介绍页面
        cardIntroH5Url = h5BasePath + "bmdsc/cardintr.html";

        // VIP介绍页面
        vipIntroUrl = h5BasePath + "bmdsc/vipintr.html";

        // 邀请规则
        inviteRuleUrl = h5BasePath + "bmdsc/inviterule.html";

        // 帮助文档
        helpBamendouUrl = h5BasePath + "help/bamendou.html";
        // The help pages all sit under h5BasePath + help/, so changing that folder means editing
        // each of these lines.
        helpLianxiUrl = h5BasePath + "help/lianxi.html";
        helpMianzeUrl = h5BasePath + "help/mianze.html";
        userAgreementUrl = h5BasePath + "help/yonghu.html";

        shareAgreementUrl = h5BasePath + "cloud-archive/share-agreement";

        // Ends in a slash and holds the same string as xieyiPageUrl, which is built further down
        // from the same expression.
        xieyiUrl = h5BasePath + "xieyi/";

        // The OEM pages use h5HostUrl plus bamen-h5/, the same prefix h5BasePath carries.
        oemApplyUrl = h5HostUrl + "bamen-h5/oem/apply.html";
        oemGuideUrl = h5HostUrl + "bamen-h5/oem/guide.html";

        // 游戏转游指南
        transferGuideUrl = h5HostUrl + "bamen-h5/transference/guide.html";

        // Sits directly under the H5 host rather than under bamen-h5/, so it does not follow
        // h5BasePath.
        cloudHostUrl = h5HostUrl + "yundiannao/";

        // Uses API_DOMAIN, a separate RuntimeConfig key, so these static API pages can live on a
        // different host from the H5 pages; that value also needs a trailing slash.
        bamendouApiUrl = RuntimeConfig.getValue("API_DOMAIN") + "v3571/api/static/bamendou";

        mianzeApiUrl = RuntimeConfig.getValue("API_DOMAIN") + "v3571/api/static/mianze";

        // Ends in ?id=, so a caller completes the query by appending the message id; the page
        // lives under bamen/message/, outside bamen-h5/.
        messageDetailUrl = h5HostUrl + "bamen/message/message_detail.html?id=";


        // 充值中心
        rechargeCenterUrl = h5BasePath + "bmdmall/";

        videoEtiquetteUrl = h5BasePath + "video/etiquette/index.html";

        // 誓言具体内容
        vowAnswerUrl = h5BasePath + "vow/answer/";

        // 联系客服
        lianxiTransactionUrl = h5BasePath + "help/lianxi_transaction/index.html";

        // 评论规范
        specificationUrl = h5BasePath + "help/comment/specification.html";

        // 折扣游戏对应展示页面
        discountGameUrl = h5BasePath + "h5-static/discountgame";

        // 即将发布游戏
        reservesUrl = h5BasePath + "reserves/index.html";
        // 转游新流程用
        transferUrl = h5BasePath + "transference/newscheme.html?inAppId=";
        // Holds the same string as transferUrl; both end in ?inAppId=, so the app id is appended
        // directly to form the query.
        transferNewSchemeUrl = h5BasePath + "transference/newscheme.html?inAppId=";


        // 周周领福利专题h5
        weeklyHomeUrl = h5HostUrl + "h5/activity/special/weekly/home";
        // Like snatchRuleUrl, these paths carry no file extension, unlike most of the .html pages
        // in this method.
        exchangeListUrl = h5BasePath + "exchange/list";
        achievementRuleUrl = h5BasePath + "achievement/rule";

        // 交易模块
        wenanImagesUrl = h5HostUrl + "transaction/wenan/images/";

        // 游戏返利
        rebateGuideUrl = h5BasePath + "sdk/selfrebate/guide.html";

        // Same expression as xieyiUrl above, so the two fields always hold equal strings.
        xieyiPageUrl = h5BasePath + "xieyi/";

        instructionsUrl = h5BasePath + "help/instructions/index.html";

        // Points at a JSON resource under the H5 base rather than at a page.
        transactionTextUrl = h5BasePath + "transaction/wenan/account_transaction_text.json";

        biuUrl = h5BasePath + "biu/";

        // Like weeklyHomeUrl, this lives under h5HostUrl + h5/activity/, not under bamen-h5/.
        festivalHomeUrl = h5HostUrl + "h5/activity/festival_2021/0203/home";


    }

    /**
     * betaMode true turns on logging, log headers and writing logs to file; false turns all three
     * off. Console output and borders are off in both cases, and files go to the Download folder
     * of external storage with the prefix and tag bamen.
     */
    public static void configureLogger(boolean betaMode) {
        // Each setter returns the BmLogUtils config, which is what lets the whole setup run as one
        // chained expression on the shared config.
        BmLogUtils.getConfig().setLogSwitch(betaMode).setConsoleSwitch(false).setLogHeadSwitch(betaMode).setLog2FileSwitch(betaMode)
                .setDir(Environment.getExternalStorageDirectory().getPath() + "/Download")
                .setFilePrefix("bamen").setGlobalTag("bamen").setBorderSwitch(false).setConsoleFilter(1);
    }

    // 测试环境（2、3）取测试值，其余取正式值
    public static String pickByMode(String testValue, String prodValue) {
        // Reads ServerEnvironment.mode rather than sourceMode; setEnvironment writes both, so
        // after it has run they agree.
        int mode = ServerEnvironment.mode;
        // Trace: mode 2 or 3 returns testValue; mode 1, 4, 5 or any other value returns prodValue,
        // so an unknown mode falls back to the production value.
        return mode != 2 && mode != 3 ? prodValue : testValue;
    }


    /**
     * Named integers whose value matches the number in the name; they are final and fixed at
     * compile time.
     */
    public static final int typeZero = 0;

    public static final int typeOne = 1;

    public static final int typeTwo = 2;

    public static final int typeThree = 3;

    public static final int typeFour = 4;

    /**
     * Non-final and starts at 0; any caller can read or overwrite it.
     */
    public static int pageNow;

    /**
     * These option fields start at the number in their name but are not final, so a caller can
     * change them and every later reader sees the new value.
     */
    public static int optionOne = 1;

    public static int optionTwo = 2;

    public static int optionThree = 3;

    public static int optionFour = 4;

    public static int optionFive = 5;

    public static int optionSix = 6;

    public static final int jumpCount = 1;

    public static final int versionCodeLimit = 21401003;

    public static final int payStatusOne = 1;

    /**
     * Negative sentinel, distinct from zeroValue and every other int constant in this class.
     */
    public static final int noneValue = -1;

    public static final int zeroValue = 0;

    public static final int twoValue = 2;

    public static final String telKey = "tel";

    public static final String h5GamePageKey = "h5_game_page";

    public static final String jumpTypeKey = "jumpType";

    public static final String nameKey = "name";

    public static final String appIdKey = "appId";

    public static final String homeOneDataKey = "homeOneData";

    public static final String homeBoutiqueDataKey = "homeBoutiqueData";

    public static final String homeCollectionDataKey = "homeCollectionData";

    /**
     * Starts as the empty string rather than null and is writable by any caller.
     */
    public static String currentText = "";

    public static final int code40100 = 40100;

    public static final int code20902002 = 20902002;

    public static final String valueOne = "1";

    public static final String valueZero = "0";

    public static final String modKey = "mod";

    /**
     * These share-channel keys are not final, unlike most string keys here, so they can be
     * reassigned at runtime.
     */
    public static String wechatKey = "wechat";

    public static String weiboKey = "weibo";

    public static String qqKey = "qq";

    /**
     * Only channels 1, 2 and 4 are named, and they are declared out of numeric order.
     */
    public static final int shareChannelOne = 1;

    public static final int shareChannelFour = 4;

    public static final int shareChannelTwo = 2;

    /**
     * These hold the same numbers as eventCode3001 to eventCode3003 below, so code that switches
     * on the int alone cannot tell a result code from an event code.
     */
    public static final int resultCode3001 = 3001;

    public static final int resultCode3002 = 3002;

    public static final int resultCode3003 = 3003;

    public static final int rankOne = 1;

    public static final int rankTwo = 2;

    public static final int rankThree = 3;

    public static final String taskShareAppKey = "task_share_app";

    public static final String taskWatchVideoKey = "task_watch_video";

    public static final String taskDailyLoginGameKey = "task_daily_login_game";

    public static final String taskExperienceAppKey = "task_experience_app";

    public static final int taskTypeOne = 1;

    public static final int taskTypeTwo = 2;

    public static final int taskTypeThree = 3;

    public static final int taskTypeFour = 4;

    public static final int sourceOne = 1;

    public static final int sourceTwo = 2;

    public static final int gradeOne = 1;

    public static final int gradeTwo = 2;

    public static final String typeKey = "type";

    /**
     * Same string as targetIdParamKey below, so either constant reads or writes the same key.
     */
    public static final String targetIdKey = "targetId";

    /**
     * stateOne, pageStateOne, valueOne, resultOne, kindOne, firstPageText, yesValue, enabledValue
     * and enableValue all hold the string 1, so equals between any two of them is true.
     */
    public static final String stateOne = "1";

    public static final String stateTwo = "2";

    public static final String pageStateOne = "1";

    public static final String pageStateTwo = "2";

    public static final int filterOne = 1;

    public static final int filterTwo = 2;

    public static final int filterThree = 3;

    public static final String checkStateZero = "0";

    public static final String checkStateTwo = "2";

    public static final String appCommentsDetailsPath = "app.comments.details";

    public static final String postDetailsPath = "post.details";

    public static final String postReplyDetailsPath = "post.reply.details";

    public static final String userPointsPath = "user.points";

    public static final String vipPrivilegePath = "vip.privilege";

    public static final String giftDetailPath = "gift.detail";

    public static final String cardVoucherPath = "card.voucher";

    public static final String invitationFriendsPath = "invitation.friends";

    public static final String myShareDetailsPath = "myShare.app.details";

    public static final String rewardAppPath = "reward.app";

    public static final String videoPlayPath = "video.play";

    public static final String videoPlayCommentPath = "video.play.comment";

    public static final String videoMyFansPath = "video.my.fans";

    public static final String videoHomeAuditPath = "video.home.audit";

    public static final String platformKey = "platform";

    public static final String appDetailsPath = "app.details";

    public static final String rebateApplicationListPath = "rebate.application.list";

    public static final String accountOrderDetailPath = "account.order.detail";

    public static final String newGamePublishPath = "page.new.game.publish";

    public static final String base64AppListKey = "base64_app_list";

    public static final String jumpTabIndicatorKey = "jump_tab_commoninsicator";

    public static final String manageDataIdKey = "manage_dataid";

    public static final String jumpCommonListFilterKey = "jump_common_list_filter";

    /**
     * Matching goes by the string value, which is spelled differently from the field name, so
     * renaming the field is harmless but changing the string would break lookups made with the old
     * text.
     */
    public static final String jumpCommonOtherListHttpKey = "jump_common_ohter_list_http";

    public static final String jumpCommonNoRefreshKey = "jump_common_no_refresh";

    public static final String jumpCommonListKeywordKey = "jump_common_list_keyword";

    public static final String tdCodeNameKey = "tdCodeName";

    public static final String codeKey = "code";

    public static final String playOnlineKey = "playOnline";

    public static final String pageCodeKey = "pageCode";

    public static final String listArrayKey = "listarry";

    public static final String titleKey = "title";

    public static final String jumpIsModePageKey = "jump_ismode_page";

    public static final String tabNameKey = "tab_name";

    public static final String selectSellingKey = "selectSelling";

    public static final String imageUrlKey = "imageurl";

    public static final String specialIdKey = "specialId";

    public static final String sourceKey = "source";

    public static final String idKey = "id";

    public static final String tagCodeKey = "tagCode";

    public static final String shareAppKey = "shareapp";

    public static final String searchPath = "search";

    public static final String openServerKey = "kaifu";

    public static final String rankDateIdKey = "rankDateId";

    public static final String subscriptionDataKey = "subscriptionDataId";

    public static final String searchH5GameKey = "search_h5_game";

    public static final String h5GameKey = "h5_game";

    public static final String messageSubListPath = "message.sub.list";

    public static final String jumpPageRequestKey = "jump_page_request_code";

    public static final String tabKey = "tab";

    public static final String iosKey = "ios";

    /**
     * No page constant for 9 exists; pageEight is declared before pageSeven, which has no effect
     * on their values.
     */
    public static final int pageOne = 1;

    public static final int pageTwo = 2;

    public static final int pageThree = 3;

    public static final int pageFour = 4;

    public static final int pageFive = 5;

    public static final int pageSix = 6;

    public static final int pageEight = 8;

    public static final int pageSeven = 7;

    public static final int pageTen = 10;
    // 我的游戏
    public static final String myAppKey = "myapp";

    public static final String bmMyAppKey = "bmmyapp";

    public static final String baiduKey = "baidu";

    public static final String showMgdxKey = "mgdx4";

    public static final String inviterKey = "inviter";

    /**
     * singleCount, firstPosition and defaultNumber are all 1 and so cannot be told apart by value.
     */
    public static final int singleCount = 1;

    public static final int firstPosition = 1;

    public static final int defaultNumber = 1;

    public static final String playReviewKey = "playReview";

    public static final int requestCode125 = 125;

    public static final String incomeKey = "income";

    public static final String expenditureKey = "expenditure";

    /**
     * firstPageText is the String form and firstPage the int form of the same first page number,
     * and pageSize sets ten items per page.
     */
    public static final String firstPageText = "1";

    public static final int firstPage = 1;

    public static final int pageSize = 10;

    public static final String kindOne = "1";

    public static final String kindTwo = "2";

    public static final String kindThree = "3";

    /**
     * Non-final defaults of 1, 1 and the string 1; any caller can change them and the new values
     * are seen process-wide.
     */
    public static int currentType = 1;

    public static int currentSort = 1;

    public static String currentTag = "1";

    /**
     * Both start false, the default for an uninitialized boolean field.
     */
    public static boolean needRefresh;

    public static boolean needReload;

    public static final int stepOne = 1;

    public static final int stepTwo = 2;

    public static final int stepThree = 3;

    public static final int stepFour = 4;

    public static final int stepFive = 5;

    public static final int sortOne = 1;

    public static final int sortTwo = 2;

    public static final int sortThree = 3;

    public static final int sortFour = 4;

    public static final int eventTypeOne = 1;

    public static final String appShareType = "APP_SHARE";

    public static final String auditUnPassStatus = "AUDIT_UN_PASS";

    public static final String commentReportType = "COMMENT_ACCUSATION";

    public static final String appModType = "APP_MOD";

    public static final String birthdayKey = "birthday";

    public static final String serviceKey = "service";

    public static final String h5Key = "h5";

    public static final int platformTypeOne = 1;

    public static final int platformTypeFour = 4;

    public static final String androidKey = "android";

    public static final String experienceKey = "experience";

    public static final String rechargeKey = "recharge";

    public static final String csustTag2018 = "2018-CSUST";

    public static final String pointKey = "point";

    public static final String cardKey = "card";

    public static final String voucherKey = "voucher";

    public static final String taskRechargeAmountKey = "task_daily_recharge_enough_amount";

    public static final String taskCustomAvatarKey = "task_custom_user_avatar";

    public static final String taskNicknameKey = "task_user_setting_nickname";

    public static final String taskPerfectProfileKey = "task_user_perfecting_personal";

    /**
     * Non-final display labels, so callers can swap the text at runtime.
     */
    public static String earnBeansLabel = "赚豆";
    public static String rebateGuideLabel = "返利指南";
    public static String applyGuideLabel = "申请指南";
    public static String transferGuideLabel = "转游指南";

    /**
     * Mutable and starts at 2, the same value as sortTwo.
     */
    public static int sortMode = 2;

    public static String payFormStatusKey = "payformstatus";

    public static String payAppIdKey = "pay_appid";

    public static final int flagOne = 1;
    //百度助手
    public static final String baiduAppSearchPackage = "com.baidu.appsearch";
    //应用汇
    public static final String yyhMarketPackage = "com.yingyonghui.market";

    public static final String tencentDownloaderPackage = "com.tencent.android.qqdownloader";

    public static final String sogouPackage = "com.sogou.androidtool";

    public static final String flymePackage = "com.flyme.meizu.store";

    public static final String qihooPackage = "com.qihoo.appstore";
    //酷安
    public static final String coolApkPackage = "com.coolapk.market";

    public static final String huaweiPackage = "com.huawei.appmarket";

    public static final String xiaomiPackage = "com.xiaomi.market";

    public static final String bbkPackage = "com.bbk.appstore";
    // deeplink 参数
    public static final String vipPrivilegeOpenScheme = "bm://vip.privilege.open";

    public static final String specialTopicKey = "special-topic";

    public static final String newUserWelfareKey = "newUser-Welfare";

    public static final String lostUserFeedbackTag = "2020-LostUserFeedback";

    public static final String accountReturnBmdTag = "account-transaction-return-bmd";

    public static final String exclusiveNewUsersKey = "exclusiv_for_new_users";

    public static final String recentStartAppIdKey = "rencent_start_apppid";

    public static final String moduleCodeKey = "moduleCode";

    public static final String authenticationTypeKey = "authentication_type";

    public static final String commonRealNameTypeKey = "common_real_name_type";

    public static final String rewardRealNameTypeKey = "reward_real_name_type";

    public static final String exchangeRealNameTypeKey = "exchange_real_name_type";

    public static final String communityRealNameTypeKey = "community_real_name_type";

    public static final String treasureRealNameTypeKey = "treasure_real_name_type";

    public static final int authStateOne = 1;

    public static final int authStateTwo = 2;

    /**
     * The event codes run from 3001 to 3006 and payResultCode continues the run at 3007.
     */
    public static final int eventCode3001 = 3001;

    public static final String foreignIdKey = "b_foreign_id";

    public static final String rewardTypeKey = "reward_type";

    public static final String userStateKey = "user_state";

    public static final int eventCode3002 = 3002;

    public static final int eventCode3003 = 3003;

    public static final int eventCode3004 = 3004;

    public static final String replyCommentKey = "reply_comment";

    public static final int eventCode3005 = 3005;

    public static final String videoIdKey = "video_id";

    public static final String headFragmentUrlKey = "head_fragme_url";

    public static final String userNickKey = "user_nick";

    public static final String headUrlKey2 = "head_url";

    public static final String videoUserIdKey = "video_user_id";

    public static final String shangTypeKey = "shangType";

    public static final int eventCode3006 = 3006;

    public static final String positionKey = "position";

    public static final int payResultCode = 3007;

    public static final String headUrlKey = "headUrl";

    public static final String nickNameKey = "nikeName";

    public static final String targetIdParamKey = "targetId";

    public static final String targetUserIdKey = "targetUserId";

    /**
     * Message codes cover 4001 to 4004, 4006 to 4008, 5001 and 5002; no constant holds 4005.
     */
    public static final int messageCode4001 = 4001;

    public static final int messageCode4002 = 4002;

    public static final int messageCode4003 = 4003;

    public static final int messageCode4004 = 4004;

    public static final String topicKey = "topic";

    public static final String forumIdKey = "forumId";

    public static final String forumNameKey = "forumName";

    public static final int messageCode5001 = 5001;

    public static final int messageCode5002 = 5002;

    public static final int messageCode4006 = 4006;

    public static final int messageCode4007 = 4007;

    public static final int messageCode4008 = 4008;

    /**
     * Shares the b_ prefix with foreignIdKey and commentIdKey.
     */
    public static final String replyCommentsIdKey = "b_reply_comments_id";

    public static final String commentIdKey = "b_comment_id";

    public static final String stateKey = "state";

    public static final String byUserIdKey = "by_user_id";

    public static final String byUserNickKey = "by_user_nick";

    public static final int levelZero = 0;

    public static final int levelOne = 1;

    public static final int levelTwo = 2;

    public static final int levelThree = 3;

    public static final int levelFour = 4;

    public static final int levelFive = 5;

    public static final int levelSix = 6;

    public static final int levelSeven = 7;

    /**
     * Starts at 0L and is mutable; any code measuring elapsed time from it sees the full epoch
     * time on first use.
     */
    public static long lastTimeMillis = 0L;

    public static final String resultOne = "1";

    public static final String resultTwo = "2";

    public static final String resultZero = "0";

    public static final String enabledValue = "1";

    public static String extraInfo = "";

    public static String extraData = "";

    public static String extraValue = "";

    /**
     * Starts false and is writable by any caller.
     */
    public static boolean hasChecked;

    public static final String idAuthenticationKey = "isIdAuthentication";

    //谷歌忽略版本更新key
    public static final String googleIgnoreVersionKey = "google_ignore_version";

    public static final String yesValue = "1";

    public static final String noValue = "0";

    public static final int orderOne = 1;

    public static final int orderTwo = 2;

    public static final int orderThree = 3;

    /**
     * Int counterparts of the string flags yesValue and noValue; the two kinds cannot be compared
     * directly.
     */
    public static final int offValue = 0;

    public static final int onValue = 1;

    public static final String googlePlayServicesPackage = "com.google.android.gms";
    //play商店
    public static final String playStorePackage = "com.android.vending";

    public static final String boxCloudPackage = "com.pkfun.boxcloud";

    public static final int modeOne = 1;

    public static final int modeTwo = 2;

    /**
     * A digit string, not an int, so it compares with equals against other strings and not
     * numerically.
     */
    public static final String rebateCode = "20401010";

    public static final int styleOne = 1;

    public static final int styleTwo = 2;

    public static final int tabOne = 1;

    public static final int tabTwo = 2;

    public static final int tabThree = 3;

    public static final int indexZero = 0;

    public static final int indexOne = 1;

    /**
     * The shorter prefix is itself the start of cloudFileSaveIdFlagPrefix, so a startsWith test
     * with it also matches every key built from the id prefix.
     */
    public static final String cloudFileSaveFlagPrefix = "flag_cloud_file_save_";

    public static final String cloudFileSaveIdFlagPrefix = "flag_cloud_file_save_id_";

    public static final int categoryOne = 1;

    public static final int categoryTwo = 2;

    public static final int sceneOne = 1;

    public static final int sceneTwo = 2;

    /**
     * enableValue and disableValue are the strings 1 and 0, equal to yesValue and noValue.
     */
    public static final String enableValue = "1";

    public static final int fileType = 1;

    public static final String installTimeFlagKey = "flag_sp_mod_app_install_time";

    public static final String shortcutReminderFlagKey = "flag_creat_shortcut_no_more_reminders";

    public static final String sdkInMainActivityFlag = "sdk_in_main_activity";

    public static final String totalSignKey = "total_sign";

    public static final String totalRechargeKey = "total_recharge";

    public static final String dailyGameOneHourKey = "daily_game_one_hour";

    public static final String shareArchiveIdKey = "shareArchiveId";

    public static final String forumKey = "forum";

    /**
     * Same string as noValue, valueZero, resultZero and checkStateZero.
     */
    public static final String disableValue = "0";
}
