package com.galrovel.android.sdk.online.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null-tolerant org.json helpers: text that does not parse gives null, and the getters return
 * their default or null when the object or key is absent, so callers can chain them.
 */
public class JsonResolveUtils {

	public static JSONObject buildJSON(String text) {
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getStringFromJson(JSONObject json, String key, String def) {
		if (json == null || !json.has(key))
			return def;
		return json.optString(key, def);
	}

	public static JSONObject getJsonObjectFromJson(JSONObject json, String key) {
		if (json == null)
			return null;
		return json.optJSONObject(key);
	}
}
