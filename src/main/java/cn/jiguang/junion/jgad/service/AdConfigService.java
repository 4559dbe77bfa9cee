package cn.jiguang.junion.jgad.service;

import android.util.SparseArray;

import cn.jiguang.junion.adconfig.AdConfigManager;
import cn.jiguang.junion.jgad.entity.AdClickConfig;
import cn.jiguang.junion.jgad.entity.AdMarkNum;
import cn.jiguang.junion.jgad.entity.AdPageConfig;
import cn.jiguang.junion.jgad.entity.AdShowConfig;

/**
 * The ad config of the app: per-slot placement, styles, gap overrides and rules. AdReporter is the
 * one shared instance.
 */
public interface AdConfigService {

    AdConfigService AdReporter = new AdConfigManager();

    AdPageConfig getPageConfig(String adName);

    int getStyle(String adName, String mid);

    String getTradeCode();

    SparseArray<AdMarkNum> getMarkNums(String adName);

    AdClickConfig getClickConfig();

    AdShowConfig getShowConfig();

    void loadConfig(String mediaId);

    void requestConfig(String appKey);
}
