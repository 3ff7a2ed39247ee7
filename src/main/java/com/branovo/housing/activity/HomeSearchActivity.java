/*
 * Runs a place-search screen where the user types a query, taps a preset label or picks a Baidu
 * suggestion, and each route opens a results screen. Every pick appends a name, a longitude string
 * and a latitude string to three parallel lists. It saves each list to shared preferences through
 * Utils.ArrayList2String and refreshes the history list. Each text change sends the typed text to
 * SuggestionSearch, whose callback fills baiduinfo; that list backs both the suggestion list and
 * its click handler. initView must run before the history adapter is built, because it replaces
 * searchList with the stored copy.
 */
package com.branovo.housing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.branovo.housing.model.bean.response.BaiduInfo;
import com.branovo.housing.tools.Utils;
import com.branovo.housing.tools.XCFlowLayout;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HomeSearchActivity extends BaseActivity implements OnClickListener, OnGetSuggestionResultListener {
	private XCFlowLayout flowlayout;
	private AutoCompleteTextView et_search;
	private ListView listview4search;
	private TextView tv_searchlist_emptyview, tv_ever_search;
	private ImageView iv_cancle, iv_finish_search;
	/**
	 * searchList, searchList_jingdu and searchList_weidu are kept index-aligned: every add appends
	 * to all three and the clear button empties all three, so one history position reads a name
	 * and its two coordinates.
	 */
	private ArrayList<String> searchList = new ArrayList<String>();
	private ArrayList<String> searchList_jingdu = new ArrayList<String>();
	private ArrayList<String> searchList_weidu = new ArrayList<String>();
	private LinearLayout linear_clearlist;
	private HistorySearchListAdapter hsadapter;
	private String searchString,searchList_jingdu_String,searchList_weidu_String;
	/**
	 * Each entry becomes a tappable label in the flow layout; tapping it records it in history
	 * with empty coordinates.
	 */
	private String[] mNames = { "北京", "杭州", "西双版纳", "青岛", "大连", "丽江",
			"哈尔滨", "烟台", "威海", "苏州", "厦门", "西安", "大理", "三亚" };
	private LinearLayout rl_list_parent;
	private ListView baidu_listview;
	/**
	 * Created in initView and registered with this activity as its result listener;
	 * afterTextChanged relies on it being set before any typing.
	 */
	private SuggestionSearch mSuggestionSearch = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homesearchsearch);
		initView();
		
		// searchList already holds the stored history here, so the clear button and the history
		// heading show only when saved entries exist.
		if (searchList.size() != 0) {
			linear_clearlist.setVisibility(View.VISIBLE);
			tv_ever_search.setVisibility(View.VISIBLE);
		} else {
			linear_clearlist.setVisibility(View.GONE);
			tv_ever_search.setVisibility(View.GONE);
		}
		// The adapter gets the list object loaded in initView; building it earlier would bind it
		// to the empty initial list that initView discards.
		hsadapter = new HistorySearchListAdapter(this, searchList);
		listview4search.setAdapter(hsadapter);
		
		listview4search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(HomeSearchActivity.this,
						HomeSearchDetailsActivity.class);
				intent.putExtra("APPLY", searchList.get(position));
				intent.putExtra("flag", true);
				intent.putExtra("title", searchList.get(position));
				// Reads the coordinate lists at the same position as the name, which relies on the
				// three lists having equal length.
				intent.putExtra("jingdu", searchList_jingdu.get(position));
				intent.putExtra("weidu", searchList_weidu.get(position));
				startActivity(intent);

			}
		});
		linear_clearlist.setOnClickListener(this);
		iv_finish_search.setOnClickListener(this);
		iv_cancle.setOnClickListener(this);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the search key acts; returning false below leaves other editor actions to
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) et_search
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					linear_clearlist.setVisibility(View.VISIBLE);
					tv_ever_search.setVisibility(View.VISIBLE);
					// The untrimmed text goes into history and the APPLY extra, while the title
					// extra below is trimmed, so a query with trailing spaces shows differently in
					// each.
					searchList.add(et_search.getText().toString());
					searchList_jingdu.add("");
					searchList_weidu.add("");
					hsadapter.notifyDataSetChanged();
					// Each list is saved under its own key after every addition, so the stored
					// history matches memory even if the screen is closed right after the next
					// activity opens.
					try {
						searchString = Utils.ArrayList2String(searchList);
						BaseApplication.editor.putString(
								"HOMEHOME_SEARCHLIST", searchString).commit();
						searchList_jingdu_String = Utils.ArrayList2String(searchList_jingdu);
						BaseApplication.editor.putString(
								"HOMEHOME_SEARCHLIST_JINGDU", searchList_jingdu_String).commit();
						searchList_weidu_String = Utils.ArrayList2String(searchList_weidu);
						BaseApplication.editor.putString(
								"HOMEHOME_SEARCHLIST_WEIDU", searchList_weidu_String).commit();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					 Intent intent = new
					 Intent(HomeSearchActivity.this,HomeSearchDetailsActivity.class);
					 intent.putExtra("APPLY", et_search.getText().toString());
					 intent.putExtra("flag", true);
					 intent.putExtra("title", et_search.getText().toString().trim());
					 intent.putExtra("jingdu", "");
					 intent.putExtra("weidu", "");
					 startActivity(intent);
					return true;

				}
				return false;
			}

		});
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon shows after any edit, even one that empties the field.
				iv_cancle.setVisibility(View.VISIBLE);
				// An empty field sends no request, so suggestions from the last query stay on
				// screen.
				if (et_search.getText().length() > 0) {
					// Old suggestions are dropped and the list redrawn before the new request,
					// because onGetSuggestionResult appends to baiduinfo rather than replacing it.
					baiduinfo.clear();
					if (baidu_listview.getAdapter() != null) {
						((BaseAdapter) baidu_listview.getAdapter()).notifyDataSetChanged();
					}
					// The typed text is passed as both keyword and city, so a query such as
					// "hangzhou" also becomes the city scope of the search.
					mSuggestionSearch
							.requestSuggestion((new SuggestionSearchOption())
									.keyword(et_search.getText().toString())
									.city(et_search.getText().toString()));
				}
			}

		});
	}

	private void initView() {
		flowlayout = (XCFlowLayout) findViewById(R.id.flowlayout);
		// One params object is shared by every label, so changing these margins changes the
		// spacing of all labels at once.
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.MarginLayoutParams.WRAP_CONTENT,
				ViewGroup.MarginLayoutParams.WRAP_CONTENT);
		lp.leftMargin = 10;
		lp.rightMargin = 30;
		lp.topMargin = 10;
		lp.bottomMargin = 25;
		for (int i = 0; i < mNames.length; i++) {
			final String addString = mNames[i];
			TextView view = new TextView(this);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					linear_clearlist.setVisibility(View.VISIBLE);
					tv_ever_search.setVisibility(View.VISIBLE);
					searchList.add(addString);
					searchList_jingdu.add("");
					searchList_weidu.add("");
					try {
						searchString = Utils.ArrayList2String(searchList);
						BaseApplication.editor.putString(
								"HOMEHOME_SEARCHLIST", searchString).commit();
						searchList_jingdu_String = Utils.ArrayList2String(searchList_jingdu);
						BaseApplication.editor.putString(
								"HOMEHOME_SEARCHLIST_JINGDU", searchList_jingdu_String).commit();
						searchList_weidu_String = Utils.ArrayList2String(searchList_weidu);
						BaseApplication.editor.putString(
								"HOMEHOME_SEARCHLIST_WEIDU", searchList_weidu_String).commit();
					} catch (IOException e) {
						e.printStackTrace();
					}
					hsadapter.notifyDataSetChanged();

					// Preset labels open SearchActivity instead of the details screen and also
					// pass a fixed cityCode and the label as address.
					Intent intentCity = new Intent(HomeSearchActivity.this,
							SearchActivity.class);
					intentCity.putExtra("APPLY", addString);
					intentCity.putExtra("flag", true);
					intentCity.putExtra("title", addString);
					intentCity.putExtra("cityCode", "1");
					intentCity.putExtra("address", addString);
					intentCity.putExtra("jingdu", "");
					intentCity.putExtra("weidu", "");
					
					startActivity(intentCity);

				}
			});
			view.setText(mNames[i]);
			view.setTextSize(16);
			view.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_line_search));
			flowlayout.addView(view, lp);
		}
		et_search = (AutoCompleteTextView) findViewById(R.id.et_search);
		et_search.setFocusable(true);
		et_search.setFocusableInTouchMode(true);
		et_search.requestFocus();
		
		// The keyboard is requested after a 300 ms delay on the Timer's own thread, giving the
		// requested focus time to settle before showSoftInput runs.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) et_search
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et_search, 0);

			}
		}, 300);

		listview4search = (ListView) findViewById(R.id.listview4search);
		linear_clearlist = (LinearLayout) findViewById(R.id.linear_clearlist);
		iv_cancle = (ImageView) findViewById(R.id.iv_cancle);
		iv_finish_search = (ImageView) findViewById(R.id.iv_finish_search);
		iv_cancle.setVisibility(View.GONE);
		tv_searchlist_emptyview = (TextView) findViewById(R.id.tv_searchlist_emptyview);
		tv_ever_search = (TextView) findViewById(R.id.tv_ever_search);
		// The empty view takes the history list's place whenever its adapter has no rows.
		listview4search.setEmptyView(tv_searchlist_emptyview);

		linear_clearlist = (LinearLayout) findViewById(R.id.linear_clearlist);
		
		/**
		 * 
		 * 百度搜索提示
		 * 
		 */
		rl_list_parent=(LinearLayout) findViewById(R.id.rl_list_parent);
		baidu_listview=(ListView) findViewById(R.id.baidu_listview);
		baidu_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				linear_clearlist.setVisibility(View.VISIBLE);
				tv_ever_search.setVisibility(View.VISIBLE);
				// A suggestion without a point gives empty coordinates; with pt longitude 120.15
				// and latitude 30.28 the strings become "120.15" and "30.28".
				String jingdu = baiduinfo.get(position).pt != null ? baiduinfo.get(position).pt.longitude+"" : "";
				String weidu = baiduinfo.get(position).pt != null ? baiduinfo.get(position).pt.latitude+"" : "";
				searchList.add(baiduinfo.get(position).keyy);
				searchList_jingdu.add(jingdu);
				searchList_weidu.add(weidu);

				try {
					searchString = Utils.ArrayList2String(searchList);
					BaseApplication.editor.putString(
							"HOMEHOME_SEARCHLIST", searchString).commit();
					searchList_jingdu_String = Utils.ArrayList2String(searchList_jingdu);
					BaseApplication.editor.putString(
							"HOMEHOME_SEARCHLIST_JINGDU", searchList_jingdu_String).commit();
					searchList_weidu_String = Utils.ArrayList2String(searchList_weidu);
					BaseApplication.editor.putString(
							"HOMEHOME_SEARCHLIST_WEIDU", searchList_weidu_String).commit();
				} catch (IOException e) {
					e.printStackTrace();
				}
				hsadapter.notifyDataSetChanged();
				// The suggestion panel is hidden after a pick so the history list is visible when
				// the user returns.
				rl_list_parent.setVisibility(View.INVISIBLE);
				Intent intent;
				intent = new Intent(HomeSearchActivity.this,
						HomeSearchDetailsActivity.class);
				// baiduinfo is indexed directly by position because BaiduAdapter is built over
				// that same list object.
				intent.putExtra("APPLY", baiduinfo.get(position).keyy);
				intent.putExtra("flag", true);
				intent.putExtra("title", baiduinfo.get(position).keyy);
				intent.putExtra("jingdu", jingdu);
				intent.putExtra("weidu", weidu);
				startActivity(intent);
			}
		});
		
        
        mSuggestionSearch =  SuggestionSearch.newInstance();
        
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
		try {
			// A failed read leaves the matching list empty as declared, so the three lists can
			// differ in length if only one stored value is unreadable.
			searchList = (ArrayList<String>) Utils.String2ArrayList(BaseApplication.sp.getString("HOMEHOME_SEARCHLIST", ""));
			searchList_jingdu = (ArrayList<String>) Utils.String2ArrayList(BaseApplication.sp.getString("HOMEHOME_SEARCHLIST_JINGDU", ""));
			searchList_weidu = (ArrayList<String>) Utils.String2ArrayList(BaseApplication.sp.getString("HOMEHOME_SEARCHLIST_WEIDU", ""));
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_finish_search:
			finish();
			break;
		case R.id.iv_cancle:
			// Clearing the text fires afterTextChanged, which shows the icon again, so the icon is
			// hidden only after the text is set.
			et_search.setText("");
			iv_cancle.setVisibility(View.GONE);
			break;
		case R.id.linear_clearlist:
			linear_clearlist.setVisibility(View.GONE);
			tv_ever_search.setVisibility(View.GONE);
			// The three stored values are overwritten, then the in-memory lists are cleared, so
			// stored and shown history are both empty.
			BaseApplication.editor.putString("HOMEHOME_SEARCHLIST", "")
					.commit();
			BaseApplication.editor.putString("HOMEHOME_SEARCHLIST_JINGDU", "")
			.commit();
			BaseApplication.editor.putString("HOMEHOME_SEARCHLIST_WEIDU", "")
			.commit();
			searchList.clear();
			searchList_jingdu.clear();
			searchList_weidu.clear();
			// A fresh adapter over the now-empty list makes the history view redraw and show its
			// empty view.
			hsadapter = new HistorySearchListAdapter(this, searchList);
			listview4search.setAdapter(hsadapter);
			break;
		}
	}
	
	/**
	 * Shared suggestion store: filled by onGetSuggestionResult, cleared on each non-empty edit,
	 * read by BaiduAdapter and the suggestion click handler.
	 */
	ArrayList<BaiduInfo> baiduinfo = new ArrayList<BaiduInfo>();
	/**
	 * 百度搜索联动，自动提示
	 */
	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		 // A null result or suggestion list leaves the current suggestions and panel unchanged.
		 if (res == null || res.getAllSuggestions() == null) {
			 return;
		 }
			 for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
				 System.out.println(info.district+info.city+info.describeContents()+info.pt);
				 // Suggestions without a key are skipped, so every stored entry has a name for
				 // history and for the title extra.
				 if (info.key != null){
					 BaiduInfo bInfo = new BaiduInfo();
					 bInfo.keyy=info.key; 
					 bInfo.pt=info.pt;
					 bInfo.city=info.city;
					 bInfo.district=info.district;
					 baiduinfo.add(bInfo);
				 }
			 }
			 // A new adapter is attached on each result and the panel is made visible, even when
			 // no suggestion has a key and the list is empty.
			 BaiduAdapter sugAdapter=new BaiduAdapter(baiduinfo);
			 rl_list_parent.setVisibility(View.VISIBLE);
			 baidu_listview.setAdapter(sugAdapter);
			 sugAdapter.notifyDataSetChanged();
	}
	/**
	 * Reads entries by position straight from the list passed in, which is baiduinfo, so clears
	 * and additions there show after the next redraw.
	 */
	public class BaiduAdapter extends BaseAdapter{
		ArrayList<BaiduInfo> mlist;
		public BaiduAdapter(ArrayList<BaiduInfo> list){
			this.mlist=list;
		}
		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated for every position and convertView is not reused.
			View view = View.inflate(getApplicationContext(),R.layout.item_baidu, null);
			TextView tv_key=(TextView) view.findViewById(R.id.tv_key);
			TextView tv_district=(TextView) view.findViewById(R.id.tv_district);
			tv_key.setText(mlist.get(position).keyy);
			// Shows city and district joined by a dash, such as "city-district"; a null field
			// prints as the text null.
			tv_district.setText(mlist.get(position).city+"-"+mlist.get(position).district);
			return view;
		}
	}
}
