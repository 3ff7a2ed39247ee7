/*
 * Builds a leisure order from one or more items. Each item is an OrderMsg in list plus a row view
 * whose reduce, add and date controls edit that OrderMsg directly and then redraw the total. The
 * first item comes from the launching intent, and further items arrive as PlayAddMoreActivity
 * results. Before buying or adding to the cart, checkOrder requires a login and a date on every
 * item. Buying passes list to SureOrderTwoActivity, while adding to the cart serialises it through
 * pleasures for addPleasureReserve. The cart badge is refreshed on every resume and after each
 * successful add.
 */
package com.branovo.housing.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.apache.http.Header;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.response.OrderMsg;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.model.webservice.WebApiProvider;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 休闲娱乐填写订单：extras spiId、name、price、sppId、coco（区号）、tt（营业时间）、scheduledTime（需提前天数）、
 * pictureUrls。可再加项目（PlayAddMoreActivity），立即购买进入 SureOrderTwoActivity（tt、list、coco、spiId），
 * 或加入行程单。
 */
public class PlayWriteOrderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * One OrderMsg per row, in insertion order. Rows hold references to these same objects, so
	 * edits made in a row show up here for the total and the outgoing order.
	 */
	private ArrayList<OrderMsg> list = new ArrayList<OrderMsg>();
	private LinearLayout ll_write_items;
	private TextView tv_write_total;
	private TextView tv_write_cart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_write_order);
		ActivityBack.getInstance(this);
		ll_write_items = (LinearLayout) findViewById(R.id.ll_write_items);
		tv_write_total = (TextView) findViewById(R.id.tv_write_total);
		tv_write_cart = (TextView) findViewById(R.id.tv_write_cart);
		((TextView) findViewById(R.id.tv_write_info)).setText("营业时间：" + getIntent().getStringExtra("tt")
				+ "\n需提前" + getIntent().getStringExtra("scheduledTime") + "天预定");
		((TextView) findViewById(R.id.tv_write_add_more)).setText("＋ 再加一项");
		findViewById(R.id.tv_write_add_more).setOnClickListener(this);
		findViewById(R.id.tv_write_add_cart).setOnClickListener(this);
		findViewById(R.id.tv_write_buy).setOnClickListener(this);
		tv_write_cart.setOnClickListener(this);
		// The initial item uses the sppId, name and price extras. price must parse as a number, or
		// addItem throws.
		addItem(getIntent().getStringExtra("sppId"), getIntent().getStringExtra("name"),
				getIntent().getStringExtra("price"));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first, so the count updates after returning from the
		// cart or login screens.
		getCartNum();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_write_add_more:
			Intent more = new Intent(this, PlayAddMoreActivity.class);
			more.putExtra("spiId", getIntent().getStringExtra("spiId"));
			more.putExtra("sppId", getIntent().getStringExtra("sppId"));
			// Request code 3; onActivityResult adds a row only when the result code is also 3.
			startActivityForResult(more, 3);
			break;
		case R.id.tv_write_cart:
			startActivity(new Intent(this, isLogin() ? ShopCarActivity.class : LoginActivity.class));
			break;
		case R.id.tv_write_buy:
			if (checkOrder()) {
				Intent buy = new Intent(this, SureOrderTwoActivity.class);
				buy.putExtra("tt", getIntent().getStringExtra("tt"));
				// list goes in as a Serializable extra, so every OrderMsg inside it must be
				// serializable for the intent to be delivered.
				buy.putExtra("list", list);
				buy.putExtra("coco", getIntent().getStringExtra("coco"));
				buy.putExtra("spiId", getIntent().getStringExtra("spiId"));
				startActivity(buy);
			}
			break;
		case R.id.tv_write_add_cart:
			if (checkOrder()) {
				addToCart();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3 && resultCode == 3) {
			addItem(data.getStringExtra("addsppId"), data.getStringExtra("addname"), data.getStringExtra("addprice"));
		}
	}

	private boolean isLogin() {
		return !BaseApplication.sp.getString("username", "").equals("");
	}

	/** 需登录且每一项都已选日期 */
	private boolean checkOrder() {
		if (!isLogin()) {
			MyToast.shortToast(this, "您还未登录，请先登录");
			startActivity(new Intent(getApplicationContext(), LoginActivity.class));
			return false;
		}
		for (OrderMsg msg : list) {
			if (TextUtils.isEmpty(msg.timeString)) {
				MyToast.shortToast(this, "请选择游玩日期");
				return false;
			}
		}
		return true;
	}

	private void addItem(String sppId, String name, String price) {
		final OrderMsg msg = new OrderMsg();
		msg.sppIdString = sppId;
		msg.nameString = name;
		// Prices are kept as whole numbers: the extra is parsed as a double and truncated, so
		// "58.5" becomes "58".
		msg.priceString = String.valueOf((int) Double.parseDouble(price));
		msg.numString = "1";
		// An empty date marks the item as not yet scheduled, and checkOrder rejects the order
		// while any item is still empty.
		msg.timeString = "";
		list.add(msg);

		View row = View.inflate(this, R.layout.item_play_write_order, null);
		((TextView) row.findViewById(R.id.tv_item_name)).setText(name);
		((TextView) row.findViewById(R.id.tv_item_price)).setText("￥" + msg.priceString);
		final TextView tv_item_num = (TextView) row.findViewById(R.id.tv_item_num);
		final TextView tv_item_date = (TextView) row.findViewById(R.id.tv_item_date);
		tv_item_num.setText(msg.numString);
		row.findViewById(R.id.tv_item_reduce).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int num = Integer.parseInt(msg.numString);
				// Reduce stops at 1, so every row keeps at least one unit.
				if (num > 1) {
					msg.numString = String.valueOf(num - 1);
					tv_item_num.setText(msg.numString);
					showTotal();
				}
			}
		});
		row.findViewById(R.id.tv_item_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				msg.numString = String.valueOf(Integer.parseInt(msg.numString) + 1);
				tv_item_num.setText(msg.numString);
				showTotal();
			}
		});
		tv_item_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar first = Calendar.getInstance();
				// The earliest selectable date is today plus the scheduledTime extra in days. A
				// value of 2 opens the picker two days ahead.
				first.add(Calendar.DATE, Integer.parseInt(getIntent().getStringExtra("scheduledTime")));
				DatePickerDialog dialog = new DatePickerDialog(PlayWriteOrderActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int month, int day) {
								Calendar chosen = Calendar.getInstance();
								// The picker's month is zero-based, as Calendar.set expects, so it
								// is passed through unchanged.
								chosen.set(year, month, day);
								msg.timeString = new SimpleDateFormat("yyyy-MM-dd").format(chosen.getTime());
								tv_item_date.setText(msg.timeString);
							}
						}, first.get(Calendar.YEAR), first.get(Calendar.MONTH), first.get(Calendar.DAY_OF_MONTH));
				// The minimum sits one second below the computed start time, keeping the day the
				// picker opens on within range.
				dialog.getDatePicker().setMinDate(first.getTimeInMillis() - 1000);
				dialog.show();
			}
		});
		ll_write_items.addView(row);
		showTotal();
	}

	private void showTotal() {
		int total = 0;
		for (OrderMsg msg : list) {
			// Total is the sum of price times count. Items at 58×2 and 30×1 give 146.
			total += Integer.parseInt(msg.priceString) * Integer.parseInt(msg.numString);
		}
		tv_write_total.setText("合计：￥" + total);
	}

	/** spiId,sppId,日期,数量 每项以分号分隔（与 SureOrderTwoActivity 的 pleasures 相同） */
	private String pleasures() {
		// Two items give "spiId,sppA,dateA,2;spiId,sppB,dateB,1". Every item uses the same spiId
		// from the launching intent.
		StringBuilder sb = new StringBuilder();
		for (OrderMsg msg : list) {
			if (sb.length() > 0) {
				sb.append(";");
			}
			sb.append(getIntent().getStringExtra("spiId")).append(",").append(msg.sppIdString).append(",")
					.append(msg.timeString).append(",").append(msg.numString);
		}
		return sb.toString();
	}

	private void addToCart() {
		String username = BaseApplication.sp.getString("username", "");
		String citycode = getIntent().getStringExtra("coco");
		String pleasures = pleasures();
		// Each value is URI-encoded because pleasures contains commas and semicolons.
		String path = UrlConstants.SERVERURL_V2L + "addPleasureReserve?username=" + Uri.encode(username)
				+ "&citycode=" + Uri.encode(citycode)
				+ "&pleasures=" + Uri.encode(pleasures);
		WebApiProvider.getRequest(path, new BaseCallback<SureOrderThreeActivity.OrderResult>(SureOrderThreeActivity.OrderResult.class) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, SureOrderThreeActivity.OrderResult t) {
				// A success callback can still carry a refusal. Any message other than "success"
				// is shown to the user as-is, and the badge is not refreshed.
				if (!"success".equals(t.message)) {
					MyToast.shortToast(PlayWriteOrderActivity.this, t.message);
					return;
				}
				MyToast.shortToast(PlayWriteOrderActivity.this, "成功加入行程单");
				getCartNum();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String msg) {
				MyToast.shortToast(PlayWriteOrderActivity.this, "网络异常,请稍后重试");
			}
		});
	}

	private void getCartNum() {
		String username = BaseApplication.sp.getString("username", "");
		String path = UrlConstants.SERVERURL_V2L + "findNum?username=" + Uri.encode(username);
		WebApiProvider.getRequest(path, new BaseCallback<Nu>(Nu.class) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, Nu t) {
				// connt is the count returned by findNum and is shown verbatim.
				tv_write_cart.setText("行程单(" + t.connt + ")");
			}

			// Failures are ignored, so the badge keeps its previous text.
			@Override
			public void onFailure(int statusCode, Header[] headers, String msg) {
			}
		});
	}

	/**
	 * Holds the findNum result; its only field is the cart count.
	 */
	class Nu {
		public String connt;
	}
}
