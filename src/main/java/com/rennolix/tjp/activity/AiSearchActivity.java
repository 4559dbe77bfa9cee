package com.rennolix.tjp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.goods.v2.BynGoodsModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The goods recognised from the copied text (extra "0" BynGoodsModel); 查看详情 opens its detail.
 */
public class AiSearchActivity extends BaseProjectFragmentActivity {

    private SimpleDraweeView goodsCoverImg;
    private TextView goodsTitle;
    private Button closeBtn;
    private Button detailBtn;
    private BynGoodsModel bynGoodsModel;

    @Override
    public void setContentView() {
        setContentView(R.layout.ai_search_activity);
    }

    @Override
    public void findViewById() {
        goodsCoverImg = findViewById(R.id.goodsCoverImg);
        goodsTitle = findViewById(R.id.goodsTitle);
        closeBtn = findViewById(R.id.closeBtn);
        detailBtn = findViewById(R.id.detailBtn);
        bynGoodsModel = (BynGoodsModel) getIntent().getSerializableExtra("0");
        if (bynGoodsModel != null) {
            goodsCoverImg.setImageURI(bynGoodsModel.getCover_image());
            goodsTitle.setText(bynGoodsModel.getTitle());
        }
    }

    @Override
    public void setListener() {
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        detailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mall 3 is JD (platform 2); Taobao and Tmall are platform 1.
                Map<String, Object> data = new HashMap<>();
                data.put("0", bynGoodsModel.getMall_id() == 3 ? 2 : 1);
                data.put("1", bynGoodsModel.getItem_id());
                data.put("2", bynGoodsModel.getActivity_id());
                jumpActivity(GoodsInfoActivity.class, true, data);
            }
        });
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    public boolean initClipboard() {
        return false;
    }
}
