/*
 * Shows the user's private orders in a pull-to-refresh list and lets the user open, delete, cancel
 * or pay for each one. Each server call runs on its own new thread and sends an HTTP GET built
 * from UrlConstants.SERVERURL_V2L. Where the reply has a body, Gson parses the JSON and the result
 * goes back to the main thread through handerHandler (message codes 1, 2 and 5) or through
 * runOnUiThread. Parsed results sit in shared fields (mList, orderDetailsBean) that a worker fills
 * before posting its message and the handler reads afterwards. MyAdapter reads the first
 * PersonalOrder in mList and picks each row's layout and buttons from that order's status string.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.branovo.housing.R;
import com.branovo.housing.activity.RefreshListView.OnRefreshListener;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.response.OrderDetailsBean;
import com.branovo.housing.model.bean.response.PersonalOrder;
import com.branovo.housing.model.bean.response.PersonalOrder.OrderItem;
import com.branovo.housing.model.webservice.UrlConstants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class PrivateOrder extends BaseActivity implements OnClickListener {
	/**
	 * Latest parsed list response; each list fetch replaces it with a new object before its worker
	 * thread assigns the parsed one.
	 */
	private PersonalOrder personalOrder;
	/**
	 * Latest parsed detail response; the getContFromNet2 worker assigns it before sending message
	 * 2, and the handler passes it to OrderDetail.
	 */
	private OrderDetailsBean orderDetailsBean;
	private PersonalOrder.OrderItem order;
	private LinearLayout btn_back;
	/**
	 * Parallel to cityCode: the name at index i belongs to the code at index i, so both arrays
	 * must keep the same order and the same length (16 each).
	 */
	private String[] city = { "长白山", "大连", "哈尔滨", "杭州", "九寨沟", "丽江", "青岛", "三亚",
			"苏州", "威海", "西安", "厦门", "西双版纳", "烟台", "嘉兴", "大理" };
	private String[] cityCode = { "0439", "0411", "0451", "0571", "0837", "0888",
			"0532", "0898", "0512", "0631", "029", "0592", "0691", "0535",
			"0573", "0872" };
	/**
	 * Maps an order's scPid to a city name by linear search over cityCode; for example "0411"
	 * matches index 1 and returns city[1]. Returns null when nothing matches, and the loop keeps
	 * going after a match, so with duplicate codes the last one would win.
	 */
	private String getCity(String code) {
		String reString = null;
		for (int i = 0; i < cityCode.length; i++) {
			if (cityCode[i].equals(code))
				reString = city[i];
		}
		return reString;
	}

	/**
	 * Returns the eight characters at indexes 11 through 18; a string shorter than 19 characters
	 * makes substring throw StringIndexOutOfBoundsException.
	 */
	private String getT(String tim) {
		String r = tim.substring(11, 19);
		return r;
	}
	private LinearLayout invoicesLoadingBar;
	private RelativeLayout rl_none;
	/**
	 * Each list fetch starts a fresh list, and its worker adds the single parsed response, which
	 * the handler and MyAdapter read as element 0.
	 */
	private ArrayList<PersonalOrder> mList;
	private RefreshListView lv_cont;
	/**
	 * Grows by one parsed detail response per successful getContFromNet2 call and is not cleared
	 * in this class.
	 */
	private ArrayList<OrderDetailsBean> mList2;
	/**
	 * Turns a numeric status into its display label for codes 1, 2, 4 and 5; any other code leaves
	 * dString null, so the method returns null.
	 */
	private String getSta(int code) {
		String dString = null;
		switch (code) {
		case 1:
			dString = "待审核";
			break;

		case 2:
			dString = "已受理";
			break;

		case 4:
			dString = "待使用";
			break;

		case 5:
			dString = "已完成";
			break;

		}
		return dString;
	}
	/**
	 * Splits on '-': the first two parts are used whole, and only the first two characters of the
	 * third part are kept, so input shaped like YYYY-MM-DDxxx becomes YYYY年MM月DD日. Input with
	 * fewer than three parts throws ArrayIndexOutOfBoundsException.
	 */
	public String getTime(String str) {
		String[] strr = str.split("-");
		String dayString = strr[2].substring(0, 2);
		String resulr = strr[0] + "年" + strr[1] + "月" + dayString + "日";
		return resulr;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 123 is the request code used when message 2 opens OrderDetail; only when that screen
		// returns result code 321 is the list cleared and fetched again.
		if (requestCode == 123 && resultCode == 321) {
			mList.clear();
			getContFromNet();
		}

	}
	/**
	 * Row most recently bound by MyAdapter.getView; each getView call reassigns it, and the row
	 * click listeners read it when tapped.
	 */
	private OrderItem item;
	private OrderItem orderItem;
	/**
	 * Created while the activity is being constructed on the main thread, so the handler uses the
	 * main looper and may touch views. Message 1 comes from getContFromNet, 5 from getContFromNet5
	 * and 2 from getContFromNet2.
	 */
	private Handler handerHandler = new Handler() {
		public void handleMessage(Message msg) {
			
			if (msg.what == 1) {
				invoicesLoadingBar.setVisibility(View.INVISIBLE);
				// The worker adds exactly one parsed response before sending, so element 0 is that
				// response; an empty order list shows the rl_none placeholder instead of the list.
				if (mList.get(0).rprivateOrderDtos.size() == 0) {
					lv_cont.setVisibility(View.INVISIBLE);
					rl_none.setVisibility(View.VISIBLE);
				} else {
					lv_cont.setAdapter(new MyAdapter(mList));
					lv_cont.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View view,
								int position, long arg3) {
							// Only records the tapped position; opening an order goes through each
							// row's ll_next button instead.
							index = position;
						}
					});
				}
			} else if (msg.what == 2) {
				// The detail bean travels as a Serializable extra under the key "item".
				Intent intent = new Intent(getApplicationContext(),
						OrderDetail.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", orderDetailsBean );
				intent.putExtras(bundle);
				startActivityForResult(intent, 123);
			} else if (msg.what == 5) {
				// Same empty check as message 1; a new adapter is built from the refreshed list.
				if (mList.get(0).rprivateOrderDtos.size() == 0) {
					lv_cont.setVisibility(View.INVISIBLE);
					rl_none.setVisibility(View.VISIBLE);
				} else {

					lv_cont.setAdapter(new MyAdapter(mList));
					// Ends the pull-to-refresh state once the new adapter is set.
					lv_cont.completeRefresh();
				}
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privateorder);
		personalOrder = new PersonalOrder();
		orderDetailsBean = new OrderDetailsBean();
		mList2 = new ArrayList<OrderDetailsBean>();
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		invoicesLoadingBar = (LinearLayout) findViewById(R.id.invoicesLoadingBar);
		rl_none = (RelativeLayout) findViewById(R.id.rl_none);
		btn_back.setOnClickListener(this);
		// The fetch starts before lv_cont is looked up. Its results reach views only through
		// handerHandler or runOnUiThread, and both run on the main thread after onCreate returns,
		// so lv_cont is assigned by then.
		getContFromNet();
		lv_cont = (RefreshListView) findViewById(R.id.lv_cont);
		lv_cont.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onPullRefresh() {
				// Pull-down reloads the whole list and answers with message 5, which also calls
				// completeRefresh.
				getContFromNet5();

			}

			@Override
			public void onLoadingMore() {
				// There is no paging; loading more only shows a notice and ends the loading state.
				Toast.makeText(getApplicationContext(), "暂无更多订单", Toast.LENGTH_SHORT).show();
				lv_cont.completeRefresh();
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (btn_back.getId() == id)
			finish();
	}
	// 异步线程请求数据
	private void getContFromNet5() {
		// Runs on the calling main thread; the worker below then adds its single parsed response
		// to this new mList.
		personalOrder = new PersonalOrder();
		mList = new ArrayList<PersonalOrder>();
		// Android does not allow network calls on the main thread, so each request runs on its own
		// new Thread.
		new Thread() {
			public void run() {
				// The username comes from BaseApplication.sp and defaults to an empty string; the
				// path differs from getContFromNet only by the slash before findPrivateList.
				String path = UrlConstants.SERVERURL_V2L
						+ "/findPrivateList?username="
						+ BaseApplication.sp.getString("username", "");
				try {
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// Only the read timeout is set, in milliseconds.
					conn.setReadTimeout(5000);
					conn.setRequestMethod("GET");

					// Any status other than 200, or any exception below (network failure, bad URL,
					// malformed JSON), hides the list and shows the rl_none placeholder.
					if (200 == conn.getResponseCode()) {
						InputStream instream = conn.getInputStream();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						StringBuilder sb = new StringBuilder();
						String line = null;
						// readLine strips line breaks, so the JSON body is joined into one string
						// before Gson parses it.
						while ((line = reader.readLine()) != null) {
							sb.append(line);
						}
						Message message = Message.obtain();
						Gson gson = new Gson();
						personalOrder = gson.fromJson(sb.toString(),
								PersonalOrder.class);
						mList.add(personalOrder);
						// 5 tells the handler this was a pull refresh, so it also ends the refresh
						// state.
						message.what = 5;
						handerHandler.sendMessage(message);
					} else {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								invoicesLoadingBar.setVisibility(View.INVISIBLE);
								lv_cont.setVisibility(View.INVISIBLE);
								rl_none.setVisibility(View.VISIBLE);
							}
						});
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							invoicesLoadingBar.setVisibility(View.INVISIBLE);
							lv_cont.setVisibility(View.INVISIBLE);
							rl_none.setVisibility(View.VISIBLE);
						}
					});
				}
			};
		}.start();
	}
	// 异步线程请求数据
	private void getContFromNet() {
		// Same flow as getContFromNet5, but it answers with message 1, which also installs the
		// list's item click listener.
		personalOrder = new PersonalOrder();
		mList = new ArrayList<PersonalOrder>();
		new Thread() {
			public void run() {
				String path = UrlConstants.SERVERURL_V2L
						+ "findPrivateList?username="
						+ BaseApplication.sp.getString("username", "");
				try {
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(5000);
					conn.setRequestMethod("GET");

					if (200 == conn.getResponseCode()) {
						InputStream instream = conn.getInputStream();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						StringBuilder sb = new StringBuilder();
						String line = null;
						while ((line = reader.readLine()) != null) {
							sb.append(line);
						}
						Message message = Message.obtain();
						Gson gson = new Gson();
						personalOrder = gson.fromJson(sb.toString(),
								PersonalOrder.class);
						mList.add(personalOrder);
						message.what = 1;
						handerHandler.sendMessage(message);
					} else {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								invoicesLoadingBar.setVisibility(View.INVISIBLE);
								lv_cont.setVisibility(View.INVISIBLE);
								rl_none.setVisibility(View.VISIBLE);
							}
						});
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							invoicesLoadingBar.setVisibility(View.INVISIBLE);
							lv_cont.setVisibility(View.INVISIBLE);
							rl_none.setVisibility(View.VISIBLE);
						}
					});
				}
			};
		}.start();
	}

	// 异步
	private void getContFromNet2(final String name, final String id) {
		// Requests one order's details for the given username and spoId. On success the bean is
		// stored in orderDetailsBean, appended to mList2, and message 2 opens OrderDetail with it.
		orderDetailsBean = new OrderDetailsBean();
		mList = new ArrayList<PersonalOrder>();
		new Thread() {
			public void run() {
				String path = UrlConstants.SERVERURL_V2L
						+ "findPrivateOrderDetails?username=" + name
						+ "&spoId=" + id;
				try {
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(5000);
					conn.setRequestMethod("GET");

					if (200 == conn.getResponseCode()) {
						InputStream instream = conn.getInputStream();// 得到网络返回的输入流
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						StringBuilder sbb = new StringBuilder();
						String linee = null;
						while ((linee = reader.readLine()) != null) {
							sbb.append(linee);
						}
						Message message = Message.obtain();
						Gson gson = new Gson();
						orderDetailsBean = gson.fromJson(sbb.toString(),
								OrderDetailsBean.class);
						mList2.add(orderDetailsBean);
						message.what = 2;
						handerHandler.sendMessage(message);
					} else {
						// A failed detail request only shows a toast; the list on screen is left
						// unchanged.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(),
										"网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
							}
						});
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A duration of 0 equals Toast.LENGTH_SHORT.
							Toast.makeText(getApplicationContext(), "网络异常,请稍后重试",
									0).show();
						}
					});
				}

			};
		}.start();
	}

	/**
	 * Position of the last tapped row, set by the item click listener that message 1 installs.
	 */
	private int index;

	/**
	 * Asks the server to delete one order. The caller has already removed the row locally, so the
	 * toasts only report the server's answer.
	 */
	private void getContFromNet3(final String usernameString,
			final String spoidString) {
		mList = new ArrayList<PersonalOrder>();
		new Thread() {

			public void run() {
				try {
					String path = UrlConstants.SERVERURL_V2L
							+ "deletePrivateOrder?username=" + usernameString
							+ "&spoId=" + spoidString;
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// Read timeout of 8000 ms, longer than the 5000 ms the fetch methods use.
					conn.setReadTimeout(8000);
					conn.setRequestMethod("GET");
					// Only the status code is checked; the response body is not read.
					if (200 == conn.getResponseCode()) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(),
										"成功删除该订单", Toast.LENGTH_SHORT).show();
							}
						});

					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(),
										"网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
							}
						});
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), "网络异常,请稍后重试",
									0).show();
						}
					});
				}
			}
		}.start();

	}

	// 异步
	private void getContFromNet4(final String usernameString,
			final String spoidString) {
		// Asks the server to cancel one order. The caller has already set the row's status to "0"
		// locally, so the toasts only report the server's answer.
		mList = new ArrayList<PersonalOrder>();
		new Thread() {
			public void run() {
				try {
					String path = UrlConstants.SERVERURL_V2L
							+ "cancelPrivateOrder?username=" + usernameString
							+ "&spoId=" + spoidString;
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(8000);
					conn.setRequestMethod("GET");
					if (200 == conn.getResponseCode()) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(),
										"成功取消该订单", Toast.LENGTH_SHORT).show();
							}
						});

					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(),
										"网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
							}
						});
					}

				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), "网络异常,请稍后重试",
									0).show();
						}
					});
				}
			};
		}.start();
	}

	/**
	 * Adapter over the orders in the first PersonalOrder. It keeps the list it was given, so
	 * entries removed or edited through mmlist appear after notifyDataSetChanged.
	 */
	private class MyAdapter extends BaseAdapter {
		private ArrayList<PersonalOrder> mmlist;
		private PersonalOrder pOrder;

		public int getCount() {
			// Counts orders in the first response only; mList must hold at least one element,
			// which the handler checks before creating the adapter.
			return mmlist.get(0).rprivateOrderDtos.size();
		}

		public MyAdapter(ArrayList<PersonalOrder> list) {
			mmlist = list;
		}

		@Override
		public Object getItem(int arg0) {

			return mmlist.get(0).rprivateOrderDtos.size();
		}

		@Override
		public long getItemId(int arg0) {
			// The row id is the position itself.
			return arg0;
		}

		@Override
		public View getView(final int position, View arg1, ViewGroup arg2) {

			// arg1 is ignored, so a new row view is inflated on every call instead of reusing one.
			pOrder = mmlist.get(0);
			item = pOrder.rprivateOrderDtos.get(position);
			View view = null;
			// Status "0" uses the basic row layout with its cancel label hidden; delete and
			// details stay available.
			if ("0".equals(item.status)) {
				view = View.inflate(getApplicationContext(),
						R.layout.privateorderitem, null);
				TextView tv_status = (TextView) view
						.findViewById(R.id.tv_status);
				tv_status.setText("已取消");
				TextView tv_cancle = (TextView) view
						.findViewById(R.id.tv_cancle);
				tv_cancle.setVisibility(View.INVISIBLE);
				TextView tv_destt = (TextView) view
						.findViewById(R.id.tv_destt);
				tv_destt.setText(getCity(item.scPid));
				TextView tv_dest_time = (TextView) view
						.findViewById(R.id.tv_dest_time);
				tv_dest_time.setText(getTime(item.startTime) + "-"
						+ getTime(item.endTime));
				LinearLayout ll_cancle = (LinearLayout) view
						.findViewById(R.id.ll_cancle);
				ll_cancle.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Sends the delete request, then removes the row and redraws without
						// waiting for the server.
						getContFromNet3(item.username,
								pOrder.rprivateOrderDtos.get(position).spoId);
						mmlist.get(0).rprivateOrderDtos.remove(position);
						notifyDataSetChanged();

					}
				});
				LinearLayout ll_next = (LinearLayout) view
						.findViewById(R.id.ll_next);
				ll_next.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						getContFromNet2(item.username,
								pOrder.rprivateOrderDtos.get(position).spoId);

					}
				});
			} else if ("3".equals(item.status)) {
				// Status "3" uses the layout with a pay button and a time taken from createTime.
				view = View.inflate(getApplicationContext(),
						R.layout.privateorderitemtwo, null);
				TextView tv_status = (TextView) view
						.findViewById(R.id.tv_status);
				tv_status.setText("待付款  ");
				TextView tv_timeee = (TextView) view.findViewById(R.id.tv_timeee);
				// Prefixes "(" to the eight characters getT takes from the trimmed createTime.
				tv_timeee.setText("("+getT(item.createTime.trim()));
				TextView tv_destt = (TextView) view
						.findViewById(R.id.tv_destt);
				tv_destt.setText(getCity(item.scPid));
				TextView tv_dest_time = (TextView) view
						.findViewById(R.id.tv_dest_time);
				tv_dest_time.setText(getTime(item.startTime) + "-"
						+ getTime(item.endTime));
				LinearLayout ll_cancle = (LinearLayout) view
						.findViewById(R.id.ll_cancle);
				ll_cancle.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						getContFromNet3(item.username,
								pOrder.rprivateOrderDtos.get(position).spoId);
						mmlist.get(0).rprivateOrderDtos.remove(position);
						notifyDataSetChanged();

					}
				});
				TextView tv_cancle = (TextView) view
						.findViewById(R.id.tv_cancle);
				tv_cancle.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						getContFromNet4(item.username,
								pOrder.rprivateOrderDtos.get(position).spoId);
						// Marks the row "0" locally, so the redraw shows it through the first
						// branch with its cancel label hidden.
						mmlist.get(0).rprivateOrderDtos.get(position).status = "0";
						notifyDataSetChanged();

					}
				});
				TextView tv_payy = (TextView) view.findViewById(R.id.tv_payy);
				tv_payy.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Passes the order's spoId and pPrice to PayyActivity under the keys "spo"
						// and "money", then finishes this screen.
						Intent intent = new Intent(PrivateOrder.this,
								PayyActivity.class);
						intent.putExtra("spo",
								pOrder.rprivateOrderDtos.get(position).spoId);
						intent.putExtra("money",
								pOrder.rprivateOrderDtos.get(position).pPrice);
						startActivity(intent);
						finish();
					}
				});
				LinearLayout ll_next = (LinearLayout) view
						.findViewById(R.id.ll_next);
				ll_next.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						getContFromNet2(item.username,
								pOrder.rprivateOrderDtos.get(position).spoId);
					}
				});

			} else if ("4".equals(item.status)){
				// Status "4" makes the cancel view non-clickable and attaches no cancel listener;
				// delete and details stay available.
				view = View.inflate(getApplicationContext(),
						R.layout.privateorderitemthree, null);
				TextView tv_status = (TextView) view
						.findViewById(R.id.tv_status);
				tv_status.setText("待使用");
				TextView tv_cancle = (TextView) view
						.findViewById(R.id.tv_cancle);
				tv_cancle.setClickable(false);
				TextView tv_destt = (TextView) view
						.findViewById(R.id.tv_destt);
				tv_destt.setText(getCity(item.scPid));
				TextView tv_dest_time = (TextView) view
						.findViewById(R.id.tv_dest_time);
				tv_dest_time.setText(getTime(item.startTime) + "-"
						+ getTime(item.endTime));
				LinearLayout ll_cancle = (LinearLayout) view
						.findViewById(R.id.ll_cancle);
				ll_cancle.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						getContFromNet3(item.username,
								pOrder.rprivateOrderDtos.get(position).spoId);
						mmlist.get(0).rprivateOrderDtos.remove(position);
						notifyDataSetChanged();
					}
				});

				LinearLayout ll_next = (LinearLayout) view
						.findViewById(R.id.ll_next);
				ll_next.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						getContFromNet2(item.username,
								pOrder.rprivateOrderDtos.get(position).spoId);
					}
				});

			} else {
				// Every remaining status uses the basic layout with delete, cancel and details
				// buttons.
				view = View.inflate(getApplicationContext(),
						R.layout.privateorderitem, null);
				TextView tv_status = (TextView) view
						.findViewById(R.id.tv_status);
				// Integer.parseInt throws NumberFormatException for a non-numeric status, and
				// getSta returns null for codes other than 1, 2, 4 and 5.
				tv_status.setText(getSta(Integer.parseInt(item.status)));
				TextView tv_destt = (TextView) view
						.findViewById(R.id.tv_destt);
				tv_destt.setText(getCity(item.scPid));
				TextView tv_dest_time = (TextView) view
						.findViewById(R.id.tv_dest_time);
				tv_dest_time.setText(getTime(item.startTime) + "-"
						+ getTime(item.endTime));
				LinearLayout ll_cancle = (LinearLayout) view
						.findViewById(R.id.ll_cancle);
				ll_cancle.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						getContFromNet3(item.username,
								pOrder.rprivateOrderDtos.get(position).spoId);
						mmlist.get(0).rprivateOrderDtos.remove(position);
						notifyDataSetChanged();

					}
				});
				TextView tv_cancle = (TextView) view
						.findViewById(R.id.tv_cancle);
				tv_cancle.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						getContFromNet4(item.username,
								pOrder.rprivateOrderDtos.get(position).spoId);
						// Marks the row "0" locally, so after the redraw it goes through the first
						// branch.
						mmlist.get(0).rprivateOrderDtos.get(position).status = "0";
						notifyDataSetChanged();

					}
				});
				LinearLayout ll_next = (LinearLayout) view
						.findViewById(R.id.ll_next);
				ll_next.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						getContFromNet2(item.username,
								pOrder.rprivateOrderDtos.get(position).spoId);
					}
				});
			}
			return view;
		};

	};
}
