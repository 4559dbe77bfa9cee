package com.rennolix.tjp.yunzhong.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.mine.MessageAdapter;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.rennolix.model.PageData;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.mine.YzMessageModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.mine.YzMineUtils;

/**
 * The messages to the logged-in user.
 */
public class YzMessageActivity extends BaseProjectFragmentActivity {

    private RecyclerView recyclerView;

    @Override
    public void setContentView() {
        setContentView(R.layout.title_list_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("消息中心");
        setSysTitleColor(R.color.white, true);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        YzMineUtils.getInstance(this).getMessages(1, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String url, YzBaseModel model) {
                PageData<YzMessageModel> messages = gson.fromJson(model.data, new TypeToken<PageData<YzMessageModel>>() {}.getType());
                if (messages.getData().isEmpty()) {
                    showToast("暂无消息");
                }
                recyclerView.setAdapter(new MessageAdapter(YzMessageActivity.this, messages.getData()));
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
