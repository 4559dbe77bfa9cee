package cn.jiguang.junion.common.util;

/**
 * Device advertising ids (OAID, VAID, AAID). Nothing in the SDK obtains them, so they stay empty
 * unless the host sets them.
 */
public class Constants {

    public static class AppKeys {
        private static String oaid = "";
        private static String vaid = "";
        private static String aaid = "";

        public static void setIds(String oaid, String vaid, String aaid) {
            AppKeys.oaid = oaid == null ? "" : oaid;
            AppKeys.vaid = vaid == null ? "" : vaid;
            AppKeys.aaid = aaid == null ? "" : aaid;
        }

        public static String getOaid() {
            return oaid;
        }

        public static String getVaid() {
            return vaid;
        }

        public static String getAaid() {
            return aaid;
        }
    }
}
