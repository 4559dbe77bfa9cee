package com.calsator.libs.utils;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Start-up housekeeping after init: drops show-cap records of earlier days, which AdRestrain no
 * longer counts, so the stored list holds only today's ads.
 */
public class BootstrapInitializer {

    private static BootstrapInitializer instance;

    private final Application app;

    private BootstrapInitializer(Application app) {
        this.app = app;
    }

    public static synchronized BootstrapInitializer getInstance(Application app) {
        if (instance == null || instance.app != app) {
            instance = new BootstrapInitializer(app);
        }
        return instance;
    }

    public void start() {
        JSONArray records = AdRestrain.loadRestrainData();
        if (records == null || records.length() == 0) {
            return;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        JSONArray kept = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            if (record != null && today.equals(record.optString("ad_date"))) {
                kept.put(record);
            }
        }
        SpStore.getInstance().putString2("ad_restrain_data_key", kept.toString());
    }
}
