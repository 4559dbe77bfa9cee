/*
 * Resolves a base address for each server line and appends the request path. An override set
 * through a setter wins when it is non-null and starts with "http". Otherwise a System property is
 * read on every call, with a built-in default. The overrides are static, so a setter on any
 * instance changes what every instance returns.
 */
package cn.jiguang.junion.data.net;

import cn.jiguang.junion.common.util.Logger;

public class UrlStore implements UrlConfig {

  /**
   * Each field stays null until its setter runs, and null falls back to the default.
   */
  private static String staticUrl; // 静态资源url配置
  private static String configUrl; // 全局配置信息
  private static String adUrl; // 请求广告url配置
  private static String adConfigUrl; // 广告配置接口
  private static String commonUrl;// 常规接口
  private static String coreUrl;// 关键接口
  private static String commentUrl;// 评论接口
  private static String reportAdUrl;//广告上报接口
  private static String reportUrl;//日志上报接口

  /**
   * @param url 指定url就用指定的，没有指定就用默认的
   * @param defUrl 默认的
   * @param type 要获取的环境
   * @return 环境对应的url
   */
  private String resolveUrl(String url, String defUrl, String type) {
    Logger.debug("JGUrls", "getBaseUrl url:"+url);
    Logger.debug("JGUrls", "getBaseUrl baseUrl:"+defUrl);
    Logger.debug("JGUrls", "getBaseUrl type:"+type);
    if (url != null && url.startsWith("http")) {
      //设置了链接并且合法，用设置的
      return url;
    }
    //没有设置链接，或者非法,用默认的
    return defUrl;
  }

  @Override
  public String getConfigUrl() {
    return resolveUrl(configUrl, System.getProperty("junion.conf.server", "https://conf.sdk-service.example"), "PREF_URL_CONFIG");
  }

  @Override
  public void setConfigUrl(String url) {
    configUrl = url;
  }

  //参考setCommonUrl
  @Override
  public String getCommonUrl(Path path) {
    return resolveUrl(commonUrl, System.getProperty("junion.api.server", "https://api.sdk-service.example"), "PREF_URL_COMMON")
        + path.getPath();
  }

  // 如果需要单独修改这条线路的数据
  // 可以调用这个接口，传入完整的地址，ps：最后到端口即可，后面路径不要
  @Override
  public void setCommonUrl(String url) {
    commonUrl = url;
  }

  //参考setCommonUrl
  @Override
  public String getAdConfigUrl(Path path) {
    return resolveUrl(adConfigUrl, System.getProperty("junion.api.server", "https://api.sdk-service.example"), "PREF_URL_AD_CONFIG")
        + path.getPath();
  }

  @Override
  public void setAdConfigUrl(String url) {
    adConfigUrl = url;
  }

  //参考setCommonUrl
  @Override
  public String getCoreUrl(Path path) {
    return resolveUrl(coreUrl, System.getProperty("junion.api.server", "https://api.sdk-service.example"), "PREF_URL_CORE") + path
        .getPath();
  }

  @Override
  public void setCoreUrl(String url) {
    coreUrl = url;
  }

  //参考setCommonUrl
  @Override
  public String getCommentUrl(Path path) {
    return resolveUrl(commentUrl, System.getProperty("junion.api.server", "https://api.sdk-service.example"), "PREF_URL_COMMENT")
        + path.getPath();
  }

  @Override
  public void setCommentUrl(String url) {
    commentUrl = url;
  }

  //参考setCommonUrl
  @Override
  public String getAdUrl(String path) {

    // The path here is a raw string rather than a Path, and it is appended unchanged.
    return resolveUrl(adUrl, System.getProperty("junion.show.server", "https://show.sdk-service.example"), "PREF_URL_AD") + path;
  }

  @Override
  public void setAdUrl(String url) {
    adUrl = url;
  }

  @Override
  public boolean isPathExempt(String path) {
    // Always false, so ApiClient never adds the dated path prefix while this config is in use.
    return false;
  }

  //参考setCommonUrl
  @Override
  public String getStaticUrl(Path path) {
    return resolveUrl(staticUrl, System.getProperty("junion.static.server", "https://static.sdk-service.example"), "PREF_URL_STATIC")
        + path.getPath();
  }

  @Override
  public void setStaticUrl(String url) {
    staticUrl = url;
  }

  @Override
  public String getReportUrl(Path path) {
    // The report and report-ad lines share the junion.data.server default but keep separate
    // overrides.
    return resolveUrl(reportUrl, System.getProperty("junion.data.server", "https://data.sdk-service.example"), "PREF_URL_REPORT")
        + path.getPath();
  }

  @Override
  public void setReportUrl(String url) {
    reportUrl = url;
  }

  @Override
  public String getReportAdUrl(Path path) {
    return resolveUrl(reportAdUrl, System.getProperty("junion.data.server", "https://data.sdk-service.example"), "PREF_URL_REPORT_AD")
        + path.getPath();
  }

  @Override
  public void setReportAdUrl(String url) {
    reportAdUrl = url;
  }
}
