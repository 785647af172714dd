// Stand-in for the e7appsdk WebTaskHandler (an outside SDK not available here).
package com.e7studio.android.e7appsdk.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class WebTaskHandler extends AsyncTask<Map<String, String>, Void, String> {

	private final WebTask webTask;

	// the flags, text and number after webTask are taken but not used by this stand-in
	public WebTaskHandler(Context context, WebTask webTask, boolean arg2, boolean arg3,
			String arg4, int arg5, boolean arg6, boolean arg7) {
		this.webTask = webTask;
	}

	// POSTs the body (JSON) to the url; the response text on 200, else null
	@Override
	protected String doInBackground(Map<String, String>... params) {
		String url = params[0].get(WebParamsMapBuilder.KEY_URL);
		String body = params[0].get(WebParamsMapBuilder.KEY_BODY);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();

			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				data.write(buffer, 0, len);
			}
			in.close();
			return data.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		webTask.doTask(result, null);
	}

}
