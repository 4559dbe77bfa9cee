/*
 * Produces one device identifier and keeps it both in SharedPreferences and in three files, so it
 * can be restored from whichever store still holds it. init first looks for a saved value and
 * copies it into the store that lacks it. Only when neither store has one does it build a new
 * value from hardware and platform identifiers and write it to both. getHudId serves the value
 * from memory, so init must run first.
 */
package cn.jiguang.junion.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

public class DeviceIdManager {

    private static DeviceIdManager instance;

    private String hudId = null;
    private SharedPreferences prefs = null;
    private final String fileSuffix = ".hudid";
    private final String prefKey = "hudid";
    private String primaryDir = "/data/.howto/";
    private String secondaryDir = "/sdcard/Android/obj/.howto/";
    private String tertiaryDir = "/sdcard/Android/data/.howto/";


    private final int sourceUnknown = 0;
    private final int sourceImei = 1;
    private final int sourceSerial = 2;
    private final int sourceMac = 3;
    private final int sourceUuid = 4;
    /**
     * Set to sourceUnknown when init restores a saved id. When an id is generated, generateHudId
     * overwrites it with the last fallback it tried.
     */
    private int idSource;

    public DeviceIdManager() {

    }


    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    @SuppressLint("InlinedApi")
    public void init(Context context) {
        // Any non-null id, even an empty one, makes later calls return here, so the id is worked
        // out at most once per instance.
        if (hudId != null)
            return;
        try {
            // If this throws, prefs stays null. readPrefsId then yields null and writePrefs
            // returns early, so only the files are used.
            prefs = context.getSharedPreferences(prefKey, Context.MODE_MULTI_PROCESS);
        } catch (Exception e) {
        }
        try {
            hudId = readSavedId();
            idSource = sourceUnknown;
            // A new id is generated and written to the preferences and all three files only when
            // neither store had a non-empty value.
            if (hudId == null) {
                String id = generateHudId(context);
                hudId = id;
                persistId(hudId);
            }
        } catch (Exception e) {
        }
    }

    public String getHudId() {
        if (hudId != null)
            return hudId;

        // Returns "" rather than null until init has stored a value.
        return "";
    }


    /**
     * Tries identifiers in an order that depends on the API level, and each later step runs only
     * while the value so far is empty. Up to and including M the order is device id, Wi-Fi MAC,
     * then serial; above M the serial comes before the MAC. The chosen value is joined with brand,
     * model, Android ID and Constants.AppKeys.getOaid(), and that string goes to Md5Util.md5. If
     * that call throws, "" is returned.
     */
    public String generateHudId(Context context) {
        if (context == null)
            return "";

        String imei = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            imei = FSDevice.PhoneIds.getDeviceId(context);
            idSource = sourceImei;
            if (TextUtils.isEmpty(imei)) {
                imei = FSDevice.WifiUtils.getWifiMacAddress(context);
                idSource = sourceMac;
                if (TextUtils.isEmpty(imei)) {
                    imei = FSDevice.PhoneIds.getSerial();
                    idSource = sourceSerial;
                }
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            imei = FSDevice.PhoneIds.getDeviceId(context);
            idSource = sourceImei;
            if (TextUtils.isEmpty(imei)) {
                imei = FSDevice.WifiUtils.getWifiMacAddress(context);
                idSource = sourceMac;
                if (TextUtils.isEmpty(imei)) {
                    imei = FSDevice.PhoneIds.getSerial();
                    idSource = sourceSerial;
                }
            }
        } else {
            imei = FSDevice.PhoneIds.getDeviceId(context);
            idSource = sourceImei;
            if (TextUtils.isEmpty(imei)) {
                imei = FSDevice.PhoneIds.getSerial();
                idSource = sourceSerial;
                if (TextUtils.isEmpty(imei)) {
                    imei = FSDevice.WifiUtils.getWifiMacAddress(context);
                    idSource = sourceMac;
                }
            }
        }
        // A random UUID is the last resort. On this path each generation differs, so the id stays
        // fixed only through its persisted copies.
        if (TextUtils.isEmpty(imei)){
            imei = UUID.randomUUID().toString();
            idSource = sourceUuid;
        }
        String rawId = FSDevice.BuildInfo.getBrand() + FSDevice.BuildInfo.getModel() + FSDevice.BuildInfo.getAndroidId(context) + imei + Constants.AppKeys.getOaid();
        String md5 = "";
        try {
            md5 = Md5Util.md5(rawId);
        } catch (Exception e) {

        }
        return md5;
    }


    /**
     * Preferences win over files. A preferences value is copied to all three files; otherwise the
     * first non-empty file value is copied back into preferences. Either way, a store that was
     * cleared is refilled on the next init.
     */
    private String readSavedId() {
        String id = null;
        try {
            String savedPrefsId = readPrefsId();
            String savedFileId = readFileId();
            if (!TextUtils.isEmpty(savedPrefsId)) {
                id = savedPrefsId;
                writeFiles(id);
            } else if (!TextUtils.isEmpty(savedFileId)) {
                id = savedFileId;
                writePrefs(id);
            }
        } catch (Exception e) {
        }


        return id;
    }

    private String readPrefsId() {
        String id = null;
        try {
            id = prefs.getString(prefKey, null);
        } catch (Exception e) {
        }

        return id;
    }

    private String readFileId() {
        String fileId = readAnyFileId();
        if (!TextUtils.isEmpty(fileId))
            return fileId;

        return null;
    }

    /**
     * Checks the three locations in a fixed order, each path being the directory string followed
     * by ".hudid", and returns the first non-empty content that FileUtils.a gives. A failure on
     * one path moves on to the next, and "" means none had content.
     */
    private String readAnyFileId() {
        try {
            File path = new File(primaryDir + fileSuffix);
            String content = FileUtils.a(path);
            if (!TextUtils.isEmpty(content))
                return content;
        } catch (Exception e) {
        }
        try {
            File path = new File(secondaryDir + fileSuffix);
            String content = FileUtils.a(path);
            if (!TextUtils.isEmpty(content))
                return content;
        } catch (Exception e) {
        }
        try {
            File path = new File(tertiaryDir + fileSuffix);
            String content = FileUtils.a(path);
            if (!TextUtils.isEmpty(content))
                return content;
        } catch (Exception e) {
        }
        return "";
    }

    private void persistId(String id) {
        writePrefs(id);
        writeFiles(id);

    }

    /**
     * Each location is handled on its own. mkdirs creates the directory chain first, and a failure
     * is printed without stopping the other writes.
     */
    private void writeFiles(String id) {
        try {

            File dir = new File(primaryDir);
            dir.mkdirs();
            File file = new File(primaryDir + fileSuffix);
            FileUtils.b(file, id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            File dir = new File(secondaryDir);
            dir.mkdirs();
            File file = new File(secondaryDir + fileSuffix);
            FileUtils.b(file, id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            File dir = new File(tertiaryDir);
            dir.mkdirs();
            File file = new File(tertiaryDir + fileSuffix);
            FileUtils.b(file, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void writePrefs(String id) {
        if (prefs == null) {
            return;
        }
        try {

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(prefKey, id);
            // commit writes synchronously, so the value is stored before init returns.
            editor.commit();


        } catch (Exception e) {
        }


    }

}
