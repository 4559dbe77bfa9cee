package com.rennolix.tjp.biyingniao;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.rennolix.tjp.sp.SpImp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the goods links: Taobao passwords and JD links in copied text, image urls, the
 * clipboard and the MD5 of the page signatures.
 */
public class BynUtils {

    /**
     * A Taobao password: 8 to 14 letters or digits between two currency signs, slashes or brackets,
     * e.g. ￥AbCd1234Ef￥ or (AbCd1234Ef).
     */
    private static final Pattern TKL = Pattern.compile("[￥€$¢£₤₳¤₴₰₵₭₲₱₮(（/][a-zA-Z0-9]{8,14}[￥€$¢£₤₳¤₴₰₵₭₲₱₮)）/]");
    private static final Pattern JD_URL = Pattern.compile("https?://([\\w-]+\\.)*(jd\\.com|jd\\.hk|3\\.cn)(/\\S*)?");

    /**
     * The Taobao password in the text, "" when there is none.
     */
    public static String checkTkl(String content) {
        Matcher matcher = TKL.matcher(content == null ? "" : content);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * The JD link in the text, "" when there is none.
     */
    public static String checkJdUrl(String content) {
        Matcher matcher = JD_URL.matcher(content == null ? "" : content);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * Copies the text and remembers it as the app's own (the goods recognition skips it). False when
     * there is nothing to copy.
     */
    public static boolean copyRecommend(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        SpImp.getInstance(context).setClipboardRecommend(text);
        return true;
    }

    /**
     * A protocol-relative url ("//host/...") as https; other urls as they are, null as "".
     */
    public static String getHttpsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.startsWith("//") ? "https:" + url : url;
    }

    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes.
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
