package com.rennolix.tjp.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.yunzhong.model.app.AppVersionModel;

import java.io.File;

/**
 * Shows the stored new version; "更新" downloads its APK into the app's files and hands it to the
 * installer.
 */
public class UpdateAppActivity extends BaseProjectFragmentActivity {

    private TextView versionName, content;
    private Button updateBtn, cancelBtn;
    private AppVersionModel appVersionModel;

    @Override
    public void setContentView() {
        setContentView(R.layout.update_app_activity);
    }

    @Override
    public void findViewById() {
        versionName = findViewById(R.id.versionName);
        content = findViewById(R.id.content);
        updateBtn = findViewById(R.id.updateBtn);
        cancelBtn = findViewById(R.id.cancelBtn);
        appVersionModel = gson.fromJson(spImp.getUpdateAppJson(), AppVersionModel.class);
        if (appVersionModel != null) {
            versionName.setText("发现新版本 v" + appVersionModel.getVersion_name());
            content.setText(appVersionModel.getContent());
        }
    }

    @Override
    public void setListener() {
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appVersionModel != null) {
                    download();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    private void download() {
        updateBtn.setEnabled(false);
        final File file = new File(getFilesDir(), "apk/tjp.apk");
        file.getParentFile().mkdirs();
        FileDownloader.getImpl().create(appVersionModel.getDownload_url()).setPath(file.getPath(), false)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (totalBytes > 0) {
                            updateBtn.setText("下载中 " + soFarBytes * 100L / totalBytes + "%");
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        updateBtn.setEnabled(true);
                        updateBtn.setText("安装");
                        install(file);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        updateBtn.setEnabled(true);
                        updateBtn.setText("更新");
                        showToast("下载失败");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    private void install(File file) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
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
        return true;
    }
}
