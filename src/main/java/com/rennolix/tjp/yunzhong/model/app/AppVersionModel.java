package com.rennolix.tjp.yunzhong.model.app;

/**
 * The newest version of the app the server knows; the client compares version_code with its own.
 */
public class AppVersionModel {

    private int version_code;
    private String version_name;
    private String content;
    private String download_url;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getContent() {
        return content;
    }

    public String getDownload_url() {
        return download_url;
    }
}
