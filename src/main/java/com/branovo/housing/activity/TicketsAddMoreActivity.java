/*
 * Shows the add-on items of one ticket product. onCreate reads a tsiId extra and calls GetNet,
 * which fetches and parses the product on a background thread, then hands its goods list to
 * MyAdapter on the UI thread. Tapping a row's order icon puts that item's name, id, lead time and
 * traveller fields into an Intent, sets it as the result with code 31 and closes the screen. A
 * failed request or a non-200 reply shows a retry toast, and a reply without goods shows a no-info
 * toast.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.response.TicketDetailsBean;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.MyToast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 门票购买-加订项
 */
public class TicketsAddMoreActivity extends BaseActivity {
	private ListView lv_add_more;
	private RelativeLayout rel_collect_baadr;
	/**
	 * Holds at most the one parsed response; it is recreated on each GetNet call, and only element
	 * 0 is read.
	 */
	private ArrayList<TicketDetailsBean> mList;
	public void GetNet(final String tsiId) {
		mList = new ArrayList<TicketDetailsBean>();
		new Thread(){
			public void run() {
				try {
					String path = UrlConstants.SERVERURL_V2L+"findProduct?tsiId="+tsiId;
					// Before Android 5.0 the path is rebuilt by reading its UTF-8 bytes as
					// ISO-8859-1, one char per byte, before it is handed to URL.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						path = new String(path.getBytes("UTF-8"), "ISO-8859-1");
					}
					URL url = new URL(path);
					TicketDetailsBean ticketDetailsBean = new TicketDetailsBean();
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(8000);
					// Only HTTP 200 is parsed. Any other code goes to the retry toast, and a
					// thrown exception such as a read timeout or a JSON error reaches the catch
					// below.
					if (200 == conn.getResponseCode()) {
						InputStream instream = conn.getInputStream();
						BufferedReader areader = new BufferedReader(
								new InputStreamReader(instream));
						StringBuilder sbb = new StringBuilder();
						String linee = null;
						// Lines are joined without separators, which keeps the JSON valid because
						// line breaks between tokens carry no meaning.
						while ((linee = areader.readLine()) != null) {
							sbb.append(linee);
						}
						Gson gson = new Gson();
						ticketDetailsBean = gson.fromJson(sbb.toString(),
								TicketDetailsBean.class);
						mList.add(ticketDetailsBean);
						// List views may only be touched on the main thread, so the adapter is set
						// through runOnUiThread.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Gson returns null for an empty body, so the bean and its goods
								// list are both checked before the adapter is built.
								if(mList.get(0) != null && mList.get(0).goods!=null){
									MyAdapter myAdapter = new MyAdapter(mList.get(0).goods);
									lv_add_more.setAdapter(myAdapter);
								}else{
									Toast.makeText(context, "暂无信息", Toast.LENGTH_SHORT).show();
								}
							}

							
						});
					} else {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								MyToast.shortToast(context, "网络异常,请稍候重试");
							}

							
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							MyToast.shortToast(context, "网络异常,请稍候重试");
						}
					});
				}
			};
		}.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_more2);
		// This runs before lv_add_more is looked up. That order holds because the result is posted
		// back to the main thread, which runs it only after onCreate returns.
		GetNet(getIntent().getStringExtra("tsiId"));//获取加订详细信息
		LinearLayout btn_back = (LinearLayout) findViewById(R.id.rel_maasdaain);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rel_collect_baadr = (RelativeLayout) findViewById(R.id.rel_collect_baadr);
		// INVISIBLE hides the view but keeps its space in the layout.
		rel_collect_baadr.setVisibility(View.INVISIBLE);
		
		
		lv_add_more = (ListView) findViewById(R.id.lv_add_more);
		
	}
	/**
	 * Adapter over the goods of one response. Each row is inflated fresh and sets up its own order
	 * button.
	 */
	class MyAdapter extends BaseAdapter{
		ArrayList<TicketDetailsBean.Goods>mlist;

		
		public MyAdapter(ArrayList<TicketDetailsBean.Goods> list) {
			mlist = list;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, R.layout.item_add_more3, null);
			TextView tv_name1 = (TextView) view.findViewById(R.id.tv_name3);
			tv_name1.setText(mlist.get(position).goodsName);
			TextView tv_orgin_pric1 = (TextView) view.findViewById(R.id.tv_orgin_pric3);
			if(TextUtils.isEmpty(mlist.get(position).marketValue)){
				tv_orgin_pric1.setText("暂无");//原价
			}else{
				tv_orgin_pric1.setText(mlist.get(position).marketValue);//原价
			}
			// setFlags replaces the paint's flags with strike-through, so the original price is
			// drawn crossed out.
			tv_orgin_pric1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			TextView tv_new_price1 = (TextView) view.findViewById(R.id.tv_new_price3);
			tv_new_price1.setText(mlist.get(position).price);//现价
			TextView tv_isdtiasdt = (TextView) view.findViewById(R.id.tv_isdtiasdt);
			if(TextUtils.isEmpty(mlist.get(position).aheadHour)){
				tv_isdtiasdt.setText("暂无");//时间
			}else{
				tv_isdtiasdt.setText(mlist.get(position).aheadHour);//时间
			}
			ImageView iv_order1 = (ImageView) view.findViewById(R.id.iv_order3);
			iv_order1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("goodsName", mlist.get(position).goodsName);//加订项名字
					intent.putExtra("goodsId", mlist.get(position).goodsId);//加订项ID
					// The extra's type depends on the case: an int -1 when no lead time is given,
					// otherwise the string from the bean.
					if(TextUtils.isEmpty(mlist.get(position).aheadHour)){
						intent.putExtra("aheadHour", -1);//未给出加订规定时间时传-1
					}else{
						intent.putExtra("aheadHour", mlist.get(position).aheadHour);//加订规定时间
					}
					
					intent.putExtra("travellerCredentials", mlist.get(position).travellerCredentials);//旅客证件
					intent.putExtra("travellerCredentialsType", mlist.get(position).travellerCredentialsType);//旅客证件类型
					intent.putExtra("travellerEmail", mlist.get(position).travellerEmail);//旅客Email
					intent.putExtra("travellerEnName", mlist.get(position).travellerEnName);//旅客英文名
					intent.putExtra("travellerMobile", mlist.get(position).travellerMobile);//旅客电话
					intent.putExtra("travellerName", mlist.get(position).travellerName);//旅客名称
					// The calling screen receives code 31 and these extras in onActivityResult.
					setResult(31, intent);
				finish();
					
				}
			});
			return view;
		}
		
	}
}
