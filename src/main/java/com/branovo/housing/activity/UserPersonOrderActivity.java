/*
 * Shows the signed-in user's orders as a list, fetched from the server on a background thread and
 * filtered by a status chosen in a spinner. GetNet builds a queryShopping request from the
 * username in shared preferences and a status code, parses the JSON reply into an OrderBean with
 * Gson, and hands its totalOrderDtos list to a new MyAdapter on the UI thread. MyAdapter picks one
 * of two row layouts by order status and wires row controls to pay, cancel, delete or open
 * details. Cancel and delete change the shown list right after starting their server call, without
 * waiting for its reply. The list is fetched again in onCreate, in onResume and on each spinner
 * selection.
 */
package com.branovo.housing.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.response.OrderBean;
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
import java.util.Arrays;
import java.util.List;

/**
 * Fields hold views found in onCreate plus the adapter state that each fetch rebuilds; network
 * threads only touch views through runOnUiThread.
 */
public class UserPersonOrderActivity extends BaseActivity {

	private ListView lv_llsstt;
	/**
	 * Receives the parsed response in GetNet; every network method first replaces it with a new
	 * empty list.
	 */
	private ArrayList<OrderBean> mList;
	/**
	 * Replaced on each successful fetch; the dialogs call notifyDataSetChanged on it, and they can
	 * only be opened from rows this adapter has drawn, so it is set by then.
	 */
	private MyAdapter mmAdapter;
	private LinearLayout ll_sear;
	private Spinner s_spinner;
	/**
	 * Spinner labels; their order must match the position-to-status switch in onItemSelected.
	 */
	private List<CharSequence> list = null;
	private ArrayAdapter<CharSequence> adapter = null;
	/**
	 * collect_barr is hidden when a fetch succeeds or throws; iv_empty_invo is shown when the
	 * reply has no order list.
	 */
	private RelativeLayout collect_barr, iv_empty_invo;

	/**
	 * Sends a delOrder GET with the order's stoId on a new thread and reports the outcome only as
	 * a toast; removing the row is left to showDeleteDialog.
	 */
	private void deleCont(final String stoidString) {
		mList = new ArrayList<OrderBean>();
		new Thread() {
			public void run() {
				try {
					String path = UrlConstants.SERVERURL_V2L + "delOrder?stoId="
							+ stoidString;
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setReadTimeout(8000);
					conn.setRequestMethod("GET");
					// Only HTTP 200 counts as success; any other code and any exception (bad URL,
					// timeout, I/O error) show the same network-error toast.
					if (200 == conn.getResponseCode()) {
						// The toast is posted to the UI thread because this code runs on the
						// worker thread.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								MyToast.shortToast(context, "成功删除该订单");
							}
						});

					} else {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								MyToast.shortToast(context, "网络异常,请稍后重试");
							}
						});

					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							MyToast.shortToast(context, "网络异常,请稍后重试");
						}
					});

				}
			}
		}.start();
	}

	/**
	 * Same shape as deleCont but calls cancelOrder; showCancleDialog marks the row as status "0"
	 * itself.
	 */
	private void calCont(final String stoidString) {
		mList = new ArrayList<OrderBean>();
		new Thread() {
			public void run() {
				try {
					String path = UrlConstants.SERVERURL_V2L
							+ "cancelOrder?stoId=" + stoidString;
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// 8-second read timeout; no connect timeout is set, so connecting uses the
					// platform default.
					conn.setReadTimeout(8000);
					conn.setRequestMethod("GET");
					if (200 == conn.getResponseCode()) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								MyToast.shortToast(context, "成功取消该订单");
							}
						});
					} else {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								MyToast.shortToast(context, "网络异常,请稍后重试");
							}
						});

					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							MyToast.shortToast(context, "网络异常,请稍后重试");
						}
					});

				}
			}
		}.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The username comes from BaseApplication.sp, defaulting to an empty string when none is
		// stored.
		GetNet(BaseApplication.sp.getString("username", ""), "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userpersonorder);
		// These views must be found before the first GetNet, since its UI callbacks use
		// collect_barr, iv_empty_invo and lv_llsstt.
		iv_empty_invo = (RelativeLayout) findViewById(R.id.iv_empty_invo);
		collect_barr = (RelativeLayout) findViewById(R.id.collect_barr);
		lv_llsstt = (ListView) findViewById(R.id.lv_llsstt);

		LinearLayout btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserPersonOrderActivity.this.finish();
			}
		});
		ll_sear = (LinearLayout) findViewById(R.id.ll_sear);
		ll_sear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserPersonOrderActivity.this,
						PersonOrderSearchActivity.class);
				startActivity(intent);
			}
		});

		s_spinner = (Spinner) findViewById(R.id.s_spinner);
		// Maps spinner position to the status parameter: 0→"", 1→"2", 2→"1", 3→"3", 4→"0". For
		// example, picking the third label "待 付 款" sends status=1, the same value that makes
		// MyAdapter use the layout with pay and cancel buttons.
		s_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:

					GetNet(BaseApplication.sp.getString("username", ""), "");
					break;
				case 1:
					GetNet(BaseApplication.sp.getString("username", ""), "2");
					break;
				case 2:
					GetNet(BaseApplication.sp.getString("username", ""), "1");
					break;
				case 3:
					GetNet(BaseApplication.sp.getString("username", ""), "3");
					break;
				case 4:
					GetNet(BaseApplication.sp.getString("username", ""), "0");
					break;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		list = Arrays.asList("全部订单", "待 使 用", "待 付 款", "已 完 成",
				"已 取 消");
		// The anonymous adapter overrides getDropDownView so each drop-down row uses spinner_itemm
		// and shows a check image on the currently selected entry.
		adapter = new ArrayAdapter<CharSequence>(getApplicationContext(),
				R.layout.spinner_checked_text, list) {

			@Override
			public View getDropDownView(final int position,
					final View convertView, ViewGroup parent) {
				// A new row view is inflated on every call, so the check image is recomputed
				// against the current selection each time the drop-down opens.
				View view = View.inflate(getContext(),
						R.layout.spinner_itemm, null);
				TextView label = (TextView) view
						.findViewById(R.id.spinner_item_label);
				final ImageView check = (ImageView) view
						.findViewById(R.id.spinner_item_checked_image);
				label.setText(list.get(position));
				if (s_spinner.getSelectedItemPosition() == position) {
					check.setImageResource(R.drawable.pull_seleced);
				} else {
					check.setImageResource(R.drawable.pull_select);
				}
				return view;
			}

		};
		adapter.setDropDownViewResource(R.layout.item);
		s_spinner.setAdapter(adapter);

		// First load of the full list when the screen is created.
		GetNet(BaseApplication.sp.getString("username", ""), "");
	}

	/**
	 * Fetches orders for usename filtered by index and rebuilds the list adapter; for usename
	 * "abc" and index "2" the path is SERVERURL_V2L + "queryShopping?username=abc&status=2". The
	 * parameters are appended as they are, without URL encoding.
	 */
	public void GetNet(final String usename,final String index) {

		mList = new ArrayList<OrderBean>();
		new Thread() {

			public void run() {
				try {

					String path = UrlConstants.SERVERURL_V2L
							+ "queryShopping?username=" + usename + "&status=" + index;
					// Below API 21 (Lollipop) the UTF-8 bytes of the path are reread as
					// ISO-8859-1, so each byte becomes one char before the URL is built; on newer
					// devices the path is used unchanged.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						path = new String(path.getBytes("UTF-8"), "ISO-8859-1");
					}
					System.out.println(path);
					URL url = new URL(path);
					OrderBean orderBean = new OrderBean();
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// 10-second read timeout, longer than the 8 seconds used for cancel and
					// delete.
					conn.setReadTimeout(10000);
					// On a non-200 reply only a toast is shown; unlike the exception branch,
					// collect_barr is left as it was.
					if (200 == conn.getResponseCode()) {

						InputStream instream = conn.getInputStream();

						// Reads the whole body line by line and joins the lines with no
						// separators, which is harmless for JSON; the reader uses the platform
						// default charset.
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(instream));
						String linee;
						StringBuilder sbb = new StringBuilder();
						while ((linee = reader.readLine()) != null) {
							sbb.append(linee);
						}
						// The whole body maps to a single OrderBean, whose totalOrderDtos list
						// becomes the rows.
						Gson gson = new Gson();
						orderBean = gson.fromJson(sbb.toString(),
								OrderBean.class);
						mList.add(orderBean);
						// A final copy is needed so the anonymous Runnable can capture the parsed
						// bean.
						final OrderBean result = orderBean;
						// 更新UI
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								collect_barr.setVisibility(View.INVISIBLE);
								// A null list shows the empty-state view and keeps whatever
								// adapter the list already had; an empty but non-null list gets a
								// new adapter with zero rows and hides the empty-state view.
								if (result.totalOrderDtos == null) {
									iv_empty_invo.setVisibility(View.VISIBLE);
								} else {
									iv_empty_invo.setVisibility(View.INVISIBLE);
									mmAdapter = new MyAdapter(
											result.totalOrderDtos);
									lv_llsstt.setAdapter(mmAdapter);
								}
							}
						});
					} else {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								MyToast.shortToast(context, "网络异常,请稍后重试");
							}
						});
					}
				} catch (Exception e) {
					// Covers connection, read and Gson parse failures raised on the worker thread;
					// the progress bar is hidden before the toast.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							collect_barr.setVisibility(View.INVISIBLE);
							MyToast.shortToast(context, "网络异常,请稍后重试");
						}
					});
				}

			};
		}.start();
	}

	/**
	 * On confirm, starts calCont and at once sets the row's status to "0" and redraws; getView
	 * then uses userpersonorder2, and since "0" is none of "2" to "5" the row reads "已取消". The
	 * local change happens whatever the server replies.
	 */
	private void showCancleDialog(final String soid,
			final ArrayList<OrderBean.Ordr> mlist, final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您确定取消订单？");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						calCont(soid);
						mlist.get(position).orderStatus = "0";
						mmAdapter.notifyDataSetChanged();
					}
				}).setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.show();
	}

	/**
	 * On confirm, starts deleCont and removes the row at once, whatever the server replies.
	 */
	private void showDeleteDialog(final String soid,
			final ArrayList<OrderBean.Ordr> mlist, final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您确定删除订单？");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleCont(soid);
						// Removal shifts later rows up by one; notifyDataSetChanged makes getView
						// run again, so each row's listeners capture its new position.
						mlist.remove(position);
						mmAdapter.notifyDataSetChanged();
					}
				}).setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.show();
	}

	/**
	 * Draws each order row; status "1" uses the layout with pay and cancel controls, any other
	 * status uses the layout with a status label. It keeps the list it is given, and the dialogs
	 * receive that same list object, so their edits show after notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter {

		/**
		 * Overwritten at the start of every getView call; the click handlers read
		 * mlist.get(position) instead.
		 */
		private OrderBean.Ordr ordr;
		ArrayList<OrderBean.Ordr> mlist;

		public MyAdapter(ArrayList<OrderBean.Ordr> list) {
			this.mlist = list;
		}

		private TextView tv_threee;

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view;

			// A new row view is inflated on every call and convertView is ignored, which the
			// ViewHolder lint suppression acknowledges.
			ordr = mlist.get(position);
			if (ordr.orderStatus.equals("1")) {
				view = View.inflate(context, R.layout.userpersonorder, null);
				TextView tv_oonnee = (TextView) view
						.findViewById(R.id.tv_oonnee);
				TextView tv_threee = (TextView) view
						.findViewById(R.id.tv_threee);
				RelativeLayout rl_ttwwoo = (RelativeLayout) view
						.findViewById(R.id.rl_ttwwoo);
				ImageView iv_tthh = (ImageView) view.findViewById(R.id.iv_tthh);
				TextView tv_tthh = (TextView) view.findViewById(R.id.tv_tthh);
				ImageView iv_fofo = (ImageView) view.findViewById(R.id.iv_fofo);
				TextView tv_fofo = (TextView) view.findViewById(R.id.tv_fofo);
				ImageView iv_fifi = (ImageView) view.findViewById(R.id.iv_fifi);
				TextView tv_fifi = (TextView) view.findViewById(R.id.tv_fifi);
				ImageView iv_sisi = (ImageView) view.findViewById(R.id.iv_sisi);
				TextView tv_sisi = (TextView) view.findViewById(R.id.tv_sisi);
				ImageView iv_ten = (ImageView) view.findViewById(R.id.iv_ten);
				TextView tv_ten = (TextView) view.findViewById(R.id.tv_ten);
				TextView tv_sese = (TextView) view.findViewById(R.id.tv_sese);
				Button btn_eiei = (Button) view.findViewById(R.id.btn_eiei);
				Button btn_nini = (Button) view.findViewById(R.id.btn_nini);

				LinearLayout ll_oone = (LinearLayout) view
						.findViewById(R.id.ll_oone);
				LinearLayout ll_ttwo = (LinearLayout) view
						.findViewById(R.id.ll_ttwo);
				LinearLayout ll_tthr = (LinearLayout) view
						.findViewById(R.id.ll_tthr);
				LinearLayout ll_ffou = (LinearLayout) view
						.findViewById(R.id.ll_ffou);
				LinearLayout ll_ffiv = (LinearLayout) view
						.findViewById(R.id.ll_ffiv);
				LinearLayout ll_button = (LinearLayout) view
						.findViewById(R.id.ll_button);
				// Opens PersonNoPayActivity with the row's price, stoId, creation time, contact
				// name and phone as extras.
				ll_button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(UserPersonOrderActivity.this,PersonNoPayActivity.class);
						intent.putExtra("money", mlist.get(position).totalPrice);
						intent.putExtra("bianhao", mlist.get(position).stoId);
						intent.putExtra("time", mlist.get(position).createTime);
						intent.putExtra("peo", mlist.get(position).linkman);
						intent.putExtra("pho", mlist.get(position).telephone);
						startActivity(intent);
					}
				});
				// rl_ttwwoo asks to delete the order; btn_eiei below asks to cancel it.
				rl_ttwwoo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showDeleteDialog(mlist.get(position).stoId, mlist,
								position);
					}
				});
				btn_eiei.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showCancleDialog(mlist.get(position).stoId, mlist,
								position);
					}
				});
				// Opens PayOrderActivity with the order id and amount and finishes this screen, so
				// the list is fetched fresh when the user opens it again.
				btn_nini.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(UserPersonOrderActivity.this,PayOrderActivity.class);
						intent.putExtra("bianhao", mlist.get(position).stoId);
						intent.putExtra("jine", mlist.get(position).totalPrice);
						startActivity(intent);
						finish();
					}
				});

				// The order id is shown as is; the price gets a ￥ prefix, e.g. totalPrice "120"
				// shows as ￥120.
				tv_oonnee.setText(ordr.stoId);
				tv_sese.setText("￥" + ordr.totalPrice);
				// 四个可能有的
				if (ordr.carReserveDtos != null && ordr.carReserveDtos.size() > 0) {
					Picasso.with(context)
							.load(ordr.carReserveDtos.get(0).pictureUrl)
							.resize(150, 100)
							.centerCrop()
							.memoryPolicy(MemoryPolicy.NO_CACHE,
									MemoryPolicy.NO_STORE)
							.placeholder(R.drawable.abc_default)
							.error(R.drawable.abc_default).into(iv_fofo);
				}
				// guideType "1" picks the loca_nan icon; any other value picks loca_nv.
				if (ordr.guideReserveDtos != null && ordr.guideReserveDtos.size() > 0) {
					if (ordr.guideReserveDtos.get(0).guideType.equals("1")) {
						iv_fifi.setImageResource(R.drawable.loca_nan);
					} else {
						iv_fifi.setImageResource(R.drawable.loca_nv);
					}
				}
				// A null list leaves the layout's defaults; an empty list sets the default image
				// and the fallback title "娱乐".
				if (ordr.pleasureReserveDtos != null) {
					if (ordr.pleasureReserveDtos.size() > 0) {
						Picasso.with(context)
								.load(ordr.pleasureReserveDtos.get(0).pictureUrl)
								.resize(150, 100)
								.centerCrop()
								.memoryPolicy(MemoryPolicy.NO_CACHE,
										MemoryPolicy.NO_STORE)
								.placeholder(R.drawable.abc_default)
								.error(R.drawable.abc_default).into(iv_ten);
						tv_ten.setText(ordr.pleasureReserveDtos.get(0).pleasureTitle);
					} else {
						iv_ten.setImageResource(R.drawable.abc_default);
						tv_ten.setText("娱乐");
					}

				}
				// Same rule for tickets, with the fallback title "门票".
				if (ordr.ticketsReserveInfoDtos != null) {
					if (ordr.ticketsReserveInfoDtos.size() > 0) {
						Picasso.with(context)
								.load(ordr.ticketsReserveInfoDtos.get(0).img)
								.resize(150, 100)
								.centerCrop()
								.memoryPolicy(MemoryPolicy.NO_CACHE,
										MemoryPolicy.NO_STORE)
								.placeholder(R.drawable.abc_default)
								.error(R.drawable.abc_default).into(iv_sisi);
						tv_sisi.setText(ordr.ticketsReserveInfoDtos.get(0).ticketsTitle);
					} else {
						iv_sisi.setImageResource(R.drawable.abc_default);
						tv_sisi.setText("门票");
					}

				}

				// 显示订单中包含的各类项目
				if (ordr.isRoomOrder.equals("1")) {
					// Each is*Order flag equal to "1" makes its section visible; any other value
					// keeps the visibility given by the layout. The room section only changes
					// visibility and loads no image.
					ll_oone.setVisibility(View.VISIBLE);
					iv_tthh.setVisibility(View.VISIBLE);
					tv_tthh.setVisibility(View.VISIBLE);
				}
				if (ordr.isCarOrder.equals("1")) {
					ll_ttwo.setVisibility(View.VISIBLE);
					iv_fofo.setVisibility(View.VISIBLE);
					tv_fofo.setVisibility(View.VISIBLE);
				}
				if (ordr.isGuideOrder.equals("1")) {
					ll_tthr.setVisibility(View.VISIBLE);
					iv_fifi.setVisibility(View.VISIBLE);
					tv_fifi.setVisibility(View.VISIBLE);
				}
				if (ordr.isTicketsOrder.equals("1")) {
					ll_ffou.setVisibility(View.VISIBLE);
					iv_sisi.setVisibility(View.VISIBLE);
					tv_sisi.setVisibility(View.VISIBLE);
				}
				if (ordr.isPleasureOrder.equals("1")) {
					ll_ffiv.setVisibility(View.VISIBLE);
					iv_ten.setVisibility(View.VISIBLE);
					tv_ten.setVisibility(View.VISIBLE);
				}
			} else {
				// Rows in any status other than "1" use userpersonorder2, which offers details and
				// delete; btn_eiei and btn_nini are found here but get no click listeners.
				view = View.inflate(context, R.layout.userpersonorder2, null);
				TextView tv_oonnee = (TextView) view
						.findViewById(R.id.tv_oonnee);
				// Here the adapter's field tv_threee is assigned, not a local as in the other
				// branch.
				tv_threee = (TextView) view.findViewById(R.id.tv_threee);
				RelativeLayout rl_ttwwoo = (RelativeLayout) view
						.findViewById(R.id.rl_ttwwoo);
				ImageView iv_tthh = (ImageView) view.findViewById(R.id.iv_tthh);
				TextView tv_tthh = (TextView) view.findViewById(R.id.tv_tthh);
				ImageView iv_fofo = (ImageView) view.findViewById(R.id.iv_fofo);
				TextView tv_fofo = (TextView) view.findViewById(R.id.tv_fofo);
				ImageView iv_fifi = (ImageView) view.findViewById(R.id.iv_fifi);
				TextView tv_fifi = (TextView) view.findViewById(R.id.tv_fifi);
				ImageView iv_sisi = (ImageView) view.findViewById(R.id.iv_sisi);
				TextView tv_sisi = (TextView) view.findViewById(R.id.tv_sisi);
				ImageView iv_ten = (ImageView) view.findViewById(R.id.iv_ten);
				TextView tv_ten = (TextView) view.findViewById(R.id.tv_ten);
				TextView tv_sese = (TextView) view.findViewById(R.id.tv_sese);
				Button button = (Button) view.findViewById(R.id.btn_eiei);
				Button button1 = (Button) view.findViewById(R.id.btn_nini);

				LinearLayout ll_oone = (LinearLayout) view
						.findViewById(R.id.ll_oone);
				LinearLayout ll_ttwo = (LinearLayout) view
						.findViewById(R.id.ll_ttwo);
				LinearLayout ll_tthr = (LinearLayout) view
						.findViewById(R.id.ll_tthr);
				LinearLayout ll_ffou = (LinearLayout) view
						.findViewById(R.id.ll_ffou);
				LinearLayout ll_ffiv = (LinearLayout) view
						.findViewById(R.id.ll_ffiv);
				LinearLayout ll_button2 = (LinearLayout) view
						.findViewById(R.id.ll_button2);
				// Opens PersonOrderActivity with the same extras as the unpaid branch plus the
				// order status under "statuss".
				ll_button2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(UserPersonOrderActivity.this,PersonOrderActivity.class);
						intent.putExtra("statuss",mlist.get(position).orderStatus);
						intent.putExtra("money", mlist.get(position).totalPrice);
						intent.putExtra("bianhao", mlist.get(position).stoId);
						intent.putExtra("time", mlist.get(position).createTime);
						intent.putExtra("peo", mlist.get(position).linkman);
						intent.putExtra("pho", mlist.get(position).telephone);
						startActivity(intent);
					}
				});
				rl_ttwwoo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showDeleteDialog(mlist.get(position).stoId, mlist,
								position);
					}
				});
				// Status label: "2" 已支付, "3" 已完成, "4" 退款中, "5" 已退款; any other value, including the
				// "0" set by showCancleDialog, shows 已取消.
				if (mlist.get(position).orderStatus.equals("2")) {
					tv_threee.setText("已支付");
				} else if (mlist.get(position).orderStatus.equals("3")) {
					tv_threee.setText("已完成");
				} else if (mlist.get(position).orderStatus.equals("4")) {
					tv_threee.setText("退款中");
				} else if (mlist.get(position).orderStatus.equals("5")) {
					tv_threee.setText("已退款");
				} else {
					tv_threee.setText("已取消");
				}

				// From here the row is filled exactly as in the status "1" branch: id, price,
				// first reservation images and titles, then section visibility.
				tv_oonnee.setText(ordr.stoId);
				tv_sese.setText("￥" + ordr.totalPrice);

				// 四个可能有的
				if (ordr.carReserveDtos!=null && ordr.carReserveDtos.size() > 0) {
					Picasso.with(context)
							.load(ordr.carReserveDtos.get(0).pictureUrl)
							.resize(150, 100)
							.centerCrop()
							.memoryPolicy(MemoryPolicy.NO_CACHE,
									MemoryPolicy.NO_STORE)
							.placeholder(R.drawable.abc_default)
							.error(R.drawable.abc_default).into(iv_fofo);
				}
				if (ordr.guideReserveDtos!=null && ordr.guideReserveDtos.size() > 0) {
					if (ordr.guideReserveDtos.get(0).guideType.equals("1")) {
						iv_fifi.setImageResource(R.drawable.loca_nan);
					} else {
						iv_fifi.setImageResource(R.drawable.loca_nv);
					}
				}
				if (ordr.pleasureReserveDtos!=null) {
					if (ordr.pleasureReserveDtos.size() > 0) {
						Picasso.with(context)
								.load(ordr.pleasureReserveDtos.get(0).pictureUrl)
								.resize(150, 100)
								.centerCrop()
								.memoryPolicy(MemoryPolicy.NO_CACHE,
										MemoryPolicy.NO_STORE)
								.placeholder(R.drawable.abc_default)
								.error(R.drawable.abc_default).into(iv_ten);
						tv_ten.setText(ordr.pleasureReserveDtos.get(0).pleasureTitle);
					} else {
						iv_ten.setImageResource(R.drawable.abc_default);
						tv_ten.setText("娱乐");
					}
					
				}
				if (ordr.ticketsReserveInfoDtos!=null) {
					if (ordr.ticketsReserveInfoDtos.size() > 0) {
						Picasso.with(context)
								.load(ordr.ticketsReserveInfoDtos.get(0).img)
								.resize(150, 100)
								.centerCrop()
								.memoryPolicy(MemoryPolicy.NO_CACHE,
										MemoryPolicy.NO_STORE)
								.placeholder(R.drawable.abc_default)
								.error(R.drawable.abc_default).into(iv_sisi);
						tv_sisi.setText(ordr.ticketsReserveInfoDtos.get(0).ticketsTitle);
					} else {
						iv_sisi.setImageResource(R.drawable.abc_default);
						tv_sisi.setText("门票");
					}
					
				}

				// 显示订单中包含的各类项目
				if (ordr.isRoomOrder.equals("1")) {
					ll_oone.setVisibility(View.VISIBLE);
					iv_tthh.setVisibility(View.VISIBLE);
					tv_tthh.setVisibility(View.VISIBLE);
				}
				if (ordr.isCarOrder.equals("1")) {
					ll_ttwo.setVisibility(View.VISIBLE);
					iv_fofo.setVisibility(View.VISIBLE);
					tv_fofo.setVisibility(View.VISIBLE);
				}
				if (ordr.isGuideOrder.equals("1")) {
					ll_tthr.setVisibility(View.VISIBLE);
					iv_fifi.setVisibility(View.VISIBLE);
					tv_fifi.setVisibility(View.VISIBLE);
				}
				if (ordr.isTicketsOrder.equals("1")) {
					ll_ffou.setVisibility(View.VISIBLE);
					iv_sisi.setVisibility(View.VISIBLE);
					tv_sisi.setVisibility(View.VISIBLE);
				}
				if (ordr.isPleasureOrder.equals("1")) {
					ll_ffiv.setVisibility(View.VISIBLE);
					iv_ten.setVisibility(View.VISIBLE);
					tv_ten.setVisibility(View.VISIBLE);
				}
			}

			// The view is returned whether or not the image loads have finished, since Picasso
			// fills the ImageViews later.
			return view;
		}

	}

}
