/*
 * Reads and writes whole text files in the SDK data directory, naming each file relative to
 * FileUtils.getDataPath(). SDK_FILE_NAME is the default name. Both methods swallow I/O errors,
 * print the stack trace, and signal failure through a null string or a false result.
 */
package com.calsator.libs.file;

import com.calsator.libs.utils.FileUtils;
import com.calsator.libs.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class FileHelper {
    public static String SDK_FILE_NAME = "sdk.txt";

    /**
     * 读取文件
     */
    public static String readFile(String fileName) {
        // The name is appended directly to the data path with no separator inserted.
        File file = new File(FileUtils.getDataPath() + fileName);
        String content = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            // 文件内容
            String text;
            // Lines are joined without their line breaks, so a file holding "a" and "b" on two
            // lines reads back as "ab". A missing file or read error returns null.
            while ((text = bufferedReader.readLine()) != null) {
                sb.append(text);
            }
            content = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    /***
     * 将文件内容写入文件
     */
    public static boolean writeFile(String content, String fileName) {
        // Content rejected by StringUtils.isInvalid returns false without opening the file, so an
        // existing file stays untouched.
        if (StringUtils.isInvalid(content)) {
            return false;
        }
        File file = new File(FileUtils.getDataPath() + fileName);
        FileOutputStream outputStream = null;
        boolean executed = false;
        try {
            // FileOutputStream without append truncates any existing file, so each call replaces
            // the whole content.
            outputStream = new FileOutputStream(file);
            // 转成UTF-8
            outputStream.write(content.getBytes("utf-8"));
            // executed is set only after the write returns, so a failure while closing afterwards
            // still reports true.
            executed = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return executed;
    }
}
