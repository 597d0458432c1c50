package com.dorrorix.json;

import org.json.JSONArray;
import org.json.JSONObject;

// This class provides utility methods for handling JSON data using org.json.
// Its main use is to safely convert a JSON string into a JSONArray, avoiding app crashes 
// due to malformed or invalid JSON.
public class JsonHelper {
    /**
     * Null or malformed input yields an empty array, never null.
     */
    public static JSONArray parseArray(String json) {
        JSONArray array = null;
        try {
            array = new JSONArray(json);
        } catch (Exception e) {
            e.printStackTrace();
            array = new JSONArray();
        }

        return array;
    }

    /**
     * Returns null when the index is out of range or the item is not an object.
     */
    public static JSONObject getObject(JSONArray array, int index) {
        JSONObject object = null;

        try {
            object = array.getJSONObject(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
