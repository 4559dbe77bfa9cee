package com.rennolix.tjp.fragment.transform;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.rennolix.tjp.biyingniao.model.goods.v3.BynJDGoodsDetailModelV3;

public class TransformFragmentJd extends TransformFragment {

    private BynJDGoodsDetailModelV3 bynJDGoodsDetailModel;

    @Override
    protected void initChannelGoodsDetail(Bundle bundle) {
        super.initChannelGoodsDetail(bundle);

        // The JD detail is read under key "1" after the superclass has handled the same bundle. A
        // missing key leaves the field null.
        bynJDGoodsDetailModel = (BynJDGoodsDetailModelV3) bundle.getSerializable("1");
    }

    @Override
    public void promoteUrl() {
        // Jumps after a fixed 3000 ms delay on the main looper, unless the view is destroyed first.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                goJdApp();
            }

        }, 3000);

    }

    private void goJdApp() {
        Intent intent = new Intent();
        // A null deep link makes Uri.parse throw. If no app handles the URI, the screen still
        // closes.
        intent.setData(Uri.parse(bynJDGoodsDetailModel.getDeep_link()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

        finishActivity();
    }

    @Override
    protected String getTips() {
        return "注意不要使用京券、京豆余额或E卡等虚拟货币，会导致你的收益减少哦！";
    }
}
