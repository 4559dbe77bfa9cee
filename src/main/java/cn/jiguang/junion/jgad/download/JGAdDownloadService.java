package cn.jiguang.junion.jgad.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.SparseArray;

import cn.jiguang.junion.common.event.EventBus2;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.TaskExecutor;
import cn.jiguang.junion.http.HttpReporter;
import cn.jiguang.junion.jgad.download.db.DownloadDbHelper;
import cn.jiguang.junion.jgad.download.db.DownloadRecord;
import cn.jiguang.junion.jgad.entity.ExtraData;
import cn.jiguang.junion.jgad.entity.JGAdEntity;
import cn.jiguang.junion.jgad.report.AdReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads the app an ad offers (extra "entity") into the app's files, with a notification that
 * shows the progress and pauses or resumes the download when tapped (extras "notify",
 * "notifyID"). The record is kept so BootReceiver can report the install.
 */
public class JGAdDownloadService extends Service {

    public static final String EXTRA_ENTITY = "entity";

    private final SparseArray<AdTask> tasks = new SparseArray<>();
    private final Map<Integer, Object> workers = new ConcurrentHashMap<>();
    private DownloadNotifier notifier;

    @Override
    public void onCreate() {
        super.onCreate();
        notifier = new DownloadNotifier(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        if (intent.getIntExtra("notify", 0) == 1) {
            AdTask task;
            synchronized (tasks) {
                task = tasks.get(intent.getIntExtra("notifyID", -1));
            }
            if (task != null) {
                boolean running = task.getDownload().getState() == DownState.DOWNLOADING.value;
                task.getDownload().setState(running ? DownState.PAUSE : DownState.DOWNLOADING);
                notifier.updateState(task);
                if (!running) {
                    download(task);
                }
            }
            return START_NOT_STICKY;
        }
        JGAdEntity entity = (JGAdEntity) intent.getSerializableExtra(EXTRA_ENTITY);
        if (entity == null || entity.getMaterials() == null || entity.getMaterials().isEmpty()) {
            return START_NOT_STICKY;
        }
        if (entity.getExtraData().getDown() == null) {
            entity.getExtraData().setDown(new ExtraData.Download());
        }
        AdTask task = new AdTask(entity);
        synchronized (tasks) {
            if (tasks.get(task.getDownload().getIntID()) != null) {
                return START_NOT_STICKY;
            }
            tasks.put(task.getDownload().getIntID(), task);
        }
        task.getDownload().setState(DownState.DOWNLOADING);
        notifier.showNotification(task);
        AdReporter.getInstance().reportDpBegin(entity, false);
        download(task);
        return START_NOT_STICKY;
    }

    private File target(AdTask task) {
        File dir = new File(getFilesDir(), "jg_download");
        dir.mkdirs();
        return new File(dir, task.getDownload().getIntID() + ".apk");
    }

    private void download(final AdTask task) {
        final Object token = new Object();
        workers.put(task.getDownload().getIntID(), token);
        TaskExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                File file = target(task);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(
                            task.getExtra().getMaterials().get(0).getDownloadUrl()).openConnection();
                    for (Map.Entry<String, String> header : task.getDownload().getHeader().entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    long done = file.length();
                    if (done > 0) {
                        connection.setRequestProperty("Range", "bytes=" + done + "-");
                    }
                    boolean append = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
                    if (!append) {
                        done = 0;
                    }
                    long total = done + connection.getContentLength();
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(file, append)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            if (task.getDownload().getState() != DownState.DOWNLOADING.value
                                    || workers.get(task.getDownload().getIntID()) != token) {
                                return;
                            }
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                task.getDownload().setProgress((int) (done * 100 / total));
                                notifier.updateProgress(task);
                            }
                        }
                    }
                    finish(task, file, DownState.DOWNLOAD_SUCCESS);
                    AdReporter.getInstance().reportDpFinish(task.getExtra(), false);
                } catch (Exception e) {
                    Logger.error("AD_DOWN", "download failed: " + e.getMessage());
                    finish(task, file, DownState.DOWNLOAD_ERROR);
                    AdReporter.getInstance().reportDpError(task.getExtra(), false);
                }
            }
        });
    }

    private void finish(AdTask task, File file, DownState state) {
        ExtraData.Download download = task.getDownload();
        download.setState(state);
        synchronized (tasks) {
            tasks.remove(download.getIntID());
        }
        notifier.cancelNotification(task);
        DownloadRecord record = new DownloadRecord();
        record.setId(task.getExtra().getAdRequestBody().getReqID());
        record.setUrl(task.getExtra().getMaterials().get(0).getDownloadUrl());
        record.setAppName(download.getAppName());
        record.setPackageName(download.getPkg());
        record.setDownHash(task.getExtra().getExtraData().getConf().getDown_hash());
        record.setDownData(HttpReporter.GSON.toJson(download));
        record.setPath(file.getAbsolutePath());
        record.setState(state.value);
        DownloadDbHelper.getInstance(this).saveRecord(record);
        DownEvent event = new DownEvent();
        event.setEntity(task.getExtra());
        EventBus2.getInstance().post(event);
    }
}
