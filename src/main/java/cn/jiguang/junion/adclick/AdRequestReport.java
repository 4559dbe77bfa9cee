package cn.jiguang.junion.adclick;

/**
 * An ad request.
 */
public class AdRequestReport extends AdEventReport {

    @Override
    public String getName() {
        return "vaas_adrequest";
    }
}
