/*
 * Holds one effect setting of a check, parsed from an sdkEffectConfig entry, and orders effects by
 * effectCode ascending.
 */
package com.calsator.libs.config2;

import java.io.Serializable;

public class EffectConfig implements Serializable, Comparable {
    /**
     * Boxed and left null by the no-argument constructor, and compareTo then throws, so both sides
     * need a code before sorting.
     */
    public Integer effectCode;
    public int probability;
    public String downFlag;
    public int buttonRange;
    /**
     * Not set by the four-argument constructor.
     */
    public String key;

    public EffectConfig() {}

    public EffectConfig(int effectCode, int probability, String downFlag, int buttonRange) {
        this.effectCode = effectCode;
        this.probability = probability;
        this.downFlag = downFlag;
        this.buttonRange = buttonRange;
    }

    public int compareEffectCode(EffectConfig other) {
        return this.effectCode.compareTo(other.effectCode);
    }

    @Override
    public int compareTo(Object o) {
        return this.compareEffectCode((EffectConfig) o);
    }

    @Override
    public String toString() {
        return "SdkEffectConfigBean{" +
                "effectCode=" + effectCode +
                ", probability=" + probability +
                ", downFlag='" + downFlag + '\'' +
                ", buttonRange=" + buttonRange +
                ", key='" + key + '\'' +
                '}';
    }
}
