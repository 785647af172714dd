// Stand-in for the e7appsdk WebTask (an outside SDK not available here).
package com.e7studio.android.e7appsdk.utils;

public interface WebTask {

	// result: the response text, null when the request failed
	void doTask(String result, String info);

}
