// Stand-in for the e7appsdk MapBuilder (an outside SDK not available here).
package com.e7studio.android.e7appsdk.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {

	// keys[i] -> values[i], in the given order
	public static Map<String, Object> buildMap(String[] keys, Object[] values) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keys.length; i++) {
			map.put(keys[i], values[i]);
		}
		return map;
	}

}
