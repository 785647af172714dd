/*
 * Static HTTP helpers over HttpURLConnection: one form-encoded POST and several GETs, each with a
 * six-second connect timeout. Each helper hands back the body, as a stream, a string or bytes,
 * only when the response code is 200, and returns null for any other code. Returned streams are
 * left open for the caller, while readStream drains and closes the stream it is given.
 */
package com.galrovel.sdk.common;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class NetTool {

	// 请求服务器，获取数据,发送post请求
	public static InputStream sendPostRequest(String uri,
			Map<String, String> params, String encode) throws Exception {

		// Builds key=value pairs joined by '&', URL-encoding only the values; for example, {a: "x
		// y"} becomes a=x+y&.
		StringBuilder sb = new StringBuilder();
		// 组合参数
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append(entry.getKey()).append("=")
					.append(URLEncoder.encode(entry.getValue(), encode))
					.append('&');

		}
		// Drops the trailing '&'. With an empty map the builder is empty and this call throws
		// StringIndexOutOfBoundsException.
		sb.deleteCharAt(sb.length() - 1);
		byte[] data = sb.toString().getBytes();// 拿到字节数组

		HttpURLConnection conn = (HttpURLConnection) new URL(uri)
				.openConnection();
		conn.setConnectTimeout(6 * 1000);
		conn.setDoOutput(true);// 允许对外传输数据
		conn.setUseCaches(false);// 不使用缓存
		conn.setRequestMethod("POST");// 请求方式是Post
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Charset", "UTF-8");// 设置字符集码表
		// 设置发送数据的量，要和传输的字节数组的长度一直，否则会出现异常
		conn.setRequestProperty("Content-Length", String.valueOf(data.length));
		// 使用x-www-form-urlencoded来提交表单数据
		conn.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");
		DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
		dos.write(data);// 将字节数组写入到输出流
		dos.flush();
		dos.close();

		// getResponseCode sends the request and reads the status; the second call below reuses the
		// stored code.
		System.out.println(conn.getResponseCode());
		// 判断请求码是否成功
		if (conn.getResponseCode() == 200) {
			return conn.getInputStream();
		}
		// Any other status, including other 2xx codes such as 201 or 204, yields null.
		return null;
	}

	// 读取输入流中字符
	public static String getTextContent(InputStream in, String charset)
			throws Exception {
		byte[] data = readStream(in);
		// Decodes with the given charset after readStream has read everything and closed the
		// input.
		return new String(data, charset);
	}

	// 请求服务器，获取数据,发送Get请求
	public static String getTextContent2(String urlstr, String charset)
			throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlstr)
				.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(6 * 1000);

		System.out.println(conn.getResponseCode());
		// 判断请求码是否成功
		if (conn.getResponseCode() == 200) {

			// The body is read fully and the stream closed before decoding.
			byte[] data = readStream(conn.getInputStream());
			return new String(data, charset);
		}
		return null;

	}

	public static InputStream getContent(String uri) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(uri)
				.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(6 * 1000);

		System.out.println(conn.getResponseCode());
		// 判断请求码是否成功
		if (conn.getResponseCode() == 200) {

			return conn.getInputStream();
		}
		return null;

	}

	public static InputStream getContentImputStream(String urlstr, String charset)
			throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlstr)
				.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(6 * 1000);

		System.out.println(conn.getResponseCode());
		// 判断请求码是否成功
		if (conn.getResponseCode() == 200) {

			return conn.getInputStream();
		}
		return null;

	}

	// 获取内容字节数组
	public static byte[] getImage(String urlPath) throws Exception {
		URL url = new URL(urlPath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(6 * 1000);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			// readStream closes the connection's input stream once all bytes are read.
			return readStream(in);
		}
		return null;

	}

	// 通过字节流，将数据转化为字节数组
	public static byte[] readStream(InputStream in) throws Exception {
		// Reads 1024 bytes at a time until end of stream, then also closes the passed-in stream, even
		// when a read fails.
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
			while ((len = in.read(buffer)) != -1) {
				bout.write(buffer, 0, len);
			}
			// Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns
			// the collected bytes.
			bout.close();
		} finally {
			in.close();
		}
		return bout.toByteArray();
	}

}
