package com.rennolix.tjp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.goods.v2.BynGoodsModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.search.v2.BynSearchUtils;

/**
 * Paste a goods link, a Taobao password or a title: the goods it names is looked up as the
 * copied text is (a JD link or password by link, other text by title) and shown in
 * AiSearchActivity.
 */
public class AiChangeLinkActivity extends BaseProjectFragmentActivity {

    private EditText linkEt;

    @Override
    public void setContentView() {
        setContentView(R.layout.ai_change_link_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("智能转链");
        linkEt = findViewById(R.id.linkEt);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        findViewById(R.id.changeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(linkEt.getText().toString().trim());
            }
        });
    }

    private void change(String content) {
        if (TextUtils.isEmpty(content)) {
            showToast("请先粘贴商品链接");
            return;
        }
        String link = BynUtils.checkJdUrl(content);
        if (TextUtils.isEmpty(link)) {
            link = BynUtils.checkTkl(content);
        }
        BynHttpCallback callback = new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String url, BynBaseModel model) {
                BynGoodsModel bynGoodsModel = gson.fromJson(model.data, BynGoodsModel.class);
                if (bynGoodsModel != null) {
                    jumpActivity(AiSearchActivity.class, false, "0", bynGoodsModel);
                } else {
                    showToast("没有找到这件商品");
                }
            }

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
        };
        if (TextUtils.isEmpty(link)) {
            BynSearchUtils.getInstance(this).deepSearchByKeyword(content, callback);
        } else {
            BynSearchUtils.getInstance(this).deepSearchByTkl(link, callback);
        }
    }

    @Override
    public boolean initClipboard() {
        return false;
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
        return false;
    }
}
