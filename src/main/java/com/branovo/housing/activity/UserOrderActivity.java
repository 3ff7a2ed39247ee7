/*
 * Shows the signed-in user's orders one page at a time, with two tabs: all orders, and
 * pending-payment orders (status 1 or 2). orderList fetches the page given by beginPage and splits
 * it into allmentList and pendingPayList. It then copies the list for the selected tab (index)
 * into list, which backs the adapter. OrderAdapter sends Messages to handler to cancel an order,
 * delete one, or open invoicing. After a cancel or delete succeeds, the current page is reloaded
 * through orderList. Pulling the list down moves back one page and pulling it up moves forward one
 * page.
 */
package com.branovo.housing.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branovo.housing.R;
import com.branovo.housing.adapter.OrderAdapter;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.response.DeleteOrderResp;
import com.branovo.housing.model.bean.response.OrderListResp;
import com.branovo.housing.model.bean.response.OrderResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyToast;

import java.util.ArrayList;

import org.apache.http.Header;

public class UserOrderActivity extends BaseActivity implements View.OnClickListener,
		OnRefreshListener2<ListView> {

	/**
	 * Pull-to-refresh wrapper; lv_order_in_pull below is the ListView inside it.
	 */
	private PullToRefreshListView lv_order;
	private TextView tv_payment, tv_pending_payment;
	private View view_all_order, view_pending_payment;
	/**
	 * Backing list of the adapter. It always holds a copy of whichever cached list the selected
	 * tab shows, and those caches hold only the last fetched page.
	 */
	private ArrayList<OrderResp> list;
	private ListView lv_order_in_pull;
	private OrderAdapter adapter;
	private ArrayList<OrderResp> pendingPayList;
	private ArrayList<OrderResp> allmentList;
	private RelativeLayout rel_orderlist_bar;
	private ImageView tv_empty_orderlist;
	
	/**
	 * Selected tab: 0 for all orders, 1 for pending payment. orderList reads it to choose which
	 * cache to display.
	 */
	private int index;
	/**
	 * Page number sent to the server, starting at 1. Pull-up raises it and pull-down lowers it,
	 * but never below 1.
	 */
	private Integer beginPage = 1;

	/**
	 * Receives Messages from OrderAdapter, which read the bundle keys SOID, SRIRID and TOTAL. what
	 * 1 asks to cancel, 2 opens invoicing with the order total, and 3 asks to delete; any other
	 * value is ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				long soid = msg.getData().getLong("SOID");
				long sririd = msg.getData().getLong("SRIRID");
				
				showUpdateDialog(soid,sririd);
			} else if (msg.what == 2) {
				long soid = msg.getData().getLong("SOID");
				float total = msg.getData().getFloat("TOTAL");
				Intent intent = new Intent(UserOrderActivity.this,
						ExtortInvoiceActivity.class);
				intent.putExtra("SOID", soid);
				intent.putExtra("TOTAL", total);
				UserOrderActivity.this.startActivity(intent);
			}
			else if(msg.what==3){
				long soid = msg.getData().getLong("SOID");
				long sririd = msg.getData().getLong("SRIRID");
				showDelDialog(soid,sririd);
			}
		};
	};

	/**
	 * Only the positive button calls delOrder. The negative button just lets the dialog close.
	 */
	private void showDelDialog(final long soid, final long sririd) {
		AlertDialog.Builder builder = new AlertDialog.Builder(UserOrderActivity.this);
		builder.setMessage("您确定删除订单？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				delOrder(soid, sririd);
			}

			
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();				

	}

	/**
	 * Response body of the delete call. Only status is read, and 0 counts as deleted.
	 */
	public static class Res{
		public int status;
	}


	/**
	 * Shows the progress bar. It is hidden again by the failure branches here, or by the orderList
	 * response that a successful delete triggers.
	 */
	private void delOrder(long soid, long sririd) {
		rel_orderlist_bar.setVisibility(View.VISIBLE);
		ApiProvider.delOrder(UrlConstants.SERVERURL_V2L + "delOrder1?soId="
				+ soid, new BaseCallback<Res>(Res.class) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							Res t) {
						if (statusCode == 200 && t != null) {
							if (t.status==0) {
								MyToast.shortToast(UserOrderActivity.this, "订单已删除");

								// orderList is asynchronous, so this notify redraws the old
								// contents; the refreshed page arrives later in orderList's
								// callback.
								orderList();
								adapter.notifyDataSetChanged();	
							} else {
								MyToast.shortToast(context, "订单删除失败,请检查网络或稍后重试");
								rel_orderlist_bar.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String msg) {
						MyToast.shortToast(context, "网络异常,请稍后重试");
						rel_orderlist_bar.setVisibility(View.GONE);
					}
				});

	}
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_order);
		ActivityBack.getInstance(this);
		rel_orderlist_bar=(RelativeLayout)findViewById(R.id.rel_orderlist_bar);
		// The bar stays visible until the first orderList response comes back.
		rel_orderlist_bar.setVisibility(View.VISIBLE);
		lv_order = (PullToRefreshListView) findViewById(R.id.lv_order);
		tv_payment = (TextView) findViewById(R.id.tv_all_payment);
		tv_pending_payment = (TextView) findViewById(R.id.tv_pending_payment);
		tv_empty_orderlist=(ImageView)findViewById(R.id.tv_empty_orderlist);
		// The image is shown whenever the adapter has no rows, for example when the server returns
		// no jresult.
		lv_order.setEmptyView(tv_empty_orderlist);
		view_all_order = findViewById(R.id.view_all_order);
		view_pending_payment = findViewById(R.id.view_pending_payment);
		tv_payment.setOnClickListener(this);
		tv_pending_payment.setOnClickListener(this);
		view_all_order.setOnClickListener(this);
		view_pending_payment.setOnClickListener(this);

		list = new ArrayList<OrderResp>();
		pendingPayList = new ArrayList<OrderResp>();
		allmentList = new ArrayList<OrderResp>();
		
		// Both pull directions start enabled. orderList narrows this to pull-down only once a
		// short page shows there is no next page.
		lv_order.setMode(Mode.BOTH);
		lv_order_in_pull = lv_order.getRefreshableView();
		adapter = new OrderAdapter(UserOrderActivity.this, list, handler);
		lv_order_in_pull.setAdapter(adapter);
		lv_order.setOnRefreshListener(this);
		lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, OrderDetailsActivity.class);
				// The click position is offset by one, so position 1 reads list index 0.
				intent.putExtra("SOID", list.get(position-1).getSoId());
				intent.putExtra("PHOTOSRC",list.get(position-1).getPhotoSrc());
				intent.putExtra("ORDERSTATUS",list.get(position-1).getOrderStatus());
				intent.putExtra("STARTTIME",list.get(position-1).getStartTime());
				intent.putExtra("ENDTIME",list.get(position-1).getEndTime());
				intent.putExtra("TITLE",list.get(position-1).getTitle());
				intent.putExtra("TOTAL",list.get(position-1).getTotal());
				intent.putExtra("SRIRID",list.get(position-1).getSriRid());
				startActivity(intent);
			}

		});
		
		// The first load uses page 1 and the all-orders tab (index starts at 0).
		orderList();
	}
	private void showUpdateDialog(final long soid,final long sririd) {
		AlertDialog.Builder builder = new AlertDialog.Builder(UserOrderActivity.this);
		builder.setMessage("您确定取消订单？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteOrder(soid,sririd);
			}

			
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();			
	}
	
	/**
	 * Cancels the order, sending soId and sriRid as query parameters. The cancel counts as
	 * successful only when jresult's success field equals "success", and then the current page is
	 * reloaded.
	 */
	private void deleteOrder(long soid,long sririd) {
		rel_orderlist_bar.setVisibility(View.VISIBLE);
		ApiProvider.deleteOrder(UrlConstants.ORDERCANCEL + "orderDto.soId=" + soid
				+ "&orderDto.sriRid=" + sririd,
				new BaseCallback<DeleteOrderResp>(DeleteOrderResp.class) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							DeleteOrderResp t) {
						if (statusCode == 200 && t != null) {
							if (t.getJresult().getSuccess().equals("success")) {
								MyToast.shortToast(UserOrderActivity.this, "订单已取消");
								orderList();
								adapter.notifyDataSetChanged();
							} else {
								MyToast.shortToast(context, "订单取消失败,请检查网络或稍后重试");
								rel_orderlist_bar.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String msg) {
						MyToast.shortToast(context, "网络异常,请稍后重试");
						rel_orderlist_bar.setVisibility(View.GONE);
					}
				});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Resets both tabs to black and transparent, so only the tab chosen below ends up
		// highlighted.
		clearState();
		// The tab switch refills list from the cached page without a new request, and installs a
		// fresh adapter over it.
		list.clear();
		switch (id) {
		case R.id.tv_all_payment:
		case R.id.view_all_order:
			index = 0;
			tv_payment.setTextColor(getResources().getColor(R.color.text_blue));
			view_all_order.setBackgroundColor(getResources().getColor(
					R.color.text_blue));
			list.addAll(allmentList);
			adapter = new OrderAdapter(UserOrderActivity.this, list, handler);
			lv_order.setAdapter(adapter);
			break;

		case R.id.tv_pending_payment:
		case R.id.view_pending_payment:
			index = 1;
			tv_pending_payment.setTextColor(getResources().getColor(
					R.color.text_blue));
			view_pending_payment.setBackgroundColor(getResources().getColor(
					R.color.text_blue));
			list.addAll(pendingPayList);
			adapter = new OrderAdapter(UserOrderActivity.this, list, handler);
			lv_order.setAdapter(adapter);
			break;
		}
	}

	private void clearState() {
		tv_payment.setTextColor(getResources().getColor(R.color.text_black));
		tv_pending_payment.setTextColor(getResources().getColor(
				R.color.text_black));
		view_all_order.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		view_pending_payment.setBackgroundColor(getResources().getColor(
				R.color.transparent));
	}

	/**
	 * Requests page beginPage for BaseApplication.username. On success it rebuilds both caches
	 * from the response, then fills list according to index and ends the refresh animation.
	 */
	private void orderList() {
		ApiProvider.orderList(
				UrlConstants.ORDERLIST2 + "username="
						+ BaseApplication.username
                        + "&beginPage="+beginPage,
				new BaseCallback<OrderListResp>(OrderListResp.class) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							OrderListResp t) {
						if (statusCode == 200) {
							if (t != null) {
								rel_orderlist_bar.setVisibility(View.GONE);
								if(t.getJresult()!=null){
									// Both caches are cleared first, so they never mix orders from
									// two pages.
									allmentList.clear();
									pendingPayList.clear();
									for (int i = 0; i < t.getJresult().size(); i++) {
										//状态为1或2的是待支付订单
										if (t.getJresult().get(i).getOrderStatus()==1||t.getJresult().get(i).getOrderStatus()==2) {
											pendingPayList.add(t.getJresult().get(i));
										}
										// Every order goes into allmentList. Orders with status 1
										// or 2 also go into pendingPayList.
										allmentList.add(t.getJresult().get(i));
									}
									if(index==0){
										// A full page has 8 orders, so pull-up stays enabled. With
										// fewer, the end-of-list toast appears and only pull-down
										// remains. Example: a page of 5 orders shows all 5, shows
										// the toast and sets PULL_FROM_START.
										if(allmentList.size() == 8){
											list.clear();
											list.addAll(allmentList);
											adapter.notifyDataSetChanged();
											lv_order.onRefreshComplete();
											lv_order.setMode(Mode.BOTH);
										}else if(allmentList.size() < 8){
											MyToast.shortToast(UserOrderActivity.this, "已经到最后啦~");
											list.clear();
											list.addAll(allmentList);
											adapter.notifyDataSetChanged();
											lv_order.onRefreshComplete();
											lv_order.setMode(Mode.PULL_FROM_START);
										}
									} else if(index==1){
										// The pending tab judges whether the page is full by the
										// all-orders count, because paging is over all orders.
										// Example: 8 orders with 2 pending shows those 2 and keeps
										// pull-up enabled.
										if(allmentList.size() == 8){
											list.clear();
											list.addAll(pendingPayList);
											adapter.notifyDataSetChanged();
											lv_order.onRefreshComplete();
											lv_order.setMode(Mode.BOTH);
										}else if(allmentList.size() < 8){
											MyToast.shortToast(UserOrderActivity.this, "已经到最后啦~");
											list.clear();
											list.addAll(pendingPayList);
											adapter.notifyDataSetChanged();
											lv_order.onRefreshComplete();
											lv_order.setMode(Mode.PULL_FROM_START);
										}
									}
									
								}else{
									// With no jresult the list is emptied and a new adapter is set
									// on the inner ListView, which brings up the empty image.
									list.clear();
									adapter = new OrderAdapter(UserOrderActivity.this, list, handler);
									adapter.notifyDataSetChanged();
									lv_order_in_pull.setAdapter(adapter);
									lv_order.onRefreshComplete();
								}
							}
						} else {
							// For a non-200 status only the toast and the end of the refresh
							// happen; the progress bar and list are left as they were.
							MyToast.shortToast(UserOrderActivity.this,
									"请求异常，请重试");
							lv_order.onRefreshComplete();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String msg) {
						MyToast.shortToast(UserOrderActivity.this, "连接服务器出错，请重试");
						rel_orderlist_bar.setVisibility(View.GONE);
						lv_order.onRefreshComplete();
					}
				});
	}


	
	/**
	 * Ends the refresh animation only if one is running.
	 */
	public void stoprefreshView() {
        if (lv_order.isRefreshing()){
        	
        	lv_order.onRefreshComplete();
        }
    }

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Steps back one page; from page 3 it reloads page 2. At page 1 it reloads page 1.
		if (beginPage > 1) {
            beginPage--;
            orderList();
        } else {
            beginPage = 1;
            orderList();
        }
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		 // Loads the next page, which replaces what is shown rather than appending to it.
		 beginPage ++;
		 orderList();
		
	}

}
