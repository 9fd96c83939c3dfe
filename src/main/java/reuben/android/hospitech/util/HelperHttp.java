/*
 * Makes a blocking, form-encoded POST and returns the whole response body decoded as UTF-8; when
 * the request throws an IOException, the caller gets null instead of an exception.
 */
package reuben.android.hospitech.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * Sends the screens' requests to the company's web server.
 */
public class HelperHttp {

	/**
	 * Posts the parameters form-encoded to url and returns the response body, or null when the
	 * request fails.
	 */
	public static String getJSONResponseFromURL(String url, Hashtable<String, String> postParameters) {
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> parameter : postParameters.entrySet()) {
				// Joins the pairs as key=value with & between them, both sides URL-encoded; for
				// example {id=7} gives id=7. Hashtable iteration order is unspecified, so with
				// several pairs the order can vary.
				form.append(form.length() == 0 ? "" : "&")
						.append(URLEncoder.encode(parameter.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// For an error status such as 404, getInputStream throws IOException, so a non-success
			// reply ends in the catch and yields null.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies in chunks of up to 4096 bytes until read returns -1 at end of stream.
			for (int read; (read = in.read(buffer)) != -1;) {
				body.write(buffer, 0, read);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			Log.e("HelperHttp", "request to " + url + " failed", e);
			return null;
		}
	}
}
