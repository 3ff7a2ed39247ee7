/*
 * Lets the user choose a search keyword in three ways: a saved history entry, a typed keyword, or
 * a place suggestion from Baidu SuggestionSearch fetched as the text changes. Every path ends in
 * back. back appends the choice to three parallel history lists, saves them to shared preferences
 * and returns the keyword and coordinates to the caller. Position i in each list belongs to the
 * same search, so the lists must change together.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.branovo.housing.R;
import com.branovo.housing.adapter.HistorySearchListAdapter;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.Utils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 列表页的关键字搜索：返回 resultCode 92，APPLY（关键字）、jingdu（经度）、weidu（纬度）
 * （百度联想地点的坐标；手输关键字为 ""）。历史记录与首页搜索共用。
 */
public class SearchDetailActivity extends BaseActivity implements OnGetSuggestionResultListener {

	private EditText et_search_detail;
	private ListView lv_search_suggest;
	/**
	 * Keywords of past searches; entry i here, in searchList_jingdu and in searchList_weidu
	 * describes the same search.
	 */
	private ArrayList<String> searchList = new ArrayList<String>();
	/**
	 * Longitudes aligned by index with searchList; an empty string marks a typed keyword.
	 */
	private ArrayList<String> searchList_jingdu = new ArrayList<String>();
	/**
	 * Latitudes aligned by index with searchList; an empty string marks a typed keyword.
	 */
	private ArrayList<String> searchList_weidu = new ArrayList<String>();
	/**
	 * The suggestions actually shown, in the same order as the suggestion rows, so a row position
	 * maps straight back to its coordinates.
	 */
	private ArrayList<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
	private SuggestionSearch mSuggestionSearch;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_detail);
		ActivityBack.getInstance(this);
		et_search_detail = (EditText) findViewById(R.id.et_search_detail);
		lv_search_suggest = (ListView) findViewById(R.id.lv_search_suggest);
		final ListView lv_search_history = (ListView) findViewById(R.id.lv_search_history);

		// If any stored list cannot be decoded, all three are reset to empty together so their
		// indexes stay aligned.
		try {
			searchList = (ArrayList<String>) Utils.String2ArrayList(BaseApplication.sp.getString("HOMEHOME_SEARCHLIST", ""));
			searchList_jingdu = (ArrayList<String>) Utils.String2ArrayList(BaseApplication.sp.getString("HOMEHOME_SEARCHLIST_JINGDU", ""));
			searchList_weidu = (ArrayList<String>) Utils.String2ArrayList(BaseApplication.sp.getString("HOMEHOME_SEARCHLIST_WEIDU", ""));
		} catch (Exception e) {
			searchList = new ArrayList<String>();
			searchList_jingdu = new ArrayList<String>();
			searchList_weidu = new ArrayList<String>();
		}
		lv_search_history.setAdapter(new HistorySearchListAdapter(this, searchList));
		lv_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Uses the same position in all three lists to return the stored coordinates with
				// the keyword.
				back(searchList.get(position), searchList_jingdu.get(position), searchList_weidu.get(position));
			}
		});
		findViewById(R.id.tv_clear_history).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchList.clear();
				searchList_jingdu.clear();
				searchList_weidu.clear();
				// Clears the saved values as well as the in-memory lists. commit writes
				// synchronously.
				BaseApplication.editor.putString("HOMEHOME_SEARCHLIST", "")
						.putString("HOMEHOME_SEARCHLIST_JINGDU", "")
						.putString("HOMEHOME_SEARCHLIST_WEIDU", "").commit();
				lv_search_history.setAdapter(new HistorySearchListAdapter(SearchDetailActivity.this, searchList));
			}
		});

		findViewById(R.id.tv_search_go).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchKeyword();
			}
		});
		et_search_detail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard search action is consumed; returning false for other actions
				// leaves them to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchKeyword();
					return true;
				}
				return false;
			}
		});

		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);
		et_search_detail.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit that leaves text sends a new suggestion request, and clearing the
				// field hides the suggestion list.
				if (s.length() > 0) {
					mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
							.keyword(s.toString()).city(s.toString()));
				} else {
					lv_search_suggest.setVisibility(View.GONE);
				}
			}
		});
		lv_search_suggest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SuggestionResult.SuggestionInfo info = suggestions.get(position);
				// Coordinates become strings by concatenation, the same string form the history
				// lists store.
				back(info.key, info.pt.longitude + "", info.pt.latitude + "");
			}
		});
	}

	private void searchKeyword() {
		String keyword = et_search_detail.getText().toString().trim();
		if (!TextUtils.isEmpty(keyword)) {
			// A typed keyword has no coordinates, so empty strings are returned for both.
			back(keyword, "", "");
		}
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		// A null result or a null list keeps the previous suggestions on screen.
		if (res == null || res.getAllSuggestions() == null) {
			return;
		}
		suggestions.clear();
		ArrayList<String> names = new ArrayList<String>();
		for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
			// Suggestions without a name or a point are dropped so every shown row has
			// coordinates. names and suggestions grow together, which keeps row positions aligned.
			if (info.key != null && info.pt != null) {
				suggestions.add(info);
				names.add(info.key + "  " + info.city + "-" + info.district);
			}
		}
		lv_search_suggest.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		lv_search_suggest.setVisibility(View.VISIBLE);
	}

	/** 记入历史并把关键字、坐标返回给列表页 */
	private void back(String apply, String jingdu, String weidu) {
		// No duplicate check, so repeating a search adds another history entry.
		searchList.add(apply);
		searchList_jingdu.add(jingdu);
		searchList_weidu.add(weidu);
		try {
			BaseApplication.editor.putString("HOMEHOME_SEARCHLIST", Utils.ArrayList2String(searchList))
					.putString("HOMEHOME_SEARCHLIST_JINGDU", Utils.ArrayList2String(searchList_jingdu))
					.putString("HOMEHOME_SEARCHLIST_WEIDU", Utils.ArrayList2String(searchList_weidu)).commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent data = new Intent();
		data.putExtra("APPLY", apply);
		data.putExtra("jingdu", jingdu);
		data.putExtra("weidu", weidu);
		// Result code 92 tells the caller that a keyword was chosen. Leaving with Back returns the
		// default cancelled result instead.
		setResult(92, data);
		finish();
	}
}
