/*
 * Shows one order, passed in as a serialized OrderDetailsBean under the "item" extra, with its
 * code and a status label; only when status is "3" does it also show a price and a pay button that
 * opens PayyActivity. onCreate must read the bean before calling initView, initViewPage and
 * initEvent, because all three read the bean or the views it fills. A two-page ViewPager holds a
 * page of four entries that open other activities, and a page listing the order's process steps
 * through FlowAdapter. Tab clicks and page swipes both call resetImg and then highlight the
 * selected tab. Result 99 from request 88 is passed up as 321 and closes this screen.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.response.OrderDetailsBean;
import com.branovo.housing.tools.MyToast;

import java.util.ArrayList;
import java.util.List;

public class OrderDetail extends BaseActivity implements OnClickListener {

	private Intent intent;
	private ImageButton mOne, mTwo;
	private LinearLayout mTabOne, mTabTwo;
	private ViewPager mViewPager;// 滑动控件
	private PagerAdapter mPagerAdapter;// 适配器
	private List<View> mViews = new ArrayList<View>();// 用于页卡的链表
	private LinearLayout btn_back;
	private RelativeLayout rl_cancle;
	private Button rl_pay;
	private OrderDetailsBean itme;
	private TextView tv_ordercode;

	/**
	 * Maps status codes 1 through 5 to display labels; any other code leaves dString null, so the
	 * caller's setText receives null.
	 */
	private String getSta(int code) {
		String dString = null;
		switch (code) {
		case 1:
			dString = "待审核";
			break;
		case 2:
			dString = "已受理";
			break;
		case 3:
			dString = "待付款";
			break;
		case 4:
			dString = "待使用";
			break;
		case 5:
			dString = "已完成";
			break;
		}
		return dString;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_orderdetail);
		intent = getIntent();
		// The "item" extra must carry an OrderDetailsBean; everything below dereferences itme and
		// its privateOrderDto.
		itme = (OrderDetailsBean) intent.getSerializableExtra("item");
		TextView tv_totalcue = (TextView) findViewById(R.id.tv_totalcue);
		TextView tv_totalmoneyy = (TextView) findViewById(R.id.tv_totalmoneyy);
		TextView tv_caa = (TextView) findViewById(R.id.tv_caa);
		// Status is held as a string, so parseInt throws NumberFormatException if it is not
		// numeric.
		tv_caa.setText(getSta(Integer.parseInt(itme.privateOrderDto.status)));
		Button rl_pay = (Button) findViewById(R.id.rl_payy);
		// Only status "3" shows the total and the pay button; every other status hides them with
		// INVISIBLE, which keeps their layout space.
		if (itme.privateOrderDto.status.equals("3")) {
			tv_totalmoneyy.setText(itme.privateOrderDto.pPrice);
			rl_pay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(OrderDetail.this,
							PayyActivity.class);
					// Reads spoId and pPrice from the field at click time and passes them as the
					// order id and amount under "spo" and "money".
					intent.putExtra("spo", OrderDetail.this.itme.privateOrderDto.spoId);
					intent.putExtra("money", OrderDetail.this.itme.privateOrderDto.pPrice);
					startActivity(intent);
				}
			});
		} else {
			tv_totalcue.setVisibility(View.INVISIBLE);
			tv_totalmoneyy.setVisibility(View.INVISIBLE);
			rl_pay.setVisibility(View.INVISIBLE);
		}
		// Order matters: initViewPage needs mViewPager, and initEvent registers listeners on
		// views, and both get those views from initView.
		initView();
		initViewPage();
		initEvent();

	}

	private void initEvent() {
		btn_back.setOnClickListener(this);
		mTabOne.setOnClickListener(this);
		mTabTwo.setOnClickListener(this);
		// Keeps the tab backgrounds in step with swipes; it reads getCurrentItem rather than
		// position, which match once a page is selected.
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				int currentItem = mViewPager.getCurrentItem();
				switch (currentItem) {
				case 0:
					resetImg();
					mTabOne.setBackgroundResource(R.drawable.leftone);
					break;
				case 1:
					resetImg();
					mTabTwo.setBackgroundResource(R.drawable.righttwo);
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/**
	 * Splits on the full-width exclamation mark; if content is null, the NullPointerException is
	 * caught and printed and null is returned.
	 */
	public String[] getFlow(String content) {
		String[] result = null;
		try {
			result = content.split("！");

		} catch (Exception e) {
			e.printStackTrace();

		}

		return result;

	}

	private void initView() {
		tv_ordercode = (TextView) findViewById(R.id.tv_ordercode);
		tv_ordercode.setText(itme.privateOrderDto.spoId);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		rl_cancle = (RelativeLayout) findViewById(R.id.rl_cancle);
		rl_pay = (Button) findViewById(R.id.rl_payy);
		mViewPager = (ViewPager) findViewById(R.id.id_vp);
		mTabOne = (LinearLayout) findViewById(R.id.id_tab_one);
		mTabTwo = (LinearLayout) findViewById(R.id.id_tab_two);

	}

	private void initViewPage() {
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);

		// Inflated with no parent, so the pager adds and removes these views itself in
		// instantiateItem and destroyItem.
		View top_layout_one = mLayoutInflater.inflate(R.layout.top_layout_one,
				null);
		View top_layout_two = mLayoutInflater.inflate(R.layout.top_layout_two,
				null);

		ListView lv_flow = (ListView) top_layout_two
				.findViewById(R.id.lv_flow);
		lv_flow.setAdapter(new FlowAdapter());

		RelativeLayout rl_one = (RelativeLayout) top_layout_one
				.findViewById(R.id.rl_one);
		RelativeLayout rl_two = (RelativeLayout) top_layout_one
				.findViewById(R.id.rl_two);
		RelativeLayout rl_three = (RelativeLayout) top_layout_one
				.findViewById(R.id.rl_three);
		RelativeLayout rl_four = (RelativeLayout) top_layout_one
				.findViewById(R.id.rl_four);
		rl_one.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentOne = new Intent();
				// Statuses 1 to 3 open MyDemandActivity and any other status opens
				// MyDemandTwoActivity; request code 88 is matched later in onActivityResult.
				if (itme.privateOrderDto.status.equals("1")
						|| itme.privateOrderDto.status.equals("2")
						|| itme.privateOrderDto.status.equals("3")) {
					intentOne.setClass(getApplicationContext(),
							MyDemandActivity.class);
				} else {
					intentOne.setClass(getApplicationContext(),
							MyDemandTwoActivity.class);
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", itme);
				intentOne.putExtras(bundle);
				startActivityForResult(intentOne, 88);

			}
		});

		rl_two.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Itinerary and price open only from status 3 onward; statuses 1 and 2 show a
				// toast instead.
				if (itme.privateOrderDto.status.equals("3")
						|| itme.privateOrderDto.status.equals("4")
						|| itme.privateOrderDto.status.equals("5")) {
					Intent intentOne = new Intent(getApplicationContext(),
							TravelAndPriceActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("item", itme);
					intentOne.putExtras(bundle);
					startActivity(intentOne);
				} else {
					MyToast.shortToast(context, "对不起！还没有您的行程与报价...");
				}
			}
		});

		rl_three.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentOne = new Intent(getApplicationContext(),
						HouseKeeperActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", itme);
				intentOne.putExtras(bundle);
				startActivity(intentOne);
			}
		});

		rl_four.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentOne = new Intent(getApplicationContext(),
						AfterSaveServiceActivity.class);
				startActivity(intentOne);
			}
		});



		mViews.add(top_layout_one);
		mViews.add(top_layout_two);

		// Pages are the prebuilt views in mViews, so instantiateItem returns the view itself as
		// the page key and isViewFromObject compares by identity.
		mPagerAdapter = new PagerAdapter() {

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView(mViews.get(position));

			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = mViews.get(position);
				container.addView(view);
				return view;
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return mViews.size();
			}
		};
		mViewPager.setAdapter(mPagerAdapter);

	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// If the page actually changes, the page change listener repeats the same background
		// update, which leaves the same result.
		case R.id.id_tab_one:
			mViewPager.setCurrentItem(0);
			resetImg();
			mTabOne.setBackgroundResource(R.drawable.leftone);
			break;
		case R.id.id_tab_two:
			mViewPager.setCurrentItem(1);
			resetImg();
			mTabTwo.setBackgroundResource(R.drawable.righttwo);
			break;

		default:
			break;
		}

	}

	/**
	 * Puts both tabs in their unselected backgrounds before the caller highlights one.
	 */
	private void resetImg() {

		mTabOne.setBackgroundResource(R.drawable.lefttwo);
		mTabTwo.setBackgroundResource(R.drawable.rightone);

	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Relays completion from the demand screen: result 99 for request 88 becomes result 321
		// for this activity's own caller, and then this screen closes.
		if (requestCode == 88 && resultCode == 99) {
			setResult(321);
			finish();

		}
	}

	/**
	 * Produces one row per entry in itme.processDtos.
	 */
	public class FlowAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return itme.processDtos.size();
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
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.flow_item, null);
				holder = new ViewHolder();
				holder.tv_timee = (TextView) convertView
						.findViewById(R.id.tv_timee);
				holder.tv_titlee = (TextView) convertView
						.findViewById(R.id.tv_titlee);
				holder.tv_contt = (TextView) convertView
						.findViewById(R.id.tv_contt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each processDetails string is split on the full-width mark: part 0 plus "!" becomes
			// the title and part 1 the content, so the text needs at least one mark. For example,
			// "A！B" gives title "A!" and content "B".
			holder.tv_timee.setText(itme.processDtos.get(position).createTime);
			holder.tv_titlee.setText(getFlow(itme.processDtos
					.get(position).processDetails)[0]
					+ "!");
			holder.tv_contt.setText(getFlow(itme.processDtos
					.get(position).processDetails)[1]);
			return convertView;
		}

	}

	/**
	 * Holds the three row text views on the convertView tag, so recycled rows skip findViewById.
	 */
	public class ViewHolder {

		public TextView tv_timee;
		public TextView tv_titlee;
		public TextView tv_contt;

	}

}
