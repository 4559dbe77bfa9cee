/*
 * Pulls the "cip" value out of a text response that wraps one JSON object, and returns null on any
 * failure.
 */
package com.calsator.libs.utils;

import android.util.Log;

import org.json.JSONObject;

public class ClientIpParser {

    public static String parseClientIp(String response) {

        String clientIp = null;
        try {

            Log.v("", response);
            // Only the span from the first "{" to the first "}" is parsed. A nested object or a
            // missing brace therefore throws, and the method returns null.
            String jsonStr = response.substring(response.indexOf("{"), response.indexOf("}") + 1);

            JSONObject jsonObj = new JSONObject(jsonStr);

            clientIp = jsonObj.getString("cip");

        } catch (Exception e) {
            return null;
        }

        return clientIp;
    }
}
