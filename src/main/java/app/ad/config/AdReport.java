/*
 * Serializes a report to JSON text, embedding an optional log entry as its string form.
 */
package app.ad.config;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdReport
{
    public String mediumCode;
    public String packageName;
    /**
     * These defaults are written out whenever the fields are left unset.
     */
    public int adPlatform = 4;
    public int totalType = 0;
    public String serialNo;
    public int positionType = -1;
    public String positionCode;
    public AdLogEntry data;

    @Override
    public final String toString()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("MediumCode", this.mediumCode);
            json.put("PackageName", this.packageName);
            json.put("AdPlatform", this.adPlatform);
            json.put("TotalType", this.totalType);
            json.put("Serial_no", this.serialNo);
            json.put("PositionType", this.positionType);
            json.put("PositionCode", this.positionCode);
            if (this.data != null) {
                // The entry goes in as a JSON string value, not as a nested object, so readers
                // must parse it again.
                json.put("Data", data.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
