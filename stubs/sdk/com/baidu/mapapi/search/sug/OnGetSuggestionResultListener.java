// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), which is not on Maven Central:
// answers of SuggestionSearch.
package com.baidu.mapapi.search.sug;

/** Receives place suggestions. */
public interface OnGetSuggestionResultListener {
	void onGetSuggestionResult(SuggestionResult result);
}
