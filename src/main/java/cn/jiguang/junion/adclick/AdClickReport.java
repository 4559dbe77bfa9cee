/*
 * Reports an ad click as an AdEventReport under the event name vaas_adclick.
 */
package cn.jiguang.junion.adclick;

public class AdClickReport extends AdEventReport {

    @Override
    public String getName() {
        return "vaas_adclick";
    }

}
