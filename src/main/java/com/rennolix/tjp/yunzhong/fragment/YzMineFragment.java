/*
 * Supplies the user data and navigation targets that MineFragment asks for, using one user record
 * fetched through YzUserUtils. getUserInfo requests the record only while none is cached. On
 * success it parses the response data into yzUserModel and then calls initView. The name, icon,
 * fans, code and amount getters read that record, while the advert methods also work without one.
 * Each navigation hook opens one fixed activity through jumpActivity.
 */
package com.rennolix.tjp.yunzhong.fragment;

import android.text.TextUtils;
import android.view.View;

import com.rennolix.tjp.activity.topflow.TopFlowActivity;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.fragment.menu.MineFragment;
import com.rennolix.tjp.yunzhong.activity.YzEssayActivity;
import com.rennolix.tjp.yunzhong.activity.YzFansActivity;
import com.rennolix.tjp.yunzhong.activity.YzMessageActivity;
import com.rennolix.tjp.yunzhong.activity.YzMyEarningsActivity;
import com.rennolix.tjp.yunzhong.activity.YzMyPosterActivity;
import com.rennolix.tjp.yunzhong.activity.YzOrderActivity;
import com.rennolix.tjp.yunzhong.activity.YzPromoteOrderActivity;
import com.rennolix.tjp.yunzhong.activity.YzWithdrawalActivity;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.user.YzUserModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.user.YzUserUtils;

public class YzMineFragment extends MineFragment {

    /**
     * Null until the first successful fetch and never cleared here, so it also acts as the
     * "already loaded" flag.
     */
    private YzUserModel yzUserModel;

    @Override
    protected void getUserInfo() {
        // Skipping the request when a record exists means the page keeps the first loaded values
        // for the life of this fragment instance.
        if (yzUserModel != null) {
            return;
        }
        YzUserUtils.getInstance(getContext()).getUserInfo(new YzHttpCallback() {

            // Only the overload that carries a YzBaseModel does any work; this one ignores the
            // message.
            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onSuccessCallback(String msg, YzBaseModel baseModel) {
                // The record is assigned before initView is called, so the getters below already
                // return the new data at that point.
                yzUserModel = gson.fromJson(baseModel.data, YzUserModel.class);
                initView();
            }

            @Override
            public void onFailureCallback(int httpCode, String errMsg) {
                // A failed request leaves yzUserModel null, so the next getUserInfo call tries
                // again.
                showToast(errMsg);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }
        });
    }

    /**
     * These getters dereference yzUserModel with no null check, so they may only be called after a
     * successful fetch has stored a record.
     */
    @Override
    protected String getUserName() {
        return yzUserModel.getName();
    }

    @Override
    protected String getUserIcon() {
        return yzUserModel.getAvatar();
    }

    @Override
    protected int getFans() {
        return yzUserModel.getFans();
    }

    @Override
    protected String getRecommendCode() {
        return yzUserModel.getRecommend_code();
    }

    @Override
    protected String getBalanceAmount() {
        return yzUserModel.getBalance_amount();
    }

    @Override
    protected String getTodayPreAmount() {
        return yzUserModel.getToday_pre_amount();
    }

    @Override
    protected String getLastMonthSettleAmount() {
        return yzUserModel.getLast_month_settle_amount();
    }

    @Override
    protected String getThisMonthPreAmount() {
        return yzUserModel.getThis_month_pre_amount();
    }

    @Override
    protected String getLastMonthPreAmount() {
        return yzUserModel.getLast_month_pre_amount();
    }

    @Override
    protected void toMyEarnings() {
        jumpActivity(YzMyEarningsActivity.class);
    }

    @Override
    protected void toMyOrder() {
        jumpActivity(YzOrderActivity.class);
    }

    @Override
    protected void toWithdrawal() {
        jumpActivity(YzWithdrawalActivity.class);
    }

    @Override
    protected void toMyFans() {
        jumpActivity(YzFansActivity.class);
    }

    @Override
    protected void toPromoteOrder() {
        jumpActivity(YzPromoteOrderActivity.class);
    }

    @Override
    protected void toPoster() {
        jumpActivity(YzMyPosterActivity.class);
    }

    @Override
    protected void toGuide() {
        jumpActivity(YzEssayActivity.class);
    }

    @Override
    protected void copyInviteCode() {
        // Goes through getRecommendCode, so it has the same precondition; the toast appears only
        // when copyRecommend returns true, and a false result shows nothing.
        if (BynUtils.copyRecommend(getContext(), getRecommendCode())) {
            showToast("复制成功");
        }
    }

    @Override
    protected void toRootMsg() {
        jumpActivity(YzMessageActivity.class);
    }

    @Override
    protected int advertVisibility() {
        // The advert is shown only with a loaded record whose is_advertise flag is nonzero; a flag
        // of 0, or no record yet, yields GONE.
        return yzUserModel != null && yzUserModel.getIs_advertise() != 0 ? View.VISIBLE : View.GONE;
    }

    @Override
    protected String advertSrc() {
        // An empty URL and a missing record both become null, so callers check for a single "no
        // image" value.
        return yzUserModel != null && !TextUtils.isEmpty(yzUserModel.getAdvertise_img_url()) ? yzUserModel.getAdvertise_img_url() : null;
    }

    @Override
    protected void toAdvert() {
        jumpActivity(TopFlowActivity.class);
    }
}
