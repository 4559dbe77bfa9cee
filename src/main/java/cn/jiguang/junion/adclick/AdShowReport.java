package cn.jiguang.junion.adclick;

/**
 * An ad shown.
 */
public class AdShowReport extends AdEventReport {

    @Override
    public String getName() {
        return "vaas_adshow";
    }
}
