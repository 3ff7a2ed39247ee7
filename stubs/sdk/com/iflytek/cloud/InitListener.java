// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, Msc.jar + native code), which is not on Maven Central.
package com.iflytek.cloud;

/** Told when a recogniser is ready (code 0). */
public interface InitListener {
	void onInit(int code);
}
