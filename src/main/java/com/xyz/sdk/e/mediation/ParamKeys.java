/*
 * Holds the string keys for ad parameter and report maps, plus two int bid codes and one message
 * text. Keys match as exact, case-sensitive strings, so the text of each value, not the field
 * name, is what writer and reader must share. The values are compile-time constants, so a changed
 * value reaches a class only after that class is recompiled.
 */
package com.xyz.sdk.e.mediation;

public class ParamKeys {
    /**
     * Most values are lower case with no separators, but some use underscores (image_mode,
     * package_name, app_name, ad_id, down_x). Keep each value exactly as written.
     */
    public static final String KEY_LEVEL = "level";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_IS_FROM_QUEUE = "isfromqueue";
    public static final String KEY_PLAY_TIME = "playtime";
    public static final String KEY_BUFFER_NUM = "buffernum";
    public static final String KEY_BUFFER_TIME = "buffertime";
    public static final String KEY_IMAGE_MODE = "image_mode";
    public static final String KEY_STYLE_TYPE = "style_type";
    public static final String KEY_AD_TITLE = "adtitle";
    public static final String KEY_PATH = "path";
    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String KEY_APP_NAME = "app_name";
    public static final String KEY_DOWNLOAD_URL = "download_url";
    public static final String KEY_SRC_PLAT = "srcplat";
    public static final String KEY_SRC_QID = "srcqid";
    public static final String KEY_TAG_ID = "tagid";
    public static final String KEY_AD_URL = "adurl";
    public static final String KEY_POSITION = "position";
    public static final String KEY_VIDEO_COMPLETED = "videocompleted";
    public static final String KEY_VIEW_TIME = "viewtime";
    public static final String KEY_CLICK_TS = "clickts";
    public static final String KEY_CALLBACK = "callback";
    public static final String KEY_ADDITIONAL = "additional";
    /**
     * 价格
     */
    public static final String KEY_PRICE = "price";

    /**
     * 游戏类型
     */
    public static final String KEY_GAME_TYPE = "gametype";

    /**
     * The game type, price and page type keys are separate entries, and none of them aliases
     * another.
     */
    public static final String KEY_PID = "pid";
    public static final String KEY_SDK_TYPE = "sdktype";
    public static final String KEY_ECPM_LEVEL = "ecpmlevel";
    public static final String KEY_PAGE_TYPE = "pagetype";
    public static final String KEY_CLICK_COUNT = "clickcount";

    public static final String KEY_PAGE_NUM = "pagenum";

    public static final String KEY_PRIORITY = "priority";

    /**
     * These two values are upper case and match their field names, while
     * KEY_ADV_POLLING_UPDATE_TIME is lower case. Because keys are case-sensitive, the three are
     * not interchangeable.
     */
    public static final String KEY_ADV_POLLING_JSON = "KEY_ADV_POLLING_JSON";
    public static final String KEY_ADV_POLLING_EXT = "KEY_ADV_POLLING_EXT";
    public static final String KEY_ADV_POLLING_UPDATE_TIME = "key_adv_polling_update_time";
    public static final String KEY_INFO = "info";
    public static final String KEY_APP_ID = "appid";
    public static final String KEY_AD_COUNT = "adcount";
    /**
     * The value is camelCase "useTest", unlike the lower-case keys around it, so a lookup with
     * "usetest" would not match.
     */
    public static final String KEY_USE_TEST = "useTest";

    public static final String KEY_GROUP = "group";

    /**
     * 广告id
     */
    public static final String KEY_AD_ID = "ad_id";
    /**
     * Each time key here and below (requesttime, clicktime, showts, backts, starttime, triggerts)
     * is its own entry. A reader must ask for the same key the writer used.
     */
    public static final String KEY_REQUEST_TIME = "requesttime";
    /**
     * 当前广告类型
     */
    public static final String KEY_AD_TYPE = "adtype";
    public static final String KEY_AD_RETURN = "adreturn";
    public static final String KEY_IS_TIMEOUT = "istimeout";
    public static final String KEY_SHOW_DELAY = "showdelay";
    public static final String KEY_CLICK_TIME = "clicktime";
    public static final String KEY_ERROR_CODE = "errorcode";
    public static final String KEY_PLATFORM_VER = "platformver";
    public static final String KEY_ERROR_MESSAGE = "errormessage";
    public static final String KEY_SHOW_TS = "showts";
    public static final String KEY_ICON_URL = "iconurl";
    public static final String KEY_DOWN_Y = "down_y";
    public static final String KEY_IMAGE_URL = "imageurl";
    public static final String KEY_BACK_TS = "backts";
    public static final String KEY_START_TIME = "starttime";
    public static final String KEY_DOWN_X = "down_x";
    public static final String KEY_FOLLOW_PATH = "followpath";
    public static final String KEY_TRIGGER_ID = "triggerid";
    public static final String KEY_BATCH = "batch";
    public static final String KEY_PLAYER_TYPE = "playertype";
    public static final String KEY_IS_PLAYABLE = "ispalyable";
    public static final String KEY_VIDEO_URL = "videourl";

    public static final String KEY_IS_RETREAT_AD = "isretreatad";
    public static final String KEY_PROVINCE = "province";
    public static final String KEY_END_CARD_URL = "endcardurl";
    public static final String KEY_CITY = "city";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_TRIGGER_TS = "triggerts";
    public static final String KEY_EXCEPT = "except";
    public static final String KEY_CLIENT_STATION = "clientstation";
    public static final String KEY_IDX = "idx";
    public static final String KEY_DID = "did";

    /**
     * Slot height and width are two separate keys, one per dimension.
     */
    public static final String KEY_SLOT_HEIGHT = "slotheight";
    public static final String KEY_SLOT_WIDTH = "slotwidth";

    /**
     * Not a map key but a fixed Chinese message text kept beside the keys.
     */
    public static final String SLOT_CONFIG_ERROR_MESSAGE = "广告位配置错误";

    public static final String KEY_COUNTRY_NAME = "countryname";
    public static final String KEY_PROVINCE_NAME = "provincename";
    public static final String KEY_CITY_NAME = "cityname";
    public static final String KEY_POSITION_NAME = "positionname";
    /**
     * Int codes rather than string keys: timeout is 90002 and failure is 90001. Compare against
     * the constants, not literals.
     */
    public static final int CODE_BID_TIMEOUT = 90002;
    public static final int CODE_BID_FAILED = 90001;
    /**************比价 start ****************/
    public static final String KEY_SECOND_PRICE = "secondprice";
    /**
     * The bidding price, second price and the earlier KEY_PRICE are three different keys and are
     * not read in place of one another.
     */
    public static final String KEY_BIDDING_PRICE = "biddingprice";
    public static final String KEY_BIDDING_RESULT = "biddingresult";
    public static final String KEY_LOSS_REASON = "lossreason";
    /**************比价 end ****************/
}
