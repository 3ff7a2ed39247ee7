/*
 * Shows the logged-in user's invoices in a pull-to-refresh list that loads one page at a time and
 * opens an invoice's details when a row is tapped. onCreate wires the views, resets paging to page
 * 1 and requests the first page. Responses for page 1 replace invoicesLsit, while later pages are
 * appended, and every outcome ends the list's refresh and load-more states. InvoiceAdapter
 * receives the Handler, and messages sent through it trigger a re-get or confirm request for one
 * invoice; a "success" result reloads the list from page 1.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.branovo.housing.R;
import com.branovo.housing.adapter.InvoiceAdapter;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.response.InvoicesListItem;
import com.branovo.housing.model.bean.response.InvoicesListResp;
import com.branovo.housing.model.bean.response.SuccessResultResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;
import com.branovo.housing.widget.XListView;

import java.util.ArrayList;

import org.apache.http.Header;

public class MyInvoicesListActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener{
	private String username;										//当前登录账号
	private XListView lv_showUsersInvoices;							//下拉刷新列表控件
	private ImageView iv_empty_invoicesList;						//列表为空的图片
	private RelativeLayout invoices_bar;							//进度条布局
	/**
	 * Page of the last request: onLoadMore increments it before requesting, and each successful
	 * response overwrites it with the server's beginPage.
	 */
	private long currentPage;										//当前页码数
	/**
	 * Upper bound checked by onLoadMore, taken from the response's room size; starting at 1 means
	 * no second page can be requested before a first response arrives.
	 */
	private long totalPage;											//总页数
	private ArrayList<InvoicesListItem> invoicesLsit;				//发票列表数据
	private InvoiceAdapter adapter;									//适配器
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invoices_list);
		ActivityBack.getInstance(this);//返回键
		// initView must run before initData, because initData attaches the adapter and click
		// listener to the list view that initView looks up.
		initView();
		initData();
		// currentPage is 1 here, so the first request fills the list from scratch.
		getInvoicesList(currentPage);
	}
	
	/**
	 * 根据ID找到控件
	 */
	private void initView() {
		lv_showUsersInvoices = (XListView) findViewById(R.id.lv_showUsersInvoices);
		iv_empty_invoicesList = (ImageView) findViewById(R.id.iv_empty_invoicesList);
		lv_showUsersInvoices.setEmptyView(iv_empty_invoicesList);											//列表为空的时候显示该空视图
		lv_showUsersInvoices.setPullLoadEnable(true);														//设置加载更多显示
		lv_showUsersInvoices.setPullRefreshEnable(true);													//设置下拉刷新显示
		lv_showUsersInvoices.setXListViewListener(this);													//设置监听器
		invoices_bar = (RelativeLayout) findViewById(R.id.invoices_bar);
		invoices_bar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		username = BaseApplication.sp.getString("username", null);											//获取当前保存的登陆帐号用于请求数据
		currentPage = 1;																					//设置网络获取数据时的起始页码
		totalPage = 1;																						//设置页码总数
		invoicesLsit = new ArrayList<InvoicesListItem>();													//初始化发票列表数据
		adapter = new InvoiceAdapter(this, invoicesLsit, handler);											//初始化适配器
		lv_showUsersInvoices.setAdapter(adapter);															//设置列表适配器
		lv_showUsersInvoices.setOnItemClickListener(this);
	}

	/**
	 * 根据起始页码获取发票信息列表数据
	 * @param page	当前页码数
	 */
	private void getInvoicesList(final long page) {
		// With no connection only a toast is shown; the refresh or load-more indicator is not
		// stopped on this path.
		if (!Utils.checkNetworkConnection(getApplicationContext())) {										//检测有没有网络
			MyToast.shortToast(getApplicationContext(),"当前无网络，请检查重试");
		}else {
			// The account read from shared preferences in initData is part of the request URL, so
			// without it the activity shows a toast and closes.
			if(username != null){
				ApiProvider.getInvoicesList(UrlConstants.INVOICESLIST+username+"&beginPage="+page, 
						new BaseCallback<InvoicesListResp>(InvoicesListResp.class) {
							
							@Override
							public void onSuccess(int statusCode, Header[] headers,
									InvoicesListResp resp) {
								if(statusCode == 200 && resp != null){
									loadFinsh();
									invoices_bar.setVisibility(View.GONE);
									
									// Paging state comes from the response, not from the requested
									// page.
									currentPage = resp.getBeginPage();
									totalPage = resp.getRoomSize();
									// Page 1 (first load, pull-to-refresh, or after a successful
									// invoice action) replaces the data, and any other page
									// appends. For example, loading pages 1, 2 and 3 leaves their
									// items in that order, and a later refresh shrinks the list
									// back to page 1.
									if(page == 1){
										invoicesLsit.clear();												//如果为第一页清除之前保存的历史记录
										if(resp.getListTitle() != null){									//防止服务端获取数据异常导致列表为空
											invoicesLsit.addAll(resp.getListTitle());						//将获取到的数据全部添加到数组中
										}
									}else if(resp.getListTitle() != null){
										invoicesLsit.addAll(resp.getListTitle());
									}
									adapter.notifyDataSetChanged();											//通知数据更新
								}else {
									// A non-200 status or a null body still stops the indicators
									// and hides the progress bar before the toast.
									loadFinsh();
									invoices_bar.setVisibility(View.GONE);
									MyToast.shortToast(MyInvoicesListActivity.this,"请求异常，请重试");
								}
							}
							
							@Override
							public void onFailure(int statusCode, Header[] headers,
									String msg) {
								loadFinsh();
								invoices_bar.setVisibility(View.GONE);
								MyToast.shortToast(MyInvoicesListActivity.this,"服务器内部错误，请重试");
							}
						});
				
			}else {
				MyToast.shortToast(this, "无法找到登陆账号，请重新登录后再试。");
				finish();
			}
		}
	}
	
	/**
	 * 下拉刷新时调用
	 */
	@Override
	public void onRefresh() {
		getInvoicesList(1);
	}

	/**
	 * 滑动到底部加载更多时调用
	 */
	@Override
	public void onLoadMore() {
		// Example: with currentPage 2 and totalPage 3, page 3 is requested; with both at 3, only
		// the toast appears and the load-more state is closed.
		if(currentPage < totalPage){
			currentPage++;//跳转到下一页
			getInvoicesList(currentPage);
		}else {
			MyToast.shortToast(this, "已经到最后啦...");
			loadFinsh();
		}
	}
	
	/**
	 * 加载完成后调用
	 */
	public void loadFinsh() {
		// Both states are stopped because any request may have been started by either gesture.
		lv_showUsersInvoices.stopRefresh();
		lv_showUsersInvoices.stopLoadMore();
		lv_showUsersInvoices.setRefreshTime();
	}

	/**
	 * 列表条目点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, InvoiceDetailsActivity.class);
		// Indexes invoicesLsit one position lower than the tapped row, so the list's first row is
		// not taken as a data item.
		intent.putExtra("SITID", (long)(invoicesLsit.get(position-1).getSitRid()));
		startActivity(intent);
	}
	
	/**
	 * Receives the re-get and confirm actions from InvoiceAdapter, which gets this handler in
	 * initData. The SUIID long in the message data identifies the invoice record.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			long suiId = 0;
			long status = 0;
			if(msg.what == 1){
				//重新获取数据
				suiId = msg.getData().getLong("SUIID");
				status = 0;
			}else if(msg.what == 2){
				//确认获取
				suiId = msg.getData().getLong("SUIID");
				status = 3;
			}
			// what 1 sends status 0 (re-get) and what 2 sends status 3 (confirm).
			invoiceCall(suiId,status);
		}
	};
	
	/**
	 * 重新获取或者确认获取
	 * @param suiId		发票记录ID
	 * @param status	0重新获取，3确认获取
	 */
	private void invoiceCall(long suiId, long status) {
	 if (!Utils.checkNetworkConnection(getApplicationContext())) {
			MyToast.shortToast(getApplicationContext(), "当前无网络，请检查重试");
		} else {
			ApiProvider.invoiceRegetAndEnsureget(UrlConstants.REEXTORTORENSURE+"suiId="+
											     suiId+"&status="+status, 
					new BaseCallback<SuccessResultResp>(SuccessResultResp.class) {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								SuccessResultResp resp) {
							if (statusCode == 200 && resp != null) {
								// After a "success" result the list is reloaded from page 1, so it
								// shows the invoice's new state.
								if (resp.getResult().equals("success")) {
									// 刷新发票列表
									getInvoicesList(1);
								} else {
									MyToast.shortToast(MyInvoicesListActivity.this,"请求失败，请重试");
								}
							} else {
								MyToast.shortToast(MyInvoicesListActivity.this,"请求异常，请重试");
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String msg) {
							MyToast.shortToast(MyInvoicesListActivity.this,"服务器内部错误，请重试");
						}
					});

		}
	}
}
