/*
 * Holds the meta-data key names, server endpoints, plugin type codes and under-age tip texts used
 * across the SDK, plus mutable static fields that act as shared state. The per-call unique IDs and
 * the under-age fields are written and read at runtime. AuthListener checks underAgeLogin before
 * starting the play-window timer, DefaultAddiction parses underAgeStartTime and underAgeEndTime to
 * size it, and TimerHandler shows underAgeTimeTips when it fires.
 */
package com.melsalia.mixsdk.constants;

public class Constants {
    public static final String DEFAULT_PKG_NAME = "com.melsalia.mixsdk";
    /**
     * 公用正式服地址
     */
    public static final String COMMON_URL_OFFICIAL = "http://serverapi.sdk.example/sdk/index";
    /**
     * 公用测试服地址
     */
    public static final String COMMON_URL_QA = "http://serverapi-qa.sdk.example/sdk/index";

    /**
     * sdk的tag
     */
    public static final String SDK_TAG = "JoySDK";

    /**
     * 平台标识
     */
    public static final String PLATFORM_TAG = "aofei";
    /**
     * Application 类名meta-data
     */
    public static final String APP_GAME_APPLICATION = "JOY_Game_Application";
    /**
     * 游戏Activity类名meta-data
     */
    public static final String APP_GAME_ACTIVITY = "JoySDK_Game_Activity";

    /**
     * 渠道id
     */
    public static final String NAME_CHANNEL = "JOY_Channel";

    /**
     * 角色登陆接口地址
     */
    public static final String NAME_JOY_ROLE_LOGIN_URL = "JOY_ROLE_LOGIN_URL";

    /**
     * 渠道sdk版本名
     */
    public static final String NAME_CHANNEL_SDK_VERSION = "JOY_SDK_VERSION_NAME";
    /**
     * 渠道名
     */
    public static final String NAME_CHANNEL_NAME = "JOY_ChannelName";
    /**
     * 渠道SDK版本号
     */
    public static final String NAME_VERSION_CODE = "JOY_SDK_VERSION_CODE";

    /**
     * 子渠道标识
     */
    public static final String NAME_CHANNEL_SUB = "Joy_ChannelSub";
    /**
     * 子渠道名
     */
    public static final String NAME_CHANNEL_SUB_NAME = "Joy_ChannelSubName";

    /**
     * 初始化上报地址
     */
    public static final String NAME_INIT_REPORT_URL = "JOY_INIT_URL";

    /**
     * 用户登陆地址
     */
    public static final String NAME_AUTH_URL = "JOY_AUTH_URL";

    /**
     * 当前游戏的appid
     */
    public static final String NAME_APPID = "JOY_APPID";

    /**
     * 当前游戏的appkey
     */
    public static final String NAME_APPKEY = "JOY_APPKEY";

    /**
     * 请求成功的返回码
     */
    public static final int HTTP_RESULT_OK = 1;

    /**
     * init调用时的随机id
     */
    public static String initUniqueID = "";

    /**
     * 登录调用时的随机id
     */
    public static String loginUniqueID = "";
    /**
     * playerLogin调用时的随机id
     */
    public static String playerUniqueID = "";

    /**
     * 支付相关的随机id
     */
    public static String payUniqueID = "";

    /* 插件接口 */
    public static final int PLUGIN_TYPE_USER = 1;
    /**
     * Plugin type codes run from 1 to 10, one per plugin kind, so each new type needs its own
     * unused value.
     */
    public static final int PLUGIN_TYPE_PAY = 2;
    public static final int PLUGIN_TYPE_PUSH = 3;
    public static final int PLUGIN_TYPE_SHARE = 4;
    public static final int PLUGIN_TYPE_ANALYTICS = 5;
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;
    public static final int PLUGIN_TYPE_SPEECH = 7;
    public static final int PLUGIN_TYPE_ADDICTION = 8;
    public static final int PLUGIN_TYPE_LOG_LOCAL = 9;
    public static final int PLUGIN_TYPE_LOG_TRACK = 10;

    public static final String ANDROID = "2";

    /**
     * 防沉迷提示文本
     */
    public static final String TEENAGER_BETWEEN_TIME_TIPS = "根据国家新闻出版署《关于进一步严格管理，切实防止未成年人沉迷网络游戏的通知》，未成年玩家（未满18周岁）仅可在周五、周六、周日和法定节假日每日20时至21时进行游戏，请合理安排时间。";
    /**
     * These are the tip texts for the holiday daily limit, the weekday limit and the no-entry
     * hours. TimerHandler displays underAgeTimeTips, not these constants directly.
     */
    public static final String TEENAGER_HOLIDAY_TIPS = "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，未成年玩家（未满18周岁）节假日累计在线时长达到3.0小时将无法继续游戏，您在线时间已超，请合理安排时间。";
    public static final String TEENAGER_WEEKDAY_TIPS = "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，未成年玩家（未满18周岁）累计在线时长达到1.5小时将无法继续游戏，您在线时间已超，请合理安排时间。";
    public static final String TEENAGER_NO_ENTRY_TIPS = "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，未成年玩家（未满18周岁）在22:00-8:00之间无法进行游戏，请合理安排时间。";

    /**
     * These are mutable flags, not constants. AuthListener schedules the logout timer only while
     * underAgeLogin is true and the token reports a non-adult.
     */
    public static boolean underAgeLogin = false;        //是否是未成年人登录
    public static boolean isHoliday = false;             //是否节假日
    /**
     * This text is shown at the under-age logout. TimerHandler reads it when the timer fires, not
     * when it is scheduled, so a later change still applies. If it is never set, the toast is
     * empty.
     */
    public static String underAgeTimeTips = "";
    /**
     * Both bounds must be "HH:mm" with a colon, because scheduleUnderAgeTimer splits on ':' and
     * parses both parts. A malformed value throws inside its try block and leaves the delay at 0,
     * so the logout fires at once.
     */
    public static String underAgeStartTime = "20:00";      //可在线起始时间
    public static String underAgeEndTime = "21:00";            //可在线截止时间
}
