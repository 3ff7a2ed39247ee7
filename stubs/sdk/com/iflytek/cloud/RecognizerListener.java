// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, Msc.jar + native code), which is not on Maven Central.
package com.iflytek.cloud;

import android.os.Bundle;

/** Receives what SpeechRecognizer hears. */
public interface RecognizerListener {
	void onVolumeChanged(int volume, byte[] data);

	void onBeginOfSpeech();

	void onEndOfSpeech();

	void onResult(RecognizerResult results, boolean isLast);

	void onError(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
