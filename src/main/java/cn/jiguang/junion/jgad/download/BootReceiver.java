/*
 * Reacts to a package-added broadcast by finishing the matching ad download. The receiver takes
 * the package name from the intent's data URI and passes it to onPackageAdded. That method looks
 * up the stored download record for the package, sends the install report URLs, marks the record
 * as installed and posts a DownEvent at 100% progress. It then writes the updated record back on a
 * background thread.
 */
package cn.jiguang.junion.jgad.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jiguang.junion.http.HttpReporter;
import cn.jiguang.junion.common.event.EventBus2;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.TaskExecutor;
import cn.jiguang.junion.jgad.download.db.DownloadDbHelper;
import cn.jiguang.junion.jgad.download.db.DownloadRecord;
import cn.jiguang.junion.jgad.entity.AdReportParams;
import cn.jiguang.junion.jgad.entity.ExtraData;
import cn.jiguang.junion.jgad.entity.JGAdEntity;
import cn.jiguang.junion.jgad.report.AdReporter;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            if (intent.getData() == null) {
                return;
            }
            // For a package broadcast the data URI has the form package:com.example.app, so the
            // scheme-specific part is the bare package name.
            String packageName = intent.getData().getSchemeSpecificPart();
            if (packageName == null) {
                return;
            }
            onPackageAdded(context, packageName);
        }
        Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction());
        Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction());
    }

    public void onPackageAdded(Context context, String packageName) {
        final DownloadRecord record = DownloadDbHelper.getInstance(context).queryRecord(packageName);
        // queryRecord returns a blank record rather than null when no row matches, and its state
        // then keeps the int default. Only records whose state lies in the range
        // [DOWNLOAD_SUCCESS, INSTALL) continue, so a package that was never downloaded here, or
        // one already marked installed, is ignored.
        if (record.getState() < DownState.DOWNLOAD_SUCCESS.value || record.getState() >= DownState.INSTALL.value) {
            return;
        }
        if (record.getDownData() == null) {
            return;
        }
        ExtraData.Download download = HttpReporter.GSON.fromJson(record.getDownData(), ExtraData.Download.class);
        // If the stored JSON yields no Download object or no install URLs, nothing is reported,
        // but the state below still moves to INSTALL.
        if (download != null && download.getInstall() != null) {
            AdReportParams params = new AdReportParams();
            params.timeStamp = System.currentTimeMillis();
            AdReporter.getInstance().sendUrls(download.getInstall(), params, null, 0L, download.getHeader());
        }
        record.setState(DownState.INSTALL.value);
        Logger.log("AD_DOWN", "down_install");
        final JGAdEntity entity = new JGAdEntity();
        final DownEvent event = new DownEvent();
        entity.getAdRequestBody().setReqID(record.getId());
        entity.getExtraData().setDown(download);
        entity.getExtraData().getDown().setProgress(100);
        entity.getExtraData().getConf().setDown_hash(record.getDownHash());
        event.setEntity(entity);
        entity.getExtraData().getDown().setState(DownState.INSTALL);
        EventBus2.getInstance().post(event);
        // The event has already been posted before this database write runs on the executor, so a
        // listener that reads the database right away can still see the old state.
        TaskExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                DownloadDbHelper.getInstance(context).updateRecord(record);
            }
        });
    }
}
