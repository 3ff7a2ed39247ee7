/*
 * Lists houses for the type passed in the intent, loading them one page at a time from
 * houseListTheme. Type 0 shows the villa title and any other value shows the theme title. Each
 * page is appended to list, which backs HouseAdapter, and a load-more footer increments beginPage
 * and fetches again. A tap opens HouseDetailsActivity for that house with one night and its
 * discount.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.response.HouseListResp;
import com.branovo.housing.model.bean.response.HouseResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyToast;
import com.squareup.picasso.Picasso;

import org.apache.http.Header;

import java.util.ArrayList;

/** 首页别墅（type 0）与主题（type 1-3）房源列表，点击进入房源详情。 */
public class BieshuActivity extends BaseActivity {

	/**
	 * Grows across pages and is never cleared here; HouseAdapter and the item click handler both
	 * index into it.
	 */
	private ArrayList<HouseResp> list = new ArrayList<HouseResp>();
	private HouseAdapter adapter = new HouseAdapter();
	private TextView tv_more;
	private View pb_bieshu;
	private int type;
	/**
	 * Page number sent to the server, starting at 1.
	 */
	private int beginPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bieshu);
		ActivityBack.getInstance(this);
		type = getIntent().getIntExtra("type", 0);
		((TextView) findViewById(R.id.tv_title)).setText(type == 0 ? "别墅" : "主题房源");
		pb_bieshu = findViewById(R.id.pb_bieshu);
		ListView lv_bieshu = (ListView) findViewById(R.id.lv_bieshu);
		lv_bieshu.setEmptyView(findViewById(R.id.tv_bieshu_empty));
		tv_more = new TextView(this);
		tv_more.setText("加载更多");
		tv_more.setPadding(0, 30, 0, 30);
		tv_more.setGravity(android.view.Gravity.CENTER);
		tv_more.setVisibility(View.GONE);
		tv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				beginPage++;
				loadHouses();
			}
		});
		// Added with isSelectable false so the footer does not fire the item click. It sits after
		// the rows, so every clickable position is a valid index into list.
		lv_bieshu.addFooterView(tv_more, null, false);
		lv_bieshu.setAdapter(adapter);
		lv_bieshu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HouseResp house = list.get(position);
				Intent intent = new Intent(BieshuActivity.this, HouseDetailsActivity.class);
				intent.putExtra("RID", house.getSriId() + "");
				intent.putExtra("nights", 1);
				intent.putExtra("dis", house.getDiscount());
				startActivity(intent);
			}
		});
		loadHouses();
	}

	private void loadHouses() {
		pb_bieshu.setVisibility(View.VISIBLE);
		ApiProvider.houseListTheme(UrlConstants.SERVERURL_V2L + "houseListTheme?type=" + type
				+ "&beginPage=" + beginPage, new BaseCallback<HouseListResp>(HouseListResp.class) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, HouseListResp t) {
				pb_bieshu.setVisibility(View.GONE);
				// Rows are added only on status 200 with a non-null jresult; otherwise the list
				// and footer stay as they were.
				if (statusCode == 200 && t != null && t.getJresult() != null) {
					list.addAll(t.getJresult());
					adapter.notifyDataSetChanged();
					// roomSize is compared with the page just loaded: with roomSize 3, the footer
					// shows after pages 1 and 2 and hides after page 3.
					tv_more.setVisibility(beginPage < t.getRoomSize() ? View.VISIBLE : View.GONE);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String msg) {
				pb_bieshu.setVisibility(View.GONE);
				MyToast.shortToast(BieshuActivity.this, "连接服务器出错，请重试");
			}
		});
	}

	class HouseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when ListView recycles a row and inflates a new one otherwise,
			// then rebinds every field.
			View view = convertView != null ? convertView
					: View.inflate(BieshuActivity.this, R.layout.item_bieshu_house, null);
			HouseResp house = list.get(position);
			// The photo shows the default drawable while loading and on error. In the type line,
			// the room part is skipped when houseTypeRoom is null and the occupancy part when
			// bestNumber is null, so 3, 2 and 6 give 3室2厅 · 宜住6人.
			Picasso.with(BieshuActivity.this).load(house.getPhotoSrc())
					.placeholder(R.drawable.abc_default).error(R.drawable.abc_default)
					.into((ImageView) view.findViewById(R.id.iv_house_photo));
			((TextView) view.findViewById(R.id.tv_house_title)).setText(house.getTitle());
			((TextView) view.findViewById(R.id.tv_house_type)).setText((house.getHouseTypeRoom() == null ? ""
					: house.getHouseTypeRoom() + "室" + house.getHouseTypeHall() + "厅")
					+ (house.bestNumber == null ? "" : " · 宜住" + house.bestNumber + "人"));
			// Uses the current price when it is above zero, else the list price; the int cast
			// drops decimals, so 299.9 shows as ￥299起.
			double price = house.getNowPrice() > 0 ? house.getNowPrice() : house.getPrice();
			((TextView) view.findViewById(R.id.tv_house_price)).setText("￥" + (int) price + "起");
			return view;
		}
	}
}
