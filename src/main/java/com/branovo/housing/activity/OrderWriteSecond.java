/*
 * Second step of the booking flow: it shows the chosen room's image, price and stay dates, and
 * lists the optional feature services gathered from every cloud-provide group in
 * BaseApplication.resp. Per-service counts and service dates live in the shared lists
 * BaseApplication.cusNum and cusDate, which onCreate resets to zero and today's date; a handler
 * message with what 1 resets a single row. The ignore button opens OrderWriteThird with no extras.
 * The next button turns each row with a positive count into a JSON-like array string and a summed
 * price, and passes both on as extras.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.adapter.FeatureOrderAdapter;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.response.ProvideDetailedDtosResp;
import com.branovo.housing.model.bean.response.ProvidePhotoDtos;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 确认订单第二页
 *
 */
public class OrderWriteSecond extends BaseActivity implements View.OnClickListener{

	private ImageView imageview_second;
	private TextView tv_price_second;
	private TextView tv_order_checkIn2;
	private TextView tv_order_checkOut2;  //入驻和离店时间
	private Button bt_order_ignore;
	private Button bt_order_next2;
	private ListView order_listView;
	public static final String DATEPICKER_TAG= "datepicker";
	private FeatureOrderAdapter orderListAdapter; //orderlist的adapter
	private int featureMoney; //特色服务的总价
    private boolean isOrder=false;
    /**
     * Handles messages on the main thread; a message with what 1 carries a row position under
     * "INDEX", and that row's count goes back to 0 and its date back to today before the list is
     * redrawn.
     */
    private Handler handler= new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		if(msg.what==1){
    			Calendar calendar=Calendar.getInstance();  
    			int index=msg.getData().getInt("INDEX");
				BaseApplication.cusNum.set(index, 0);
				// The month is incremented because Calendar.MONTH counts from 0, and no zero
				// padding is added, so single-digit months and days stay one digit.
				BaseApplication.cusDate.set(index, calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH)); //初始化时间
    			orderListAdapter.notifyDataSetChanged();
    		}
    	};
    };
	/**
	 * Receives the array text assembled in onClick from the entries in list.
	 */
	private StringBuilder  builder=new StringBuilder();
	private List<String> list=new ArrayList<String>();
	/**
	 * Holds the flattened services of every group in group order; each parallel list below stores
	 * one field per entry at the same index, which is also the adapter row position and the index
	 * into cusNum and cusDate.
	 */
	private ArrayList<ProvidePhotoDtos> middleList=new ArrayList<>(); 
	private ArrayList<String> titleList=new ArrayList<String>();
	private ArrayList<String> imageList= new ArrayList<>();
	private ArrayList<String> imageList2= new ArrayList<>(); //高清图
	private ArrayList<Integer> priceList= new ArrayList<>();//价格
	private ArrayList<String> unitList= new ArrayList<>(); //单位
	private ArrayList<String> descripList= new ArrayList<>(); //特色服务介绍
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderwritesecond);
		initSecondOrderView();
		BaseApplication.isOrder= isOrder;
		// Each group element is cast to ProvideDetailedDtosResp so its getCloudServices can be
		// appended to middleList.
		for(int i=0 ; i<BaseApplication.resp.getJresult().getRoomDetails().getCloudProvideDtos().size(); i++){
				//父节点
			middleList.addAll(((ProvideDetailedDtosResp) BaseApplication.resp.getJresult().getRoomDetails().getCloudProvideDtos().get(i)).getCloudServices());
   				
            }
		for(int k=0;k<middleList.size();k++){
			titleList.add(middleList.get(k).getTypeName());
			imageList.add(middleList.get(k).getModilePhoto());
			imageList2.add(middleList.get(k).getModilePhoto2());
			priceList.add(Integer.valueOf(middleList.get(k).getServicePrice()));
			descripList.add(middleList.get(k).getServiceDescription());
			unitList.add(middleList.get(k).getCompany());
		}
	//初始化adapter
		BaseApplication.cusNum=new ArrayList<>();
		BaseApplication.cusDate=new ArrayList<>();
		Calendar calendar=Calendar.getInstance();  
		// Adds one count of 0 and one date string per service, so cusNum and cusDate match
		// titleList in size and index order.
		for(int num=0; num <titleList.size() ;num++){
			BaseApplication.cusNum.add(0);
			BaseApplication.cusDate.add(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH)); //初始化时间
		}
		bt_order_ignore.setOnClickListener(this);
		bt_order_next2.setOnClickListener(this);
		//第一需要初始化listview
		orderListAdapter= new FeatureOrderAdapter(this, handler, titleList, imageList,priceList, unitList);
		order_listView.setAdapter(orderListAdapter);
		// Must run after setAdapter, because the height is computed from the adapter's rows.
		setListViewHeightBasedOnChildren(order_listView);
		
	//返回
		ActivityBack.getInstance(this);
	//imageview
		if(BaseApplication.req.getSrc()!=null&&!("".equals(BaseApplication.req.getSrc()))){
	    	 // Only a non-null, non-empty source is loaded; Picasso shows the default drawable
	    	 // while loading and the error drawable if loading fails.
	    	 Picasso.with(this)
	 		.load(BaseApplication.req.getSrc())
			.placeholder(R.drawable.abc_default)
			.error(R.drawable.abc_error)
			.into(imageview_second);
		}else{
			imageview_second.setBackgroundResource(R.drawable.abc_default);
		}
		
		////动态的设置imageview的宽高
		DisplayMetrics outMetrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Sets full screen width and a quarter of the screen height, so a 1080x1920 display gives
		// a 1080x480 image area.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(outMetrics.widthPixels, 1*(outMetrics.heightPixels /4));
		imageview_second.setLayoutParams(params);
		//价格
		tv_price_second.setText("￥"+BaseApplication.req.getPease()+"起");
		tv_order_checkIn2.setText("入住："+Utils.parseDateInChina(BaseApplication.req.getBegintime()));
		tv_order_checkOut2.setText("离店："+Utils.parseDateInChina(BaseApplication.req.getEndtime()));
		
		//添加listView的点击事件,点击后到特色服务详情页面
		order_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes the tapped row's high-resolution image, title, price and description;
				// position indexes the same parallel lists the adapter was built from.
				Intent intent= new Intent(OrderWriteSecond.this, FeatureServiceDetailActivity.class);
				intent.putExtra("POS",position);
				intent.putExtra("IMG", imageList2.get(position));
				intent.putExtra("TITLE", titleList.get(position));
				intent.putExtra("PRICE", priceList.get(position));
				intent.putExtra("DESCRIP", descripList.get(position));
				startActivity(intent);
				
			}
		});
	}

	private void initSecondOrderView() {
		imageview_second=(ImageView) findViewById(R.id.imageview_second);
		
		tv_price_second=(TextView) findViewById(R.id.tv_price_second);
		tv_order_checkIn2=(TextView) findViewById(R.id.tv_order_checkIn2);
		tv_order_checkOut2=(TextView) findViewById(R.id.tv_order_checkOut2);
		
		bt_order_ignore=(Button) findViewById(R.id.bt_order_ignore);
		bt_order_next2=(Button) findViewById(R.id.bt_order_next2);
		
		order_listView=(ListView) findViewById(R.id.order_listView);
				
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_order_ignore:
			// Sends no extras, so OrderWriteThird reads a feature total of 0 and no service
			// string; this screen is not finished.
			Intent intent=new Intent(OrderWriteSecond.this,OrderWriteThird.class); 
			startActivity(intent);
			break;
		case R.id.bt_order_next2:
			// 1获得订单，设置时间和次数 
				//拼接字符串，设置一个List
			for(int i=0;i<BaseApplication.groupList.size();i++){
					if(BaseApplication.cusNum.get(i)>0){
					list.add("{"+"\"serviceStart\""+ ":"+ "\""+BaseApplication.cusDate.get(i)+"\""+","+
					          "\"provideNums\""+":"+BaseApplication.cusNum.get(i)+","+
							  "\"spsRid\""+":"+BaseApplication.spsIdList.get(i)+ "},");
					}
				}
			//判断list的长度是否为空
			if(list.size()==0){
				// No navigation happens while no row has a positive count.
				MyToast.shortToast(this, "请选择特色服务，否则请忽略");
			}else{	
				 
				builder.append("[");
				for(String strings: list){
					builder.append(strings);
				}
				
				// Removes the comma after the last entry, so two entries become [{...},{...}].
				builder.deleteCharAt(builder.lastIndexOf(","));
				builder.append("]");
			//计算特色服务的总价
				for(int i=0;i<BaseApplication.groupList.size();i++){
					if(BaseApplication.cusNum.get(i)>0){
					// Adds price times count for each selected row from BaseApplication.priceList:
					// 50 x 2 plus 30 x 1 gives 130.
					featureMoney+=(BaseApplication.priceList.get(i)*(BaseApplication.cusNum.get(i)));
					}
				}
				Intent intent2= new Intent(OrderWriteSecond.this, OrderWriteThird.class);
				intent2.putExtra("FEATUREMONEY", featureMoney);
				intent2.putExtra("FEATURESERVICE", builder.toString().trim());
		  		startActivity(intent2);		
		  		// Finishing here means pressing back from the final step skips this screen.
		  		this.finish();
			}
		  			
			break;
		}
	}
	 //动态的获取listview的长度
     public void setListViewHeightBasedOnChildren(ListView listView){
         // Sizes the ListView to show every row without scrolling. Each row is built through
         // getView and measured with 0 specs, which are UNSPECIFIED, and the row heights are
         // summed.
         ListAdapter adapter = listView.getAdapter();
         if(adapter == null){  
             return;  
         }  
         int totalHeight = 0;
         for (int i = 0,len = adapter.getCount();i < len;i++){
             View listItem = adapter.getView(i, null, listView);
             listItem.measure(0, 0);  
             totalHeight += listItem.getMeasuredHeight();  
         }
         ViewGroup.LayoutParams params = listView.getLayoutParams();
         // Dividers sit only between rows, hence count minus 1; three 100px rows with 2px dividers
         // give 304, and the extra 5 makes 309.
         params.height = totalHeight+(listView.getDividerHeight()*(adapter.getCount()-1));
         params.height+=5;
         listView.setLayoutParams(params);  
     }
     @Override
	public void onResume() {
		super.onResume();
		// Redraws the rows each time this screen returns to the foreground.
		orderListAdapter.notifyDataSetChanged();
		}  
}
