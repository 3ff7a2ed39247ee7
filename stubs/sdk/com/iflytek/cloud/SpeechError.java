// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, Msc.jar + native code), which is not on Maven Central.
package com.iflytek.cloud;

/** A recognition error with iFlytek's code and description. */
public class SpeechError extends Exception {
	private final int errorCode;
	private final String description;

	public SpeechError(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
		this.description = description;
	}

	public String getPlainDescription(boolean withCode) {
		return withCode ? description + ".(错误码:" + errorCode + ")" : description;
	}
}
