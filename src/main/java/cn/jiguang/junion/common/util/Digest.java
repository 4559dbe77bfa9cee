package cn.jiguang.junion.common.util;

/**
 * Short MD5 digest: the middle 16 hex characters of the MD5 when length is 16, else the full 32.
 */
public class Digest {

    public static String digest(String text, int length) {
        String md5 = Md5Util.md5(text);
        if (length == 16 && md5.length() == 32) {
            return md5.substring(8, 24);
        }
        return md5;
    }
}
