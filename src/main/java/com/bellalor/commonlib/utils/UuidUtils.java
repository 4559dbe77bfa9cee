/*
 * Gives the app a stable UUID, looking first in shared preferences, then in a file on external
 * storage, and otherwise generating a random one. A value found on or written to the card is saved
 * back into preferences, so later calls return it from there. If the card is not mounted and
 * nothing is stored, a toast is shown and the preference value is returned as it is.
 */
package com.bellalor.commonlib.utils;

import android.text.TextUtils;

import com.StringDecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class UuidUtils {
    /**
     * 计算并生成uuid.
     */
    public static String init() {
        String uuid = null;
        SdcardUtils sdcardUtils = new SdcardUtils();

        // TextUtils.isEmpty treats both null and "" as missing, so either one falls through to the
        // card.
        uuid = SharePreferUtil.getString(StringDecoder.decode(new byte[]{}, ""));
        if (TextUtils.isEmpty(uuid)) {
            if (SdcardUtils.existSdcard()) {
                String dirRoot = StringDecoder.decode(new byte[]{}, "");
                File dir = new File(sdcardUtils.getSDPATH() + dirRoot);
                File file = new File(dir, StringDecoder.decode(new byte[]{}, ""));
                // Reads the file only if both the folder and the file exist; otherwise a new UUID
                // replaces whatever was there.
                if (sdcardUtils.isFileExist(dirRoot) && file.exists()) {
                    uuid = readUuidFromFile(sdcardUtils, dirRoot);
                } else {

                    // The folder must exist before saveUuidToSD opens the file inside it.
                    sdcardUtils.creatSDDir(dirRoot);
                    // 生成uuid
                    uuid = UUID.randomUUID().toString();
                    // 保存记录到指定目录
                    saveUuidToSD(sdcardUtils, dirRoot, uuid);
                }

                // Whatever was read or generated is cached, so the card is skipped on later calls.
                SharePreferUtil.putString(StringDecoder.decode(new byte[]{}, ""), uuid);

            } else {
            ToastUtils.getInstance().show(StringDecoder.decode(new byte[]{}, ""));
            }
        }


        return uuid;
    }

    private static String readUuidFromFile(SdcardUtils sdcardUtils, String dirRoot) {
        String value = null;
        File dir = new File(sdcardUtils.getSDPATH() + dirRoot);
        File file = new File(dir, StringDecoder.decode(new byte[]{}, ""));
        try {
            FileReader inputStream = new FileReader(file);

            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[100];
            int len = 0;
            // Reads in 100-character chunks until read returns -1; a 36-character UUID takes one
            // pass.
            while ((len = inputStream.read(buffer)) > 0) {
                builder.append(buffer, 0, len);
            }
            value = builder.toString();
        } catch (FileNotFoundException e) {
            LogUtils.w(StringDecoder.decode(new byte[]{}, ""), e.getMessage(), true);
        } catch (IOException e) {
            LogUtils.w(StringDecoder.decode(new byte[]{}, ""), e.getMessage(), true);
        }
        // Stays null if opening or reading the file failed, after the error is logged.
        return value;
    }

    private static void saveUuidToSD(SdcardUtils sdcardUtils, String dirRoot, String uuid) {
        File file = null;
        file = new File(sdcardUtils.getSDPATH() + dirRoot, StringDecoder.decode(new byte[]{}, ""));
        // An existing file is never overwritten, so a UUID saved earlier stays on the card.
        if (!file.exists()) {
            try {
                // The decoded charset name picks the encoding, and an unknown name ends in the
                // UnsupportedEncodingException branch.
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), StringDecoder.decode(new byte[]{}, ""));
                try {
                    outputStreamWriter.write(uuid);
                    outputStreamWriter.flush();
                    outputStreamWriter.close();
                } catch (IOException e) {
                    LogUtils.w(StringDecoder.decode(new byte[]{}, ""), e.getMessage(), true);
                }
            } catch (UnsupportedEncodingException e) {
                LogUtils.w(StringDecoder.decode(new byte[]{}, ""), e.getMessage(), true);
            } catch (FileNotFoundException e) {
                LogUtils.w(StringDecoder.decode(new byte[]{}, ""), e.getMessage(), true);
            }
        }

    }
}
