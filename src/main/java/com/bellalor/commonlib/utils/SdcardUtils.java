/*
 * Builds paths under the external storage root and creates, checks, writes and deletes files and
 * folders there. Instance methods prefix the given names with SDPATH, fixed once in the
 * constructor, while the static methods take full paths. Names are joined by plain string
 * concatenation, so callers must supply any path separators themselves. write2SDFromInput chains
 * creatSDDir and creatSDFile before copying, and deleteFolder sends files to deleteFile and
 * folders to the recursive deleteDirectory.
 */
package com.bellalor.commonlib.utils;

import android.os.Environment;

import com.StringDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SD卡相关的辅助类
 */

public class SdcardUtils {

    /**
     * SD卡根路径
     */
    private String SDPATH;

    /**
     * SDPATH is read from the external storage directory once, at construction, and every instance
     * method concatenates names straight onto it.
     */
    public SdcardUtils() {
        SDPATH = Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{}, "");
    }

    public String getSDPATH() {
        return SDPATH;
    }

    /**
     * Returns an empty string when the card is not mounted, so callers can tell that case apart
     * from a real path.
     */
    public static String sdPath() {
        String sdpath = "";
        if (existSdcard()) {
            sdpath = Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{}, "");
        }
        return sdpath;
    }

    /**
     * 判断SD卡是否挂载
     */
    public static boolean existSdcard() {
        String path = StringDecoder.decode(new byte[]{}, "");

        // The card counts as mounted only when the storage state string equals the decoded
        // constant exactly.
        if (Environment.getExternalStorageState().equals(
                path)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 在SD卡上创建文件
     */
    public File creatSDFile(String fileName) {
        // No separator is added here, so the separator between SDPATH and fileName has to come
        // from one of the two strings.
        File file = new File(SDPATH + fileName);
        try {
            // createNewFile returns false when the file already exists, and that result is
            // ignored, so an existing file is returned unchanged.
            file.createNewFile();
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, so this method declares no throws
            // clause and callers are not forced to catch it.
            throw sneakyThrow(e);
        }
        return file;
    }

    /**
     * 在SD卡上创建目录
     */
    public File creatSDDir(String dirname) {
        File dir = new File(SDPATH + dirname);
        // mkdir makes only the last path component and fails if the parent is missing; its boolean
        // result is ignored.
        dir.mkdir();
        return dir;

    }

    /**
     * 在指定路径下创建目录
     */
    public File creatFileDir(String path, String dirname) {
        // A decoded separator string is placed between path and dirname, and the directory is only
        // created when nothing exists at that path yet.
        File dir = new File(path + StringDecoder.decode(new byte[]{}, "") + dirname);
        if (!dir.exists()) {
            dir.mkdir();
        }

        return dir;

    }

    /**
     * 创建一个目录
     */
    public static boolean createDirFromAbs(String path) {
        boolean result = true;
        try {
            File f = new File(path);
            // mkdirs also creates missing parents; a false return is not checked, so the result is
            // false only when an exception is thrown.
            f.mkdirs();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Returns true for a directory as well as for a file.
     */
    public static boolean fileExit(String path) {
        boolean result = false;
        File file = new File(path);
        if (file.exists()) {
            result = true;
        }
        return result;
    }


    /**
     * 判断SD卡上的文件夹是否存在
     */
    public boolean isFileExist(String fileName) {
        File file = new File(SDPATH + fileName);
        return file.exists();
    }

    /**
     * 将一个InputStream里面的数据写入到SD卡中
     * A read or write that fails gives null, not the partly written file.
     */
    public File write2SDFromInput(String path, String fileName,
                                  InputStream input) {
        File file = null;
        OutputStream output = null;
        try {
            // The folder is created first so that the file path + fileName under SDPATH has a
            // parent; FileOutputStream then truncates any existing content.
            creatSDDir(path);
            file = creatSDFile(path + fileName);
            output = new FileOutputStream(file);
            // Copies in 4 KiB chunks until read returns -1; for example, a 10000-byte stream is
            // written as 4096, 4096 and then 1808 bytes.
            byte buffer[] = new byte[4 * 1024];
            int len;
            while ((len = input.read(buffer)) != -1) {

                output.write(buffer, 0, len);
            }
            output.flush();
        } catch (Exception e) {
            LogUtils.w(StringDecoder.decode(new byte[]{}, ""), e.getMessage(), true);
            file = null;
        } finally {
            try {
                output.close();
            } catch (Exception es) {
                LogUtils.w(StringDecoder.decode(new byte[]{}, ""), es.getMessage(), true);
            }
        }

        return file;
    }


    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Only regular files are deleted; a directory path returns false here.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 删除目录（文件夹）以及目录下的文件
     *
     * @param filePath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String filePath) {
        boolean flag = false;
        //如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            // For example, "a" becomes "a/" before the File is built.
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        flag = true;
        File[] files = dirFile.listFiles();
        //遍历删除文件夹下的所有文件(包括子目录)
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                //删除子文件
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } else {
                //删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        // The folder itself can only be removed once it is empty, so it is deleted only after
        // every child has been deleted.
        if (!flag)
            return false;
        //删除当前空目录
        return dirFile.delete();
    }

    /**
     * 根据路径删除指定的目录或文件
     * @param filePath  要删除的目录或文件
     * @return 删除成功返回 true，否则返回 false。
     */
    public static boolean deleteFolder(String filePath) {
        // A path that does not exist returns false; otherwise the call goes to the file or the
        // directory method.
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        } else {
            if (file.isFile()) {
                // 为文件时调用删除文件方法
                return deleteFile(filePath);
            } else {
                // 为目录时调用删除目录方法
                return deleteDirectory(filePath);
            }
        }
    }

    // 不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked exception is thrown as-is; the
        // RuntimeException return type lets a caller write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
