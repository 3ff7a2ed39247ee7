/*
 * Background task that fetches a version descriptor from the URL given as its first parameter and
 * parses it with a pull parser. On success, it publishes the server version into shared static
 * fields of BaseApplication on the main thread. Any failure yields null, which leaves those fields
 * untouched.
 */
package com.branovo.housing.tools;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

import android.os.AsyncTask;
import android.util.Xml;

import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.request.VersionData;

/**
 * Downloads the server's version.xml
 * ({@code <update><version>2</version><name>1.1</name><url>…apk</url></update>})
 * and stores it in {@link BaseApplication#serCode} and {@link BaseApplication#versionData}.
 */
public class GetServerVersion extends AsyncTask<String, Void, VersionData> {

	@Override
	protected VersionData doInBackground(String... params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(params[0]).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			// Any status other than 200, redirects included, is treated as no data rather than an
			// error.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				// The inner finally closes the stream even when parsing throws, before the outer
				// finally disconnects.
				return parse(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// A NumberFormatException from a non-numeric version lands here too, so a malformed
			// file is treated like a network failure.
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static VersionData parse(InputStream in) throws Exception {
		VersionData data = new VersionData();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		// Only start tags are examined. nextText moves the parser onto the matching end tag, so
		// the following next() resumes after it. A tag that repeats leaves its last value.
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type != XmlPullParser.START_TAG) {
				continue;
			}
			String tag = parser.getName();
			if ("version".equals(tag)) {
				// Whitespace is trimmed first, so "<version> 2 </version>" parses to 2.
				data.setSerCode(Integer.parseInt(parser.nextText().trim()));
			} else if ("name".equals(tag)) {
				data.setSerName(parser.nextText().trim());
			} else if ("url".equals(tag)) {
				data.setUrl(parser.nextText().trim());
			}
		}
		return data;
	}

	@Override
	protected void onPostExecute(VersionData data) {
		// Runs on the main thread; a failed fetch returns here without touching BaseApplication.
		if (data == null) {
			return;
		}
		// The local version is copied in from BaseApplication before publishing, so versionData
		// then holds both sides for comparison.
		data.setLocCode(BaseApplication.locCode);
		data.setLocName(BaseApplication.locName);
		BaseApplication.versionData = data;
		BaseApplication.serCode = data.getSerCode();
	}
}
