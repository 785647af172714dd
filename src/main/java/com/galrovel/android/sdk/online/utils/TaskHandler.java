/*
 * Runs one form POST per execute. The caller builds the map with ParamsMapBuilder; doInBackground
 * takes the URL out of a copy and posts the remaining fields through NetTool as UTF-8, and
 * onPostExecute hands the response text, or null, to the Task. A non-cancelable progress dialog
 * covers the request only when showDialog is set and the context is an Activity. info carries the
 * failure reason from the worker thread to the callback and stays null on success.
 */
package com.galrovel.android.sdk.online.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.galrovel.sdk.common.NetTool;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POST表单到map中的url，结果在UI线程交给Task
 */
public class TaskHandler extends AsyncTask<Map<String, String>, Void, String> {

	private final Context context;
	private final boolean showDialog;
	private final String message;
	private final Task task;
	private ProgressDialog dialog;
	private String info;

	public TaskHandler(Context context, Task task) {
		this(context, false, null, task);
	}

	public TaskHandler(Context context, boolean showDialog, String message, Task task) {
		this.context = context;
		this.showDialog = showDialog;
		this.message = message;
		this.task = task;
	}

	@Override
	protected void onPreExecute() {
		if (showDialog && context instanceof Activity) {
			dialog = new ProgressDialog(context);
			dialog.setMessage(message);
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	@Override
	protected String doInBackground(Map<String, String>... maps) {
		try {
			// Copying leaves the caller's map untouched and keeps the URL from being sent as a
			// form field.
			Map<String, String> fields = new LinkedHashMap<String, String>(maps[0]);
			String url = fields.remove(ParamsMapBuilder.KEY_URL);
			InputStream in = NetTool.sendPostRequest(url, fields, "UTF-8");
			// A null stream counts as failure; the URL goes into info so the Task can tell which
			// request failed.
			if (in == null) {
				info = "request failed: " + url;
				return null;
			}
			return NetTool.getTextContent(in, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			info = e.toString();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// The dialog is null when showDialog was false or the context was not an Activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (task != null) {
			task.doTask(result, info);
		}
	}
}
