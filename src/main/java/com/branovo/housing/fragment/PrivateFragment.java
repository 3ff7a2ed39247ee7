/*
 * Lists the signed-in user's orders page by page, with a tab for all orders and a tab for orders
 * awaiting payment, and lets the user cancel, delete, pay for or open an order. orderList fetches
 * one page for the username stored in preferences at beginPage and appends rows to list, which the
 * adapter displays; index decides which rows of the page are appended. Tab clicks, pull-down, a
 * successful cancel and a successful delete all reset beginPage to 1 and clear list before
 * fetching, while pull-up only advances the page. Row buttons inside OrderAdapter reach this
 * fragment through handler messages, which open confirm dialogs or the payment screen.
 */
package com.branovo.housing.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branovo.housing.R;
import com.branovo.housing.activity.OrderDetailsActivity;
import com.branovo.housing.activity.OrderPaymentActivity;
import com.branovo.housing.activity.UserOrderActivity;
import com.branovo.housing.adapter.OrderAdapter;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.global.BaseFragment;
import com.branovo.housing.global.MainActivity;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.response.DeleteOrderResp;
import com.branovo.housing.model.bean.response.OrderListResp;
import com.branovo.housing.model.bean.response.OrderResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.MyToast;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 我的私房
 */
public class PrivateFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Progress overlay, shown while a request runs and hidden once a page arrives or a cancel or
	 * delete fails.
	 */
	private RelativeLayout rel_orderlist_bar;

	private TextView tv_payment;
	private TextView tv_pending_payment;
	private ImageView tv_empty_orderlist;

	private PullToRefreshListView lv_order;
	private ListView lv_order_in_pull;
	private OrderAdapter adapter;

	private View view_all_order;
	private View view_pending_payment;

	/**
	 * pendingPayList and allmentList hold only the latest page, split by status and cleared on
	 * each response; list accumulates the rows shown and is what item clicks index into.
	 */
	private ArrayList<OrderResp> pendingPayList;
	private ArrayList<OrderResp> allmentList;
	private ArrayList<OrderResp> list;
	/**
	 * Server page number, 1-based; reset to 1 whenever the list is rebuilt from scratch.
	 */
	private Integer beginPage =1;
	/**
	 * Selected tab: 0 for all orders, 1 for pending payment; starts at 0.
	 */
	private int index;
	/**
	 * Sent to the payment screen as the zhe extra; becomes 1 when a page reports a discount.
	 */
	private String iString ="0";

	/**
	 * Runs row actions from OrderAdapter on the main thread: what 1 asks to cancel, 2 opens
	 * payment, 3 asks to delete. For 1 and 3 the ids arrive as longs, for 2 as strings.
	 */
	private Handler handler = new Handler(){

		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				long soid = msg.getData().getLong("SOID");
				long sririd = msg.getData().getLong("SRIRID");
				Log.e("tag",soid+"--"+sririd);
				showUpdateDialog(soid,sririd);
			} else if (msg.what == 2) {
				String soid = msg.getData().getString("SOID");
				String total = msg.getData().getString("TOTAL");
				String title = msg.getData().getString("TITLE");
				String status = msg.getData().getString("ORDERSTATUS");
				Intent orderDetailIntent = new Intent(getActivity(),OrderPaymentActivity.class);
				orderDetailIntent.putExtra("ORDERID", soid);
				orderDetailIntent.putExtra("TOTAL", total);
				orderDetailIntent.putExtra("TITLE", title);
				orderDetailIntent.putExtra("ORDERSTATUS", status);
				// The int extra is always 3 for payments started from this list.
				orderDetailIntent.putExtra("zhe", iString);
				orderDetailIntent.putExtra("int", 3);
				startActivity(orderDetailIntent);
			}else if (msg.what == 3) {
				long soid = msg.getData().getLong("SOID");
				long sririd = msg.getData().getLong("SRIRID");
				showDelDialog(soid, sririd);
			}
		};
	};
	
	/**
	 * Only the confirm button deletes; the cancel button just closes the dialog.
	 */
	private void showDelDialog(final long soid,final long sririd) {
		AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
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

	private void delOrder(long soid, long sririd) {
		rel_orderlist_bar.setVisibility(View.VISIBLE);
		// The reply is read as UserOrderActivity.Res, where status 0 means the order was deleted.
		ApiProvider.delOrder(UrlConstants.SERVERURL_V2L +"delOrder1?soId="+soid,
				new BaseCallback<UserOrderActivity.Res>(UserOrderActivity.Res.class) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							UserOrderActivity.Res t) {
						if (statusCode == 200 && t != null) {
							if (t.status == 0) {
								MyToast.shortToast(getActivity(), "订单已删除");
								// Resetting to page 1 and clearing list first makes the reload
								// replace the rows instead of appending a duplicate page.
								beginPage = 1;
								list.clear();
								orderList();
							} else {
								MyToast.shortToast(getActivity(), "订单删除失败,请检查网络或稍后重试");
								rel_orderlist_bar.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String msg) {
						MyToast.shortToast(getActivity(), "网络异常,请稍后重试");
						rel_orderlist_bar.setVisibility(View.GONE);
					}
				});
		
	}
	/**
	 * Same confirm flow as showDelDialog, but confirming cancels the order instead of deleting it.
	 */
	private void showUpdateDialog(final long soid,final long sririd) {
		AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
		builder.setMessage("您确定取消订单？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				canOrder(soid,sririd);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		builder.show();
	}

	private void canOrder(long soid, long sririd) {
		rel_orderlist_bar.setVisibility(View.VISIBLE);

		// Both soId and sriRid go to the cancel endpoint as query parameters.
		ApiProvider.deleteOrder(UrlConstants.ORDERCANCEL
				+"orderDto.soId="+soid+"&orderDto.sriRid="+sririd,
				new BaseCallback<DeleteOrderResp>(DeleteOrderResp.class) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							DeleteOrderResp t) {
						if (statusCode == 200 && t != null) {
							// Success is signalled by the string success inside jresult; any other
							// value keeps the list and hides the progress overlay.
							if (t.getJresult().getSuccess().equals("success")) {
								MyToast.shortToast(getActivity(), "订单已取消");
								beginPage = 1;
								list.clear();
								orderList();
							} else {
								MyToast.shortToast(getActivity(), "订单取消失败,请检查网络或稍后重试");
								rel_orderlist_bar.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String msg) {
						MyToast.shortToast(getActivity(), "网络异常,请稍后重试");
						rel_orderlist_bar.setVisibility(View.GONE);
					}
				});
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = View.inflate(getActivity(), R.layout.fragment_private, null);
		
		rel_orderlist_bar = (RelativeLayout) view.findViewById(R.id.rel_orderlist_bar);
		// Visible from the start so the first load shows progress.
		rel_orderlist_bar.setVisibility(View.VISIBLE);
		
		lv_order = (PullToRefreshListView) view.findViewById(R.id.lv_order);
		tv_payment = (TextView) view.findViewById(R.id.tv_all_payment);
		tv_pending_payment = (TextView) view.findViewById(R.id.tv_pending_payment);
		tv_empty_orderlist = (ImageView) view.findViewById(R.id.tv_empty_orderlist);
		// The image replaces the list whenever the adapter has no rows.
		lv_order.setEmptyView(tv_empty_orderlist);
				
		view_all_order = view.findViewById(R.id.view_all_order);
		view_pending_payment = view.findViewById(R.id.view_pending_payment);
		
		tv_payment.setOnClickListener(this);
		tv_pending_payment.setOnClickListener(this);
		view_all_order.setOnClickListener(this);
		view_pending_payment.setOnClickListener(this);
		
		list = new ArrayList<OrderResp>();
		pendingPayList = new ArrayList<OrderResp>();
		allmentList = new ArrayList<OrderResp>();
		
		// BOTH enables pull-down to reload and pull-up to load the next page.
		lv_order.setMode(PullToRefreshBase.Mode.BOTH);
		lv_order_in_pull = lv_order.getRefreshableView();
		
		// The adapter shares list, so every change to list must be followed by
		// notifyDataSetChanged.
		adapter = new OrderAdapter(getActivity(),list,handler);
		
		lv_order_in_pull.setAdapter(adapter);
		
		//上提下拉
		lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				beginPage = 1;
				list.clear();
				adapter.notifyDataSetChanged();
				orderList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Pull-up keeps the current rows and appends the next page to them.
				beginPage++;
				orderList();
			}
		});
		
		lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent(getActivity(),OrderDetailsActivity.class);
				// The click position is one past the index in list, hence position-1 for every
				// field.
				intent.putExtra("SOID", list.get(position-1).getSoId());
				intent.putExtra("PHOTOSRC", list.get(position-1).getPhotoSrc());
				intent.putExtra("ORDERSTATUS", list.get(position-1).getOrderStatus());
				intent.putExtra("STARTTIME", list.get(position-1).getStartTime());
				intent.putExtra("ENDTIME", list.get(position-1).getEndTime());
				intent.putExtra("TITLE", list.get(position-1).getTitle());
				intent.putExtra("TOTAL", list.get(position-1).getTotal());
				intent.putExtra("SRIRID", list.get(position-1).getSriRid());
				
				startActivity(intent);
				
			}
		});
		
		// First load uses page 1 and the all-orders tab, since index starts at 0.
		orderList();
		return view;
	}

	/**
	 * The tab text and its underline view select the same tab; clearState first sets both tabs to
	 * black text with a transparent underline, then the chosen one turns blue.
	 */
	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		clearState();
		list.clear();
		adapter.notifyDataSetChanged();
		beginPage = 1;
		if (R.id.tv_all_payment == id || R.id.view_all_order == id) {
			
			index = 0;
			
			tv_payment.setTextColor(getResources().getColor(R.color.text_blue));
			view_all_order.setBackgroundColor(getResources().getColor(R.color.text_blue));
			
			
			orderList();
			
		} else if (R.id.tv_pending_payment == id || R.id.view_pending_payment == id) {
			index = 1;
			
			tv_pending_payment.setTextColor(getResources().getColor(R.color.text_blue));
			view_pending_payment.setBackgroundColor(getResources().getColor(R.color.text_blue));
			
			orderList();
		}
		
	}

	private void clearState() {		
		tv_payment.setTextColor(getResources().getColor(R.color.text_black));
		tv_pending_payment.setTextColor(getResources().getColor(R.color.text_black));		
		view_all_order.setBackgroundColor(getResources().getColor(R.color.transparent));
		view_pending_payment.setBackgroundColor(getResources().getColor(R.color.transparent));
	}


	/**
	 * 获取订单列表
	 */
	private void orderList() {
		// The username comes from shared preferences, defaulting to an empty string when none is
		// stored.
		ApiProvider.orderList(UrlConstants.ORDERLIST2+"username=" + BaseApplication.sp.getString("username", "")
				+"&beginPage="+beginPage, new BaseCallback<OrderListResp>(OrderListResp.class) {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					OrderListResp t) {
				if (statusCode == 200) {
					if (t != null) {
						rel_orderlist_bar.setVisibility(View.GONE);
						 
						// Once any page reports a discount, iString stays 1 for later payments
						// from this fragment.
						if (t.discount) {
                            iString = "1";
                        }
						if (t.getJresult() != null) {
							
							allmentList.clear();
							pendingPayList.clear();
							
							for (int i = 0; i < t.getJresult().size(); i++) {
								// Status 1 or 2 counts as awaiting payment; every order also goes
								// into allmentList.
								if (t.getJresult().get(i).getOrderStatus() == 1L
										|| t.getJresult().get(i).getOrderStatus() == 2L) {
									pendingPayList.add(t.getJresult().get(i));
								} 
								allmentList.add(t.getJresult().get(i));
							}
							
							if (index == 0) {
								// A full page has 8 orders; fewer means the last page, so the user
								// is told the end has been reached. For example, a page of 5
								// appends 5 rows and shows the toast.
								if (allmentList.size() == 8) {
									list.addAll(allmentList);
									adapter.notifyDataSetChanged();
									lv_order.onRefreshComplete();
								} else if (allmentList.size() < 8) {
									MyToast.shortToast(getActivity(), "已经到最后啦~");
									list.addAll(allmentList);
									adapter.notifyDataSetChanged();
									lv_order.onRefreshComplete();
								}
							} else if (index == 1) {
								// The end-of-list check uses the unfiltered page size, since
								// paging is over all orders; for example, a page of 8 with 3
								// pending appends 3 rows and shows no toast.
								if (allmentList.size() == 8) {
									list.addAll(pendingPayList);
									adapter.notifyDataSetChanged();
									lv_order.onRefreshComplete();
								} else if (allmentList.size() < 8) {
									MyToast.shortToast(getActivity(), "已经到最后啦~");
									list.addAll(pendingPayList);
									adapter.notifyDataSetChanged();
									lv_order.onRefreshComplete();
								}
							}
						} else {
							
							// With no jresult the rows are cleared and a fresh adapter is
							// attached, so the empty view appears.
							list.clear();
							adapter = new OrderAdapter(getActivity(),list, handler);
							adapter.notifyDataSetChanged();
							lv_order_in_pull.setAdapter(adapter);
							lv_order.onRefreshComplete();
						}
					}
				} else {
					// A non-200 reply still ends the refresh animation so the list can be pulled
					// again.
					MyToast.shortToast(getActivity(), "请求异常，请重试");
					lv_order.onRefreshComplete();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String msg) {
				MyToast.shortToast(getActivity(), "连接服务器出错，请重试");
				lv_order.onRefreshComplete();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 1 with result 5, a nonzero which extra asks MainActivity to switch to that
		// fragment; 0 leaves the current screen.
		if (requestCode == 1 && resultCode == 5) {

			if (data.getIntExtra("which", 0) != 0) {
				MainActivity mainActivity = (MainActivity) getActivity();
				mainActivity.showFragment(data.getIntExtra("which", 0));
			}
		}
	}
}
