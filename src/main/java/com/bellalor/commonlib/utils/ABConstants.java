/*
 * Holds the library's shared values: string keys and names that are decoded at runtime, timeout
 * and interval numbers, network class codes, request codes and error codes, grouped into static
 * nested classes. Int fields with constant initializers are compile-time constants that Java
 * inlines into the classes that use them, so changing one means recompiling every user. String
 * fields are filled by StringDecoder.decode when their class initializes. The only state that can
 * change is BASE_URL, which setBaseUrl replaces, and SharedPreferencesFileName, which is not
 * final.
 */
package com.bellalor.commonlib.utils;

import com.StringDecoder;

public class ABConstants {

    /**
     * These are not compile-time constants. Each one is computed by StringDecoder.decode during
     * class initialization, so none can serve as a switch case label, and an exception thrown
     * while decoding would surface as an ExceptionInInitializerError on first use of the class.
     */
    public static final String DOWNLOAD_FILE_NAME = StringDecoder.decode(new byte[]{}, "");
    public static final String DOWNLOAD_VIDEO = StringDecoder.decode(new byte[]{}, "");
    public static final String SDK_VERSION = StringDecoder.decode(new byte[]{}, "");
    public static final String API_VERSION = StringDecoder.decode(new byte[]{}, "");
    public static final String UUID_FILE_NAME = StringDecoder.decode(new byte[]{}, "");
    public static final String UUID_DIR_FILE_NAME = StringDecoder.decode(new byte[]{}, "");

    /**
     * Not final, so readers get whatever setBaseUrl last stored; any read that happens before
     * setBaseUrl runs sees the initializer value.
     */
    public static String BASE_URL = "";

    /**
     * 20 * 1000 folds to 20000 at compile time.
     */
    public static final int LOAD_AD_INTERVAL = 20 * 1000;

    /**
     * This general value is 5000, and each suffixed variant below has its own smaller limit,
     * ranging from 1500 to 3000.
     */
    public static final int AB_AD_REQUEST_TIMEOUT = 5000;
    public static final int AB_AD_REQUEST_AB_TIMEOUT = 1500;
    public static final int AB_AD_REQUEST_BD_TIMEOUT = 2000;
    public static final int AB_AD_REQUEST_GDT_TIMEOUT = 3000;
    public static final int AB_AD_REQUEST_KS_TIMEOUT = 2000;
    public static final int AB_AD_REQUEST_TT_TIMEOUT = 2000;

    public static final int UNION_DATA_REPORT_TIME_OUT = 10 * 1000;

    /**
     * The codes run from 0 to 5 with no gaps, with unknown first and WIFI at 1, so each cellular
     * class carries its own generation number, 2 through 5.
     */
    public static final int NETWORK_CLASS_UNKNOWN = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_CLASS_2_G = 2;
    public static final int NETWORK_CLASS_3_G = 3;
    public static final int NETWORK_CLASS_4_G = 4;
    public static final int NETWORK_CLASS_5_G = 5;

    //connect timeout
    public static final int connectTimeout = 10 * 1000;
    //read timeout
    public static final int readTimeout = 10 * 1000;

    public static String SharedPreferencesFileName = StringDecoder.decode(new byte[]{}, "");

    /**
     * Stores the argument as given with no checking, so null or any other string becomes the new
     * BASE_URL for all later readers.
     */
    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
    }

    /**
     * Java initializes this nested class on its own first use, separately from ABConstants, so
     * these decode calls run only when one of its keys is first touched.
     */
    public static class AB_SP_KEY {

        public static final String APP_S = StringDecoder.decode(new byte[]{}, "");
        public static final String DL_ID_L = StringDecoder.decode(new byte[]{}, "");
        public static final String DL_NAME_S = StringDecoder.decode(new byte[]{}, "");
        public static final String DL_PK_NAME_S = StringDecoder.decode(new byte[]{}, "");
        public static final String APP_ID_S = StringDecoder.decode(new byte[]{}, "");
        public static final String UUID_S = StringDecoder.decode(new byte[]{}, "");
        public static final String USER_AGENT = StringDecoder.decode(new byte[]{}, "");
        public static final String IMEI = StringDecoder.decode(new byte[]{}, "");
        public static final String IMSI = StringDecoder.decode(new byte[]{}, "");
        public static final String APP_VERSION = StringDecoder.decode(new byte[]{}, "");
        public static final String APP_INIT_JSON = StringDecoder.decode(new byte[]{}, "");
        public static final String APP_IMG_CACHE_TIME = StringDecoder.decode(new byte[]{}, "");
        public static final String AUTO_ECPM=StringDecoder.decode(new byte[]{}, "");
        public static final String REPORT_DOMAIN=StringDecoder.decode(new byte[]{}, "");
        public static final String REJECT_RULE=StringDecoder.decode(new byte[]{}, "");
        public static final String REVIEW_REJECT_UNION=StringDecoder.decode(new byte[]{}, "");
        public static final String DOWNLOAD_STATUS=StringDecoder.decode(new byte[]{}, "");
        public static final String CACHE_AD_MAP=StringDecoder.decode(new byte[]{}, "");
        public static final String LAST_CLEAR_VIDEO_TIME=StringDecoder.decode(new byte[]{}, "");

        public static final String AB_LOCATION_LATITUDE =StringDecoder.decode(new byte[]{}, "");
        public static final String AB_LOCATION_LONGITUDE = StringDecoder.decode(new byte[]{}, ""); //经度
        public static final String AB_LOCATION_LOCATIONACCURACY = StringDecoder.decode(new byte[]{}, "");
        public static final String AB_LOCATION_COODINATETIME = StringDecoder.decode(new byte[]{}, "");
        public static final String AB_LOCATION_COUNTRY = StringDecoder.decode(new byte[]{}, "");
        public static final String AB_LOCATION_STATE = StringDecoder.decode(new byte[]{}, "");
        public static final String AB_LOCATION_CITY = StringDecoder.decode(new byte[]{}, "");
        public static final String AB_LOCATION_SUBLOCALITY = StringDecoder.decode(new byte[]{}, "");
        public static final String AB_LOCATION_STREET = StringDecoder.decode(new byte[]{}, "");

        public static final String AB_FLOW_UNIQUE_ID = StringDecoder.decode(new byte[]{}, "");
        public static final String AB_IMEI = StringDecoder.decode(new byte[]{}, "");
        public static final String AB_HARD_DISK_SIZE = StringDecoder.decode(new byte[]{}, "");
        public static final String AB_BOOT_TIME = StringDecoder.decode(new byte[]{}, "");
        public static final String AB_USER_NAME = StringDecoder.decode(new byte[]{}, "");
        public static final String AB_MEMORY_SIZE = StringDecoder.decode(new byte[]{}, "");// 内存
        public static final String AB_DEVICE_USER_NAME = StringDecoder.decode(new byte[]{}, "");
        public static final String AB_SCHEME_URL= StringDecoder.decode(new byte[]{},"");
    }


    /**
     * The request codes are written in hex and are distinct but not contiguous: 0x65, 0x66 and
     * 0x71 through 0x78 are not assigned. Code must not treat them as a dense range.
     */
    public static class AB_REQUEST_CODE {
        public static final int INTEGRAL_CHECK = 0x64; //100
        public static final int BANNER_AD_CONTENT = 0x67;  //103
        public static final int SDK_INIT = 0x68; //104
        public static final int AD_GET = 0x69; //105
        public static final int AD_IMPRESSION = 0x6a; //106
        public static final int AD_CLICK = 0x6b; //107

        public static final int UNION_REQUEST = 0x6c; //108
        public static final int UNION_SHOW = 0x6d; //109
        public static final int UNION_CLICK = 0x6e; //110
        public static final int AD_EXPRESS_GET = 0x6f; //111

        public static final int UNION_DATA_REPORT = 0x70; //112
        public static final int UNION_ERROR_REPORT = 0x79; //121
        public static final int REPORT_AD_STATUS = 0x7a; //122
        public static final int REPORT_AD_LINK = 0x7b; //123


    }

    public static class AB_ID {
        public static final int IMAGE_ID = 61620002;
        public static final int IMAGE_GROUP_ID = 61620001;
    }

    /**
     * The values are 403 and 405 through 408, with 404 not assigned, and they do not overlap the
     * request code values of 100 to 123.
     */
    public static class AB_NET_ERROR_CODE {
        public static final int SERVICE = 403;
        public static final int JON = 405;
        public static final int NET = 406;
        public static final int CODE = 407;
        public static final int UNION_ERROR = 408;
    }

    /**
     * Each code here has a message in AB_AD_ERRORMESSAGE whose name is the code name plus _MSG.
     * Add new codes and messages together to keep that pairing.
     */
    public static class AB_AD_ERRORCODE {
        public static final int INIT_ERROR_DEVICE_NOSUPPORT = 10010;
        public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 10011;

    }

    public static class AB_AD_ERRORMESSAGE {
        public static final String INIT_ERROR_DEVICE_NOSUPPORT_MSG = StringDecoder.decode(new byte[]{}, "");
        public static final String INIT_ERROR_MANUFACTURER_NOSUPPORT_MSG = StringDecoder.decode(new byte[]{}, "");
    }

}
