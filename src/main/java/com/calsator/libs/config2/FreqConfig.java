/*
 * Holds a check's request spacing and show count, parsed from its sdkFreqConfig object.
 */
package com.calsator.libs.config2;

import java.io.Serializable;

public class FreqConfig implements Serializable {
    public long reqSpace;
    public int showQty;

    public FreqConfig() {}

    public FreqConfig(long reqSpace, int showQty, int status) {
        this.reqSpace = reqSpace;
        this.showQty = showQty;
    }
}
