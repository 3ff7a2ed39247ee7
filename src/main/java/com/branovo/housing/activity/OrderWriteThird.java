/*
 * Final booking step: it shows the room image, price and dates again, along with the room total
 * from BaseApplication.totalMoney, the feature total passed as the FEATUREMONEY extra, and their
 * sum. Tapping the order button reads the FEATURESERVICE extra and builds a query on
 * UrlConstants.FORMATIONORDER_V2 from the shared request BaseApplication.req and the stored
 * username. It then sends the query through ApiProvider.formationOrder. An ok result opens
 * OrderShowActivity with the response and finishes this screen, while other outcomes show a toast
 * and clear url.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.response.OrderCreateResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.apache.http.Header;

/**
 * 订单第三页
 *
 */
public class OrderWriteThird extends BaseActivity implements View.OnClickListener{
    private ImageView imageview_third;
    private TextView tv_price_third;
    private TextView tv_order_checkIn3,tv_order_checkOut3;
    private TextView tv_orderhouse_price,tv_orderservice_price; //房屋的金额
    private TextView tv_house_totalprice; //总额的临时显示（虚线上面的显示）
    private TextView tv_order_finally_total;
    private TextView tv_immediately_order; //立即下单
    
    private int featureMoney;
    /**
     * Rebuilt on every order tap and set back to null after a failed attempt.
     */
    private String url=null;
    private String featureServie;//特色服务在url的后面  
    
	 
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderwritethird);
		initOrderFinalView();
		//返回
				ActivityBack.getInstance(this);
	    //接收传递过来的特色服务总价
		 featureMoney=getIntent().getIntExtra("FEATUREMONEY", 0);
			
		tv_immediately_order.setOnClickListener(this);
		if(BaseApplication.req.getSrc()!=null&&!("".equals(BaseApplication.req.getSrc()))){
   	// Resizes and center-crops the image to 640x320, and keeps it out of Picasso's memory cache
   	// for both reads and writes.
   	Picasso.with(this)
 		.load(BaseApplication.req.getSrc())
		.resize(640,320)
		.centerCrop()
		.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
		.placeholder(R.drawable.abc_default)
		.error(R.drawable.abc_error)
		.into(imageview_third);
		}else{
			imageview_third.setBackgroundResource(R.drawable.abc_default);
		}
		//动态的设置imageview的宽高
				DisplayMetrics outMetrics=new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
				// Sets full screen width and a quarter of the screen height, matching the image
				// area on the previous step.
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(outMetrics.widthPixels, 1*(outMetrics.heightPixels /4));
				imageview_third.setLayoutParams(params);
				
				tv_price_third.setText("￥"+BaseApplication.req.getPease()+"起");
	  tv_order_checkIn3.setText("入住："+Utils.parseDateInChina(BaseApplication.req.getBegintime()));
	  tv_order_checkOut3.setText("离店："+Utils.parseDateInChina(BaseApplication.req.getEndtime()));
	  //总金额：房屋的金额和特色服务的金额
	  setTotalPrice(BaseApplication.req.getPrice());
	}
	private void initOrderFinalView() {
		imageview_third=(ImageView) findViewById(R.id.imageview_third);
		tv_price_third=(TextView) findViewById(R.id.tv_price_third);
		tv_order_checkIn3=(TextView) findViewById(R.id.tv_order_checkIn3);
		tv_order_checkOut3=(TextView) findViewById(R.id.tv_order_checkOut3);
		
		tv_orderhouse_price=(TextView) findViewById(R.id.tv_orderhouse_price);
		tv_orderservice_price=(TextView) findViewById(R.id.tv_orderservice_price);
		
		tv_house_totalprice=(TextView) findViewById(R.id.tv_house_totalprice);
		
		tv_order_finally_total=(TextView) findViewById(R.id.tv_order_finally_total);
		tv_immediately_order=(TextView) findViewById(R.id.tv_immediately_order);
		
		
	}
	//设置房屋的总金额
	private void setTotalPrice(long roomPrice){
		// Room total 800 with feature total 130 shows 800, 130, and 930 in both the provisional
		// line above the dashed divider and the final total.
		tv_orderhouse_price.setText("￥"+BaseApplication.totalMoney);
		tv_orderservice_price.setText("￥"+featureMoney);
		tv_house_totalprice.setText("￥"+(BaseApplication.totalMoney+featureMoney));
		tv_order_finally_total.setText("￥"+(BaseApplication.totalMoney+featureMoney));
	}
	/**
	 * Percent-encodes a value as UTF-8 for use as a query parameter. String.valueOf turns null
	 * into the text "null" before encoding, and the raw text is returned if the checked exception
	 * occurs.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_immediately_order:
			//立即下单
			featureServie=getIntent().getStringExtra("FEATURESERVICE");
			// Disabled to block repeat taps while the request runs; the callbacks re-enable it
			// when a 200 response carries a body or when the request fails.
			tv_immediately_order.setClickable(false);
			BaseApplication.username=BaseApplication.sp.getString("username", null);
			if(!TextUtils.isEmpty(featureServie)){
				String featureServieUTF8=null;
				try {
					// Decodes any percent escapes in the extra before encodeParam encodes the
					// whole value again; if decoding throws, featureServieUTF8 stays null and
					// respone carries the encoded text "null".
					featureServieUTF8= URLDecoder.decode(featureServie, "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				
			 url=UrlConstants.FORMATIONORDER_V2
					+ "username=" + BaseApplication.username
					+ "&roomid=" + BaseApplication.req.getRid()
					+ "&starttime=" + BaseApplication.req.getBegintime()
					+ "&endtime=" + BaseApplication.req.getEndtime()
					+ "&roomnums=" + BaseApplication.req.getRoomNum()
					+ "&sumpepole=" + BaseApplication.req.getSumPeople()
					+ "&linkman=" + encodeParam(BaseApplication.req.getName())
					+ "&phoneno=" + encodeParam(BaseApplication.req.getPhone())
					+ "&respone="+ encodeParam(featureServieUTF8)
					;
			 // Escapes any quotes, braces, brackets and spaces still present in url, such as those
			 // in the unencoded username or time fields.
			 url=url.replaceAll("\"", "%22");
			 url=url.replaceAll("\\{", "%7B");
			 url=url.replaceAll("\\}", "%7D");
			 url=url.replaceAll("\\[", "%5B");
			 url=url.replaceAll("\\]", "%5D");
			 url=url.replaceAll(" ", "%20");
			}
			else {
				 // Builds the same query without the respone parameter when no services were
				 // chosen.
				 url=UrlConstants.FORMATIONORDER_V2
						+ "username=" + BaseApplication.username
						+ "&roomid=" + BaseApplication.req.getRid()
						+ "&starttime=" + BaseApplication.req.getBegintime()
						+ "&endtime=" + BaseApplication.req.getEndtime()
						+ "&roomnums=" + BaseApplication.req.getRoomNum()
						+ "&sumpepole=" + BaseApplication.req.getSumPeople()
						+ "&linkman=" + encodeParam(BaseApplication.req.getName())
						+ "&phoneno=" + encodeParam(BaseApplication.req.getPhone())
						;
			}
			ApiProvider.formationOrder(url, new BaseCallback<OrderCreateResp>(OrderCreateResp.class) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, OrderCreateResp op) {
						  // Only a 200 status whose result reads ok opens the order summary.
						  if(statusCode==200){
							  if(op!=null){
								  tv_immediately_order.setClickable(true);
								  if(op.getJresult()!=null&&"ok".equals(op.getJresult().getResult())){
									//点击之后的订单的跳转
									  Intent intent=new Intent(OrderWriteThird.this,OrderShowActivity.class);
									  // The parsed result is passed as an extra, so its type must
									  // be Serializable or Parcelable for putExtra to accept it.
									  intent.putExtra("ORDERRESP", op.getJresult());
									  intent.putExtra("TITLE", BaseApplication.req.getTitle());
									  startActivity(intent);
									  //销毁页面
									  OrderWriteThird.this.finish();
									  
								  }else{
									 MyToast.shortToast(context, "创建订单失败！");
									 url=null; 
								  }
								 
							  }
							  
						  }else{
							  MyToast.shortToast(context, "创建订单失败请重试");
							  url=null;
						  }
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, String msg) {
						// Re-enables the button so the user can retry after a transport or server
						// failure.
						tv_immediately_order.setClickable(true);
						MyToast.shortToast(context, "服务器异常,请稍后重试");
						url=null;
					}
				});
			break;
		}
	}

}
