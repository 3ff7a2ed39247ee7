/*
 * Shows a list of cities fetched from the server's queryTeJiaCity endpoint, each row an image
 * loaded by Picasso, and opens HomeLookMoreCityActivity with the tapped city's theme. GetNet makes
 * the HTTP request on a background thread and parses the JSON body with Gson into
 * homeLookMoreCityBean. It then switches to the UI thread to hide rel_collecct_barrr and attach
 * MyAdapter. A non-200 HTTP status, a messageCode other than 200, or any exception all end in the
 * same network-error toast.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.response.HomeLookMoreCityBean;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.widget.roundedimageview.RoundedImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class HomeLookMoreActivity extends BaseActivity {
    ArrayList<String> imageList = new ArrayList<String>();

    private RelativeLayout rel_collecct_barrr;
    private LinearLayout linear_lookmore;
    private ListView lv_look_more;
    private HomeLookMoreCityBean homeLookMoreCityBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homelookmore);
        rel_collecct_barrr = (RelativeLayout) findViewById(R.id.rel_collecct_barrr);
        linear_lookmore = (LinearLayout) findViewById(R.id.linear_lookmore);
        ActivityBack.getInstance(this);

        lv_look_more = (ListView) findViewById(R.id.lv_look_more);
        GetNet();

        lv_look_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the row position. It indexes teJiaCity directly because MyAdapter was
                // built from that same list, and the city's theme is the only extra passed.
                Intent intent = new Intent(HomeLookMoreActivity.this,HomeLookMoreCityActivity.class);
                intent.putExtra("theme", homeLookMoreCityBean.teJiaCity.get(arg2).theme);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Alpha 255 makes the background fully opaque each time the screen resumes.
        linear_lookmore.getBackground().setAlpha(255);
    }

    public void GetNet() {
        // The network call runs off the main thread, and every view change is posted back with
        // runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {
                    String path = UrlConstants.SERVERURL_V2L + "queryTeJiaCity";
                    // 如果 <5.0 手机，才进行编码转化
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        path = new String(path.getBytes("UTF-8"), "ISO-8859-1");
                    }
                    System.out.println(path);
                    URL url = new URL(path);
                    // An empty bean is assigned before connecting, so homeLookMoreCityBean is not
                    // null from here on, even when the status is not 200.
                    homeLookMoreCityBean = new HomeLookMoreCityBean();

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(10000);
                    if (200 == conn.getResponseCode()) {

                        InputStream instream = conn.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(instream));

                        StringBuilder sbb = new StringBuilder();
                        String linee = "";

                        // readLine strips line terminators, so a multi-line JSON body is joined
                        // into one string with no newlines, which Gson still parses.
                        while ((linee = reader.readLine()) != null) {
                            sbb.append(linee);
                        }

                        Gson gson = new Gson();
                        homeLookMoreCityBean = gson.fromJson(sbb.toString(), HomeLookMoreCityBean.class);

                        runOnUiThread(new Runnable() {
                            public void run() {
                                rel_collecct_barrr.setVisibility(View.INVISIBLE);
                                // messageCode is compared as a string, and only "200" fills the
                                // list.
                                if (homeLookMoreCityBean.messageCode.equals("200")) {
                                    lv_look_more.setAdapter(new MyAdapter(homeLookMoreCityBean.teJiaCity));
                                } else {
                                    MyToast.shortToast(context, "网络异常,请稍后重试");
                                }

                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                MyToast.shortToast(context, "网络异常,请稍后重试");
                            }
                        });
                    }
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            MyToast.shortToast(context, "网络异常,请稍后重试");
                        }
                    });
                }
            }
        }.start();
    }

    class MyAdapter extends BaseAdapter {
        ArrayList<HomeLookMoreCityBean.TeJiaCity> list;

        public MyAdapter(ArrayList<HomeLookMoreCityBean.TeJiaCity> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // The row count is the size of the list passed in. The adapter keeps that reference
            // rather than a copy.
            return list.size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, and convertView is not reused.
            View view = View.inflate(getApplicationContext(), R.layout.home_loomore_item, null);
            RoundedImageView riv = (RoundedImageView) view.findViewById(R.id.riv);
            // Each image is resized to 640 by 320 and center-cropped. NO_CACHE and NO_STORE make
            // Picasso neither read from nor write to its memory cache, and the placeholder and
            // error drawables cover loading and failure.
            Picasso.with(HomeLookMoreActivity.this).load(list.get(position).picture).resize(640, 320).centerCrop()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .placeholder(R.drawable.abc_default).error(R.drawable.abc_error).into(riv);

            return view;
        }

    }
}
