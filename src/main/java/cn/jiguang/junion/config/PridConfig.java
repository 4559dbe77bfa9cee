package cn.jiguang.junion.config;

/**
 * The product id ("prid") sent with each signed request when the request names none.
 */
public class PridConfig {

    public static class Current {
        private static volatile String prid = "";

        public static String getPrid() {
            return prid;
        }

        public static void setPrid(String value) {
            prid = value == null ? "" : value;
        }
    }
}
