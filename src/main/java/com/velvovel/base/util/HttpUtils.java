package com.velvovel.base.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtils {

	/**
	 * 发送GET请求，返回按encoding读出的响应内容；HTTP错误码抛出IOException
	 */
	public static String sendGetMessage(String url, String encoding, Map<String, String> headers) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			int code = conn.getResponseCode();
			if (code >= 400) {
				throw new IOException("HTTP " + code + ": " + url);
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = is.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			is.close();
			return out.toString(encoding);
		} finally {
			conn.disconnect();
		}
	}
}
