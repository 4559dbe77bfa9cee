/*
 * Holds the ad configuration in static fields shared by every caller and mirrors it to default
 * shared preferences. init supplies the context and config and saves the config's string form.
 * getConfig, reached through getInstance, returns the held config or rebuilds it from that saved
 * string, which needs a context set by init first.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import app.report.DebugLog;

public class AdConfigManager {

    private static AdConfig config;
    private static AdConfigManager instance;
    private static Context context;

    private AdConfigManager() {
        super();
    }

    public static void init(Context context, AdConfig adConfig) {
        AdConfigManager.context = context;
        AdConfigManager.instance = new AdConfigManager();

        AdConfigManager.config = adConfig;
        if (AdConfigManager.context != null && adConfig != null) {
            // commit writes synchronously, so the saved copy exists before init returns; a null
            // config is not written and leaves any earlier copy in place.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("fad_c_g_1", AdConfigManager.config.toString()).commit();
        }

        if (AdConfigManager.config == null || AdConfigManager.config.isDebug()) {
            Log.d("FADSDK", "fad init ok");
        }
    }

    public synchronized static AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }

        return instance;
    }

    public synchronized AdConfig getConfig() {
        if (instance != null && context != null) {
            // Restores only when nothing is held, e.g. after init(context, null) in a later run;
            // without a saved string the result stays null.
            if(config == null){
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                String cfg = sharedPreferences.getString("fad_c_g_1", null);
                if (cfg != null) {
                    AdConfig.ConfigParser configParser = new AdConfig.ConfigParser(context);
                    config = configParser.parse(cfg);
                    DebugLog.debug("FADSDK", "init fad config ok");
                }
            }
        }
        return config;
    }
}
