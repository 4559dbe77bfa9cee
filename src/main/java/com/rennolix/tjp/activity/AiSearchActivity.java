package com.rennolix.tjp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.goods.v2.BynGoodsModel;

/**
 * The goods recognised from the copied text (extra "0" BynGoodsModel).
 */
public class AiSearchActivity extends BaseProjectFragmentActivity {

    private SimpleDraweeView goodsCoverImg;
    private TextView goodsTitle;
    private Button closeBtn;

    @Override
    public void setContentView() {
        setContentView(R.layout.ai_search_activity);
    }

    @Override
    public void findViewById() {
        goodsCoverImg = findViewById(R.id.goodsCoverImg);
        goodsTitle = findViewById(R.id.goodsTitle);
        closeBtn = findViewById(R.id.closeBtn);
        BynGoodsModel bynGoodsModel = (BynGoodsModel) getIntent().getSerializableExtra("0");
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
