/*
 * Turns one Data object into lists of PlatformConfig keyed by the object's own keys.
 * AdConfigManager looks these lists up by position code.
 */
package app.ad.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdGroup
{
    /**
     * Values that are absent or are empty arrays get no key, so every stored list has at least one
     * entry.
     */
    Map<String, List<PlatformConfig>> platformGroups = new HashMap<String, List<PlatformConfig>>();

    public AdGroup(JSONObject data)
    {
        if (data == null || data.length() <= 0) {
            return;
        }

        Iterator iter = data.keys();
        while (iter.hasNext())
        {
            String key = (String)iter.next();
            JSONArray mlist = data.optJSONArray(key);
            if (mlist == null || mlist.length() <= 0) {
                continue;
            }

            int count = mlist.length();
            List<PlatformConfig> platformList = new ArrayList<PlatformConfig>();
            for (int i = 0; i < count; i++) {
                // An element that is not an object gives a config with default fields and
                // proportion 0.
                PlatformConfig pltfrm = new PlatformConfig(mlist.optJSONObject(i));
                platformList.add(pltfrm);
            }
            platformGroups.put(key, platformList);
        }
    }

    /**
     * Returns the stored list itself, not a copy, or null for an unknown code; sorting by callers
     * reorders it here.
     */
    public final List<PlatformConfig> getPlatforms(String platformCode)
    {
        return this.platformGroups.get(platformCode);
    }
}
