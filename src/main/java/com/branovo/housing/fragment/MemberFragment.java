/*
 * Builds the member screen: a pull-to-zoom scroll view whose header holds a login link and whose
 * content holds the menu rows. On creation and on each onStart and onResume, it reads the login
 * state from shared preferences. It also starts worker threads that fetch the voucher count and
 * cart count from the server and parse the JSON with Gson. Those threads post the counts to two
 * Handlers, which update the badge and cart text on the UI thread. One onClick routes every row:
 * it opens activities, sends most rows to login when signed out, shows a call dialog, clears the
 * external cache, shares through Umeng, or confirms logout.
 */
package com.branovo.housing.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.branovo.housing.R;
import com.branovo.housing.activity.AboutUsActivity;
import com.branovo.housing.activity.CollectionActivity;
import com.branovo.housing.activity.DownLoadActivity;
import com.branovo.housing.activity.LoginActivity;
import com.branovo.housing.activity.MyCouponsActivity;
import com.branovo.housing.activity.MyInvoicesListActivity;
import com.branovo.housing.activity.NormalInActivity;
import com.branovo.housing.activity.PrivateOrder;
import com.branovo.housing.activity.ShopCarActivity;
import com.branovo.housing.activity.UserOrderActivity;
import com.branovo.housing.activity.UserPersonOrderActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.global.BaseFragment;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.DataCleanManager;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;
import com.branovo.housing.tools.multidownload.GetServerVersionXml;
import com.branovo.housing.widget.InnerScrollView;
import com.branovo.housing.widget.NotifyingScrollView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class MemberFragment extends BaseFragment implements View.OnClickListener {
	private RelativeLayout rl_member_one;
	private RelativeLayout rl_member_two;
	private RelativeLayout rl_member_three;
	private RelativeLayout rl_member_three_num;
	private RelativeLayout rl_member_four;
	private RelativeLayout rl_member_five;
	private RelativeLayout rl_member_six;
	private RelativeLayout rl_member_seven;
	private LinearLayout ll_member_one;
	private LinearLayout ll_member_phone;
	private RelativeLayout ll_member_two;
	private RelativeLayout rl_member_visa;
	private RelativeLayout rl_member_in;
	private ImageView iv_member_can_update;
	private LinearLayout ll_member_three;
	private LinearLayout ll_member_four;
	private TextView tv_member_three;
	private TextView tv_member_clean;
	private TextView tv_member_car;
	private TextView tv_loginorregist;
	private TextView tv_member_code;
	/**
	 * Written by getNum's worker thread and only passed on inside the message to myHandler.
	 */
	private String nnString = new String();
	/**
	 * Assigned in init only when external storage exists and the external cache directory is
	 * non-null; otherwise it stays null when handed to DataCleanManager.
	 */
	private String SDUrl;
	/**
	 * Overwritten with the string DataCleanManager.lookBuffer returns, which the clear-cache toast
	 * then reports.
	 */
	private String cacheSize = "0kb";
	private boolean isFirst;//---判断是否为我的界面
	/**
	 * When true, the update row opens DownLoadActivity; when false, it only toasts that the app is
	 * current. It starts true and is changed in init only when a server version code is already
	 * known.
	 */
	boolean ll_member_two_status = true;
	private InnerScrollView contentScrollView;
	private NotifyingScrollView contentView;
	private View headerView;
	private SHARE_MEDIA platform;// 分享到平台种类 

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that builds the fragment. Messages from getNum's worker thread therefore touch the views on
	 * that thread.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			CharSequence strs = (CharSequence) msg.obj;
			// A null count or the string "0" hides the badge; any other value, for example "3",
			// shows the badge with "3".
			if (strs != null && !strs.equals("0")) {
				rl_member_three_num.setVisibility(View.VISIBLE);
				tv_member_three.setText(strs);
			} else {
				rl_member_three_num.setVisibility(View.INVISIBLE);
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Only messages with what set to 3 change the cart text, and GetNum sets that value. The text
	 * is built by string concatenation, so a null count displays as "null".
	 */
	Handler myHandler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 3) {
				tv_member_car.setText("" + msg.obj);
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Both dialog buttons share this listener, and which tells them apart; only the positive
	 * button acts.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			// Refreshes the voucher badge, hides the logout row and clears the saved username and
			// login flag. The login link and cart text are then recomputed from the cleared
			// preferences.
			case AlertDialog.BUTTON_POSITIVE:// "确认"按钮退出登录
				getNum();
				ll_member_four.setVisibility(View.GONE);
				// Removing the username is what makes checkLogin show the login link again,
				// because checkLogin looks only at this key.
				BaseApplication.editor.putString("username",
						null).commit();
				BaseApplication.editor.putBoolean("isLogin",
						false).commit();
				checkLogin();
				if (BaseApplication.isLogin) {// 判断是否在登录——购物车
					GetNum(BaseApplication.sp.getString("username", ""));					
				} else {
					tv_member_car.setText("0");
				}
				// Signs out of the EMClient chat session as the last step.
				logOut();
				break;
			case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
				break;
			default:
				break;
			}

		}
		// All three callbacks are empty, so the outcome of the chat logout is neither shown nor
		// retried.
		private void logOut(){
			EMClient.getInstance().logout(false, new EMCallBack(){

				@Override
				public void onSuccess() {				
					
				}

				@Override
				public void onProgress(int progress, String status) {
					
				}

				@Override
				public void onError(int code, String error) {
					
				}
						
			});
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		isFirst = false;
		// Inflated without a parent; the returned view's layout must contain the scroll_view id,
		// or the cast and the setters below fail.
		View view=inflater.inflate(R.layout.fragment_member, null, false);
        pullToZoomScrollViewEx=(PullToZoomScrollViewEx)view.findViewById(R.id.scroll_view);
       
      //初始化PullToZoomScrollViewEx
  		headerView = LayoutInflater.from(getActivity()).inflate(
  				R.layout.header_pullzoom, null, false);
  		// The header, zoom and content views come from three separate layouts and are handed to
  		// the PullToZoomScrollViewEx below. The zoom layout sets the zoom view, and the header
  		// layout is where init finds the login link.
  		View zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.head_pullzoom, null, false);
  		
  		contentView = (NotifyingScrollView) LayoutInflater.from(getActivity()).inflate(R.layout.frag_personal, null, false);
  		contentScrollView = (InnerScrollView) contentView
  				.findViewById(R.id.scroll_inner);
  		// Parallax is switched off, so the zoom view does not move at a different rate from the
  		// content.
  		pullToZoomScrollViewEx.setParallax(false);
  		pullToZoomScrollViewEx.setHeaderView(headerView);
  		pullToZoomScrollViewEx.setZoomView(zoomView);
  		pullToZoomScrollViewEx.setScrollContentView(contentView);  		        
        // Must run after headerView and contentView are assigned, because every findViewById in
        // init searches one of them.
        init();
		return view;        
	}

	/**
	 * Assigned in onCreateView and only used there.
	 */
	private PullToZoomScrollViewEx pullToZoomScrollViewEx;

	/**
	 * Binds all views, registers this fragment as their click listener, loads the login state,
	 * runs the version check and works out the cache directory.
	 */
	public void init() {
		tv_loginorregist = (TextView) headerView
				.findViewById(R.id.tv_loginorregist);
		checkLogin();// 检查是否登录
		// The voucher request starts before rl_member_three_num is bound. The reply is handled as
		// a queued message after init returns, and by then the field is set.
		getNum();// 获取优惠券数量

		tv_member_car = (TextView) contentView.findViewById(R.id.tv_member_car);
		// Here a non-empty saved username decides whether the cart count is fetched; the lifecycle
		// methods decide with BaseApplication.isLogin instead.
		if (!TextUtils.isEmpty(BaseApplication.sp.getString(
				"username", ""))) {
			GetNum(BaseApplication.sp.getString("username", ""));
		} else {
			tv_member_car.setText("0");
		}
		rl_member_one = (RelativeLayout) contentView
				.findViewById(R.id.rl_member_one);
		rl_member_two = (RelativeLayout) contentView
				.findViewById(R.id.rl_member_two);
		rl_member_three = (RelativeLayout) contentView
				.findViewById(R.id.rl_member_three);
		rl_member_three_num = (RelativeLayout) contentView
				.findViewById(R.id.rl_member_three_num);
		// The badge stays hidden until a non-zero voucher count arrives.
		rl_member_three_num.setVisibility(View.INVISIBLE);
		tv_member_three = (TextView) contentView
				.findViewById(R.id.tv_member_three);
		rl_member_four = (RelativeLayout) contentView
				.findViewById(R.id.rl_member_four);
		rl_member_five = (RelativeLayout) contentView
				.findViewById(R.id.rl_member_five);
		rl_member_six = (RelativeLayout) contentView
				.findViewById(R.id.rl_member_six);
		rl_member_seven = (RelativeLayout) contentView
				.findViewById(R.id.rl_member_seven);
		ll_member_one = (LinearLayout) contentView
				.findViewById(R.id.ll_member_one);
		ll_member_phone=(LinearLayout)contentView.findViewById(R.id.ll_member_phone);
		ll_member_two = (RelativeLayout) contentView
				.findViewById(R.id.ll_member_two);
		rl_member_visa = (RelativeLayout) contentView
				.findViewById(R.id.rl_member_visa);
		iv_member_can_update = (ImageView) contentView
				.findViewById(R.id.iv_member_can_update);
		iv_member_can_update.setVisibility(View.GONE);
		tv_member_code = (TextView) contentView
				.findViewById(R.id.tv_member_code);
		// Shows the installed version name, kept hidden until the version check decides which
		// indicator to show.
		tv_member_code.setText(getCode(getActivity()));
		tv_member_code.setVisibility(View.GONE);
		ll_member_three = (LinearLayout) contentView
				.findViewById(R.id.ll_member_three);
		tv_member_clean = (TextView) contentView
				.findViewById(R.id.tv_member_clean);
		rl_member_in = (RelativeLayout) contentView
				.findViewById(R.id.rl_member_in);
		ll_member_four = (LinearLayout) contentView
				.findViewById(R.id.ll_member_four);

		tv_loginorregist.setOnClickListener(this);
		rl_member_one.setOnClickListener(this);
		rl_member_two.setOnClickListener(this);
		rl_member_three.setOnClickListener(this);
		rl_member_four.setOnClickListener(this);
		rl_member_five.setOnClickListener(this);
		rl_member_six.setOnClickListener(this);
		rl_member_seven.setOnClickListener(this);
		ll_member_one.setOnClickListener(this);
		ll_member_two.setOnClickListener(this);
		ll_member_three.setOnClickListener(this);
		ll_member_four.setOnClickListener(this);
		rl_member_visa.setOnClickListener(this);
		ll_member_phone.setOnClickListener(this);
		rl_member_in.setOnClickListener(this);
		// Copies the saved login flag and username into the BaseApplication globals that later
		// checks read.
		BaseApplication.isLogin = BaseApplication.sp.getBoolean(
				"isLogin", false);
		BaseApplication.username = BaseApplication.sp.getString(
				"username", null);
		if (!BaseApplication.isLogin) {// 判断是否在登录——退出按钮
			ll_member_four.setVisibility(View.GONE);
	
		} else {
			ll_member_four.setVisibility(View.VISIBLE);
		
		}
		// 检查网络
		if (Utils.checkNetworkConnection(getActivity())) {
			// When serCode is zero, the local version is read and GetServerVersionXml is started
			// with the update row and both indicators. A non-zero serCode reuses the codes already
			// stored on BaseApplication.
			if (BaseApplication.serCode == 0) {
				getVersionCode(getActivity());
				new GetServerVersionXml(ll_member_two, iv_member_can_update,
						tv_member_code)
						.execute(new String[] { "http://www.housing-app.example/image/version.xml" });
			} else {
				// Example: a serCode of 12 and a locCode of 10 shows the update dot and arms the
				// update row. Equal codes show the version name instead and disarm it.
				if (BaseApplication.serCode > BaseApplication.locCode) {
					iv_member_can_update.setVisibility(View.VISIBLE);
					tv_member_code.setVisibility(View.GONE);
					ll_member_two_status = true;
				} else {
					iv_member_can_update.setVisibility(View.GONE);
					tv_member_code.setVisibility(View.VISIBLE);
					ll_member_two_status = false;
				}
			}
		} else {
			Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
		}
		

		// Two separate cases, no external storage and no external cache directory, give the same
		// toast, and SDUrl keeps its earlier value.
		if (Utils.isSdCardExist()) {// 外部储存是否可用
			if (getActivity().getExternalCacheDir() != null) {
				SDUrl = getActivity().getExternalCacheDir().getAbsolutePath();
			} else {
				MyToast.shortToast(getActivity(), "没有检测到SD卡！");
			}
		} else {
			MyToast.shortToast(getActivity(), "没有检测到SD卡！");
		}
	}

	// 获取优惠券数量
	private void getNum() {
		// Runs the network call on a new thread, because HttpURLConnection must not block the UI
		// thread.
		new Thread() {


			@Override
			public void run() {
				try {

					// 从网络加载数据
					String path = UrlConstants.SERVERURL_V2L
							+ "findVoucherSize?username="
							+ BaseApplication.sp.getString("username",
									null);
					// Below Lollipop, the URL text is turned into UTF-8 bytes and those bytes are
					// read back as ISO-8859-1 characters before the URL is built.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						path = new String(path.getBytes("UTF-8"), "ISO-8859-1");
					}
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// Only a read timeout of 8000 ms is set; the connect step uses the
					// connection's default timeout.
					conn.setReadTimeout(8000);
					VoucherSizeResult nu = new VoucherSizeResult();
					// Only HTTP 200 is parsed; the body lines are joined without separators before
					// Gson reads them.
					if (200 == conn.getResponseCode()) {
						InputStream instream = conn.getInputStream();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						StringBuilder sbb = new StringBuilder();
						while (true) {
							String linee = reader.readLine();
							if (linee == null)
								break;
							sbb.append(linee);
						}
						Gson gson = new Gson();
						nu = gson.fromJson(sbb.toString(),
								VoucherSizeResult.class);

						// The JSON field voucherSize becomes the message object; a missing field
						// gives null, which the handler treats as zero.
						nnString = nu.voucherSize;

						Message message = Message.obtain();

						message.obj = nnString;
						myHandler.sendMessage(message);
					} else {
						MyToast.shortToast(getActivity(), "网络不给力");
					}
				} catch (Exception e) {

				}
			};
		}.start();
	}

	/**
	 * Gson target for the voucher reply; the field name must match the server's JSON key exactly.
	 */
	class VoucherSizeResult {
		public String voucherSize;
	}

	/**
	 * Gson target for the cart reply; the field name connt must match the key the server sends.
	 */
	class CountResult {
		public String connt;
	}

	/**
	 * Repeats the voucher, login-link and cart refresh. Android calls onStart before onResume, so
	 * returning to the screen sends each request twice.
	 */
	@Override
	public void onResume() {
		
		getNum();
		checkLogin();
		// Reads the BaseApplication.isLogin value as last loaded from preferences.
		if (BaseApplication.isLogin) {// 判断是否在登录——购物车
			GetNum(BaseApplication.sp.getString("username", ""));
		} else {
			tv_member_car.setText("0");
		}



		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		getNum();
		checkLogin();
		if (BaseApplication.isLogin) {// 判断是否在登录——购物车
			GetNum(BaseApplication.sp.getString("username", ""));

		} else {
			tv_member_car.setText("0");
		}
		// Reloads the login globals from preferences, then shows the logout row only for a
		// logged-in user.
		BaseApplication.isLogin = BaseApplication.sp.getBoolean(
				"isLogin", false);
		BaseApplication.username = BaseApplication.sp.getString(
				"username", null);
		if (!BaseApplication.isLogin) {// 判断是否在登录——退出按钮
			ll_member_four.setVisibility(View.GONE);
		} else {
			ll_member_four.setVisibility(View.VISIBLE);
		}

	}

	// 获得系统缓存大小
	private void setCacheData() {
		try {
			cacheSize = DataCleanManager.lookBuffer(SDUrl);
			tv_member_clean.setText(cacheSize);
		} catch (Exception e) {
			tv_member_clean.setText("0M");
			e.printStackTrace();

		}
	}

	/**
	 * Target link attached to every share.
	 */
	String shareUrlString = "http://www.housing-app.example/app_document.jsp";

	/**
	 * Opens Umeng's share panel listing eight platforms. Each share carries the title and text
	 * from string resources, the sharepic drawable and shareUrlString, and uMShareListener
	 * receives the result.
	 */
	private void showShare() {
		
		UMImage umImage=new UMImage(getActivity(),R.drawable.sharepic);
		ShareAction shareAction=new ShareAction(getActivity());
		shareAction.setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.SINA, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL,SHARE_MEDIA.RENREN);
		shareAction.withTitle(getString(R.string.share))
		.withText(getString(R.string.share_txt))
		.withMedia(umImage)					
		.withTargetUrl(shareUrlString)				
		.setCallback(uMShareListener);
		shareAction.open();		
	}
	
	/**
	 * Each outcome is shown as a short toast that starts with the platform name.
	 */
	UMShareListener uMShareListener=new UMShareListener() {
		
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(getActivity(), platform + " 分享成功", Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(getActivity(), platform + " 分享失败", Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(getActivity(), platform + " 取消分享", Toast.LENGTH_SHORT).show();
		}
	};	


	private String urlString = "http://www.housing-app.example/visaa/orderList?username=";

	/**
	 * Passes activity results to UMShareAPI, which needs them to finish single sign-on for the
	 * share platforms.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**使用SSO授权必须添加如下代码 */		
		UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
	}	

		/**
		 * Dispatches on the clicked view id. Login, about, the phone dialog, the visa row and
		 * cache clearing are handled first. Row five and tv_share lead to sharing. The update row
		 * checks the version flag, and every remaining id requires a saved login.
		 */
		@Override
		public void onClick(View v) {
			
			int id = v.getId();
			if (R.id.tv_loginorregist == id) {// 登录
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else if (R.id.ll_member_one == id) {// 关于我们
				Intent intent1 = new Intent(getActivity(), AboutUsActivity.class);
				startActivity(intent1);
			} else if (R.id.ll_member_phone == id) {
				// Builds a full-width dialog from dialog_call. Its window y offset is set to the
				// display height and it closes on an outside touch.
				View view=View.inflate(getActivity(), R.layout.dialog_call, null);
				final Dialog dialog=new Dialog(getActivity(),R.style.transparentFrameWindowStyle);
				dialog.setContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				Window window=dialog.getWindow();
				window.setWindowAnimations(R.style.main_menu_animstyle);
				WindowManager.LayoutParams wl = window.getAttributes();
				wl.x = 0;
				wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
				wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
				wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				dialog.onWindowAttributesChanged(wl);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				view.findViewById(R.id.btn_carema).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View button) {
						// ACTION_VIEW with a tel: URI opens the dialer with the number filled in;
						// it does not place the call.
						Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("tel:400-0000-000"));
						startActivity(intent);
						dialog.dismiss();
					}
				});
				view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View button) {
						dialog.dismiss();
					}
				});
			} else {
				// This check stands outside the else-if chain that follows. A visa click with a
				// username set therefore also enters the chain, reaching the login-gated block
				// where no row id matches it.
				if (R.id.rl_member_visa == id) {// 行程单
					if (BaseApplication.sp.getString("username", "")
							.equals("")) {
						MyToast.shortToast(getActivity(), "您还未登录，请先登录");
						Intent intent5 = new Intent(getActivity(),
								LoginActivity.class);
						startActivity(intent5);
						return;
					}
					Intent intent5 = new Intent(getActivity(),
							ShopCarActivity.class);
					startActivity(intent5);
				}
				// The size is read before deleting, so the toast reports how much was removed. The
				// label is refreshed afterwards.
				if (R.id.ll_member_three == id) {// 清除缓存
					cacheSize = DataCleanManager.lookBuffer(SDUrl);
					DataCleanManager.deleteBuffer(SDUrl);
					Toast.makeText(getActivity(), "已成功清除" + cacheSize + "缓存！",
							Toast.LENGTH_SHORT).show();
					setCacheData();
				} else if (R.id.rl_member_in == id) {// 入境卡
					if (BaseApplication.sp.getString("username", "")
							.equals("")) {
						MyToast.shortToast(getActivity(), "您还未登录，请先登录");
						Intent intent3 = new Intent(getActivity(),
								LoginActivity.class);
						startActivity(intent3);
					} else {
						Intent inIntent = new Intent(getActivity(),
								NormalInActivity.class);
						inIntent.putExtra("loginname",
								BaseApplication.sp.getString("username", ""));
						inIntent.putExtra("where", 5);
						startActivity(inIntent);
					}
				} else if (R.id.rl_member_five != id && R.id.tv_share != id) {
					if (R.id.ll_member_two == id) {// 更新
						if (ll_member_two_status) {

							Intent toUpdateIntent = new Intent(getActivity(),
									DownLoadActivity.class);
							startActivity(toUpdateIntent);
						} else {
							MyToast.shortToast(getActivity(), "已是最新版本");

						}
					} else {
						// Re-reads the saved flag so the gate reflects the latest login or logout.
						BaseApplication.isLogin = BaseApplication.sp.getBoolean(
								"isLogin", false);
						if (!BaseApplication.isLogin) {
							MyToast.shortToast(getActivity(), "请先登录您的账号");
							Intent intent3 = new Intent(getActivity(),
									LoginActivity.class);
							startActivity(intent3);
						} else {
							if (R.id.rl_member_one == id) {
								Intent atIntent = new Intent(getActivity(),
										UserOrderActivity.class);
								startActivity(atIntent);

							}
							// Chained with the logout case by else-if, unlike the other row
							// checks, which are independent ifs for distinct ids.
							if (R.id.rl_member_two == id) {
								Intent intent3 = new Intent(getActivity(),
										UserPersonOrderActivity.class);
								startActivity(intent3);

							} else if (R.id.ll_member_four == id) {
								AlertDialog isExit = new AlertDialog.Builder(
										getActivity()).create();
								isExit.setTitle("系统提示");
								isExit.setMessage("确定要退出吗");
								// setButton and setButton2 attach the listener as the positive and
								// negative buttons, which is what its switch checks.
								isExit.setButton("确定", listener);
								isExit.setButton2("取消", listener);
								isExit.show();
							}

							if (R.id.rl_member_six == id) {
								Intent toCollectIntent = new Intent(getActivity(),
										CollectionActivity.class);
								startActivity(toCollectIntent);
							}
							if (R.id.rl_member_three == id) {
								Intent toCouponsIntent = new Intent(getActivity(),
										MyCouponsActivity.class);
								startActivity(toCouponsIntent);
							}
							if (R.id.rl_member_four == id) {
								Intent toInvoicesListIntent = new Intent(getActivity(),
										MyInvoicesListActivity.class);
								startActivity(toInvoicesListIntent);
							}
							if (R.id.rl_member_seven == id) {
								Intent orderIntent = new Intent(getActivity(),
										PrivateOrder.class);
								startActivity(orderIntent);
							}
						}
					}
				} else if (Utils.isSdCardExist()) {// 分享
					showShare();
				} else {
					MyToast.shortToast(getActivity(), "没有检测到SD卡，不能分享。");
				}
			}
		}

		/**
		 * Shows the login link when the saved username is empty or missing; the login flag is not
		 * consulted.
		 */
		public void checkLogin() {
			if (BaseApplication.sp.getString("username", "")
					.equals("")) {
				tv_loginorregist.setVisibility(View.VISIBLE);
			} else {
				tv_loginorregist.setVisibility(View.GONE);
			}
		}

		/**
		 * Stores the installed versionCode and versionName on BaseApplication for comparison with
		 * serCode. If the lookup fails, the old values are kept.
		 */
		public void getVersionCode(Context context) {
			try {
				PackageManager packageManager = context.getPackageManager();
				PackageInfo packInfo = packageManager.getPackageInfo(
						context.getPackageName(), 0);
				int localCode = packInfo.versionCode;
				String localName = packInfo.versionName;
				BaseApplication.locCode = localCode;
				BaseApplication.locName = localName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		
		
		/**
		 * Looks up this app's own package and returns its version name for the version label.
		 */
		public static String getCode(Context context) {
			PackageInfo info = null;
			try {

				PackageManager manager = context.getPackageManager();
				info = manager.getPackageInfo(context.getPackageName(),
						0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return info.versionName;
		}

		// 获取购物车数量
		public void GetNum(final String code) {
			new Thread() {
				// Held per thread, so concurrent calls do not share a result object.
				private CountResult nu;
				@Override
				public void run() {
					try {
						String path = UrlConstants.SERVERURL_V2L
								+ "findNum?username=" + code;
						// Applies the same pre-Lollipop re-encoding of the URL text as getNum.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
							path = new String(path.getBytes("UTF-8"),
									"ISO-8859-1");
						}
						URL url = new URL(path);

						nu = new CountResult();
						HttpURLConnection conn = (HttpURLConnection) url
								.openConnection();
						conn.setReadTimeout(8000);
						// A non-200 reply or any exception leaves the cart text unchanged and
						// shows no message.
						if (200 == conn.getResponseCode()) {
							InputStream instream = conn.getInputStream();
							BufferedReader reader = new BufferedReader(
									new InputStreamReader(instream));
							StringBuilder sbb = new StringBuilder();
							while (true) {
								String linee = reader.readLine();
								if (linee == null)
									break;
								sbb.append(linee);
							}
							Gson gson = new Gson();
							nu = gson.fromJson(sbb.toString(), CountResult.class);

							Message message = Message.obtain();

							message.obj = nu.connt;
							// The what value 3 is the marker myHandler2 checks before changing the
							// cart text.
							message.what = 3;
							myHandler2.sendMessage(message);
						}
					} catch (Exception e) {
					}
				};
			}.start();

		}

	}
