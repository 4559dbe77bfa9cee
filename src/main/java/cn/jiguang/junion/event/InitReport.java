/*
 * Init report of type "vaas_init" carrying only the time and common info, with no body.
 */
package cn.jiguang.junion.event;

import org.json.JSONObject;

public class InitReport extends BaseReport {


    @Override
    public String getReportType() {
        return "vaas_init";
    }

    @Override
    protected JSONObject getBody() {
        return null;
    }


}
