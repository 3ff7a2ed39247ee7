/*
 * Shows the saved listings for the user name stored in preferences, in a swipeable list, and lets
 * the user open or remove one. onCreate binds an adapter to the activity-owned list, starts the
 * list request and installs a two-button swipe menu; the request callback refills that list and
 * hides the loading bar. The delete button stores the row position in indexP before
 * deleteCollection runs, and that method reads indexP to build the request and again in its
 * success callback to drop the row. Tapping a row and the menu's open button both start the
 * details screen with the listing's RID.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.branovo.housing.R;
import com.branovo.housing.adapter.CollectionAdapter;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.request.CollectionListReq;
import com.branovo.housing.model.bean.request.DeleteCollectReq;
import com.branovo.housing.model.bean.response.CollectResp;
import com.branovo.housing.model.bean.response.CollectionItemResp;
import com.branovo.housing.model.bean.response.CollectionListResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;
import com.branovo.housing.widget.swiplibrary.SwipeMenu;
import com.branovo.housing.widget.swiplibrary.SwipeMenuCreator;
import com.branovo.housing.widget.swiplibrary.SwipeMenuItem;
import com.branovo.housing.widget.swiplibrary.SwipeMenuListView;
import com.branovo.housing.widget.swiplibrary.SwipeMenuListView.OnMenuItemClickListener;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * @Description 收藏的房源
 */
public class CollectionActivity extends BaseActivity{
	private RelativeLayout rel_collect_bar;//收藏-loading提示
	private SwipeMenuListView smv_collection;//收藏的房源
	private ImageView tv_empty_collection;//收藏-空
	private CollectionAdapter adapter;
	/**
	 * Handed to the adapter in onCreate; the callbacks change its contents in place instead of
	 * assigning a new list, so the object given to the adapter is always the one holding the rows.
	 */
	private ArrayList<CollectionItemResp> list;
	/**
	 * Row position picked from the swipe menu's delete button; set before deleteCollection is
	 * called and read again when its response arrives.
	 */
	private int indexP;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		ActivityBack.getInstance(this);
		smv_collection=(SwipeMenuListView) findViewById(R.id.smv_collection);
		tv_empty_collection=(ImageView) findViewById(R.id.tv_empty_collection);
		// The list view hides itself and shows this image whenever the adapter has no rows,
		// including before the first response.
		smv_collection.setEmptyView(tv_empty_collection);//设置空提示
		
		//----------提示----------
		rel_collect_bar=(RelativeLayout) findViewById(R.id.rel_collect_bar);
		// Shown until a list response arrives; with no network, or a 200 reply whose body is null,
		// nothing here hides it.
		rel_collect_bar.setVisibility(View.VISIBLE);
		
		list = new ArrayList<CollectionItemResp>();
		adapter=new CollectionAdapter(CollectionActivity.this, list);
		smv_collection.setAdapter(adapter);
		
		//----------访问收藏----------
		getCollectionList();
		
		//----------侧滑----------
		SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Builds each row's menu; items are added in order, so open gets index 0 and delete
            // gets index 1, matching the switch in the click listener below.
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("打开");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
               
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.RED));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set a icon
                deleteItem.setIcon(R.drawable.delete_collect);
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(Color.WHITE);
                
                // add to menu
               
                menu.addMenuItem(deleteItem);
            }
        };
        smv_collection.setMenuCreator(creator);
        smv_collection.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Looked up once so both actions work on the same item; position indexes the same
				// list the adapter was built on.
				final CollectionItemResp item=list.get(position);
				switch (index) {
				case 0:
					open(item);
					break;
				case 1:
					// Kept in a field because deleteCollection takes no argument and its callback
					// also needs the position.
					indexP = position;
					deleteCollection();
					break;

				default:
					break;
				}
				return false;
			}
		});
        smv_collection.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent itemIntent=new Intent(CollectionActivity.this,HouseDetailsActivity.class);
				itemIntent.putExtra("RID", ((CollectionItemResp)list.get(position)).getSriRid());
				startActivity(itemIntent);
			}
		});
	}
	private void getCollectionList(){
		if (!Utils.checkNetworkConnection(getApplicationContext())) {
			MyToast.shortToast(getApplicationContext(),"当前无网络，请检查重试");
		}else{
			CollectionListReq req=new CollectionListReq();
			// Reads the user name from shared preferences under username; null is passed when none
			// is stored.
			req.setUsername(BaseApplication.sp.getString("username", null));
			ApiProvider.collectList(req, new BaseCallback<CollectionListResp>(CollectionListResp.class) {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						CollectionListResp t) {
					// A 200 reply with a body replaces the whole list, so repeated loads do not
					// duplicate rows.
					if (statusCode==200) {
						if (t!=null) {
							list.clear();
							list.addAll(t.getJresult());
							adapter.notifyDataSetChanged();
							rel_collect_bar.setVisibility(View.GONE);
						}
					}else{
						rel_collect_bar.setVisibility(View.GONE);
						MyToast.shortToast(context,"服务器异常，请稍后重试");
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String msg) {
					rel_collect_bar.setVisibility(View.GONE);
					MyToast.shortToast(context,"服务器异常，请稍后重试");
				}
			});
		}
	}
	/**
	 * 跳转到详情页
	 * @param item
	 */
	private void open(CollectionItemResp item){
		Intent itemIntent=new Intent(CollectionActivity.this,HouseDetailsActivity.class);
		itemIntent.putExtra("RID", item.getSriRid());
		startActivity(itemIntent);
	}
	/**
	 * 取消收藏
	 */
	public void deleteCollection() {
		if (!Utils.checkNetworkConnection(getApplicationContext())) {
			MyToast.shortToast(getApplicationContext(),"当前无网络，请检查重试");
		}else{
			DeleteCollectReq deleteReq = new DeleteCollectReq();
			deleteReq.setUsername(BaseApplication.sp.getString("username", null));
			deleteReq.setSriId(list.get(indexP).getSriRid());
			ApiProvider.deleteCollect(deleteReq,new BaseCallback<CollectResp>(CollectResp.class) {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						CollectResp t) {
					if (statusCode==200) {
						// Only a result whose success value equals success removes the row; a 200
						// reply with any other value leaves the list as it is and shows no
						// message.
						if (t!=null&&"success".equals(t.getJresult().getSuccess())) {
							MyToast.shortToast(context,"已取消收藏");
							// Removes the row at the position held in indexP when the reply
							// arrives.
							list.remove(indexP);
							adapter.notifyDataSetChanged();
						}
					}else{
						MyToast.shortToast(context,"删除失败，请重试");
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String msg) {
					MyToast.shortToast(context,"服务器异常，请稍后重试");
				}
			});
		}
		
	}
	/**
	 * Converts density-independent pixels to pixels for the current screen and truncates; for
	 * example 90 dp gives 135 px at density 1.5 and 180 px at 2.0.
	 */
	private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
