package com.rennolix.tjp.biyingniao;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.rennolix.tjp.R;
import com.rennolix.tjp.sp.SpImp;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the goods links: Taobao passwords and JD links in copied text, image urls, the
 * clipboard and the MD5 of the page signatures; the mall tags and amounts of the goods cards.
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

    /**
     * The mall tag of a mall id (1 Taobao, 2 Tmall, 3 JD, 4 Pinduoduo), "" for any other.
     */
    public static String getMallName(int mallId) {
        switch (mallId) {
            case 1:
                return "淘宝";
            case 2:
                return "天猫";
            case 3:
                return "京东";
            case 4:
                return "拼多多";
            default:
                return "";
        }
    }

    /**
     * The mall tag of a platform id (1 Taobao or Tmall, 2 JD, 3 Pinduoduo).
     */
    public static String getMallName(int platformId, boolean isTmall) {
        return getMallName(toMallId(platformId, isTmall));
    }

    /**
     * The tag background of a mall id.
     */
    public static int getMallBg(Context context, int mallId) {
        switch (mallId) {
            case 2:
                return R.drawable.bg_mall_tmall;
            case 3:
                return R.drawable.bg_mall_jd;
            case 4:
                return R.drawable.bg_mall_pdd;
            default:
                return R.drawable.bg_mall_taobao;
        }
    }

    public static int getMallBg(Context context, int platformId, boolean isTmall) {
        return getMallBg(context, toMallId(platformId, isTmall));
    }

    private static int toMallId(int platformId, boolean isTmall) {
        switch (platformId) {
            case 1:
                return isTmall ? 2 : 1;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * No coupon: an empty amount, one that is no number, or one not above 0.
     */
    public static boolean isCouponEmpty(String couponMoney) {
        try {
            return TextUtils.isEmpty(couponMoney) || new BigDecimal(couponMoney.trim()).signum() <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public static boolean isCouponEmpty(int couponMoney) {
        return couponMoney <= 0;
    }

    /**
     * Fen as yuan with two decimals, e.g. 613 as "6.13".
     */
    public static String changeF2Y(int fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }
}
