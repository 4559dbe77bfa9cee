package cn.jiguang.junion.jgad.download.db;

/**
 * Columns of the download table.
 */
public enum DownloadDBTable {
    TABLE_ID("id"),
    TABLE_DOWN_DATA("down_data"),
    TABLE_URL("url"),
    TABLE_APP_NAME("app_name"),
    TABLE_PACKAGE("package"),
    TABLE_STATE("state"),
    TABLE_DOWN_HASH("down_hash"),
    TABLE_PATH("path");

    public final String value;

    DownloadDBTable(String value) {
        this.value = value;
    }
}
