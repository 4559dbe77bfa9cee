package com.rennolix.tjp.activity.college;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.essay.EssayHorizontalListAdapter;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.rennolix.model.EssayModel;
import com.rennolix.tjp.rennolix.model.PageData;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.college.YzCollegeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The essays of one category (extras "0" id, "1" title); an essay opens its page.
 */
public class EssayListByIdActivity extends BaseProjectFragmentActivity {

    private RecyclerView recyclerView;

    @Override
    public void setContentView() {
        setContentView(R.layout.title_list_activity);
    }

    @Override
    public void findViewById() {
        setTitleView(getIntent().getStringExtra("1"));
        setSysTitleColor(R.color.white, true);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        YzCollegeUtils.getInstance(this).getEssayList(getIntent().getIntExtra("0", 0), 1, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String url, YzBaseModel model) {
                PageData<EssayModel> essays = gson.fromJson(model.data, new TypeToken<PageData<EssayModel>>() {}.getType());
                recyclerView.setAdapter(new EssayHorizontalListAdapter(EssayListByIdActivity.this, essays.getData(), callback));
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

    private EssayHorizontalListAdapter.ConnectCallback callback = new EssayHorizontalListAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, EssayModel model) {
            Map<String, Object> map = new HashMap<>();
            map.put("0", model.getUrl());
            map.put("1", model.getTitle());
            jumpActivity(EssayInfoActivity.class, false, map);
        }
    };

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
