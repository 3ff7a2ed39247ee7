// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), which is not on Maven Central:
// no Baidu server is reached. The places it knows come from the Java system property "baidu.suggestions"
// ("key|city|district|lat|lng;key|..."); a request answers, on the main thread, those whose key contains the
// keyword, or no suggestions (getAllSuggestions() null, as Baidu's "not found") when none match or the property is unset.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Place suggestions for a typed keyword. */
public class SuggestionSearch {
	private OnGetSuggestionResultListener listener;

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		List<SuggestionResult.SuggestionInfo> found = new ArrayList<SuggestionResult.SuggestionInfo>();
		String places = System.getProperty("baidu.suggestions");
		if (places != null) {
			for (String place : places.split(";")) {
				String[] f = place.split("\\|");
				// Only the keyword is matched; the option's city is ignored, unlike Baidu's
				// search.
				if (f.length == 5 && f[0].contains(option.keyword)) {
					SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
					info.key = f[0];
					info.city = f[1];
					info.district = f[2];
					info.pt = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
					found.add(info);
				}
			}
		}
		final SuggestionResult result = new SuggestionResult(found.isEmpty() ? null : found);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onGetSuggestionResult(result);
			}
		});
		return true;
	}
}
