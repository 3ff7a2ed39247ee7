// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, Msc.jar + native code), which is not on Maven Central.
package com.iflytek.cloud;

/** A dictation result in iFlytek's IAT JSON form. */
public class RecognizerResult {
	private final String json;

	public RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
