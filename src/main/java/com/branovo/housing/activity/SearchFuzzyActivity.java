/*
 * Lets the user pick a three-level trade area for the city given in the "cityCode" intent extra
 * and returns the choice to the caller with result code 89. onCreate wires three ListViews and
 * calls queryFromNet, which fetches JSON on a worker thread, parses it with Gson into
 * bean_SearchFuzzy, then on the UI thread fills list1 and either selects defaults or restores the
 * selection passed in the "choose" extra. getCont and getCont2 walk the parsed tree to list the
 * children of a chosen parent. Each list's click handler updates the result strings and the
 * selection indexes, which the three inner adapters read to style the selected row. Every exit
 * path returns "area" and "choose" extras built from those strings.
 */
package com.branovo.housing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.response.BeanSearchFuzzy;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.MyToast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 利用网络接口，获取地址内容，逐级选择
 */
public class SearchFuzzyActivity extends BaseActivity{
	/**
	 * Loading bar, hidden once the server response has been parsed.
	 */
	private RelativeLayout collectc_barr;
	private ListView lv1;
	private ListView lv2;
	private ListView lv3;
	private LinearLayout ll3;
	private MyAdapter1 adapter1;
	private MyAdapter2 adapter2;
	private MyAdapter3 adapter3;
	/**
	 * Names shown in lv1, lv2 and lv3: top-level areas, the children of the selected top-level
	 * area, and the children of the selected second-level area.
	 */
	ArrayList<String> list1 = new ArrayList<String>();
	ArrayList<String> list2 = new ArrayList<String>();
	ArrayList<String> list3 = new ArrayList<String>();
	/**
	 * Row index per list that the matching adapter styles as selected; a new pick at a higher
	 * level resets the lower ones to 0.
	 */
	int selectionId1 = 0;
	int selectionId2 = 0;
	int selectionId3 = 0;
	/**
	 * Names currently picked at each level; these are what the exit paths send back.
	 */
	private String result1 = "";
	private String result2 = "";
	private String result3 = "";
	/**
	 * Starts empty and is replaced by the parsed response in queryFromNet; getCont and getCont2
	 * read only its first codeTradeareaDtos entry.
	 */
	BeanSearchFuzzy bean_SearchFuzzy = new BeanSearchFuzzy();
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled here, so a held key does not finish twice;
		// other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			// area joins levels two and three with a slash, e.g. "B/C"; choose joins all three
			// with commas, "A,B,C", which is the format queryFromNet splits when the screen is
			// reopened.
			if (this.result2!=""||this.result3!="") 
			{
				intent.putExtra("area", result2+"/"+result3);
				intent.putExtra("choose", result1+","+result2+","+result3);
			}
			// Every exit uses result code 89, so the caller can tell this screen's result apart.
			setResult(89,intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchfuzzy);
        
        // Clear button returns empty extras; reopening with an empty "choose" takes the default
        // branch in queryFromNet and starts from the first entries.
        RelativeLayout rl_clean_fuzzy = (RelativeLayout) findViewById(R.id.rl_clean_fuzzy);
        rl_clean_fuzzy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("area", "");
				intent.putExtra("choose", "");
				setResult(89,intent);
				finish();
			}
		});
        
        collectc_barr = (RelativeLayout) findViewById(R.id.collectc_barr);
        // Same result building as the back key, for the on-screen back button.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				if (SearchFuzzyActivity.this.result2!=""||SearchFuzzyActivity.this.result3!="") 
				{
					intent.putExtra("area", result2+"/"+result3);
					intent.putExtra("choose", result1+","+result2+","+result3);
				}
				setResult(89,intent);
				finish();
			}
		});
        
        this.lv1 = (ListView) findViewById(R.id.lv1);
        this.lv2 = (ListView) findViewById(R.id.lv2);
        this.lv3 = (ListView) findViewById(R.id.lv3);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        
        // Runs after the list views are found, because the UI runnable posted by queryFromNet
        // attaches adapters to them.
        queryFromNet(getIntent().getStringExtra("cityCode"));
        
        
        // Picking a top-level area rebuilds both lower lists and preselects their first rows, e.g.
        // tapping row 2 gives selectionId1=2 and selectionId2=selectionId3=0.
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) {
				selectionId1 = position;
				selectionId2 = 0;
				selectionId3 = 0;
				result1 = list1.get(position);
				list2.clear();
				// Clearing the old list3 empties the list adapter3 still holds, so lv3 shows no
				// stale rows even when no new adapter is set below.
				list3.clear();
				list2 = SearchFuzzyActivity.this.getCont(list1.get(position));
				// With no second-level names result2 is "", and getCont2 finds no matching child,
				// so list3 comes back empty.
				result2 = list2.isEmpty() ? "" : list2.get(0);
				list3 = SearchFuzzyActivity.this.getCont2(result1, result2);
				
                //背景换颜色
                adapter1.notifyDataSetChanged();
                
				adapter2 = new MyAdapter2(list2);
				lv2.setAdapter(adapter2);
				// The third column is shown only when third-level names exist; its first name is
				// preselected, otherwise result3 is emptied.
				if (list3.size()!=0) {
					result3 = list3.get(0);
					ll3.setVisibility(View.VISIBLE);
					adapter3 = new MyAdapter3(list3);
					lv3.setAdapter(adapter3);
				}else {
					result3 = "";
					ll3.setVisibility(View.GONE);
				}
				
				 //版本兼容用的
            	if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.HONEYCOMB)
            	{
            		// On platforms below HONEYCOMB the scroll to the tapped row is posted, so it
            		// runs after the current click handling and the data refresh.
            		Handler handler = new Handler();  
            		handler.post(new Runnable() {  
            			 @Override  
            			 public void run() {  
            				 lv1.setSelection(position);
            			 }  
            		 });
            	}
				

			}
		});    
        // Picking a second-level area keeps result1, rebuilds list3 for the new parent and resets
        // the third selection to row 0.
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) {
				selectionId2 = position;
				selectionId3 = 0;
				result2 = list2.get(position);
				
				//版本兼容用的
            	if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.HONEYCOMB)
            	{
            		Handler handler = new Handler();  
            		handler.post(new Runnable() {  
            			 @Override  
            			 public void run() {  
            				 lv2.setSelection(position);
            			 }  
            		 });
            		
            	}
				
				list3.clear();
				list3=SearchFuzzyActivity.this.getCont2(result1, list2.get(position));
					// If the new parent has third-level names the user must still pick one, so the
					// column is shown with its first name preselected.
					if (list3.size()!=0) {
						result3=list3.get(0);
						ll3.setVisibility(View.VISIBLE);
						adapter3 = new MyAdapter3(list3);
						lv3.setAdapter(adapter3);
					}else {
						ll3.setVisibility(View.GONE);
						result3 = "";
						// With no third level the choice is complete and the screen returns at
						// once: for A then B, area is "B" and choose is "A,B,"; String.split drops
						// the trailing empty part on restore, giving two parts.
						Intent intent = new Intent();
						intent.putExtra("area", result2);
						intent.putExtra("choose", result1+","+result2+","+result3);
						setResult(89,intent);
						finish();
					}
					
	                //背景换颜色
	                adapter1.notifyDataSetChanged();
					// Redraws the first two columns so their rows restyle from the updated
					// selection indexes.
					adapter2.notifyDataSetChanged();

			}
		});
        
        // Picking a third-level name always completes the choice and returns immediately.
        lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) {
				selectionId3 = position;
				result3 = list3.get(position);
				
				//版本兼容用的
            	if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.HONEYCOMB)
            	{
            		Handler handler = new Handler();  
            		handler.post(new Runnable() {  
            			 @Override  
            			 public void run() {  
            				 lv3.setSelection(position);
            			 }  
            		 });
            	}
				
                //背景换颜色
				adapter3.notifyDataSetChanged();
				//将结果 传回
				Intent intent = new Intent();
				// For A, B, C this sends area "B/C" and choose "A,B,C".
				intent.putExtra("area", result2+"/"+result3);
				intent.putExtra("choose", result1+","+result2+","+result3);
				setResult(89,intent);
				finish();
			}
		}); 
        
        
	}
	
	/**
	 * Returns every second-level name under each top-level entry whose name equals str, in data
	 * order; no match or a null or empty child list gives an empty list.
	 */
	public ArrayList<String> getCont(String str) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < this.bean_SearchFuzzy.codeTradeareaDtos.get(0).tradeareaOneDtos
				.size(); i++) {

			if (str
					.equals(this.bean_SearchFuzzy.codeTradeareaDtos.get(0).tradeareaOneDtos
							.get(i).tradeareaOne)) {

				if (this.bean_SearchFuzzy.codeTradeareaDtos.get(0).tradeareaOneDtos
						.get(i).tradeareaTwoDto != null
						&& this.bean_SearchFuzzy.codeTradeareaDtos.get(0).tradeareaOneDtos
								.get(i).tradeareaTwoDto.size() > 0) {
					for (int j = 0; j < this.bean_SearchFuzzy.codeTradeareaDtos
							.get(0).tradeareaOneDtos.get(i).tradeareaTwoDto
							.size(); j++) {
						list.add(bean_SearchFuzzy.codeTradeareaDtos.get(0).tradeareaOneDtos
								.get(i).tradeareaTwoDto.get(j).tradeareaTwo);
					}
				}

			}

		}
		return list;
	}

	/**
	 * Same walk as getCont but one level deeper: it collects the third-level names under children
	 * named str2 of parents named str, and returns an empty list when either name has no match or
	 * children are missing.
	 */
	public ArrayList<String> getCont2(String str, String str2) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < this.bean_SearchFuzzy.codeTradeareaDtos.get(0).tradeareaOneDtos
				.size(); i++) {

			if (str
					.equals(this.bean_SearchFuzzy.codeTradeareaDtos.get(0).tradeareaOneDtos
							.get(i).tradeareaOne)) {

				if (this.bean_SearchFuzzy.codeTradeareaDtos.get(0).tradeareaOneDtos
						.get(i).tradeareaTwoDto != null
						&& this.bean_SearchFuzzy.codeTradeareaDtos.get(0).tradeareaOneDtos
								.get(i).tradeareaTwoDto.size() > 0) {
					for (int j = 0; j < this.bean_SearchFuzzy.codeTradeareaDtos
							.get(0).tradeareaOneDtos.get(i).tradeareaTwoDto
							.size(); j++) {
						if (str2
								.equals(this.bean_SearchFuzzy.codeTradeareaDtos
										.get(0).tradeareaOneDtos.get(i).tradeareaTwoDto
										.get(j).tradeareaTwo)) {

							if (this.bean_SearchFuzzy.codeTradeareaDtos.get(0).tradeareaOneDtos
									.get(i).tradeareaTwoDto.get(j).tradeareaThreeDto != null
									&& this.bean_SearchFuzzy.codeTradeareaDtos
											.get(0).tradeareaOneDtos.get(i).tradeareaTwoDto
											.get(j).tradeareaThreeDto.size() > 0) {
								for (int z = 0; z < this.bean_SearchFuzzy.codeTradeareaDtos
										.get(0).tradeareaOneDtos.get(i).tradeareaTwoDto
										.get(j).tradeareaThreeDto.size(); z++) {
									list.add(bean_SearchFuzzy.codeTradeareaDtos
											.get(0).tradeareaOneDtos.get(i).tradeareaTwoDto
											.get(j).tradeareaThreeDto.get(z).tradeareaThree);
								}
							}

						}
					}
				}

			}

		}
		return list;
	}


    
    /**
     * The request runs on a new thread so the network wait stays off the UI thread; all view
     * updates are posted back with runOnUiThread.
     */
    private void queryFromNet(final String citycode) {
    	new Thread(){
    		public void run() {
    			
    			try {
					
    				String path =UrlConstants.SERVERURL_V2L+ "codeTradearea?cityCode="+citycode;
    				
    				// Below LOLLIPOP the path is rebuilt so each UTF-8 byte of it becomes one
    				// character before the URL is created.
    				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
    					path = new String(path.getBytes("UTF-8"),"ISO-8859-1");
    					
					}
    				URL url = new URL(path);
    				System.out.println(path);
    				
					 HttpURLConnection conn = (HttpURLConnection)url.openConnection();
					 // Reads give up after 8 seconds (8*1000 ms); a timeout lands in the catch
					 // block and shows the error toast.
					 conn.setReadTimeout(8*1000);
					 
					 // Only HTTP 200 is parsed; any other status falls through to the error toast.
					 if(200==conn.getResponseCode()){
						 InputStream instream = conn.getInputStream();
						 BufferedReader reader = new  BufferedReader(new InputStreamReader(instream));
						 // Lines are appended with no separator, which leaves the JSON valid since
						 // its line breaks are only whitespace.
						 StringBuilder sbb = new StringBuilder();
						 String linee ;
						 //读取完输入流并合并成一行
						 while( (linee = reader.readLine())!=null){
							 sbb.append(linee);
						 }
						 
						 //开始解析
						 Gson gson = new Gson();
						 // Written on the worker thread and read by the runnable posted below,
						 // which runs after the assignment.
						 bean_SearchFuzzy = gson.fromJson(sbb.toString(), BeanSearchFuzzy.class);
						 
						 //更新UI
						 SearchFuzzyActivity.this.runOnUiThread(new Runnable() {
							 @Override
							public void run() {
								 collectc_barr.setVisibility(View.INVISIBLE);
								 // An empty codeTradeareaDtos leaves every list empty and attaches
								 // no adapters.
								 if (bean_SearchFuzzy.codeTradeareaDtos.size()>0) {
									for (int i = 0; i < SearchFuzzyActivity.this.bean_SearchFuzzy.codeTradeareaDtos.get(0).tradeareaOneDtos.size(); i++) {
											 list1.add(bean_SearchFuzzy.codeTradeareaDtos.get(0).tradeareaOneDtos.get(i).tradeareaOne);
									 }
									 	 
									 // No earlier choice: select the first top-level area and its
									 // first child; result3 stays as it was and selectionIds stay
									 // 0.
									 if (getIntent().getStringExtra("choose").equals("")) {
										 list2 = getCont(list1.get(0));
										 list3 =getCont2(list1.get(0), list2.isEmpty() ? "" : list2.get(0));
										 
										 if (list3.size()==0) {
											 ll3.setVisibility(View.GONE);
										 }else {
											ll3.setVisibility(View.VISIBLE);
										 }
										 
										 result1=list1.get(0);
										 result2=list2.isEmpty() ? "" : list2.get(0);
										 
										 adapter1 = new MyAdapter1(list1);
										 adapter2 = new MyAdapter2(list2);
										 adapter3 = new MyAdapter3(list3);
																				 	
									}else {
										
										// Restores an earlier "A,B,C" choice by index: if A is row
										// 3 of list1 and B row 1 of its children, selectionId1=3
										// and selectionId2=1; the third index is looked up only
										// when choose has three parts.
										if (!getIntent().getStringExtra("choose").split(",")[0].equals("")) 
										{
											int last_one = list1.indexOf(getIntent().getStringExtra("choose").split(",")[0]);
											int last_two = getCont(list1.get(last_one)).indexOf(getIntent().getStringExtra("choose").split(",")[1]);
											int last_three = 0;
											if (getIntent().getStringExtra("choose").split(",").length==3) {
												last_three = getCont2(list1.get(last_one),getCont(list1.get(last_one)).get(last_two)).indexOf(getIntent().getStringExtra("choose").split(",")[2]);
											}
											
											list2= getCont(list1.get(last_one));
											list3=getCont2(list1.get(last_one),list2.get(last_two));
											
											if (list3.size()==0) {
												ll3.setVisibility(View.GONE);
											}else {
												ll3.setVisibility(View.VISIBLE);
											}
											
											
											result1=list1.get(last_one);
											result2=list2.get(last_two);
											// indexOf gives -1 when the old third name is gone;
											// result3 is then left alone and selectionId3=-1
											// matches no row, so nothing is highlighted.
											if (getIntent().getStringExtra("choose").split(",").length==3 && last_three >= 0) {
												result3=list3.get(last_three);
											}
											
											adapter1 = new MyAdapter1(list1);
											adapter2 = new MyAdapter2(list2);
											adapter3 = new MyAdapter3(list3);
											
											selectionId1 = last_one;
											selectionId2 = last_two;
											selectionId3 = last_three;
											
											
										}
										
									 }
							
									 // Attached after both branches so the lists and adapters
									 // built above are shown together.
									 lv1.setAdapter(adapter1);
									 lv2.setAdapter(adapter2);
									 lv3.setAdapter(adapter3);									 
								 }
								 
							 	
							}
						});
						 
						 // Returning here skips the error toast below, which is only for a non-200
						 // response.
						 return;
					 }
				
					 //更新UI
					 SearchFuzzyActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MyToast.shortToast(getApplicationContext(), "网络异常,请稍后重试");
						}
					});
					 
				} catch (Exception e) {
					//更新UI
					 SearchFuzzyActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MyToast.shortToast(getApplicationContext(), "网络异常,请稍后重试");
						}
					});
				}
    		
    		};
    	}.start();
    	
    }

    /**
     * Inflates a fresh row on every call instead of reusing the recycled view; the row at
     * selectionId1 gets a white background and hides its v1 view. getItem and getItemId return
     * fixed values, so the click handlers work from positions only.
     */
    class MyAdapter1 extends BaseAdapter{
    	ArrayList<String> list;
    	public MyAdapter1(ArrayList<String> list) {
			this.list = list;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View arg1, ViewGroup arg2) {
			
			View view = View.inflate(getApplicationContext(), R.layout.item_searchfuzzy1, null);
			TextView text = (TextView) view.findViewById(R.id.tv);
			text.setText(list.get(position));	
			View v = view.findViewById(R.id.v1);
			if (selectionId1 == position) {
				view.setBackgroundResource(R.color.white);
				v.setVisibility(View.INVISIBLE);
			}else {
				view.setBackgroundResource(R.color.searchactivity_top);
				v.setVisibility(View.VISIBLE);
			}
			return view;
		}
    	
    }
    
    /**
     * Second-level rows: the one at selectionId2 hides v2 and uses the bg_color_title text color,
     * the others are black.
     */
    class MyAdapter2 extends BaseAdapter{
    	ArrayList<String> list;
    	public MyAdapter2(ArrayList<String> list) {
			this.list = list;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View arg1, ViewGroup arg2) {
			
			View view = View.inflate(getApplicationContext(), R.layout.item_searchfuzzy2, null);
			TextView text = (TextView) view.findViewById(R.id.tv);
			text.setText(list.get(position));	
			View v = view.findViewById(R.id.v2);
			
			if (selectionId2 == position) {
				v.setVisibility(View.INVISIBLE);
				text.setTextColor(getResources().getColor(R.color.bg_color_title));
			}else {
				v.setVisibility(View.VISIBLE);
				text.setTextColor(getResources().getColor(R.color.black));
			}
			return view;
		}
    	
    }
    
    /**
     * Third-level rows styled like the second level, keyed on selectionId3; a value of -1 leaves
     * every row unselected.
     */
    class MyAdapter3 extends BaseAdapter{
    	ArrayList<String> list;
    	public MyAdapter3(ArrayList<String> list) {
			this.list = list;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View arg1, ViewGroup arg2) {
			
			View view = View.inflate(getApplicationContext(), R.layout.item_searchfuzzy3, null);
			TextView text = (TextView) view.findViewById(R.id.tv);
			text.setText(list.get(position));	
			
			View v = view.findViewById(R.id.v3);
			if (selectionId3 == position) {
				v.setVisibility(View.INVISIBLE);
				text.setTextColor(getResources().getColor(R.color.bg_color_title));
			}else {
				v.setVisibility(View.VISIBLE);
				text.setTextColor(getResources().getColor(R.color.black));
			}
			
			return view;
		}
    	
    }
    
    
	
	
}
