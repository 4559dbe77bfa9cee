/*
 * Base activity that shares images and web links to WeChat, downloads a goods image to external
 * storage, checks runtime permissions and reads QR codes from pictures. onCreate builds the IWXAPI
 * that both send methods use. Each send builds a WXMediaMessage with a 120x150 thumbnail and a
 * timestamped transaction, and takes its scene from mTargetScene; the *Pyq variants switch that
 * scene to the timeline for one call. downloadGoodsImg runs a one-task FileDownloader queue whose
 * listener drives a loading dialog and ends in fileDownloadCompleted. parsePhoto decodes in the
 * background and hands the text to handleQrCode, which forwards it to the overridable
 * handleQrCodeResult.
 */
package com.rennolix.tjp.base;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.utils.QRCodeParseUtils;
import com.rennolix.tjp.utils.Utils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseProjectShareFragmentActivity extends BaseProjectFragmentActivity {


    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so share calls reached during the base class's onCreate
        // already find it set. The false argument turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.wx_app_id), false);
        super.onCreate(savedInstanceState);
    }

    /**
     * Opens WeChat's launcher screen by explicit component, in a new task. If that component is
     * not installed, startActivity throws ActivityNotFoundException.
     */
    protected void toWeChat() {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }


    /**
     * Shares a bitmap and prefers the local file over the link; the link is fetched and decoded on
     * the calling thread. When both are empty it shows a toast. A bitmap that fails to decode, or
     * an IOException from the URL, ends the call with nothing sent and no message.
     */
    protected void sendImageWeChat(String filePath,String imgLink) {//分享图片
        if(TextUtils.isEmpty(imgLink)&&TextUtils.isEmpty(filePath)){
            showToast("图片链接错误");
            return;
        }
        try {
            Bitmap bmp = null;
            WXImageObject imgObj=null;
            if (!TextUtils.isEmpty(filePath)) {//优先本地图片
                bmp = BitmapFactory.decodeFile(filePath);
                if (bmp == null) {
                    return;
                }
                imgObj = new WXImageObject(bmp);
            } else if(!TextUtils.isEmpty(imgLink)){
                URL url = new URL(imgLink);
                InputStream in = url.openStream();
                try {
                    bmp = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                if (bmp == null) {
                    return;
                }
                imgObj = new WXImageObject(bmp);
            }
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // 设置缩略图
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, 120 , 150 , true);
            bmp.recycle();
            // The thumbnail is bmp scaled to exactly 120x150 without keeping the aspect ratio, so
            // a 600x600 image is squeezed to 120x150.
            msg.thumbData = Utils.bmpToByteArray(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            // Scene comes from mTargetScene. The *Pyq methods restore it after their timeline
            // share.
            req.scene = mTargetScene;
            api.sendReq(req);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the scene to the timeline before sharing. The previous scene is restored afterwards.
     */
    protected void sendImageWeChatPyq(String filePath,String imgLink) {//分享图片朋友圈
        int previousScene = mTargetScene;
        mTargetScene=SendMessageToWX.Req.WXSceneTimeline;
        sendImageWeChat(filePath,imgLink);
        // The restore runs after sendImageWeChat returns, and that includes its early returns on
        // empty input or a decode failure.
        mTargetScene = previousScene;
    }
    protected void sendWeChatPyq(final String title, final String description, String shareUrl,String filePath,final String imgLink) { //分享朋友圈
        int previousScene = mTargetScene;
        mTargetScene=SendMessageToWX.Req.WXSceneTimeline;
        sendWeChat(title,description,shareUrl,filePath,imgLink);
        mTargetScene = previousScene;
    }
    /**
     * Every request built by the two send methods copies this scene. Subclasses can set it, and
     * the *Pyq methods replace it only for the length of one call.
     */
    protected int mTargetScene = 0;
    /**
     * Shares shareUrl as a webpage card. The thumbnail comes from the local file first, then from
     * the link, then from the app icon. A null thumbnail, an undecodable link image or an
     * IOException ends the call with nothing sent.
     */
    protected void sendWeChat(String title, String description, String shareUrl,String filePath,String imgLink) {
        try {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            Bitmap thumb = null;
            if (!TextUtils.isEmpty(filePath)) {//优先为本地图片
                thumb = Utils.extractThumbNail(filePath, 120, 150, true);
            } else if(!TextUtils.isEmpty(imgLink)){
                URL url = new URL(imgLink);
                InputStream in = url.openStream();
                Bitmap bmp;
                try {
                    bmp = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                if (bmp == null) {
                    return;
                }
                thumb = Bitmap.createScaledBitmap(bmp, 120, 150, true);
                bmp.recycle();
            } else{
                // Used when neither image source is given, so a plain link share still carries a
                // thumbnail.
                thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
            }
            if (thumb == null) {
                return;
            }
            msg.thumbData = Utils.bmpToByteArray(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = mTargetScene;
            api.sendReq(req);
        } catch (IOException e){
            e.printStackTrace();
        }
    }
    /**
     * Tags a request with its type followed by the current millis; for example, "webpage" and
     * 12345 give "webpage12345". A null type yields the millis alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    protected void copyLink(String proDetailLink){
        if (BynUtils.copyRecommend(this, proDetailLink)) {
            showToast("复制成功");
        }
    }
    /**
     * A non-empty image URL blocks the copy and shows a toast. Only an empty or null URL lets the
     * link be copied, as in the one-argument form.
     */
    protected void copyLink(String proDetailLink,String goodsImgUrl){
        if(!TextUtils.isEmpty(goodsImgUrl)){
            showToast("无法复制图片地址");
            return;
        }
        if (BynUtils.copyRecommend(this, proDetailLink)) {
            showToast("复制成功");
        }
    }
    /**
     * Downloads one image into <external storage>/tjp/img under a timestamped name; for example,
     * "a/pic.jpg?x=1" is saved as ".../img/pic_<millis>.jpg". The queue tag is set to type and the
     * task tag to 0. The queue retries once, and results arrive through downloadListener.
     */
    protected void downloadGoodsImg(String imgUrl,int type){//下载商品图片
        // Called so that the tjp/img folder exists before the download writes into it; the root
        // path it returns is not used.
        imgFilePath();
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(downloadListener);
        List<BaseDownloadTask> tasks = new ArrayList<>();
        String storageDir = Environment.getExternalStorageDirectory() + "/tjp/img";//存储根目录
        String storagePath=storageDir+"/"+getFileName(imgUrl)+getFileSuffix(imgUrl);//文件路径
        tasks.add(FileDownloader.getImpl().create(imgUrl).setTag(0).setPath(storagePath, false));
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadTogether(tasks);
        queueSet.setTag(type);
        queueSet.start();
    }
    /**
     * Shared by every queue this activity starts. pending opens the loading dialog. completed
     * closes it and passes the saved path and the task tag to fileDownloadCompleted. error shows
     * the exception message and closes a loading dialog, while paused and warn only log.
     */
    private FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            System.out.println("pending");
            showSweetDialogLoading("处理中...");

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            int tag = (int) task.getTag();
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            dismissInitSweetAlertDialog();
            fileDownloadCompleted(task.getPath(), (Integer) task.getTag());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            System.out.println("paused");
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            showToast("error=" + e.getMessage());
            dismissSweetAlertLoadingDialog();
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            System.out.println("warn");
        }
    };



    /**
     * Asks the media scanner to index the saved file so that it appears in the gallery, then shows
     * a success toast. Subclasses can override this to act on the path.
     */
    public void fileDownloadCompleted(String path, int type){
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + path)));
        showToast("成功");
    }
    /**
     * Returns the last path segment of the URL with the query (from the last '?') and the
     * extension removed, plus "_" and millis. For example, "a/pic.jpg?x=1" becomes "pic_<millis>".
     * A segment without a '.' is kept whole.
     */
    public String getFileName(String imgView){
        String fileName;
        if(imgView.contains("?")){
            fileName = imgView.substring(0, imgView.lastIndexOf("?"));
            fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
            if (fileName.contains("."))
                fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }else {
            fileName = imgView.substring(imgView.lastIndexOf("/") + 1);
            if (fileName.contains("."))
                fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }
        fileName+="_"+ System.currentTimeMillis();
        return fileName;
    }
    /**
     * Returns the text after the last '.' (taken before the last '?' when one exists) with a dot
     * in front, so "a/pic.jpg?x=1" gives ".jpg". A URL that ends in '.' gives ".png".
     */
    public String getFileSuffix(String imgView){
        String fileType = "";
        try {
            if(imgView.contains("?")){
                fileType = imgView.substring(0, imgView.lastIndexOf("?"));
                fileType = fileType.substring(fileType.lastIndexOf(".") + 1);
            }else {
                fileType = imgView.substring(imgView.lastIndexOf(".") + 1);
            }
            if(TextUtils.isEmpty(fileType))
                fileType = "png";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "." + fileType;
    }

    /**
     * Creates <external storage>/tjp/img when it is missing or is not a directory, and returns the
     * storage root rather than the img folder.
     */
    public String imgFilePath(){
        String bynPath = Environment.getExternalStorageDirectory().getPath();

        File filePath = new File(bynPath + "/tjp/img");
        if (!(filePath.exists() && filePath.isDirectory()))
            filePath.mkdirs();
        return bynPath;
    }



    public final static int REQ_PERMISSION_CODE = 0x100;

    /**
     * Returns true only when write storage, read storage, camera and phone state are all granted.
     * Otherwise it requests only the missing ones and returns false, and the outcome arrives later
     * through the permission callback.
     */
    public boolean checkPublishPermission() {// 检查权限
        int permission1 = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission2 = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission3 = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        int permission4 = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);

        List<String> permissions = new ArrayList<String>();
        if (permission1 != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permission2 != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permission3 != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (permission4 != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (permissions.size() != 0) {
            // The list holds at least one name at this point, so toArray returns an array sized to
            // the list with no trailing nulls.
            ActivityCompat.requestPermissions(this,
                    permissions.toArray(new String[1]),
                    REQ_PERMISSION_CODE);
            return false;
        } else
            return true;
    }


    public void parsePhoto(String path) {//识别二维码
        QrCodeAsyncTask qrCodeAsyncTask = new QrCodeAsyncTask(this, path);
        qrCodeAsyncTask.execute(path);
    }
    /**
     * Static, with a weak reference to the activity, so a pending decode does not keep a closed
     * activity alive. The path comes from the constructor, and the arguments passed to execute are
     * not read.
     */
    static class QrCodeAsyncTask extends AsyncTask<String, Integer, String> {
        private WeakReference<Activity> mWeakReference;
        private String path;

        public QrCodeAsyncTask(Activity activity, String path) {
            mWeakReference = new WeakReference<Activity>(activity);
            this.path = path;
        }

        @Override
        protected String doInBackground(String... params) {
            String result = QRCodeParseUtils.syncDecodeQRCode(path);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The cast needs the activity to be a BaseProjectShareFragmentActivity, which
            // parsePhoto ensures. If the activity has been collected, the result is dropped.
            BaseProjectShareFragmentActivity activity = (BaseProjectShareFragmentActivity) mWeakReference.get();
            if (activity != null)
                activity.handleQrCode(s);
        }
    }

    /**
     * A null or empty result shows a toast and is passed on as "", so handleQrCodeResult never
     * receives null.
     */
    public void handleQrCode(String result) {
        if (TextUtils.isEmpty(result)) {
            showToast("该图片无法识别二维码");
            handleQrCodeResult("");
        } else {
            handleQrCodeResult(result);
        }
    }

    public void handleQrCodeResult(String result) {

    }

}
