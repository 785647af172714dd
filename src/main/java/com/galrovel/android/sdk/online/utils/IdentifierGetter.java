package com.galrovel.android.sdk.online.utils;

import android.content.Context;

/**
 * Looks up a string resource by name at run time in the app's own package and returns its text.
 */
public class IdentifierGetter {

	// 按名字取字符串资源
	public static String getStringIdentifier(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return context.getString(id);
	}
}
