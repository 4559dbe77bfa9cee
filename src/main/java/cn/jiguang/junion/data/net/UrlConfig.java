package cn.jiguang.junion.data.net;

/**
 * The service addresses the SDK calls; each getter joins a base URL and a path.
 */
public interface UrlConfig {
    String getConfigUrl();

    void setConfigUrl(String url);

    String getCommonUrl(Path path);

    void setCommonUrl(String url);

    String getAdConfigUrl(Path path);

    void setAdConfigUrl(String url);

    String getCoreUrl(Path path);

    void setCoreUrl(String url);

    String getCommentUrl(Path path);

    void setCommentUrl(String url);

    String getAdUrl(String path);

    void setAdUrl(String url);

    boolean isPathExempt(String path);

    String getStaticUrl(Path path);

    void setStaticUrl(String url);

    String getReportUrl(Path path);

    void setReportUrl(String url);

    String getReportAdUrl(Path path);

    void setReportAdUrl(String url);
}
