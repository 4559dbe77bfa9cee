/*
 * One check entry from the init config, matched to items by checkId.
 */
package com.calsator.libs.config2;

import java.io.Serializable;
import java.util.List;

public class CheckConfig implements Serializable {
    public String checkId;
    public String checkKey;
    public List<EffectConfig> effectConfigs;
    public FreqConfig freqConfig;
}
