// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, Msc.jar + native code), which is not on Maven Central.
// No microphone audio is recognised: what the user "says" is the Java system property "iflytek.text".
// startListening answers on the main thread onBeginOfSpeech, onEndOfSpeech, then onResult with
// {"sn":1,"ls":true,"ws":[{"cw":[{"w":"<text>"}]}]} and isLast=true; when the property is unset it answers
// onBeginOfSpeech, then onError(10118 "您好像没有说话哦"), as iFlytek does when nothing was said.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/** Dictation (speech to text). */
public class SpeechRecognizer {
	private final Handler main = new Handler(Looper.getMainLooper());

	public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
		final SpeechRecognizer recognizer = new SpeechRecognizer();
		if (listener != null) {
			recognizer.main.post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(0);
				}
			});
		}
		return recognizer;
	}

	/**
	 * Every parameter is accepted and ignored; iFlytek's recognizer applies them, e.g. language.
	 */
	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startListening(final RecognizerListener listener) {
		final String text = System.getProperty("iflytek.text");
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onBeginOfSpeech();
				if (text == null) {
					listener.onError(new SpeechError(10118, "您好像没有说话哦"));
					return;
				}
				listener.onEndOfSpeech();
				listener.onResult(new RecognizerResult("{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":"
						+ JSONObject.quote(text) + "}]}]}"), true);
			}
		});
		return 0;
	}

	public void stopListening() {
	}
}
