/*
 * Keeps one process-wide instance that collects the host Application and an app id, derives an
 * encoded id from that id, and on start() initializes the SDK config, ad config, UI config and
 * video cache. Callers chain setAppId and setApplication before start(). start() throws without an
 * Application and does nothing outside the app's main process.
 */
package cn.jiguang.junion.ui;

import android.app.Application;

import cn.jiguang.junion.cache.CacheConfig;
import cn.jiguang.junion.common.util.AesCipher;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.Md5Util;
import cn.jiguang.junion.common.util.TimeFormatter;
import cn.jiguang.junion.config.SdkConfig;
import cn.jiguang.junion.jgad.service.AdConfigService;
import cn.jiguang.junion.ui.configs.JGUIConfig;

import java.io.File;

/**
 * 加密方式：aes
 * appId 经 aes 加密、编码后再做 md5，得到 encodedId
 */

public class SdkInitializer {

    /**
     * Returned by getSdkParam and handed to the ad config loader in start(); nothing in this class
     * reassigns it.
     */
    private static String sdkParam = "";

    private Application application;
    private String appId;
    private String encodedId;

    private static volatile SdkInitializer instance;

    private SdkInitializer() {

    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from both creating one.
     */
    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the argument with the digit 1 appended. That suffixed value is the one encrypted here
     * and later passed to SdkConfig in start().
     */
    public SdkInitializer setAppId(String appId) {
        this.appId = appId + 1;
        encryptAndStore(this.appId);
        return this;
    }

    /**
     * AES-encrypts the id bytes, Base64-encodes the ciphertext and stores the MD5 of that text as
     * encodedId. If any step throws, the exception is only printed and encodedId keeps its
     * previous value, which is null on first use.
     */
    private void encryptAndStore(String appId) {
        try {
            AesCipher aesCipher = new AesCipher("AES_KEY_16_BYTES", "AES_IV_16_BYTES_");
            byte[] encrypted = aesCipher.encrypt(appId.getBytes());
            String text = AesCipher.base64Encode(encrypted);
            this.encodedId = Md5Util.md5(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SdkInitializer setApplication(Application application) {
        this.application = application;
        return this;
    }

    /**
     * SdkConfig receives whatever setAppId left in appId and encodedId, so calling start() first
     * passes nulls. The cache built last keeps at most 20 entries, each for 3600000 ms (one hour),
     * under jg_videoCache in the app's cache directory.
     */
    public void start() {
        if (application == null) {
            throw new IllegalArgumentException("vidkit sdk must set application context !!!!!!!");
        }
        if (!checkMainProcess()) {
            return;
        }

        SdkConfig.getInstance().setAppId(appId)
                .setEncodedId(encodedId)
                .setApplication(application)
                .init();

        AdConfigService.AdReporter.loadConfig(this.getSdkParam());
        String prid = "2";
        JGUIConfig.getInstance()
                .prid(prid);

        // 配置缓存
        new CacheConfig.Builder()
                .setMaxCount(20)
                .setExpireTime(3600000L)
                .setCacheDir(application.getCacheDir().getAbsolutePath() + File.separator + "jg_videoCache")
                .build();
    }

    /**
     * Android names an app's default process after its package. A mismatch therefore means start()
     * ran in a secondary process, where init is skipped with a warning.
     */
    private boolean checkMainProcess() {
        int pid = android.os.Process.myPid();
        String processName = TimeFormatter.getProcessName(application, pid);
        if (!application.getPackageName().equals(processName)) {
            Logger.warn("SDK.Init", "sdk must call in main process !!!!!!!");
            return false;
        }

        return true;
    }

    public String getSdkParam() {
        return sdkParam;
    }

}
