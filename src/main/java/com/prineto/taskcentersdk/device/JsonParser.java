package com.prineto.taskcentersdk.device;

import com.google.gson.Gson;
import com.prineto.taskcentersdk.http.model.GoodsDetailResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the server's JSON into the response models.
 */
public class JsonParser {

    private static final JsonParser INSTANCE = new JsonParser();

    private final Gson gson = new Gson();

    public static JsonParser getInstance() {
        return INSTANCE;
    }

    public GoodsDetailResponse fromJson(String json) {
        return gson.fromJson(json, GoodsDetailResponse.class);
    }

    /**
     * The reply as a JSONObject; a body that is no JSON object gives an empty one.
     */
    public JSONObject toJsonObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
