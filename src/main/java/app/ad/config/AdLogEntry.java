/*
 * Serializes one log record to JSON text, stamping it with the current local time at
 * serialization.
 */
package app.ad.config;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdLogEntry
{
    public String mediumCode;
    public String serialNo;
    public String description;

    @Override
    public final String toString()
    {
        JSONObject json = new JSONObject();
        try {
            json.put("MediumCode", mediumCode);
            json.put("Serial_no", serialNo);
            json.put("Description", description);
            // The time is taken on each toString call, so two calls can give different output.
            json.put("LogTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
