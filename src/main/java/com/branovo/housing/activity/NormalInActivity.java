/*
 * Lists the guests stored for a login account, lets the user mark exactly one, and returns that
 * guest's name, card type and number to the caller. A background thread fetches the list with
 * HttpURLConnection and parses it with Gson. On the UI thread it then replaces mList, rebuilds
 * chooseMap to preselect the guest passed in the intent, and sets a new InRoomAdapter. Tapping a
 * row opens an edit screen, the add button opens an add screen, and a result from either reloads
 * the list. The select-all label sends back the marked guest with result code 123 and closes the
 * activity.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.response.ListOrderPerson;
import com.branovo.housing.model.bean.response.NormalInResp;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyToast;
import com.umeng.socialize.utils.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NormalInActivity  extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout add_in;

	private TextView select_all;

	private ListView listview_inroom;
	
	private RelativeLayout rel_normalin_bar ;
	
	private String loginName;
	
	private String in_name ;
	
	private String in_cardtype;
	
	private String in_number;

    /**
     * Maps a row index, as a string, to whether that row is marked. It is rebuilt after each load,
     * and a row click leaves exactly one true entry.
     */
    private Map<String,Boolean> chooseMap = new HashMap<String, Boolean>();
	
	/**
	 * Replaced with the parsed response's list after each load, so row indexes refer to the latest
	 * fetch.
	 */
	private List<ListOrderPerson> mList = new ArrayList<ListOrderPerson>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 22 (edit) and 23 (add) reload the list only when the child returns the same code
		// together with a non-null intent.
		if(requestCode == 22 && resultCode == 22){
			if(data != null){
				getNormalin(loginName);
			}
		}else if(requestCode == 23 && resultCode == 23){
			if(data != null){
				getNormalin(loginName);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normalin);
		ActivityBack.getInstance(this);
		RelativeLayout rl_d = (RelativeLayout)findViewById(R.id.rl_d);
		int where  = getIntent().getIntExtra("where",-1);
		// The caller passes 5 in "where" to hide rl_d.
		if(where == 5){
			rl_d.setVisibility(View.GONE);
		}
		rel_normalin_bar = (RelativeLayout) findViewById(R.id.rel_normalin_bar);
		loginName = getIntent().getStringExtra("loginname");
		in_name = getIntent().getStringExtra("in_name");
		in_cardtype = getIntent().getStringExtra("in_cardtype");
		in_number = getIntent().getStringExtra("in_number");
		add_in = (LinearLayout) findViewById(R.id.add_in);
		add_in.setOnClickListener(this);
		select_all = (TextView) findViewById(R.id.tv_select_all);
		select_all.setOnClickListener(this);
		listview_inroom = (ListView) findViewById(R.id.listview_inroom);
		
		listview_inroom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 indexes mList directly. The chosen guest is passed as a Serializable to the
				// edit screen, whose result arrives in onActivityResult under request 22.
				ListOrderPerson listOrderPerson = mList.get(arg2);//动态获取点击的item的内容
				Intent intent = new Intent(NormalInActivity.this, ChangeInMsgActivity.class);
				Bundle bundle= new Bundle();
				bundle.putSerializable("listOrderPerson", listOrderPerson);
				intent.putExtras(bundle);
				startActivityForResult(intent, 22);//跳转页面+回调
		
			}
		});
		getNormalin(loginName);
	}
	/**
	 * 获取订单中的住客数据
	 * @param name当前登陆账号
	 */
	private void getNormalin(final String name) {
		new Thread() {
			public void run() {
				try {
					// The URL is built from the loginName field, not from the name parameter.
					String path = UrlConstants.SERVERURL_V2L
							+"selectAll?username="
							+loginName;
					// Below Lollipop the path's UTF-8 bytes are reinterpreted as ISO-8859-1 before
					// the URL is built.
					if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.LOLLIPOP){
						path = new String(path.getBytes("UTF-8"),"ISO-8859-1");
					}
					System.out.println(path);
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// A read stalling longer than 16 seconds throws and ends in the catch branch
					// below.
					conn.setReadTimeout(16000);
					int resCode = conn.getResponseCode();
					if (200 == resCode) {
						// 读取服务器写回的Json

						InputStream instream = conn.getInputStream();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						StringBuilder sb = new StringBuilder();
						String line;
						// Lines are joined without separators, which still yields parseable JSON
						// text.
						while ((line = reader.readLine()) != null){
							sb.append(line);
						}
					
						final Gson gson = new Gson();
						final NormalInResp normalInResp = gson.fromJson(sb.toString(), NormalInResp.class);
						//在主线程刷新列表并隐藏进度条
						runOnUiThread(new Runnable() {
							private InRoomAdapter imAdapter;
							@Override
							public void run() {
								// A null parse result changes nothing, and the progress bar stays
								// visible.
								if(normalInResp!=null){
									Log.e("normalInResp",""+String.valueOf(normalInResp));
									mList = normalInResp.listOrderPerson;
									chooseMap.clear();
									for(int i=0;i<mList.size();i++){
										// The row whose name, card type and number all equal the
										// intent's extras starts out marked; with no such row
										// nothing is marked.
										if(mList.get(i).name.equals(in_name)&&mList.get(i).cardtype.equals(in_cardtype)&&mList.get(i).number.equals(in_number)){
											chooseMap.put(String.valueOf(i), true);
										}else{
											chooseMap.put(String.valueOf(i), false);
										}
									}
									imAdapter = new InRoomAdapter(mList);
									listview_inroom.setAdapter(imAdapter);
									rel_normalin_bar.setVisibility(View.GONE);
								}
							}
						});
						
					} else {
						// 获取错误信息进行提示
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Both failure paths hide the progress bar and leave the previous
								// list in place.
								rel_normalin_bar.setVisibility(View.INVISIBLE);
								MyToast.shortToast(context, "网络异常,请稍后重试");
							}
						});
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							rel_normalin_bar.setVisibility(View.INVISIBLE);
							MyToast.shortToast(context, "网络异常,请稍后重试");
						}
					});
				}
			};
		}.start();
	}

	/**
	 * 在住客界面设置点击事件的监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.add_in:
			Intent addInent = new Intent(NormalInActivity.this,AddInRoomActivity.class);
			addInent.putExtra("loginname", loginName);
			startActivityForResult(addInent, 23);
			break;
		case R.id.tv_select_all:
			// Only a key mapped to true returns a result: the first one found sets code 123 with
			// that guest's fields and finishes. If nothing is marked, the tap does nothing.
			for(String key:chooseMap.keySet()){
				if(chooseMap.get(key)&&mList.size()>0){
					Intent intent = new Intent();
					intent.putExtra("name", mList.get(Integer.valueOf(key)).name);
					intent.putExtra("cardtype", mList.get(Integer.valueOf(key)).cardtype);
					intent.putExtra("number", mList.get(Integer.valueOf(key)).number);
					setResult(123,intent);
					finish();
				}
			}
			break;

		default:
			break;
		}
	}
   /**
    * 为住客列表填充数据的适配器
    */
	class InRoomAdapter extends BaseAdapter{
		
		private List<ListOrderPerson> list = new ArrayList<ListOrderPerson>();
		
		public InRoomAdapter(List<ListOrderPerson> list) {
			this.list = list;
		}
		@Override
		public int getCount() {
			
			return list.size();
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
			
			// A new row view is inflated on every call rather than reusing convertView.
			View view = View.inflate(getApplicationContext(),R.layout.item_inroom, null);
			TextView name = (TextView) view.findViewById(R.id.tv_normalin_name);
			name.setText(list.get(position).name);
			
			TextView card = (TextView) view.findViewById(R.id.tv_normalin_card);
			card.setText(list.get(position).cardtype+":"+list.get(position).number);
			
			TextView briday = (TextView) view.findViewById(R.id.tv_normalin_briday);
			briday.setText("生日:"+list.get(position).birthdate);
			
			TextView sex = (TextView) view.findViewById(R.id.tv_normalin_sex);
			sex.setText("性别:"+list.get(position).sex);
			
			RelativeLayout check = (RelativeLayout) view.findViewById(R.id.check);
			final RadioButton rb_btn = (RadioButton) view.findViewById(R.id.rb_btn);
			check.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Marks the tapped row and clears every other row, so the selection stays
					// single. notifyDataSetChanged then redraws each row's radio state from
					// chooseMap.
					for(int i = 0;i<list.size();i++){
						if(i==position){
							chooseMap.put(String.valueOf(position), true);
						}else{
							chooseMap.put(String.valueOf(i), false);
						}
					}
					notifyDataSetChanged();
					
				}
			});
			// The radio's selected state is read from chooseMap, so it follows the map rather than
			// the button's own checked state.
			if(chooseMap!=null&&chooseMap.size()>0){
				rb_btn.setSelected((Boolean)chooseMap.get(String.valueOf(position)));
			}
			return view;
		}
		
	}
}
