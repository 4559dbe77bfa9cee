package com.ab.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.ab.ads.receiver.DownloadMangerReceiver;
import com.ab.ads.service.DownloadService;
import com.bellalor.commonlib.utils.SdcardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Job 6, the APK download service and the download-complete receiver: already installed, already
 * on disk, new.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // as the ad screens send it: url, package and name, each under its own hidden key
    private Intent request() {
        Intent intent = new Intent(app, DownloadService.class);
        intent.putExtra(DownloadService.EXTRA_URL, "http://127.0.0.1:8901/abads/media/couponhunter.apk");
        intent.putExtra(DownloadService.EXTRA_PACKAGE, "com.example.couponhunter");
        intent.putExtra(DownloadService.EXTRA_NAME, "couponhunter");
        return intent;
    }

    private void start() {
        Robolectric.buildService(DownloadService.class, request()).create().startCommand(0, 1);
    }

    @Test
    public void newDownloadStopsAsTheKeysCollide() {
        // the three keys are one hidden string, so the service reads the name as the url
        try {
            start();
            fail("a download was asked for");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("couponhunter"));
        }
    }

    @Test
    public void apkOnDiskAsksForTheInstallPermission() throws Exception {
        // the download dir and the apk name are joined with hidden separators and suffix
        File apk = new File(Environment.getExternalStorageDirectory() + Environment.DIRECTORY_DOWNLOADS + "couponhunter");
        assertTrue(apk.createNewFile());
        start();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("", settings.getAction());
        assertEquals(app.getPackageName(), settings.getData().toString());
    }

    @Test
    public void streamFailingMidwayGivesNoFile() {
        InputStream cut = new InputStream() {
            private int sent;

            @Override
            public int read() throws IOException {
                if (sent++ < 3) {
                    return 'a';
                }
                throw new IOException("connection reset");
            }
        };
        assertNull(new SdcardUtils().write2SDFromInput("/", "part.apk", cut));
    }

    @Test
    public void installedAppIsLaunchedUnderAHiddenAction() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "couponhunter";
        shadowOf(app.getPackageManager()).installPackage(installed);
        start();
        // the launcher query uses a hidden action and category, finds nothing and starts nothing
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void downloadCompleteReceiverStopsWithoutTheDownloadService() {
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L);
        try {
            new DownloadMangerReceiver().onReceive(app, done);
            fail("the receiver found the download manager");
        } catch (NullPointerException e) {
            // getSystemService under the hidden service name gives nothing
        }
    }
}
