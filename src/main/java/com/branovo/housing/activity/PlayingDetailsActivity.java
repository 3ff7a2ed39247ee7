/*
 * Shows one leisure venue from the values in the launching Intent, and a product list it fetches
 * from the server, then hands a chosen product to ordering. onCreate fills the header text, starts
 * two background HTTP requests and builds an endlessly scrolling image carousel with indicator
 * dots. Worker threads return results to the main thread through handler2 or runOnUiThread,
 * because only that thread may touch views. A Timer started in onStart and cancelled in onStop
 * advances the carousel every three seconds through a second Handler. The carousel, the dots and
 * onPageSelected share imList, tipsList and the isOne/isTwo/isThree flags.
 */
package com.branovo.housing.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branovo.housing.R;
import com.branovo.housing.fragment.Little_Fragment1;
import com.branovo.housing.fragment.Little_Fragment2;
import com.branovo.housing.fragment.Little_Fragment3;
import com.branovo.housing.fragment.Little_Fragment4;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.response.PlayDetailsBean;
import com.branovo.housing.model.bean.response.PleasurePriceDtos;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.MyToast;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PlayingDetailsActivity extends BaseActivity implements OnPageChangeListener{

	private LinearLayout btn_back;
	private ViewPager viewPager;
	/**
	 * Pages of the carousel. A page position is mapped to an entry with position % imList.size().
	 */
	private ArrayList<ImageView> imList;
	/**
	 * One indicator dot per image received, counted before onCreate pads imList, so it can be
	 * shorter than imList.
	 */
	private ArrayList<ImageView> tipsList;
	private TextView tv_title_address;
	private TextView tv_time_on;
	private TextView tv_addss;
	private ListView lv_ordder;
	private ArrayList<PlayDetailsBean> mList;
	private TextView tv_reason_cont;
	private RelativeLayout ll_buycar;
	/**
	 * Exactly one of these flags is set when one, two or three pictures arrived. onPageSelected
	 * then uses that count as the modulus.
	 */
	private boolean isOne=false;
	private boolean isTwo=false;
	private boolean isThree=false;
	private TextView tv_nummuwns;
	/**
	 * Created as a field on the main thread, so it is bound to the main looper and handleMessage
	 * may touch views. what 1 carries the list filled by GetNet; what 2 means a failed request.
	 */
	Handler handler2=new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			
			ArrayList<PlayDetailsBean> mmlistArrayList = (ArrayList<PlayDetailsBean>) 
					msg.obj;
			if(msg.what==1){
				// Gson yields null for an empty body, so a null bean means nothing to show. If
				// pleasurePriceDtos is null or empty, nothing changes.
				if(mmlistArrayList.get(0)==null){
					MyToast.shortToast(PlayingDetailsActivity.this, "暂无...");
					lv_ordder.setVisibility(View.INVISIBLE);
				}else if(mmlistArrayList.get(0).pleasurePriceDtos!=null&&
							mmlistArrayList.get(0).pleasurePriceDtos.size()>0){
					lv_ordder.setAdapter(new MyyAdapter(mmlistArrayList.get(0).
							pleasurePriceDtos));
					setListViewHeightBasedOnChildren(lv_ordder);
					// mList is the same list GetNet sent as msg.obj, so this reads the description
					// of the first price entry of the same bean.
					tv_reason_cont.setText(mList.get(0).
							pleasurePriceDtos.get(0).description);
				}
			}else if(msg.what==2){
				MyToast.shortToast(PlayingDetailsActivity.this, "网络异常,请稍后重试");
			}
		}
	};
	
    /**
     * Sums the measured heights of every row, built by the adapter's getView with no recycled
     * view, and sets the result as the ListView's fixed height. Example: three rows of 100 px and
     * a 2 px divider give 300 + 2*2 + 5 = 309.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {   
            // 获取ListView对应的Adapter    
     ListAdapter listAdapter = listView.getAdapter();
     if (listAdapter == null) {    
          return;    
     }    
    
     int totalHeight = 0;    
     for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目    
           View listItem = listAdapter.getView(i, null, listView);    
           listItem.measure(0, 0);  //计算子项View 的宽高    
           totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度    
     }    
    
     ViewGroup.LayoutParams params = listView.getLayoutParams();    
     params.height = totalHeight + (listView.getDividerHeight() * (
    		 listAdapter.getCount() - 1))+5;    
     //listView.getDividerHeight()获取子项间分隔符占用的高度    
     //params.height最后得到整个ListView完整显示需要的高度    
     //注意：这里加了个5是偏移量

     listView.setLayoutParams(params);

     } 
	
	/**
	 * Fallback carousel images used when the Intent has no pictureUrls. Four entries is more than
	 * three, so the padding step in onCreate is skipped for them.
	 */
	private int[] imagesid={R.drawable.abc_default
			,R.drawable.abc_default
			,R.drawable.abc_default,R.drawable.abc_default};

    /**
     * Fetches the venue's price details on a new thread. Both ids go into the query string
     * unescaped. The outcome is posted to handler2, and mList is replaced on each call.
     */
    public void GetNet(final String code,final String code2){
    	mList=new ArrayList<PlayDetailsBean>();
    	
		new Thread(){
			public void run() {
				try{
			    String	path=UrlConstants.SERVERURL_V2L+"queryPleasureInfo?spiId="
								+code+"&sppId="+code2;
			    // Below Lollipop the URL text is re-encoded from UTF-8 bytes read as ISO-8859-1
			    // before the URL object is built.
			    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){  
			    	path=new String(path.getBytes("UTF-8"), "ISO-8859-1");
			    }
			    URL url=new URL(path);
			    PlayDetailsBean bean=new PlayDetailsBean();
			    HttpURLConnection conn=(HttpURLConnection)url.openConnection();
				conn.setReadTimeout(8000);
				// Only HTTP 200 is parsed. Any other status and any exception, including a timeout
				// after 8000 ms without data, post what 2.
				if(200==conn.getResponseCode()){
					InputStream instream=conn.getInputStream();
					BufferedReader reader=new BufferedReader(
							new InputStreamReader(instream));
					StringBuilder sbb=new StringBuilder();
					String linee=null;
					while ((linee = reader.readLine()) != null) {
						sbb.append(linee);
					}
					Gson gson=new Gson();
					PlayDetailsBean playDetailsBean=
					gson.fromJson(sbb.toString(), PlayDetailsBean.class);
					mList.add(playDetailsBean);
					Message message=Message.obtain();
					message.obj=mList;
					message.what=1;
					handler2.sendMessage(message);
				}else{
					Message message=Message.obtain();
					message.what=2;
					handler2.sendMessage(message);
				}
			}catch (Exception e) {
				Message message=Message.obtain();
				message.what=2;
				handler2.sendMessage(message);
			}
			};
		}.start();
    }
    /**
     * Builds one FIT_XY ImageView per URL, in list order. Picasso resizes and centre-crops each
     * image to 640x320, neither reads nor writes its memory cache, and shows abc_default while
     * loading and on error.
     */
    @SuppressWarnings("resource")
	public ArrayList<ImageView> tran(ArrayList<String> list){
    	ArrayList<ImageView> mlist=new ArrayList<ImageView>();
    	ImageView iv;
    	for(int i=0;i<list.size();i++){
    	iv=new ImageView(context);
    	iv.setScaleType(ScaleType.FIT_XY);
    	Picasso.with(this)
    	.load(list.get(i))
        .resize(640, 320)
		.centerCrop()
		.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
		.placeholder(R.drawable.abc_default)
		.error(R.drawable.abc_default).into(iv);
    	mlist.add(iv);
    	}
		return mlist;
    	
    }
    /**
     * Asks the server for a count tied to the username and writes the returned connt field into
     * tv_nummuwns on the main thread. On a non-200 status or an exception, the posted runnables
     * are empty, so the text keeps its value.
     */
    public void GetNum(final String code){
		new Thread(){
			// Field of the anonymous thread, so the Runnable passed to runOnUiThread can read the
			// parsed result.
			NumResult nu;
			public void run() {
				try{
			    String	path=UrlConstants.SERVERURL_V2L+"findNum?username="
								+code;
			    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){  
			    	path=new String(path.getBytes("UTF-8"), "ISO-8859-1");
			    }
			    URL url=new URL(path);
			    nu=new NumResult();
			    HttpURLConnection conn=(HttpURLConnection)url.openConnection();
				conn.setReadTimeout(8000);
				if(200==conn.getResponseCode()){
					InputStream instream=conn.getInputStream();
					BufferedReader reader=new BufferedReader(
							new InputStreamReader(instream));
					StringBuilder sbb=new StringBuilder();
					String linee=null;
					while ((linee = reader.readLine()) != null) {
						sbb.append(linee);
					}
					Gson gson=new Gson();
					nu=gson.fromJson(sbb.toString(), NumResult.class);
					runOnUiThread(
							new Runnable() {
								
								@Override
								public void run() {
									tv_nummuwns.setText(nu.connt);
								}
							});
				}else{
					runOnUiThread(
							new Runnable() {
								
								@Override
								public void run() {
								}
							});
				}
			}catch (Exception e) {
				runOnUiThread(
						new Runnable() {
							
							@Override
							public void run() {
							}
						});
			}
			};
		}.start();
    }
    /**
     * Gson target for the findNum reply. Only the connt field is mapped.
     */
    class NumResult{
    	public String connt;
    }
    @Override
    public void onResume() {
    	super.onResume();
    	// Refreshes the count each time the screen returns to the foreground. On first launch this
    	// runs after onCreate's own call, so two requests go out.
    	GetNum(BaseApplication.sp.getString("username", ""));
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_palyingdetails);
		// Must be looked up before GetNum starts, because its callback writes into this view.
		tv_nummuwns=(TextView)findViewById(R.id.tv_nummuwns);
		GetNum(BaseApplication.sp.getString("username", ""));
		// The sppId is passed empty here. lv_ordder and tv_reason_cont are assigned further down,
		// yet handler2 can only run once onCreate has returned to the main looper, so they are set
		// by then.
		GetNet(getIntent().getStringExtra("spiId"), "");
		btn_back=(LinearLayout)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PlayingDetailsActivity.this.finish();
			}
		});
		ll_buycar=(RelativeLayout)findViewById(R.id.llaal_buycar);
		ll_buycar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty saved username counts as logged out and leads to LoginActivity.
				// Otherwise the cart opens.
				if(BaseApplication.sp.getString("username", "").equals("")){
					MyToast.shortToast(context, "您还未登录，请先登录");
					Intent intent=new Intent(getApplicationContext(), 
							LoginActivity.class);
					startActivity(intent);
				}else{
					Intent intent=new Intent(PlayingDetailsActivity.this, ShopCarActivity.class);
					startActivity(intent);
				}
			}
		});
		tv_title_address=(TextView)findViewById(R.id.tv_title_address);
		tv_title_address.setText(getIntent().getStringExtra("title"));
		tv_time_on=(TextView)findViewById(R.id.tv_time_on);
		tv_time_on.setText("营业时间: "+getIntent().getStringExtra("time"));
		tv_addss=(TextView)findViewById(R.id.tv_addss);
		tv_addss.setText(getIntent().getStringExtra("address"));
		lv_ordder=(ListView)findViewById(R.id.lv_ordder);
		tv_reason_cont=(TextView)findViewById(R.id.tv_reason_cont);
	
		LinearLayout group = (LinearLayout) findViewById(R.id.viewGroup);
		viewPager=(ViewPager)findViewById(R.id.viewPager);
		// A missing or empty pictureUrls extra falls back to the drawable array. Otherwise tran
		// loads the URLs.
		if(getIntent().getStringArrayListExtra("pictureUrls")==null||
				getIntent().getStringArrayListExtra("pictureUrls").size()<=0){
			imList=new ArrayList<ImageView>();
			for(int i=0;i<imagesid.length;i++){
				ImageView imageView=new ImageView(this);
				imageView.setImageResource(imagesid[i]);
				imageView.setScaleType(ScaleType.CENTER_CROP);
				imList.add(imageView);
			
		}}else{
			imList = tran(getIntent().
					getStringArrayListExtra("pictureUrls"));
		}
		tipsList=new ArrayList<ImageView>();
		for(int i=0;i<imList.size();i++){
			ImageView iv=new ImageView(this);
			// These 10x10 params are replaced by the LinearLayout params passed to addView below,
			// so each dot ends up wrap_content with 10 px side margins.
			iv.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			tipsList.add(iv);
			
			if(i==0){
				tipsList.get(i).setBackgroundResource(R.drawable.point_sed);
			}else{
				tipsList.get(i).setBackgroundResource(R.drawable.point_nosed);
			}
	LayoutParams params = new LayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, 
					LayoutParams.WRAP_CONTENT));
	params.leftMargin =10;
	params.rightMargin = 10;
	group.addView(iv, params);
		}
		
		// Small galleries are padded with extra views loading the same URLs, so the carousel holds
		// at least four distinct views. Example: one URL gives 1 + 3 = 4 views and two give 2 + 2
		// = 4, which keeps the current page and its neighbours from mapping to the same view.
		// Three give 3 + 3 = 6.
		if(imList.size()<=3){
			if(imList.size()==1){
				isOne=true;
			for(int p=0;p<3;p++){
				ImageView iv = new ImageView(context);
		    	iv.setScaleType(ScaleType.FIT_XY);
		    	Picasso.with(this)
		    	.load(getIntent().getStringArrayListExtra
		    			("pictureUrls").get(0))
		        .resize(640, 320)
				.centerCrop()
				.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
				.placeholder(R.drawable.abc_default)
				.error(R.drawable.abc_default).into(iv);
		    	imList.add(iv);
			}}else if(imList.size()==2){
				isTwo=true;
				for(int m=0;m<2;m++){
					ImageView iv = new ImageView(context);
			    	iv.setScaleType(ScaleType.FIT_XY);
			    	Picasso.with(this)
			    	.load(getIntent().getStringArrayListExtra
			        		("pictureUrls").get(m))
			        .resize(640, 320)
					.centerCrop()
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.placeholder(R.drawable.abc_default)
					.error(R.drawable.abc_default).into(iv);
			    	imList.add(iv);
				}
			}else{
				isThree=true;
				for(int k=0;k<3;k++){
					ImageView iv = new ImageView(context);
			    	iv.setScaleType(ScaleType.FIT_XY);
			    	Picasso.with(this)
			    	.load(getIntent().getStringArrayListExtra
			        		("pictureUrls").get(k))
			        .resize(640, 320)
					.centerCrop()
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.placeholder(R.drawable.abc_default)
					.error(R.drawable.abc_default).into(iv);
			    	imList.add(iv);
				}
			}
		}
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(this);
		// Starts far from position 0 so the user can swipe backwards. Because the start is a
		// multiple of the size, it shows entry 0. Example: four views start at 400, and 400 % 4 =
		// 0.
		viewPager.setCurrentItem(imList.size()*100);
	}
	

/**
 * Pops a dialog with the tapped product name. Tapping outside or on ll_ontime2 cancels it.
 */
private void showDialog(String cont) {
		
		final MyDialog myDialog = new MyDialog(this);
		myDialog.setCanceledOnTouchOutside(true);
		TextView tv_coono=(TextView)myDialog.findViewById(R.id.tv_coono);
		tv_coono.setText(cont);
		LinearLayout ll_ontime2=(LinearLayout)myDialog.findViewById(R.id.ll_ontime2);
		ll_ontime2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				myDialog.cancel();
			}
		});
		myDialog.show();
		
	}
	
	
	//这是dialog的写法
	public class MyDialog extends Dialog {

		public MyDialog(Context context) {
			super(context, R.style.pro_dialog);
			View view = View.inflate(context, R.layout.dialog_name,null);
			TextView tv_play_name=(TextView)view.findViewById(R.id.tv_play_name);
			tv_play_name.setText("娱乐项目");
			getWindow().setBackgroundDrawableResource(R.drawable.corner);
			setContentView(view);
			setCancelable(false);
		}

		public void showProgersssDialog() {
			this.show();
		}
		
		public void closeProgersssDialog() {
			this.dismiss();
		}
	}
	
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		if(isOne){
			setImageBackground(arg0% 1);
		}else if(isTwo){
			setImageBackground(arg0% 2);
		}else if(isThree){
			setImageBackground(arg0% 3);
		}else{
			setImageBackground(arg0% imList.size());
		}
		
	}
	
	
	/**
	 * Highlights exactly one dot, the one whose index matches, and resets all the others. An index
	 * beyond tipsList highlights none.
	 */
	private void setImageBackground(int selectItems) {
		for(int i=0; i<tipsList.size(); i++) {
			if(i== selectItems) {
				tipsList.get(i).setBackgroundResource(R.drawable.point_sed);
			} else {
				tipsList.get(i).setBackgroundResource(R.drawable.point_nosed);
			}
		}
	}
	
	/**
	 * Reports Integer.MAX_VALUE pages so swiping never reaches an end. Every position is folded
	 * onto imList by modulo.
	 */
	public class MyAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself as the page key, so identity comparison is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(imList.get(position% imList.size()));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			
			((ViewPager)container).addView(imList.get(position% imList.size()),0);
			return imList.get(position% imList.size());
		}
		
	}
	
	/**
	 * Runs on the main thread, so the Timer thread can move the ViewPager through it. Each what-0
	 * message advances the carousel one page.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
				break;
			}
			
		}
	};
	
	private Timer timer;
	@Override
	public void onStart() {
		super.onStart();
		timer = new Timer();
		// First tick after 3 s, then every 3 s. A new Timer is made on each onStart.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		},3000,3000);
	}

	@Override
	public void onStop() {
		// Cancelling on stop halts the auto-scroll while the screen is hidden, and nulling the
		// field lets the next onStart create a fresh Timer.
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		super.onStop();
	}
	
	/**
	 * Rows for the PleasurePriceDtos list. Each call inflates a new view and ignores convertView,
	 * and setListViewHeightBasedOnChildren relies on getView working with a null convertView.
	 */
	class MyyAdapter extends BaseAdapter{
ArrayList<PleasurePriceDtos> list;
		public MyyAdapter(ArrayList<PleasurePriceDtos> list) {
		this.list=list;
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
			View view;
			view=View.inflate(PlayingDetailsActivity.this, R.layout.item_play_details, null);
			TextView tv_dename=(TextView)view.findViewById(R.id.tv_dename);
			tv_dename.setText(list.get(position).productName);
			tv_dename.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					showDialog(list.get(position).productName);
				}
			});
			TextView tv_new_prrice=(TextView)view.findViewById(R.id.tv_new_prrice);
			tv_new_prrice.setText("￥"+list.get(position).price+" ");
			TextView tv_orgin_price=(TextView)view.findViewById(R.id.tv_orgin_prrice);
			tv_orgin_price.setText("￥"+list.get(position).marketValue);
			// Strikes through the market price so it reads as the pre-discount price next to the
			// current one.
			tv_orgin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			TextView tv_itisst=(TextView)view.findViewById(R.id.tv_itisst);
			tv_itisst.setText("提前"+list.get(position).scheduledTime+"天预定");
			ImageView iv_play_make_order=(ImageView)view.findViewById(R.id.iv_play_make_order);
			iv_play_make_order.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Product fields come from this row. The coco, time (sent as tt) and
					// pictureUrls values are copied from the Intent that opened this screen.
					Intent intent=new Intent(PlayingDetailsActivity.this, 
							PlayWriteOrderActivity.class);
					intent.putExtra("spiId", list.get(position).
							spiId);
					intent.putExtra("name", list.get(position).productName);
					intent.putExtra("price", list.get(position).price);
					intent.putExtra("sppId", list.get(position).sppId);
					intent.putExtra("coco", getIntent().getStringExtra("coco"));
					intent.putExtra("tt", getIntent().getStringExtra("time"));
					intent.putExtra("scheduledTime", list.get(position).scheduledTime);
					intent.putStringArrayListExtra("pictureUrls", 
							getIntent().getStringArrayListExtra("pictureUrls"));
					startActivity(intent);
				}
			});
			return view;
		}
		
	}
	class myPagerAdapter extends FragmentPagerAdapter {
		Little_Fragment1 fragment1;
		Little_Fragment2 fragment2;
		Little_Fragment3 fragment3;
		Little_Fragment4 fragment4;
		/**
		 * The single title makes getCount return 1, so getItem is only asked for position 0.
		 */
		String[] title = { "预定"};

		public myPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;

			switch (position) {
			case 0:
				fragment1 = new Little_Fragment1();
				Bundle data = new Bundle();
				// The fragment gets its arguments from this activity's Intent, with time forwarded
				// under the key tt.
				data.putString("spiId", getIntent().getStringExtra("spiId"));
					data.putString("coco", 
							getIntent().getStringExtra("coco"));
					data.putString("tt", 
							getIntent().getStringExtra("time"));
					data.putString("dealPrice", getIntent().
							getStringExtra("dealPrice"));
				fragment1.setArguments(data);
				fragment = fragment1;
				break;
			case 1:
				fragment2 = new Little_Fragment2();
				fragment = fragment2;
				break;
			case 2:
				fragment3 = new Little_Fragment3();
				fragment = fragment3;
				break;
			case 3:
				fragment4 = new Little_Fragment4();
				fragment = fragment4;
				break;
			}

			return fragment;
		}

		@Override
		public int getCount() {
			return title.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return title[position];
		}
	}
}
