package com.rennolix.tjp.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectShareFragmentActivity;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.user.v2.BynUserModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.user.v3.BynUserUtilsV3;
import com.rennolix.tjp.utils.Utils;

/**
 * The invite poster: the user's invite code as a QR code, saved to the album or shared to WeChat
 * as an image.
 */
public class MyPosterActivity extends BaseProjectShareFragmentActivity implements View.OnClickListener {

    private ImageView posterImg;
    private TextView inviteCode;
    private String code;
    private Bitmap poster;

    @Override
    public void setContentView() {
        setContentView(R.layout.my_poster_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("邀请海报");
        setSysTitleColor(R.color.white, true);
        posterImg = findViewById(R.id.posterImg);
        inviteCode = findViewById(R.id.inviteCode);
        getRecommendCode();
    }

    protected void getRecommendCode() {
        BynUserUtilsV3.getInstance(this).getUserInfo(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String url, BynBaseModel model) {
                showPoster(gson.fromJson(model.data, BynUserModel.class).getRecommend_code());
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

    protected void showPoster(String code) {
        this.code = code;
        inviteCode.setText("邀请码：" + code);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 480, 480);
            poster = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    poster.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            posterImg.setImageBitmap(poster);
        } catch (WriterException e) {
            showToast("海报生成失败");
        }
    }

    /**
     * Writes the poster to the album; its path, null when there is no poster or no permission.
     */
    private String savePoster() {
        if (poster == null || !checkPublishPermission()) {
            return null;
        }
        String path = Utils.saveBitmap(poster, "poster_" + code + ".png");
        showToast(path == null ? "保存失败" : "海报已保存");
        return path;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveBtn:
                savePoster();
                break;
            case R.id.shareBtn:
                String path = savePoster();
                if (path != null) {
                    sendImageWeChat(path, null);
                }
                break;
        }
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        findViewById(R.id.saveBtn).setOnClickListener(this);
        findViewById(R.id.shareBtn).setOnClickListener(this);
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
