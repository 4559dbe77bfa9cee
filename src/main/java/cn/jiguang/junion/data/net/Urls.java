package cn.jiguang.junion.data.net;

import okhttp3.HttpUrl;

/**
 * Static facade over a single UrlConfig. Every method but isSdkUrl delegates to it.
 */
public class Urls {

  private static UrlConfig urlConfig;

  static {
    // urlConfig is assigned only here, at class load.
    urlConfig = new UrlStore();
  }

  public static UrlConfig getUrlConfig() {
    return urlConfig;
  }

  public static String getConfigUrl() {
    return urlConfig.getConfigUrl();
  }

  public static void setConfigUrl(String url) {
    urlConfig.setConfigUrl(url);
  }

  //参考setCommonUrl
  public static String getCommonUrl(Path path) {
    return urlConfig.getCommonUrl(path);
  }

  // 如果需要单独修改这条线路的数据
  // 可以调用这个接口，传入完整的地址，ps：最后到端口即可，后面路径不要
  public static void setCommonUrl(String url) {
    urlConfig.setCommonUrl(url);
  }

  //参考setCommonUrl
  public static String getAdConfigUrl(Path path) {
    return urlConfig.getAdConfigUrl(path);
  }

  public static void setAdConfigUrl(String url) {
    urlConfig.setAdConfigUrl(url);
  }

  public static String getReportUrl() {
    // Both report getters pass Path.REPORT_LOG. They differ only in their base URL.
    return urlConfig.getReportUrl(Path.REPORT_LOG);
  }

  //参考setCommonUrl
  public static String getCoreUrl(Path path) {
    return urlConfig.getCoreUrl(path);
  }

  public static String getReportAdUrl() {
    return urlConfig.getReportAdUrl(Path.REPORT_LOG);
  }

  //参考setCommonUrl
  public static String getCommentUrl(Path path) {
    return urlConfig.getCommentUrl(path);
  }

  public static void setCoreUrl(String url) {
    urlConfig.setCoreUrl(url);
  }

  //参考setCommonUrl
  public static String getStaticUrl(Path path) {
    return urlConfig.getStaticUrl(path);
  }

  public static void setCommentUrl(String url) {
    urlConfig.setCommentUrl(url);
  }

  //参考setCommonUrl
  public static String getAdUrl(String path) {
    return urlConfig.getAdUrl(path);
  }

  public static void setAdUrl(String url) {
    urlConfig.setAdUrl(url);
  }

  public static void setStaticUrl(String url) {
    urlConfig.setStaticUrl(url);
  }

  public static void setReportUrl(String url) {
    urlConfig.setReportUrl(url);
  }

  /**
   * The parameter is named path, but ApiClient passes the request host.
   */
  public static boolean isPathExempt(String path) {
    return urlConfig.isPathExempt(path);
  }

  public static void setReportAdUrl(String url) {
    urlConfig.setReportAdUrl(url);
  }

  /**
   * Whether url is an http(s) address on one of the SDK's servers, that is whether its host is
   * the host of one of the addresses above (only the host of each is read, so any path will do).
   */
  public static boolean isSdkUrl(String url) {
    HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
    if (httpUrl == null) {
      return false;
    }
    Path path = Path.REPORT_LOG;
    for (String base : new String[]{getConfigUrl(), getCommonUrl(path), getAdConfigUrl(path), getCoreUrl(path),
        getCommentUrl(path), getAdUrl(""), getStaticUrl(path), getReportUrl(), getReportAdUrl()}) {
      HttpUrl baseUrl = HttpUrl.parse(base);
      if (baseUrl != null && baseUrl.host().equals(httpUrl.host())) {
        return true;
      }
    }
    return false;
  }
}
