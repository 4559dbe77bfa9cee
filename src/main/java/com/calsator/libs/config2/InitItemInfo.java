/*
 * Holds one ad placement parsed from the init config, with its channel, ids, weight, priority and
 * linked check settings. It also defines how items compare by priority and how ad type codes map
 * to item types.
 */
package com.calsator.libs.config2;

import java.io.Serializable;
import java.util.List;

public class InitItemInfo implements Serializable, Comparable {
    public String channelName;
    public String appId;
    public String itemId;
    public String itemKey;
    public int adType;
    public String adId;
    public String qysId;
    public String adKey;
    /**
     * parseJson stores only whole weights of at least 1, although the field is a double.
     */
    public double weight;
    /**
     * 0 means no priority and is ordered after every nonzero value, both by comparePriority and by
     * parseJson.
     */
    public Integer priority = 0;
    /**
     * Set by AdRequestChecker.filterItems on the first kept item only.
     */
    public int priorityLowest;
    public String dsp;
    public int clickable = 1;
    public int minDuration = 1;
    public int rtaType = 1;
    public String rtaPkgName;
    public List<EffectConfig> effectConfigs;
    public FreqConfig freqConfig;

    /**
     * Types 1 and 5 map to themselves, 2 maps to 4 and 4 maps to 3. Every other value, 3 included,
     * maps to 2.
     */
    public static int mapAdType(int type) {
        if (type == 5 || type == 1) {
            return type;
        } else if (type == 2) {
            return 4;
        } else if (type == 4) {
            return 3;
        }
        return 2;
    }

    /**
     * Priority 0 sorts last: 2 against 0 gives -1, 0 against 2 gives 1, and two nonzero or two
     * zero priorities compare numerically.
     */
    public int comparePriority(InitItemInfo other) {
        if (this.priority == 0 && other.priority != 0) {
            return 1;
        }
        if (this.priority != 0 && other.priority == 0) {
            return -1;
        }
        return this.priority.compareTo(other.priority);
    }

    @Override
    public int compareTo(Object o) {
        return this.comparePriority((InitItemInfo) o);
    }

    @Override
    public String toString() {
        return "SdkInitItemInfoBean{" +
                "channelName='" + channelName + '\'' +
                ", appId='" + appId + '\'' +
                ", type=" + adType +
                ", id='" + itemId + '\'' +
                ", key='" + itemKey + '\'' +
                ", weight=" + weight +
                ", qysId='" + qysId + '\'' +
                ", adId='" + adId + '\'' +
                ", adKey='" + adKey + '\'' +
                ", sdkEffectConfig=" + effectConfigs +
                ", sdkFreqConfig=" + freqConfig +
                ", priority=" + priority +
                ", dsp='" + dsp + '\'' +
                ", clickable=" + clickable +
                ", minDuration=" + minDuration +
                ", rtaType=" + rtaType +
                ", rtaPkgName='" + rtaPkgName + '\'' +
                ", priorityLowest=" + priorityLowest +
                '}';
    }
}
