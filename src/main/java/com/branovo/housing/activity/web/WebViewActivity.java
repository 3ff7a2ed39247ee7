/*
 * Shows a web page in a WebView, taking the address from the launching intent's "URL" extra and an
 * optional header title from "TITLE". onCreate binds the views and then calls ShbWeb, which sets
 * up the WebView before it loads the page. Page scripts reach the inner WebInterface through the
 * JavaScript name "android". Those calls open native search, room detail, registration or dialer
 * screens, and most of them then close this activity. The Back key steps back through WebView
 * history before it closes the activity.
 */
package com.branovo.housing.activity.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.activity.HouseDetailsActivity;
import com.branovo.housing.activity.RegisterActivity;
import com.branovo.housing.activity.SearchActivity;
import com.branovo.housing.tools.ActivityBack;

public class WebViewActivity extends Activity  implements View.OnClickListener {
	/**
	 * Set once in onCreate and never updated, so the refresh button always reloads this starting
	 * address rather than the page currently shown.
	 */
	private String url;

	private WebView wv;
	private TextView tv_title;
	private String title;
	private ProgressBar pb;
	private ImageView iv_web_refrash;
	/**
	 * city and cityCode are parallel arrays of 16 entries each, where cityCode[i] belongs to
	 * city[i]; getS relies on this, so a new city must be added at the same index in both.
	 */
	String[] city = {"长白山","大连", "哈尔滨", "杭州", "九寨沟",
             "丽江", "青岛", "三亚", "苏州", "威海", "西安", "厦门", "西双版纳", "烟台","嘉兴","大理"};
	String[] cityCode = {"0439","0411", "0451", "0571", "0837",
            "0888", "0532", "0898", "0512", "0631", "029", "0592", "0691", "0535","0573","0872"};

	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		ActivityBack.getInstance(this);
		tv_title=(TextView) findViewById(R.id.tv_title);
		Intent intent=getIntent();
		url=intent.getStringExtra("URL");
		title = intent.getStringExtra("TITLE");
		// Only a non-empty title replaces the header text, so a null or empty extra leaves the
		// layout's default text.
		if(!TextUtils.isEmpty(title)){
			tv_title.setText(title);
		}
		wv=(WebView) findViewById(R.id.wv_webView);
		iv_web_refrash=(ImageView) findViewById(R.id.iv_web_refrash);
		pb=(ProgressBar) findViewById(R.id.pb_webView);
		iv_web_refrash.setOnClickListener(this);
		// Runs after wv and pb are bound because ShbWeb uses both.
		ShbWeb();
	}

	@SuppressLint("SetJavaScriptEnabled") private void ShbWeb() {
		WebSettings settings = wv.getSettings();
		settings.setJavaScriptEnabled(true);//供js调用
		settings.setSupportMultipleWindows(false);
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// Page scripts call these methods as window.android.<method>(...); only methods annotated
		// @JavascriptInterface are reachable from the page.
		wv.addJavascriptInterface(new WebInterface(), "android");
		wv.setWebViewClient(new ShbWebViewClient());
		wv.setWebChromeClient(new ShbWebChormClient(this, pb));
		// createInstance must come before getInstance, which otherwise throws
		// IllegalStateException. Session cookies are then cleared before the first load, while
		// persistent cookies are kept.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();//同步cookie
		CookieManager.getInstance().removeSessionCookie();//移除会话cookie
		// Loaded last, so the bridge, both clients and the cookie state are already in place for
		// the first page.
		wv.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_web_refrash:
			// Reloads the original url, so after following links inside the page this takes the
			// user back to the start page.
			wv.loadUrl(url);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean hasGoBack = false;
		// Back with WebView history goes back one page and returns true. Back without history
		// finishes the activity and returns false. Any other key goes to the superclass.
		if (wv.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			//返回上一页面
			wv.goBack();
			hasGoBack = true;
		}   else if (keyCode == KeyEvent.KEYCODE_BACK) {
			//退出并销毁当前的窗口
			finish();
			hasGoBack = false;
		}   else {
			return super.onKeyDown(keyCode, event);
		}
		return hasGoBack;
	}
	/**
	 * Page JavaScript calls these methods on a WebView-owned thread, not the main thread, so any
	 * added code that touches views must post to the UI thread.
	 */
	public class WebInterface {
		/** 搜索城市  调用时填入城市中文名加参数搜索城市*/
		@JavascriptInterface
		public void searchCity(String address){
			// A null or empty address is ignored and the web page stays open.
			if(!TextUtils.isEmpty(address)){
				Intent intent=new Intent(WebViewActivity.this,SearchActivity.class);
				intent.putExtra("address",address );
				startActivity(intent);
				finish();
			}
		}
        /** 按主题或特色搜索民宿，附带标题*/
		@JavascriptInterface
		public void searchRoomByThemeOrFeature(int theme,String titletheme,int ftheme,String titleftheme){
			Intent Intent1=new Intent(WebViewActivity.this,SearchActivity.class);
			// A value of -1 or lower leaves that extra out, while 0 counts as set. For example,
			// theme=2 and ftheme=-1 sends only THEME plus any non-empty titles. SearchActivity is
			// started even if every argument is left out.
			if(theme>-1){
				Intent1.putExtra("THEME", theme);
			}
			if(!TextUtils.isEmpty(titletheme)){
				Intent1.putExtra("TITLE", titletheme);
			}
			if(ftheme>-1){
				Intent1.putExtra("FTHEME", ftheme);
			}
			if(!TextUtils.isEmpty(titleftheme)){
				Intent1.putExtra("FTITLE", titleftheme);
			}
			startActivity(Intent1);
			finish();
		}
        /** 打开房间详情页面*/
		@JavascriptInterface
		public void searchRoom(String rid){
			if(!TextUtils.isEmpty(rid)){
				Intent intent=new Intent(WebViewActivity.this,HouseDetailsActivity.class);
				intent.putExtra("RID",rid );
				startActivity(intent);
				finish();
			}
		}
		/** 返回首页 */
		@JavascriptInterface
		public void toHome(String index) {
			//传城市电话号代码判断是哪个城市
			if(index.equals("0571")){
				Intent intent0=new Intent(WebViewActivity.this,SearchActivity.class);
				intent0.putExtra("flag", true);
				intent0.putExtra("address", "杭州");
				startActivity(intent0);
			}else if(index.equals("0532")){
				Intent intent1=new Intent(WebViewActivity.this,SearchActivity.class);
				intent1.putExtra("flag", true);
				intent1.putExtra("address", "青岛");
				startActivity(intent1);
			}else if(index.equals("0411")){
				Intent intent1=new Intent(WebViewActivity.this,SearchActivity.class);
				intent1.putExtra("flag", true);
				intent1.putExtra("address", "大连");
				startActivity(intent1);
			}else if(index.equals("0888")){
				Intent intent1=new Intent(WebViewActivity.this,SearchActivity.class);
				intent1.putExtra("flag", true);
				intent1.putExtra("address", "丽江");
				startActivity(intent1);
			}else if(index.equals("0451")){
				Intent intent1=new Intent(WebViewActivity.this,SearchActivity.class);
				intent1.putExtra("flag", true);
				intent1.putExtra("address", "哈尔滨");
				startActivity(intent1);
			}else if(index.equals("0535")){
				Intent intent1=new Intent(WebViewActivity.this,SearchActivity.class);
				intent1.putExtra("flag", true);
				intent1.putExtra("address", "烟台");
				startActivity(intent1);  
			}else if(index.equals("0631")){
				Intent intent1=new Intent(WebViewActivity.this,SearchActivity.class);
				intent1.putExtra("flag", true);
				intent1.putExtra("address", "威海");
				startActivity(intent1);
			}else if(index.equals("0837")){
				Intent intent1=new Intent(WebViewActivity.this,SearchActivity.class);
				intent1.putExtra("flag", true);
				intent1.putExtra("address", "九寨沟");
				startActivity(intent1);
			}else if(index.equals("0512")){
				Intent intent1=new Intent(WebViewActivity.this,SearchActivity.class);
				intent1.putExtra("flag", true);
				intent1.putExtra("address", "苏州");
				startActivity(intent1);
			}else if(index.equals("0691")){
				Intent intent1=new Intent(WebViewActivity.this,SearchActivity.class);
				intent1.putExtra("flag", true);
				intent1.putExtra("address", "西双版纳");
				startActivity(intent1);
			}else if(index.equals("0592")){
				Intent intent1=new Intent(WebViewActivity.this,SearchActivity.class);
				intent1.putExtra("flag", true);
				intent1.putExtra("address", "厦门");
				startActivity(intent1);
			}else if(index.equals("029")){
				Intent intent1=new Intent(WebViewActivity.this,SearchActivity.class);
				intent1.putExtra("flag", true);
				intent1.putExtra("address", "西安");
				startActivity(intent1);

			}else if(index.equals("0872")){
				Intent intent1=new Intent(WebViewActivity.this,SearchActivity.class);
				intent1.putExtra("flag", true);
				intent1.putExtra("address", "大理");
				startActivity(intent1);
			}else if(index.equals("0439")){
				Intent intent1=new Intent(WebViewActivity.this,SearchActivity.class);
				intent1.putExtra("flag", true);
				intent1.putExtra("address", "长白山");
				startActivity(intent1);
			}else if(index.equals("0898")){
				Intent intent1=new Intent(WebViewActivity.this,SearchActivity.class);
				intent1.putExtra("flag", true);
				intent1.putExtra("address", "三亚");
				startActivity(intent1);
			}
			
		}
        /**跳转到注册页面*/
        @JavascriptInterface
        public void goToRegister(){
        	// Same target as clickRegist, but this one finishes the web page, while clickRegist
        	// keeps it on the back stack.
        	Intent intent=new Intent(WebViewActivity.this,RegisterActivity.class);
    		startActivity(intent);
    		finish();
        }
        /**拨打电话*/
       @JavascriptInterface
       public void callPhone(String phineNum){
    	    // ACTION_DIAL only opens the dialer with "tel:" plus the number filled in; the user
    	    // still has to place the call.
    	    if(!TextUtils.isEmpty(phineNum)){
    	    	Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phineNum));
    	        startActivity(intent);
    	    }
       }
       @JavascriptInterface
       public void clickRegist(){
       	   Intent intent=new Intent(WebViewActivity.this,RegisterActivity.class);
    	   startActivity(intent);
       }
	}
	/**
	 * Scans every cityCode entry and returns the city at the matching index, or null when none
	 * matches. Because the loop does not stop at a match, the last match would win if codes
	 * repeated. For example, getS("029") finds index 10 and returns city[10].
	 */
	public String getS(String index) {
		String s = null;
		for (int i = 0; i < cityCode.length; i++) {
			if (cityCode[i].equals(index)) {
				s = city[i];
			}
		}
		return s;
	}
}
