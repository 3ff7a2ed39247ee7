/*
 * Lists scenic spots page by page from findTickets, filtered by city code and scenic name, and
 * shows the trip-list count from findNum. A search screen started for request 1 returns new
 * filters, which reset paging and clear the list before a fresh load. The load-more footer only
 * increments beginPage and appends the next page. Tapping a row passes that spot's details, open
 * times and images to TicketsDetailsActivity. The cart view sends users to LoginActivity when no
 * username is stored, and to ShopCarActivity otherwise.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.apache.http.Header;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.response.AllTicketsBean;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.model.webservice.WebApiProvider;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/** 景区门票列表（购物车"门票"行进入）：可按城市、景点搜索，点击进入 TicketsDetailsActivity。 */
public class FeatureTickets extends BaseActivity implements View.OnClickListener {

	/**
	 * Accumulates every loaded page; it is cleared only when a new search result arrives.
	 */
	private ArrayList<AllTicketsBean.ScenicInfoDtosa> list = new ArrayList<AllTicketsBean.ScenicInfoDtosa>();
	private TicketAdapter adapter = new TicketAdapter();
	private TextView tv_tickets_cart;
	private TextView tv_more;
	private View pb_tickets;
	/**
	 * Both filters start empty, so the first load sends empty city and name filters.
	 */
	private String citycode = "";
	private String scenicName = "";
	private int beginPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feature_tickets);
		ActivityBack.getInstance(this);
		tv_tickets_cart = (TextView) findViewById(R.id.tv_tickets_cart);
		pb_tickets = findViewById(R.id.pb_tickets);
		tv_tickets_cart.setOnClickListener(this);
		findViewById(R.id.tv_tickets_search).setOnClickListener(this);

		ListView lv_tickets = (ListView) findViewById(R.id.lv_tickets);
		lv_tickets.setEmptyView(findViewById(R.id.tv_tickets_empty));
		// The footer is created in code with no id, so onClick recognises it by reference.
		tv_more = new TextView(this);
		tv_more.setText("加载更多");
		tv_more.setPadding(0, 30, 0, 30);
		tv_more.setGravity(Gravity.CENTER);
		tv_more.setVisibility(View.GONE);
		tv_more.setOnClickListener(this);
		// Not selectable, so taps on it do not reach the item click handler, and positions there
		// always index list.
		lv_tickets.addFooterView(tv_more, null, false);
		lv_tickets.setAdapter(adapter);
		lv_tickets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AllTicketsBean.ScenicInfoDtosa scenic = list.get(position);
				// Open times are flattened to their text so they can travel as a string list
				// extra; a null openTimesDto gives an empty list.
				ArrayList<String> openTimes = new ArrayList<String>();
				if (scenic.openTimesDto != null) {
					for (AllTicketsBean.OpenTimesDto open : scenic.openTimesDto) {
						openTimes.add(open.openTimeInfo);
					}
				}
				Intent intent = new Intent(FeatureTickets.this, TicketsDetailsActivity.class);
				intent.putExtra("tsiId", scenic.tsiId);
				intent.putExtra("cityString", scenic.placeCity);
				intent.putExtra("scenicName", scenic.scenicName);
				intent.putExtra("placeToAddr", scenic.placeToAddr);
				intent.putExtra("placeInfo", scenic.placeInfo);
				intent.putStringArrayListExtra("openTimesDto", openTimes);
				intent.putStringArrayListExtra("imgList", scenic.imgList);
				startActivity(intent);
			}
		});
		getTickets();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetched on every resume, so returning to this screen refreshes the count.
		getCartNum();
	}

	@Override
	public void onClick(View v) {
		if (v == tv_more) {
			beginPage++;
			getTickets();
		} else if (v.getId() == R.id.tv_tickets_search) {
			startActivityForResult(new Intent(this, TicketsSearchActivity.class), 1);
		} else if (v.getId() == R.id.tv_tickets_cart) {
			// An empty stored username means no one is logged in.
			if (BaseApplication.sp.getString("username", "").equals("")) {
				MyToast.shortToast(this, "您还未登录，请先登录");
				startActivity(new Intent(getApplicationContext(), LoginActivity.class));
			} else {
				startActivity(new Intent(this, ShopCarActivity.class));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A search result needs resultCode 1 and a non-null DI scenic name. CI is the city name,
		// and an empty city clears the city filter instead of looking up a code.
		if (requestCode == 1 && resultCode == 1 && data.getStringExtra("DI") != null) {
			String city = data.getStringExtra("CI");
			citycode = TextUtils.isEmpty(city) ? "" : Utils.getCityCode(city);
			scenicName = data.getStringExtra("DI");
			// Paging restarts at 1 and the old rows are removed before loading, so search results
			// are not appended to the previous list.
			beginPage = 1;
			list.clear();
			adapter.notifyDataSetChanged();
			getTickets();
		}
	}

	private void getTickets() {
		pb_tickets.setVisibility(View.VISIBLE);
		// scenicName is encoded as free text; citycode goes in as it is.
		final String path = UrlConstants.SERVERURL_V2L + "findTickets?citycode=" + citycode + "&scenicName="
				+ Uri.encode(scenicName) + "&beginPage=" + beginPage;
		WebApiProvider.getRequest(path, new BaseCallback<AllTicketsBean>(AllTicketsBean.class) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, AllTicketsBean bean) {
				pb_tickets.setVisibility(View.GONE);
				if (bean.scenicInfoDtosa != null) {
					list.addAll(bean.scenicInfoDtosa);
				}
				adapter.notifyDataSetChanged();
				// countPage is the total page count: with 4 pages, the footer stays until page 4
				// has loaded.
				tv_more.setVisibility(beginPage < bean.countPage ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String msg) {
				pb_tickets.setVisibility(View.GONE);
				MyToast.shortToast(FeatureTickets.this, "网络异常,请稍后重试");
			}
		});
	}

	private void getCartNum() {
		final String path = UrlConstants.SERVERURL_V2L + "findNum?username="
				+ Uri.encode(BaseApplication.sp.getString("username", ""));
		WebApiProvider.getRequest(path, new BaseCallback<Nu>(Nu.class) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, Nu nu) {
				// Puts the count string exactly as the server returned it inside the label.
				tv_tickets_cart.setText("行程单(" + nu.connt + ")");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String msg) {
			}
		});
	}

	/**
	 * Response shape for findNum; connt holds the count.
	 */
	class Nu {
		public String connt;
	}

	class TicketAdapter extends BaseAdapter {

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
			// Reuses the recycled row view when one is given and rebinds every field.
			View view = convertView != null ? convertView
					: View.inflate(FeatureTickets.this, R.layout.item_feature_ticket, null);
			AllTicketsBean.ScenicInfoDtosa scenic = list.get(position);
			// The image falls back to the default drawable. The name line adds the level in
			// brackets only when placeLevel is non-empty, so a level of 5A shows as name [5A].
			Picasso.with(FeatureTickets.this).load(scenic.placeImage)
					.placeholder(R.drawable.abc_default).error(R.drawable.abc_default)
					.into((ImageView) view.findViewById(R.id.iv_ticket_img));
			((TextView) view.findViewById(R.id.tv_ticket_name)).setText(scenic.scenicName
					+ (TextUtils.isEmpty(scenic.placeLevel) ? "" : " [" + scenic.placeLevel + "]"));
			((TextView) view.findViewById(R.id.tv_ticket_addr)).setText(scenic.placeToAddr);
			((TextView) view.findViewById(R.id.tv_ticket_price)).setText("￥" + scenic.price + "起");
			return view;
		}
	}
}
