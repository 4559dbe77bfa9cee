/*
 * Shows one ongoing notification per download task that the user cannot swipe away, keyed by the
 * task's int ID so that each notify call replaces the same entry. The constructor sets up a
 * silent, low-importance channel named after the host package on Android O and later. If no
 * NotificationManager is available, every public method does nothing. Each update builds new
 * RemoteViews in createRemoteViews, which also attaches a tap action aimed at JGAdDownloadService,
 * and buildNotification wraps those views. updateProgress runs on TaskExecutor, while the other
 * methods run on the caller's thread.
 */
package cn.jiguang.junion.jgad.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.util.IconUtil;
import cn.jiguang.junion.common.util.TaskExecutor;
import cn.jiguang.junion.jgad.entity.JGAdEntity;

public class DownloadNotifier {

    private Context context;
    private NotificationManager notificationManager;
    private String channelId;

    public DownloadNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Defaults to the package name so the builder has a channel id on versions without
        // channels, where the id is ignored.
        this.channelId = context.getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(context.getPackageName(), "jgsdk", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.enableVibration(false);
            // A single-zero vibration pattern together with a null sound keeps the channel silent.
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            this.channelId = channel.getId();
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void showNotification(AdTask task) {
        if (notificationManager == null) {
            return;
        }
        RemoteViews remoteViews = createRemoteViews(task);
        // A new task starts with a bar of max 100 at 0. The description text is left as the
        // layout's default.
        remoteViews.setProgressBar(R.id.progress_notify, 100, 0, false);
        remoteViews.setViewVisibility(R.id.progress_notify, View.VISIBLE);
        notificationManager.notify(task.getDownload().getIntID(), buildNotification(remoteViews));
    }

    public void updateProgress(final AdTask task) {
        if (notificationManager == null) {
            return;
        }
        // The task's state and progress are read when the runnable runs, not when this method is
        // called. A task paused in between is skipped.
        TaskExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                // only a running download (state 1) shows progress
                if (task.getDownload().getState() != 1) {
                    return;
                }
                RemoteViews remoteViews = createRemoteViews(task);
                // The text reads "Downloading: N%, tap to pause". For example, progress 42 gives
                // 42% and a bar at 42 of 100.
                remoteViews.setTextViewText(R.id.notify_des, "下载中：" + task.getDownload().getProgress() + "%，点击暂停");
                remoteViews.setProgressBar(R.id.progress_notify, 100, task.getDownload().getProgress(), false);
                remoteViews.setViewVisibility(R.id.progress_notify, View.VISIBLE);
                notificationManager.notify(task.getDownload().getIntID(), buildNotification(remoteViews));
            }
        });
    }

    public void updateState(AdTask task) {
        if (notificationManager == null) {
            return;
        }
        // State 1 means the download is running. Any other state shows the paused text ("Download
        // paused, tap to continue") and hides the bar.
        boolean canClick = (task.getDownload().getState() == 1);
        RemoteViews remoteViews = createRemoteViews(task);
        if (!canClick) {
            remoteViews.setTextViewText(R.id.notify_des, "已暂停下载，点击继续");
            // INVISIBLE hides the bar but keeps its space, so the layout does not shift between
            // the paused and running views.
            remoteViews.setViewVisibility(R.id.progress_notify, View.INVISIBLE);
            notificationManager.notify(task.getDownload().getIntID(), buildNotification(remoteViews));
        } else {
            remoteViews.setTextViewText(R.id.notify_des, "下载中：" + task.getDownload().getProgress() + "%，点击暂停");
            // The bar is made visible but its value is not set here. It shows the layout's value
            // until the next updateProgress.
            remoteViews.setViewVisibility(R.id.progress_notify, View.VISIBLE);
            notificationManager.notify(task.getDownload().getIntID(), buildNotification(remoteViews));
        }

    }

    public void cancelNotification(AdTask task) {
        if (notificationManager == null) {
            return;
        }
        notificationManager.cancel(task.getDownload().getIntID());
    }

    private Notification buildNotification(RemoteViews remoteViews) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setContent(remoteViews);
        builder.setSmallIcon(R.drawable.jg_jg_icon_howto_rect);
        // setOngoing, together with FLAG_NO_CLEAR below, keeps the entry from being dismissed.
        // Only cancelNotification removes it.
        builder.setDefaults(8).setOngoing(true).setSound(null);
        builder.setAutoCancel(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android O and later the channel's importance takes the place of this priority.
            builder.setPriority(Notification.PRIORITY_HIGH);
        }
        builder.setWhen(System.currentTimeMillis());
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_NO_CLEAR;
        return notification;
    }

    private RemoteViews createRemoteViews(AdTask task) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.jg_layout_down_notify);
        Bitmap bitmap = IconUtil.getAppIcon(context);
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.image_notify, bitmap);
        }
        Intent intent = new Intent(context, JGAdDownloadService.class);
        // These extras let the service tell a notification tap from other starts and find which
        // task was tapped.
        intent.putExtra("notify", 1);
        intent.putExtra("notifyID", task.getDownload().getIntID());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Using the task ID as the request code gives each task its own PendingIntent.
        // FLAG_UPDATE_CURRENT swaps in fresh extras each time the views are rebuilt.
        PendingIntent pendingIntent = PendingIntent.getService(context, task.getDownload().getIntID(), intent, flags);
        remoteViews.setOnClickPendingIntent(R.id.notify_content, pendingIntent);

        // With no materials the title keeps the layout's default text.
        if (!task.getExtra().getMaterials().isEmpty()) {
            remoteViews.setTextViewText(R.id.notify_title, task.getExtra().getMaterials().get(0).getTitle());
        }
        return remoteViews;
    }
}
