package com.rennolix.tjp.yunzhong.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.user.YzUserModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.mine.YzMineUtils;
import com.rennolix.tjp.yunzhong.utils.user.YzUserUtils;

/**
 * The balance and a withdrawal request, which the server checks against it.
 */
public class YzWithdrawalActivity extends BaseProjectFragmentActivity {

    private TextView balanceTv;
    private EditText amountEt;

    @Override
    public void setContentView() {
        setContentView(R.layout.yz_withdrawal_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("余额提现");
        setSysTitleColor(R.color.white, true);
        balanceTv = findViewById(R.id.balanceTv);
        amountEt = findViewById(R.id.amountEt);
        YzUserUtils.getInstance(this).getUserInfo(new Callback() {
            @Override
            public void onSuccessCallback(String url, YzBaseModel model) {
                balanceTv.setText(gson.fromJson(model.data, YzUserModel.class).getBalance_amount());
            }
        });
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        findViewById(R.id.withdrawalBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YzMineUtils.getInstance(YzWithdrawalActivity.this).withdrawal(amountEt.getText().toString().trim(), new Callback() {
                    @Override
                    public void onSuccessCallback(String url, YzBaseModel model) {
                        showToast(model.msg);
                        balanceTv.setText(gson.fromJson(model.data, YzUserModel.class).getBalance_amount());
                        amountEt.setText("");
                    }
                });
            }
        });
    }

    /**
     * A failure shows the server's message.
     */
    private abstract class Callback implements YzHttpCallback {
        @Override
        public void onSuccessCallback(String data) {

        }

        @Override
        public void onFailureCallback(int code, String msg) {
            showToast(msg);
        }

        @Override
        public void onAuthorizationFailureCallback() {

        }

        @Override
        public void onComplete() {

        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }
}
