/*
 * Searches the signed-in user's orders by a typed description and lists the results, with delete,
 * cancel and pay actions on each row. The soft keyboard's search action calls GetNet, which
 * downloads and parses JSON on a background thread and then posts back to the UI thread, where a
 * MyAdapter is built over the parsed order list. Delete and cancel open confirmation dialogs.
 * Confirming starts a background request (deleCont or calCont) and edits the adapter's list at
 * once, without waiting for the server's answer. The dialogs reach the list through the mmAdapter
 * field, which is only set once a search has produced rows.
 */
package com.branovo.housing.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.Gson;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.response.OrderBean;
import com.branovo.housing.model.bean.response.OrderBean.Ordr;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.MyToast;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Holds no order data of its own between searches; what is on screen lives in the list held by the
 * current MyAdapter.
 */
public class PersonOrderSearchActivity extends BaseActivity {

    private EditText et_search;
    private ImageView iv_cancle;
    private ListView lv_lsstt;
    /**
     * Receives the single OrderBean parsed by GetNet, and the UI callback reads it back as element
     * 0; deleCont and calCont also replace it with a new empty list.
     */
    private ArrayList<OrderBean> mList;
    /**
     * Rebuilt on every successful search; the dialogs call notifyDataSetChanged on it after
     * editing rows.
     */
    private MyAdapter mmAdapter;
    private ImageView iv_finish_search;
    /**
     * Shown in place of the list when a response carries no totalOrderDtos.
     */
    private ImageView iv_empty_invoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_order_search);
        iv_empty_invoice = (ImageView) findViewById(R.id.iv_empty_invoice);
        iv_finish_search = (ImageView) findViewById(R.id.iv_finish_search);
        // The back image closes this screen without any other cleanup.
        iv_finish_search.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; any other editor action returns false
                // so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 软键盘的搜索
                    InputMethodManager imm = (InputMethodManager) et_search.getContext()
                            .getSystemService(INPUT_METHOD_SERVICE);
                    // 隐藏键盘
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The username comes from shared preferences, with an empty string if none is
                    // stored; the typed text is trimmed, so "  abc " is sent as "abc".
                    GetNet(BaseApplication.sp.getString("username", ""), et_search.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        iv_cancle = (ImageView) findViewById(R.id.iv_cancle);
        // Clears only the text field; the current results stay in the list until the next search
        // replaces them.
        iv_cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                et_search.setText("");

            }
        });
        // The list has no adapter until the first search succeeds, so it shows nothing at start.
        lv_lsstt = (ListView) findViewById(R.id.lv_lsstt);
    }

    /**
     * Each call replaces mList with a new empty list and starts a new thread for the request, so
     * the UI callback finds exactly the one bean this run added at index 0.
     */
    public void GetNet(final String usename, final String description) {
        mList = new ArrayList<OrderBean>();
        new Thread() {
            public void run() {
                try {
                    // Only the description is URL-encoded as UTF-8, for example "a b" becomes
                    // "a+b"; the username is appended as it is.
                    String path = UrlConstants.SERVERURL_V2L + "findOrder?username=" + usename + "&description="
                            + (description == null ? null : URLEncoder.encode(description, "UTF-8"));
                    // Below API 21 the path's UTF-8 bytes are reread as ISO-8859-1, one char per
                    // byte; the encoded description is already ASCII, so this only changes
                    // non-ASCII characters elsewhere in the path, such as the username.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        path = new String(path.getBytes("UTF-8"), "ISO-8859-1");
                    }
                    URL url = new URL(path);
                    OrderBean orderBean = new OrderBean();
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Only the read timeout is set to 8000 ms; connecting uses the platform
                    // default.
                    conn.setReadTimeout(8000);
                    // getResponseCode sends the request; only status 200 counts as success, and
                    // any other code shows the network-error toast.
                    if (200 == conn.getResponseCode()) {
                        InputStream instream = conn.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
                        StringBuilder sbb = new StringBuilder();
                        // Lines are joined without separators, which is enough for JSON because
                        // the line breaks between tokens carry no meaning.
                        while (true) {
                            String linee = reader.readLine();
                            if (linee == null) {// 读完了
                                break;
                            }
                            sbb.append(linee);
                        }
                        Gson gson = new Gson();
                        // A malformed body makes Gson throw, which falls into the catch below and
                        // shows the error toast.
                        orderBean = gson.fromJson(sbb.toString(), OrderBean.class);
                        mList.add(orderBean);
                        // Views may only be changed on the UI thread, so the adapter swap is
                        // posted there.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // A null totalOrderDtos shows the empty image instead of the list;
                                // a non-null but empty list takes the first branch and shows a
                                // list with no rows.
                                if (mList.get(0).totalOrderDtos != null) {
                                    // The adapter keeps the parsed list itself, so edits made by
                                    // the dialogs change exactly what the adapter draws.
                                    mmAdapter = new MyAdapter(mList.get(0).totalOrderDtos);
                                    lv_lsstt.setAdapter(mmAdapter);
                                    lv_lsstt.setVisibility(View.VISIBLE);
                                    iv_empty_invoice.setVisibility(View.INVISIBLE);

                                } else {
                                    lv_lsstt.setVisibility(View.INVISIBLE);
                                    iv_empty_invoice.setVisibility(View.VISIBLE);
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
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            MyToast.shortToast(context, "网络异常,请稍后重试");
                        }
                    });
                }

            };
        }.start();
    }

    /**
     * Asks the server to delete the order with the given stoId and reports the outcome only
     * through a toast; the row has already been removed by showDeleteDialog by then.
     */
    private void deleCont(final String stoidString) {
        // The rows on screen live in the adapter's own list, not in mList, so replacing mList here
        // leaves the display unchanged.
        mList = new ArrayList<OrderBean>();
        new Thread() {
            public void run() {
                try {
                    // The stoId goes into the query string without URL encoding.
                    String path = UrlConstants.SERVERURL_V2L + "delOrder?stoId=" + stoidString;
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(8000);
                    // GET is set explicitly; it is also what HttpURLConnection uses when no method
                    // is set.
                    conn.setRequestMethod("GET");
                    if (200 == conn.getResponseCode()) {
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
            };
        }.start();
    }

    /**
     * Asks the server to cancel the order with the given stoId; the result is shown as a toast
     * only, and the row has already been marked cancelled locally.
     */
    private void calCont(final String stoidString) {
        mList = new ArrayList<OrderBean>();
        new Thread() {
            public void run() {
                try {
                    // Built the same way as the delete request, with the stoId appended unencoded.
                    String path = UrlConstants.SERVERURL_V2L + "cancelOrder?stoId=" + stoidString;
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(8000);
                    conn.setRequestMethod("GET");
                    // A 200 response gives the "order cancelled" toast; any other status or an
                    // exception gives the network-error toast.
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
            };
        }.start();
    }

    /**
     * Confirms cancelling the row at position in mlist; soid is the stoId that is sent to the
     * server.
     */
    private void showCancleDialog(final String soid, final ArrayList<Ordr> mlist, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定取消订单？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            // 确定
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request runs in the background while the row is updated at once; if it
                // fails, the toast appears but the row stays marked cancelled until the next
                // search.
                calCont(soid);
                // Setting status "0" moves the row out of the pending-payment layout. On the next
                // bind, "0" matches none of 2 to 5, so the label falls through to "cancelled".
                mlist.get(position).orderStatus = "0";
                mmAdapter.notifyDataSetChanged();

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // The negative button has an empty handler, so choosing it just dismisses the dialog.
        builder.show();
    }

    /**
     * Confirms deleting the row at position in mlist; soid is the stoId that is sent to the
     * server.
     */
    private void showDeleteDialog(final String soid, final ArrayList<Ordr> mlist, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定删除订单？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            // 确定
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleCont(soid);
                // Removing the row shifts every later row up by one. For example, deleting
                // position 1 of 3 moves the old index 2 to index 1; the refresh below rebinds the
                // rows so their click handlers capture the new positions.
                mlist.remove(position);
                mmAdapter.notifyDataSetChanged();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Draws one row per Ordr. getItem returns null and getItemId returns 0, so row data is read
     * from mlist by position, never through the adapter's item methods.
     */
    class MyAdapter extends BaseAdapter {
        ArrayList<Ordr> mlist;

        public MyAdapter(ArrayList<Ordr> list) {
            mlist = list;
        }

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

        /**
         * Holds the order currently being bound and is overwritten by every getView call, so the
         * click handlers read mlist.get(position) instead of this field.
         */
        private Ordr ordr;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored and a fresh row is inflated each time, so each service
            // section starts in the layout's default state and only ever needs to be switched on.
            View view = null;
            ordr = mlist.get(position);
            // Status "1" picks the pending-payment layout with cancel and pay buttons; every other
            // status uses the second layout with a status label.
            if (ordr.orderStatus.equals("1")) {
                // 待付款
                view = View.inflate(context, R.layout.userpersonorder, null);
                TextView tv_oonnee = (TextView) view.findViewById(R.id.tv_oonnee);
                TextView tv_threee = (TextView) view.findViewById(R.id.tv_threee);
                RelativeLayout rl_ttwwoo = (RelativeLayout) view.findViewById(R.id.rl_ttwwoo);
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
                LinearLayout ll_oone = (LinearLayout) view.findViewById(R.id.ll_oone);
                LinearLayout ll_ttwo = (LinearLayout) view.findViewById(R.id.ll_ttwo);
                LinearLayout ll_tthr = (LinearLayout) view.findViewById(R.id.ll_tthr);
                LinearLayout ll_ffou = (LinearLayout) view.findViewById(R.id.ll_ffou);
                LinearLayout ll_ffiv = (LinearLayout) view.findViewById(R.id.ll_ffiv);
                // Tapping this area opens the delete dialog for this row, passing the row's stoId,
                // the backing list and the row's position.
                rl_ttwwoo.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(mlist.get(position).stoId, mlist, position);

                    }
                });
                // 取消订单，弹出对话框
                btn_eiei.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showCancleDialog(mlist.get(position).stoId, mlist, position);
                    }
                });
                // 去付款
                btn_nini.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Passes the stoId under "bianhao" and the total price under "jine" to the
                        // payment screen, then closes this screen so pressing back does not return
                        // to these results.
                        Intent intent = new Intent(PersonOrderSearchActivity.this, PayOrderActivity.class);
                        intent.putExtra("bianhao", mlist.get(position).stoId);
                        intent.putExtra("jine", mlist.get(position).totalPrice);
                        startActivity(intent);
                        finish();
                    }
                });
                tv_oonnee.setText(ordr.stoId);
                // The total price is shown after a currency sign, exactly as the server sent it.
                tv_sese.setText("￥" + ordr.totalPrice);
                if (ordr.carReserveDtos != null && ordr.carReserveDtos.size() > 0) {

                    // Only the first car reservation's picture is loaded, resized to 150 by 100
                    // and center-cropped. NO_CACHE and NO_STORE keep it out of Picasso's memory
                    // cache, so it is fetched again on every bind. The default drawable appears
                    // while loading and on error.
                    Picasso.with(context).load(ordr.carReserveDtos.get(0).pictureUrl).resize(150, 100).centerCrop()
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .placeholder(com.branovo.housing.R.drawable.abc_default)
                            .error(com.branovo.housing.R.drawable.abc_default).into(iv_fofo);
                }
                if (ordr.guideReserveDtos != null && ordr.guideReserveDtos.size() > 0) {
                    // The first guide reservation decides the icon: guideType "1" picks one
                    // drawable and any other value picks the other.
                    if (ordr.guideReserveDtos.get(0).guideType.equals("1")) {
                        iv_fifi.setImageResource(R.drawable.loca_nan);
                    } else {
                        iv_fifi.setImageResource(R.drawable.loca_nv);
                    }
                }
                // Each is...Order flag equal to "1" reveals its own section, so an order can show
                // several sections at once.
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
            } else {
                // 其他状态
                view = View.inflate(context, R.layout.userpersonorder2, null);
                TextView tv_oonnee = (TextView) view.findViewById(R.id.tv_oonnee);
                TextView tv_threee = (TextView) view.findViewById(R.id.tv_threee);
                RelativeLayout rl_ttwwoo = (RelativeLayout) view.findViewById(R.id.rl_ttwwoo);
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
                LinearLayout ll_oone = (LinearLayout) view.findViewById(R.id.ll_oone);
                LinearLayout ll_ttwo = (LinearLayout) view.findViewById(R.id.ll_ttwo);
                LinearLayout ll_tthr = (LinearLayout) view.findViewById(R.id.ll_tthr);
                LinearLayout ll_ffou = (LinearLayout) view.findViewById(R.id.ll_ffou);
                LinearLayout ll_ffiv = (LinearLayout) view.findViewById(R.id.ll_ffiv);
                // Rows that are not pending payment offer delete only; no cancel or pay handler is
                // attached in this branch.
                rl_ttwwoo.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(mlist.get(position).stoId, mlist, position);

                    }
                });
                // Statuses 2 to 5 each map to their own label: paid, completed, refunding and
                // refunded. Anything else, including the "0" set by the cancel dialog, shows
                // "cancelled".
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
                tv_oonnee.setText(ordr.stoId);
                tv_sese.setText("￥" + ordr.totalPrice);
                // Same picture rule as in the pending layout: the first car reservation only,
                // uncached, with the default drawable as fallback.
                if (ordr.carReserveDtos != null && ordr.carReserveDtos.size() > 0) {

                    Picasso.with(context).load(ordr.carReserveDtos.get(0).pictureUrl).resize(150, 100).centerCrop()
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .placeholder(com.branovo.housing.R.drawable.abc_default)
                            .error(com.branovo.housing.R.drawable.abc_default).into(iv_fofo);
                }
                // Same guide icon choice as in the pending layout, based on the first guide
                // reservation's guideType.
                if (ordr.guideReserveDtos != null && ordr.guideReserveDtos.size() > 0) {
                    if (ordr.guideReserveDtos.get(0).guideType.equals("1")) {
                        iv_fifi.setImageResource(R.drawable.loca_nan);
                    } else {
                        iv_fifi.setImageResource(R.drawable.loca_nv);
                    }
                }
                // The section flags work the same way as in the pending layout, switching on each
                // section whose flag is "1".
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

            // Returns the newly inflated row; no view is reused between calls.
            return view;

        }

    }

}
