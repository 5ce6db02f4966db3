/*
 * Collects app-wide constants: preference and command keys, fixed sizes and timings, and nested
 * interfaces whose fields are implicitly static and final. The fragments use GET_DATA.GET,
 * GET_DATA.LOAD_MORE and ITEMS_PER_PAGE to choose between replacing and appending and to size and
 * test each page.
 */
package com.elririx.faststream.globals;

public class Constant {

    public static final String EMAIL_FEEDBACK = "";
    public static final String EMPTY_STRING = "";

    public static final String UTF_8 = "UTF-8";
    public static final char[] PASS = new char[]{'c', 'h', 'a', 'n', 'g', 'e', '-', 'm', 'e'};

    public static final int ITEMS_PER_PAGE_MAPS = 100;
    /**
     * Sent as the page size and compared with each page's length: exactly 10 keeps paging on,
     * fewer stops it.
     */
    public static final int ITEMS_PER_PAGE = 10;

    public static final int ZERO_VALUE = 0;
    public static final String ZERO_VALUE_STRING = "0";
    public static final long ANIMATION_TIMER = 5 * 1000;
    public static final String SHARED_PREFERENCES_FILE = "vngo_created_by_dev_team";
    public static final String VNGO = "vngo";

    public static final String LOGIN_TYPE = "logintype";
    public static final String GET_STATUS = "getstatus";
    public static final String GET_NEXT_POINT = "getnextpoint";
    public static final String SET_DESCRIPTION = "setnextpointdescription";
    public static final String TIME_BEFORE_LOGGING = "settimebeforelogging";
    public static final String DISTANCE_BEFORE_LOGGING = "setdistancebeforelogging";
    public static final String LOG_ONCE = "logonce";
    public static final String SWITCH_PROFILE = "switchprofile";
    public static final String GPS_ON_BETWEEN_FIX = "setkeepbetweenfix";
    public static final String PREFER_CELLTOWER = "setprefercelltower";
    public static final String ABSOLUTE_TIMEOUT = "setabsolutetimeout";
    public static final String RETRY_TIME = "setretrytime";

    public static final String FB_USER_NAME = "fbusername";
    public static final String FB_USER_ID = "fbuserid";

    public static final String AUTOSEND_NOW = "emailAlarm";
    public static final String IMMEDIATE_START = "immediatestart";
    public static final String IMMEDIATE_STOP = "immediatestop";

    public static final String LISTENER = "LISTENER";
    public static final String AGEOFDGPSDATA = "AGEOFDGPSDATA";

    public static final String DGPSID = "DGPSID";
    public static final String GEOIDHEIGHT = "GEOIDHEIGHT";
    public static final String HDOP = "HDOP";
    public static final String VDOP = "VDOP";
    public static final String PDOP = "PDOP";
    public static final String DETECTED_ACTIVITY = "DETECTED_ACTIVITY";
    public static final String SATELLITES_FIX = "SATELLITES_FIX";
    public static final String PASSIVE = "PASSIVE";
    public static final int LOCATION_INTERVAL = 10000;
    public static final int FASTEST_LOCATION_INTERVAL = 5000;

    public static final String USER_TOKEN = "user_token";

    /**
     * 15 * 60 * 1000 is 900000, which is fifteen minutes when counted in milliseconds.
     */
    public static final long TIME_TRIAL_END = 15 * 60 * 1000;

    public static final String PACKAGE_PLAYER = "com.players.hdplayers";

    /**
     * Interface fields are compile-time constants, which lets the fragments use GET and LOAD_MORE
     * as switch case labels.
     */
    public interface GET_DATA {
        int GET = 0;
        int REFRESH = 1;
        int LOAD_MORE = 2;
    }

    public interface DATE_TIME_PICKER {
        int DATE = 0;
        int TIME = 1;
    }

    public interface Login_type {
        String NORMAL = "normal";
        String GG = "gg";
        String FB = "fb";
        String FAST = "fast";
    }

    public interface Header {
        String NOTIFICATION = "Thông báo của bạn";
        String DISCOVERY = "Khám phá";
        String HISTORY = "Lịch sử";
        String PLACE = "Điểm du lịch";
        String SETTINGS = "Cài đặt";
    }

    public interface Settings {
        String PRIVACY = "Privacy policy";
        String TERMS = "Terms of service";
        String FOLLOW = "Follow us";
        String MAIL = "Contact us";
        String RATING = "Give us 5 starts";
        String SHARE = "Tell a friend";
    }

    /**
     * Ends in a space so that appending a token yields "Bearer " followed by the token, the form
     * used as the value of an AUTHORIZATION header.
     */
    public static final String BEARER = "Bearer ";
    public static final String TOKEN = "token";
    public static final String AUTHORIZATION = "Authorization";

    public interface APP {
        String SMJ_MOVIE = "SMJ-MOVIE";
        String SMJ_VNGO = "SMJ-VNGO";
        String ANDROID_ID = "devteam.vngo.device.id";
    }
}
