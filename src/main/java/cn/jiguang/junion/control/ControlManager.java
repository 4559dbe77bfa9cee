/*
 * Loads, caches and refreshes the SDK's remote control config: an on/off flag, which supplier
 * serves content and which serves ads, each supplier's endpoint hosts, and per-type report flags.
 * init resets all state and parses the JSON saved in LocalStorage into ControlData. It then picks
 * the priority-0 content and ad suppliers, pushes their URLs into Urls, and starts a background
 * fetch unless the stored config is under a day old. fetchControl posts app identity to the config
 * server and saves the raw 200 body for the next init; it never changes the in-memory fields.
 * checkControl answers from the cached data or from a fetch, and isEnabled reads the content
 * supplier's report flags.
 */
package cn.jiguang.junion.control;

import android.content.Context;
import android.util.Pair;

import cn.jiguang.junion.common.HttpRequest;
import cn.jiguang.junion.base.SdkInfo;
import cn.jiguang.junion.common.LocalStorage;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.TaskExecutor;
import cn.jiguang.junion.common.util.TimeFormatter;
import cn.jiguang.junion.controldata.ControlData;
import cn.jiguang.junion.data.net.Urls;
import cn.jiguang.junion.inf.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ControlManager {

    /**
     * Null until init parses a stored config; null means no data and makes isEnabled and
     * isDataEnabled return true.
     */
    private static volatile ControlData controlData;

    /**
     * Set only when all four content URLs were found, so null means the content URLs in Urls are
     * also null; getContentServiceName then falls back to a fixed default.
     */
    private static String contentServiceName;
    /**
     * Set only when all three ad URLs were found; otherwise null and getAdServiceName falls back
     * to a fixed default.
     */
    private static String adServiceName;

    public static String platformCode;



    /**
     * Everything is reset first so that a missing or incomplete stored config leaves Urls and the
     * service names null instead of keeping values from an earlier call.
     */
    public static synchronized void init(Context context) {
        controlData = null;
        contentServiceName = null;
        adServiceName = null;
        Urls.setAdUrl(null);
        Urls.setCommentUrl(null);
        Urls.setCommonUrl(null);
        Urls.setCoreUrl(null);
        Urls.setReportUrl(null);
        Urls.setStaticUrl(null);
        Urls.setConfigUrl(null);
        Urls.setAdConfigUrl(null);
        Urls.setReportAdUrl(null);
        LocalStorage.init(context);
        String localConfig = LocalStorage.getControlConfig("");
        Logger.debug("ControlManage", "initControlConfig loacl:" + localConfig);
        // With nothing stored, controlData stays null and only the freshness check and fetch below
        // run.
        if (!"".equals(localConfig)) {
            ControlData localControlData = parseControlData(localConfig);
            // controlData is assigned even when the URL checks below fail, and may be null if
            // parsing failed; in that case every find call returns null and both URL groups are
            // rejected.
            controlData = localControlData;

            // 初始化服务地址
            String contentServiceName = findContentServiceName(localControlData);
            String contentApidyUrl = findUrl(localControlData, contentServiceName, ControlData.Supplier.DOMAIN_URL_APIDY);
            String contentApiUrl = findUrl(localControlData, contentServiceName, ControlData.Supplier.DOMAIN_URL_API);
            String contentReportUrl = findUrl(localControlData, contentServiceName, ControlData.Supplier.DOMAIN_URL_REPORT);
            String contentConfUrl = findUrl(localControlData, contentServiceName, ControlData.Supplier.DOMAIN_URL_CONF);

            Logger.debug("ControlManage", "initControlConfig controlData:" + localControlData);
            Logger.debug("ControlManage", "initControlConfig serviceName:" + contentServiceName);
            Logger.debug("ControlManage", "initControlConfig apiUrl:" + contentApiUrl);
            Logger.debug("ControlManage", "initControlConfig apidyUrl:" + contentApidyUrl);
            Logger.debug("ControlManage", "initControlConfig reportUrl:" + contentReportUrl);
            Logger.debug("ControlManage", "initControlConfig confUrl:" + contentConfUrl);

            // The content group is all-or-nothing: all four hosts must be non-empty. The apidy
            // host then backs the comment, common and core URLs, and the api host backs the static
            // URL.
            if (!TimeFormatter.isNotEmpty(contentApiUrl) || !TimeFormatter.isNotEmpty(contentApidyUrl) || !TimeFormatter.isNotEmpty(contentReportUrl)||!TimeFormatter.isNotEmpty(contentConfUrl)) {
                Logger.error("ControlManage", "json initControlConfig content e:" + localConfig);
            } else {
                ControlManager.contentServiceName = contentServiceName;
                Urls.setCommentUrl(contentApidyUrl);
                Urls.setCommonUrl(contentApidyUrl);
                Urls.setCoreUrl(contentApidyUrl);
                Urls.setReportUrl(contentReportUrl);
                Urls.setStaticUrl(contentApiUrl);
                Urls.setConfigUrl(contentConfUrl);
            }

            String adServiceName = findAdServiceName(localControlData);
            String adUrl = findUrl(localControlData, adServiceName, ControlData.Supplier.DOMAIN_URL_AD);
            String adApidyUrl = findUrl(localControlData, adServiceName, ControlData.Supplier.DOMAIN_URL_APIDY);
            String adReportUrl = findUrl(localControlData, adServiceName, ControlData.Supplier.DOMAIN_URL_REPORT);

            Logger.debug("ControlManage", "initControlConfig adServiceName:" + adServiceName);
            Logger.debug("ControlManage", "initControlConfig adUrl:" + adUrl);
            Logger.debug("ControlManage", "initControlConfig adConfigUrl:" + adApidyUrl);
            Logger.debug("ControlManage", "initControlConfig adReportUrl:" + adReportUrl);
            // The ad group is checked separately, so content can be set up while ads are not, or
            // the reverse; here the apidy host becomes the ad config URL.
            if (!TimeFormatter.isNotEmpty(adUrl) || !TimeFormatter.isNotEmpty(adApidyUrl) || !TimeFormatter.isNotEmpty(adReportUrl)) {
                Logger.error("ControlManage", "json initControlConfig ad e:" + localConfig);
            } else {
                ControlManager.adServiceName = adServiceName;
                Urls.setAdUrl(adUrl);
                Urls.setAdConfigUrl(adApidyUrl);
                Urls.setReportAdUrl(adReportUrl);
            }

            Logger.debug("ControlManage", "initControlConfig controlData:" + localControlData);
        }

        // A fresh stored config skips the network; a stale or missing one triggers a fetch with no
        // callback, whose result is only saved for the next init.
        if (isConfigAlive()) {
            Logger.debug("ControlManage", "is config alive true");
            return;
        }
        fetchControl(context, null);
    }

    /**
     * tag is a report key such as "play". For report {"play": 1} the result is true, for {"play":
     * 0} or {"play": 2} false, and with the key absent, no config or no selected content supplier
     * it is true.
     */
    public static synchronized boolean isEnabled(String tag) {
        if (controlData == null) {
            return true;
        }
        if (contentServiceName == null) {
            return true;
        }
        Integer enabled = controlData.getSupplier(contentServiceName).getReportCount(tag);
        if (enabled == null) {
            return true;
        }
        return 1 == enabled;
    }

    /**
     * Null, which includes a response lacking "enabled", counts as enabled, and any nonzero value
     * counts, not only 1.
     */
    private static synchronized boolean isDataEnabled(ControlData controlData) {
        if (controlData == null) {
            return true;
        }
        return controlData.getEnabled()!=0;
    }

    /**
     * Returns the first entry in list order whose priority is 0; entries parsed without "order"
     * hold -1 and never match. For [{order 1, A}, {order 0, B}] the result is B.
     */
    private static String findContentServiceName(ControlData controlData) {
        if (controlData == null) {
            return null;
        }
        List<ControlData.Priority> priorityList = controlData.getContentList();
        if (priorityList == null) {
            return null;
        }
        for (int i = 0; i < priorityList.size(); i++) {
            if (priorityList.get(i).getPriority() == 0) {
                return priorityList.get(i).getName();
            }
        }
        return null;
    }

    /**
     * Same selection rule as for content, applied to the ad list.
     */
    private static String findAdServiceName(ControlData controlData) {
        if (controlData == null) {
            return null;
        }
        List<ControlData.Priority> priorityList = controlData.getAdList();
        if (priorityList == null) {
            return null;
        }
        for (int i = 0; i < priorityList.size(); i++) {
            if (priorityList.get(i).getPriority() == 0) {
                return priorityList.get(i).getName();
            }
        }
        return null;
    }

    /**
     * Null at any step (no data, no name, no supplier of that name, key absent) yields null, which
     * init treats as a missing URL.
     */
    private static String findUrl(ControlData controlData, String contentServiceName, String type) {
        if (controlData == null) {
            return null;
        }
        if (contentServiceName == null) {
            return null;
        }
        ControlData.Supplier content = controlData.getSupplier(contentServiceName);
        if (content == null){
            return null;
        }
        return content.getDomainUrl(type);
    }

    private static boolean isConfigAlive() {
        // 0x5265c00 ms is 86,400,000 ms, one day. With no saved time the default -1 makes the
        // difference huge, so the config counts as stale; abs also accepts a saved time up to a
        // day in the future.
        return Math.abs(System.currentTimeMillis() - LocalStorage.getControlConfigTime(-1L)) < 0x5265c00;
    }

    /**
     * callback must not be null. With cached data it is called synchronously on the caller's
     * thread, with code 9002 when disabled; otherwise it is called later from the executor thread
     * by the fetch.
     */
    public static synchronized void checkControl(final Context context, final RequestCallback callback) {
        if (controlData != null) {
            if (isDataEnabled(controlData)) {
                callback.onSuccess();
            }else {
                callback.onError(9002, "disabled");
            }
            return;
        }
        // The fetch judges the freshly downloaded body, not controlData, because fetchControl
        // never assigns controlData.
        fetchControl(context, new RequestCallback() {
            public void onSuccess() {
                callback.onSuccess();
            }

            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    private static void fetchControl(final Context context, final RequestCallback callback) {
        TaskExecutor.INSTANCE.execute(new Runnable() {
            public void run() {
                // getBaseUrl can be overridden by a system property; the platform path is appended
                // to it.
                String url = ControlManager.getBaseUrl() + "/vaas/config/v1/android";
                Logger.debug("ControlManage", "getControl url:" + url);
                HttpRequest request = new HttpRequest(url);
                try {
                    String appKey = SdkInfo.getAppKey();
                    long uid = SdkInfo.getUid();
                    String packageName = context.getPackageName();
                    long time = System.currentTimeMillis();

                    JSONObject paramsJSONObject = new JSONObject();
                    paramsJSONObject.put("sdk_ver", "1.1.0");
                    paramsJSONObject.put("app_key", appKey);
                    paramsJSONObject.put("uid", uid);
                    paramsJSONObject.put("pkg", packageName);
                    paramsJSONObject.put("time", time);
                    Pair<Integer, String> response = request.post(paramsJSONObject.toString(), appKey, true, null);

                    Logger.debug("ControlManage", "getControl:" + response);
                    // The raw body is saved before it is parsed, so even an unparsable or disabled
                    // config is stored and will be read by the next init.
                    if (200 == response.first) {
                        // Initializes LocalStorage with this context before saving, since this
                        // path can run from checkControl.
                        LocalStorage.init(context);
                        LocalStorage.saveControlConfig(response.second);
                        if (callback != null) {
                            if (isDataEnabled(parseControlData(response.second))){
                                callback.onSuccess();
                            }else {
                                callback.onError(9002, "disabled");
                            }
                        }

                    } else {
                        Logger.error("ControlManage", "getControl:" + response);
                        if (callback != null) {
                            callback.onError(response.first, response.second);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Returns null for invalid JSON or a missing "enabled"; otherwise the ad and content lists are
     * null when their arrays are absent, and the supplier list is always set, possibly empty.
     */
    private static ControlData parseControlData(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            int enabled = jsonObject.optInt("enabled", -1);
            if(-1 == enabled){
                Logger.error("ControlManage", "control is no enabled");
                return null;
            }
            JSONArray adPrioritiesJson = jsonObject.optJSONArray("ad");
            List<ControlData.Priority> adPriorities = parsePriorities(adPrioritiesJson);
            JSONArray contentPriorityJson = jsonObject.optJSONArray("content");
            List<ControlData.Priority> contentPriorities = parsePriorities(contentPriorityJson);
            ControlData controlData = new ControlData();
            controlData.setAdList(adPriorities);
            controlData.setContentList(contentPriorities);
            controlData.setEnabled(enabled);

            parseSuppliers(jsonObject, controlData);

            return controlData;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void parseSuppliers(JSONObject json, ControlData controlData) {
        List<ControlData.Supplier> suppliers = new ArrayList<>();
        controlData.setSuppliers(suppliers);
        parseSupplierList(json, suppliers);
    }

    /**
     * Suppliers without a name are skipped and order is kept, so with duplicate names
     * ControlData.getSupplier returns the first.
     */
    private static void parseSupplierList(JSONObject json, List<ControlData.Supplier> suppliers) {
        JSONArray supplierJsonArray = json.optJSONArray("suppliers");
        if (supplierJsonArray == null) {
            return;
        }
        for (int i = 0; i < supplierJsonArray.length(); i++) {
            JSONObject supplierJson = supplierJsonArray.optJSONObject(i);
            ControlData.Supplier supplier = parseSupplier(supplierJson);
            if(supplier!=null){
                suppliers.add(supplier);
            }
        }
    }

    /**
     * Only the five known domain keys and four known report keys are copied and others are
     * ignored; a missing "domain" or "report" object yields an empty map, not null.
     */
    private static ControlData.Supplier parseSupplier(JSONObject json) {
        Logger.debug("ControlManage", "getFromJsonData:" + json);
        String name = json.optString("name", null);
        if (name == null) {
            return null;
        }
        Map<String, String> domain = new HashMap<>();

        JSONObject domainJson = json.optJSONObject("domain");
        parseDomainItem(ControlData.Supplier.DOMAIN_URL_API, domainJson, domain);
        parseDomainItem(ControlData.Supplier.DOMAIN_URL_REPORT, domainJson, domain);
        parseDomainItem(ControlData.Supplier.DOMAIN_URL_AD, domainJson, domain);
        parseDomainItem(ControlData.Supplier.DOMAIN_URL_CONF, domainJson, domain);
        parseDomainItem(ControlData.Supplier.DOMAIN_URL_APIDY, domainJson, domain);

        Map<String, Integer> report = new HashMap<>();

        JSONObject reportJson = json.optJSONObject("report");
        parseReportItem(ControlData.Supplier.REPORT_TYPE_PLAY, reportJson, report);
        parseReportItem(ControlData.Supplier.REPORT_TYPE_ACTION, reportJson, report);
        parseReportItem(ControlData.Supplier.REPORT_TYPE_ADOPT, reportJson, report);
        parseReportItem(ControlData.Supplier.REPORT_TYPE_APIERR, reportJson, report);

        ControlData.Supplier supplier = new ControlData.Supplier();
        supplier.setName(name);
        supplier.setDomain(domain);
        supplier.setReport(report);

        return supplier;
    }

    private static void parseReportItem(String item, JSONObject json, Map<String, Integer> report) {
        // -1 is both the default and the skip marker, so an explicit -1 is treated like an absent
        // key, and isEnabled then returns true for that tag.
        int itemValue = json == null ? -1 : json.optInt(item, -1);
        if (-1 == itemValue) {
            return;
        }
        report.put(item, itemValue);
    }

    private static void parseDomainItem(String item, JSONObject json, Map<String, String> domain) {
        String itemValue = json == null ? null : json.optString(item, null);
        if (itemValue == null) {
            return;
        }
        domain.put(item, itemValue);
    }

    /**
     * Null input gives a null list, so the find methods return null. Entries without a name are
     * dropped; a non-object element throws and ends the loop, returning the entries parsed before
     * it.
     */
    private static List<ControlData.Priority> parsePriorities(JSONArray jsonArray) {
        Logger.debug("ControlManage", "getFromJson jsonArray:" + jsonArray);
        if (jsonArray == null) {
            return null;
        }
        List<ControlData.Priority> list = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemJson = jsonArray.getJSONObject(i);
                int order = itemJson.optInt("order", -1);
                String name = itemJson.optString("name", null);
                if (name == null) {
                    Logger.error("ControlManage", "control has name null");
                    continue;
                }

                ControlData.Priority priority = new ControlData.Priority();
                priority.setPriority(order);
                priority.setName(name);

                Logger.debug("ControlManage", "getFromJson jsonArray priority:" + priority);
                list.add(priority);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.debugException("ControlManage", "getFromJson ", e);
        }
        Logger.debug("ControlManage", "getFromJson list:" + list);
        return list;
    }

    /**
     * Falls back to a fixed name whenever init did not select a complete ad supplier.
     */
    public static String getAdServiceName() {
        if(adServiceName==null){
            return "YL";
        }
        return adServiceName;
    }
    public static String getContentServiceName() {
        if(contentServiceName==null){
            return "YL";
        }
        return contentServiceName;
    }

    /**
     * The system property takes precedence over the built-in default host.
     */
    private static String getBaseUrl() {
        return System.getProperty("junion.config.server", "https://config.example");
    }

}
