package com.galrovel.android.sdk.online.utils;

/**
 * Callback for TaskHandler: result is the response text or null, and info is the failure reason.
 */
public interface Task {

	void doTask(String result, String info);
}
