package com.rennolix.tjp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.rennolix.tjp.sp.SpImp;
import com.rennolix.tjp.sp.SpUserModel;
import com.rennolix.tjp.yunzhong.sp.YzSpImp;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Login state helpers and the earnings shown on the goods cards.
 */
public class TjpUtils {

    /**
     * A Biyingniao v3 token is stored: the screens then use the Byn login and user.
     */
    public static boolean bynLogin(Context context) {
        return !TextUtils.isEmpty(BynSpImpV3.getInstance(context).getToken());
    }

    /**
     * No user is logged in, in the store the login routing picks: the Byn v3 one if bynLogin,
     * else SpImp's when login_channel is not 0, else the Yz one.
     */
    public static boolean isEmptyBynToken(Context context) {
        return TextUtils.isEmpty(getLoginToken(context));
    }

    /**
     * The token of the user logged in, in the store the login routing picks ("" when none).
     */
    public static String getLoginToken(Context context) {
        if (bynLogin(context)) {
            return BynSpImpV3.getInstance(context).getToken();
        }
        if (Integer.parseInt(context.getString(R.string.login_channel)) != 0) {
            SpUserModel userModel = SpImp.getInstance(context).getUserModel();
            return userModel == null || userModel.getToken() == null ? "" : userModel.getToken();
        }
        String token = YzSpImp.getInstance(context).getToken();
        return token == null ? "" : token;
    }

    /**
     * The estimated earnings of a goods item in fen: the server's commission amount when it gives
     * one, else the discount price times the commission rate (tkRate per cent); 0 when neither is
     * known. flCommission is the same commission in yuan and is not needed for the sum.
     */
    public static int getAppCommissionAmount(Context context, String flCommission, int flCommissionAmount,
                                             String discountPrice, float tkRate) {
        if (flCommissionAmount > 0) {
            return flCommissionAmount;
        }
        try {
            return new BigDecimal(discountPrice).multiply(BigDecimal.valueOf(tkRate))
                    .setScale(0, RoundingMode.HALF_UP).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Fen as yuan, e.g. 613 as "6.13".
     */
    public static String changeF2Y(Context context, int fen) {
        return BynUtils.changeF2Y(fen);
    }
}
