/*
 * A dialog-styled share sheet for one YzShareModel, taken from intent extra "0", that offers QR
 * recognition, save to album, copy link, share to WeChat or WeChat Moments, and cancel. The image
 * comes either from imgUrl, which is downloaded first, or from a local path. imgUrl wins when both
 * are set. Downloads return through fileDownloadCompleted with code 0 to save or 1 to scan a QR
 * code, and a scan result reaches handleQrCodeResult. That method opens a web page for http or
 * https text and otherwise offers to copy the text.
 */
package com.rennolix.tjp.yunzhong.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.web.WebActivity;
import com.rennolix.tjp.base.BaseProjectShareFragmentActivity;
import com.rennolix.tjp.yunzhong.model.share.YzShareModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 对话框的弹出式样式
 */
public class YzWebOrcImageActivity extends BaseProjectShareFragmentActivity implements View.OnClickListener {

    private YzShareModel yzShareModel;
    private LinearLayout qrcodeBtn;
    private LinearLayout albumBtn;
    private LinearLayout linkBtn;
    private LinearLayout weChatBtn;
    private LinearLayout shareWeChatPyqBtn;
    private Button cancelBtn;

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
    protected void onCreate(Bundle savedInstanceState) {
        yzShareModel = (YzShareModel) getIntent().getSerializableExtra("0");
        super.onCreate(savedInstanceState);
        // Without a share model every button would dereference null, so the screen reports the
        // error and closes.
        if(yzShareModel == null){
            showToast("分享数据错误");
            finishActivity();
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.yz_web_orc_image_activity);
    }

    @Override
    public void findViewById() {
        // Removing the decor padding and using full width, content height and bottom gravity pins
        // the window to the bottom edge like a sheet. Touching outside it closes the screen.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setFinishOnTouchOutside(true);
        qrcodeBtn = (LinearLayout) findViewById(R.id.qrcodeBtn);
        albumBtn = (LinearLayout) findViewById(R.id.albumBtn);
        linkBtn = (LinearLayout) findViewById(R.id.linkBtn);
        weChatBtn = (LinearLayout) findViewById(R.id.weChatBtn);
        shareWeChatPyqBtn = (LinearLayout) findViewById(R.id.shareWeChatPyqBtn);
        cancelBtn = (Button) findViewById(R.id.cancelBtn);
    }

    @Override
    public void setListener() {
        qrcodeBtn.setOnClickListener(this);
        albumBtn.setOnClickListener(this);
        linkBtn.setOnClickListener(this);
        weChatBtn.setOnClickListener(this);
        shareWeChatPyqBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qrcodeBtn:
                if (checkPublishPermission()) {
                    // With a URL, the download returns with code 1, which leads to parsePhoto.
                    // With neither a URL nor a path, nothing happens and the sheet stays open.
                    if (!TextUtils.isEmpty(yzShareModel.getImgUrl())) {
                        downloadGoodsImg(yzShareModel.getImgUrl(), 1);
                    } else if (!TextUtils.isEmpty(yzShareModel.getPath())) {
                        parsePhoto(yzShareModel.getPath());
                    }
                }
                break;
            case R.id.albumBtn:
                if(checkPublishPermission()){
                    if (!TextUtils.isEmpty(yzShareModel.getImgUrl())) {
                        // Code 0 routes the finished download to the base class's save handling.
                        downloadGoodsImg(yzShareModel.getImgUrl(), 0);
                    } else if (!TextUtils.isEmpty(yzShareModel.getPath())) {
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + yzShareModel.getPath())));
                        showToast("成功");
                        finishActivity();
                    }
                }
                break;
            case R.id.linkBtn:
                // Both values are passed on, and the sheet closes straight away without waiting on
                // the copy.
                copyLink(yzShareModel.getImgUrl(), yzShareModel.getPath());
                finishActivity();
                break;
            case R.id.weChatBtn:
                // The WeChat send runs on a new background thread, and finishActivity is called
                // from that thread once the send returns.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        sendImageWeChat(yzShareModel.getPath(), yzShareModel.getImgUrl());
                        finishActivity();
                    }

                }).start();
                break;
            case R.id.shareWeChatPyqBtn:
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        sendImageWeChatPyq(yzShareModel.getPath(), yzShareModel.getImgUrl());
                        finishActivity();
                    }

                }).start();
                break;
            case R.id.cancelBtn:
                finishActivity();
                break;
        }
    }

    @Override
    public void fileDownloadCompleted(String path, int shareCallBackDefine) {
        // Code 0 saves through the base class and closes the sheet. Code 1 scans the downloaded
        // file, and the sheet stays open until the scan result arrives. Any other code is ignored.
        switch (shareCallBackDefine){
            case 0:
                super.fileDownloadCompleted(path,shareCallBackDefine);
                finishActivity();
                break;
            case 1:
                parsePhoto(path);
                break;

        }
    }

    @Override
    public void handleQrCodeResult(String result) {
        // An empty scan result closes the sheet without showing anything.
        if(TextUtils.isEmpty(result)){
            finishActivity();
            return;
        }
        if (result.startsWith("https") || result.startsWith("HTTPS") || result.startsWith("http") || result.startsWith("HTTP")) {
            Map<String, Object> map = new HashMap<>();
            // Key "0" carries the URL and key "1" carries the page title.
            map.put("0", result);
            map.put("1","二维码识别");
            jumpActivity(WebActivity.class, true, map);
        } else {
            copyQrCode(result);
        }
    }

    /**
     * Cancel only dismisses the dialog, while Copy dismisses it and then copies the text. Neither
     * button closes the activity.
     */
    private void copyQrCode(String result){
        showSweetDialog("提示", result,
                "取消",
                "复制",
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dismissInitSweetAlertDialog();
                    }

                },
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dismissInitSweetAlertDialog();
                        copyLink(result);
                    }

                });
    }

}
