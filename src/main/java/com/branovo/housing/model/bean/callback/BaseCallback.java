/*
 * Turns a raw HTTP reply into a typed result. onResponse sends non-200 statuses to onFailure with
 * the body, sends Gson parse errors to onFailure with the exception message, and hands only a
 * parsed object to onSuccess.
 */
package com.branovo.housing.model.bean.callback;

import org.apache.http.Header;

import com.google.gson.Gson;

/**
 * 请求回调：把服务器返回的 JSON 解析成 T，在主线程回调
 */
public abstract class BaseCallback<T> {

	private final Class<T> clazz;

	public BaseCallback(Class<T> clazz) {
		this.clazz = clazz;
	}

	public abstract void onSuccess(int statusCode, Header[] headers, T t);

	public abstract void onFailure(int statusCode, Header[] headers, String msg);

	/** 由 WebApiProvider 在主线程调用 */
	public void onResponse(int statusCode, Header[] headers, String body) {
		if (statusCode != 200) {
			onFailure(statusCode, headers, body);
			return;
		}
		T t;
		try {
			t = new Gson().fromJson(body, clazz);
		} catch (RuntimeException e) {
			onFailure(statusCode, headers, e.getMessage());
			return;
		}
		onSuccess(statusCode, headers, t);
	}
}
