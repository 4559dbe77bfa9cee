/*
 * Holds one row of the download table. DownloadDbHelper.queryRecord fills it, and saveRecord and
 * updateRecord write it back. The getters for url, downData, appName, packageName and path replace
 * a null field with "" and keep that value. id and downHash are returned as stored and may be
 * null.
 */
package cn.jiguang.junion.jgad.download.db;

/**
 * 下载表
 *
 */
public class DownloadRecord {

    /**
     * 下载任务ID
     */
    private String id;
    /**
     * 下载数据的hash
     */
    private String downHash;
    /**
     * 下载链接
     */
    private String url;

    /**
     * 下载数据的json
     */
    private String downData;
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 应用包名
     */
    private String packageName;
    /**
     * 下载状态
     */
    private int state;
    /**
     * 下载的路径
     */
    private String path;
    public int rowIndex;

    public String getUrl() {
        // The "" is stored in the field, so after the first get a record that was never given a
        // value is saved as "" rather than NULL.
        if (url == null) {
            url = "";
        }
        return url;
    }

    public String getDownData() {
        if (downData == null) {
            downData = "";
        }
        return downData;
    }

    public void setDownData(String downData) {
        this.downData = downData;
    }

    /**
     * Not defaulted. saveRecord treats a null or empty id as meaning no stored row exists.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDownHash() {
        return downHash;
    }

    public void setDownHash(String downHash) {
        this.downHash = downHash;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppName() {
        if (appName == null) {
            appName = "";
        }
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        if (packageName == null) {
            packageName = "";
        }
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 0 until set, or when no row was found. BootReceiver compares this value with DownState
     * values.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPath() {
        if (path == null) {
            path = "";
        }
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
