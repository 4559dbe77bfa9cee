/*
 * Static helpers for the Yz feature: they read order-channel lists from string-array resources,
 * scale an integer commission by a percentage kept in YzSpImp, and build a seconds timestamp and
 * an MD5 request signature.
 */
package com.rennolix.tjp.yunzhong;

import android.content.Context;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.yunzhong.sp.YzSpImp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YzUtils {

    /**
     * 获取订单渠道（推广）
     */
    public static List<String> getPromoteOrderChannel(Context context){
        // Arrays.asList wraps the resource array in a fixed-size list, so callers that add or
        // remove items get UnsupportedOperationException.
        List<String> orderChannelList = Arrays.asList(context.getResources().getStringArray(R.array.yz_promote_order_channel));
        if(orderChannelList == null){
            orderChannelList = new ArrayList<>();
        }
        return orderChannelList;
    }

    /**
     * 获取订单渠道
     */
    public static List<String> getOrderChannel(Context context){
        List<String> orderChannelList = Arrays.asList(context.getResources().getStringArray(R.array.yz_order_channel));
        if(orderChannelList == null){
            orderChannelList = new ArrayList<>();
        }
        return orderChannelList;
    }

    /**
     * 获取佣金
     * @param estimatedCommission 预估收益或预估结算
     */
    public static int getCommission(Context context,int estimatedCommission){
        // The stored percentage becomes a fraction at three decimals with half-up rounding, is
        // multiplied in, and the product is rounded half-up to a whole number. For example, 1234
        // at 85.5 gives 0.855, then 1055.07, then 1055. A percentage of 33.35 becomes 0.334,
        // because precision past three decimals is lost.
        int commission;
        //自定义分佣
        float ratio = YzSpImp.getInstance(context).getRatio();
        //计算佣金
        BigDecimal commissionBigDecimal = new BigDecimal(String.valueOf(estimatedCommission));
        // String.valueOf keeps the float's short decimal form, such as "85.5", instead of its
        // exact binary expansion.
        BigDecimal ratioBigDecimal = new BigDecimal(String.valueOf(ratio));
        ratioBigDecimal = ratioBigDecimal.divide(new BigDecimal("100"),3, BigDecimal.ROUND_HALF_UP);
        commissionBigDecimal = commissionBigDecimal.multiply(ratioBigDecimal);
        commissionBigDecimal = commissionBigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
        commission = commissionBigDecimal.intValue();
        return commission;
    }

    /**
     * 获取分享佣金
     * @param shareEstimatedCommission 预估分享收益
     */
    public static int getCommissionByShare(Context context,int shareEstimatedCommission){
        // Uses the same arithmetic as getCommission, but with the agent ratio in place of the user
        // ratio.
        int commission;
        //自定义分佣
        float ratio = YzSpImp.getInstance(context).getAgentRatio();
        //计算佣金
        BigDecimal commissionBigDecimal = new BigDecimal(String.valueOf(shareEstimatedCommission));
        BigDecimal ratioBigDecimal = new BigDecimal(String.valueOf(ratio));
        ratioBigDecimal = ratioBigDecimal.divide(new BigDecimal("100"),3, BigDecimal.ROUND_HALF_UP);
        commissionBigDecimal = commissionBigDecimal.multiply(ratioBigDecimal);
        commissionBigDecimal = commissionBigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
        commission = commissionBigDecimal.intValue();
        return commission;
    }

    /**
     * 获取时间戳
     */
    public static String getTimestamp(){
        // The result is seconds since the epoch; integer division drops the milliseconds.
        return String.valueOf(System.currentTimeMillis()/1000);
    }

    /**
     * The fields are joined in a fixed order, and the secret is appended straight after the
     * timestamp with no separator before the MD5 is taken. mob_user is the stored user's id, or an
     * empty string when no user model is saved. The timestamp is read at call time and is not
     * returned.
     */
    public static String getSing(Context context){
        YzSpImp yzSpImp = YzSpImp.getInstance(context);
        String telephone = "";
        String i = context.getResources().getString(R.string.yz_i);
        String signData = "appid=" + context.getResources().getString(R.string.byn_app_key) +
                "&i=" + i +
                "&mob_user=" + (yzSpImp.getUserModel() != null ? String.valueOf(yzSpImp.getUserModel().getId()) : telephone) +
                "&scope=tjpcps" +
                "&timestamp=" + getTimestamp() +
                context.getResources().getString(R.string.byn_app_secret);
        //生成sign
        return BynUtils.MD5(signData);
    }

}
