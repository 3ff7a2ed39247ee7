/*
 * Runs HTTP GET calls off the main thread and delivers status, headers and body to a BaseCallback
 * on the main thread. A request object is first flattened by reflection into a query string and
 * appended to the URL. A worker from a shared pool opens the connection, reads the status, headers
 * and body, and then posts one onResponse call through a main-looper Handler. Failures are not
 * thrown to the caller; they show up as status 0 or as the exception text in the body.
 */
package com.branovo.housing.model.webservice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import android.os.Handler;
import android.os.Looper;

import com.branovo.housing.model.bean.callback.BaseCallback;

/**
 * GET 请求：在后台线程访问服务器，结果交给 BaseCallback 在主线程处理
 */
public class WebApiProvider {

	/**
	 * A cached pool: it creates threads as needed with no upper bound and reuses idle ones, shared
	 * by every request.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	/**
	 * The url must already end in "?" or "&"; the query is appended with no separator of its own.
	 */
	protected static <T> void getRequest(Object req, String url, BaseCallback<T> cb) {
		getRequest(url + toQuery(req), cb);
	}

	public static <T> void getRequest(final String url, final BaseCallback<T> cb) {
		// Bound to the main looper no matter which thread calls, so onResponse always runs on the
		// UI thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// Stays 0 if opening or connecting fails before a response code is read; then
				// headers stay an empty array, and the body holds the exception text.
				int status = 0;
				String body;
				Header[] headers = new Header[0];
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(20 * 1000);
					conn.setReadTimeout(20 * 1000);
					status = conn.getResponseCode();
					headers = toHeaders(conn.getHeaderFields());
					// Codes of 400 and above come from the error stream, which can be null, giving
					// an empty body instead of an exception.
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					body = in == null ? "" : read(in);
					conn.disconnect();
				} catch (Exception e) {
					// An exception after the code was read keeps that real status but replaces the
					// body with the exception's text.
					body = e.toString();
				}
				// Copied into finals because the anonymous Runnable below can only capture final
				// locals.
				final int s = status;
				final Header[] h = headers;
				final String b = body;
				handler.post(new Runnable() {
					@Override
					public void run() {
						cb.onResponse(s, h, b);
					}
				});
			}
		});
	}

	/** 请求对象的非空字段拼成 k=v&k2=v2 */
	static String toQuery(Object req) {
		StringBuilder sb = new StringBuilder();
		try {
			// Walks from the object's own class up through every superclass, stopping before
			// Object, so inherited fields from BaseReq are included. Example: username "abc", pwd
			// null and sendCode "12 34" yield username=abc&sendCode=12+34, plus any non-null
			// BaseReq fields, in the order reflection reports them.
			for (Class<?> c = req.getClass(); c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					// Skips statics such as serialVersionUID so they never become parameters.
					if (Modifier.isStatic(f.getModifiers())) {
						continue;
					}
					f.setAccessible(true);
					Object v = f.get(req);
					// Null fields are left out entirely; values go through String.valueOf and are
					// URL-encoded as UTF-8, but field names are written unencoded.
					if (v != null) {
						sb.append(sb.length() == 0 ? "" : "&").append(f.getName()).append('=')
								.append(URLEncoder.encode(String.valueOf(v), "UTF-8"));
					}
				}
			}
		} catch (Exception e) {
			// Any reflection or encoding failure, including a null req, surfaces as an unchecked
			// IllegalStateException wrapping the cause.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	private static Header[] toHeaders(Map<String, List<String>> fields) {
		List<Header> list = new ArrayList<Header>();
		for (Map.Entry<String, List<String>> e : fields.entrySet()) {
			// HttpURLConnection reports the status line under a null key; skipping it keeps only
			// real headers.
			if (e.getKey() != null) {
				// Each value of a repeated header becomes its own Header, so two Set-Cookie values
				// give two entries.
				for (String v : e.getValue()) {
					list.add(new BasicHeader(e.getKey(), v));
				}
			}
		}
		return list.toArray(new Header[list.size()]);
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// Reads until read() returns -1 at end of stream, copying only the n bytes actually filled
		// each time.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		// Always decodes as UTF-8, whatever charset the response declares.
		return out.toString("UTF-8");
	}
}
