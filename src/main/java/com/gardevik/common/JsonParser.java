package com.gardevik.common;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads dictation results in the speech service's JSON form:
 * {"ws":[{"cw":[{"w":"word"}, ...]}, ...]}.
 */
public class JsonParser {

    /**
     * Joins the first candidate word of every segment, e.g. two segments "你" and "好" give
     * "你好". Unparsable text gives what was read before the error.
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject joResult = new JSONObject(json);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
