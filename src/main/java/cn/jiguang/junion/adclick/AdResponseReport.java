package cn.jiguang.junion.adclick;

/**
 * An ad response (buffer 0 ok, 1 failed).
 */
public class AdResponseReport extends AdEventReport {

    @Override
    public String getName() {
        return "vaas_adresponse";
    }
}
