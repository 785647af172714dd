// Stand-in for the e7appsdk WebParamsMapBuilder (an outside SDK not available here).
package com.e7studio.android.e7appsdk.utils;

import java.util.HashMap;
import java.util.Map;

public class WebParamsMapBuilder {

	static final String KEY_URL = "url";
	static final String KEY_BODY = "body";

	// the request for WebTaskHandler.execute: where to POST and what
	public static Map<String, String> buildParams(String url, String body) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(KEY_URL, url);
		params.put(KEY_BODY, body);
		return params;
	}

}
