/*
 * Shows a house's feature services as tabs in a horizontal list, with the selected tab's services
 * listed below with check marks. The house details, tab titles, starting tab and already chosen
 * service ids all arrive as intent extras. Row toggles come back through a Handler given to the
 * detail adapter, and that handler updates the shared id and check lists. Closing or pressing back
 * returns the chosen ids to the caller with result code 15.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.branovo.housing.R;
import com.branovo.housing.adapter.MyFeatureDetailListAdapter;
import com.branovo.housing.adapter.MyFeatureHorizontalListViewAdapter;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.response.HouseDetailsResp;
import com.branovo.housing.model.bean.response.ProvideDetailedDtosResp;
import com.branovo.housing.model.bean.response.ProvidePhotoDtos;
import com.branovo.housing.widget.HorizontalListView;
import com.branovo.housing.widget.SpreadBean;

import java.util.ArrayList;

public class FeatureServiceActivity extends BaseActivity {

	private HouseDetailsResp resp;
	private ImageView iv_close_featureservice;
	private ListView featureListView;
	
	private HorizontalListView feature_listView;
	private MyFeatureHorizontalListViewAdapter myGAdapter;
	private ArrayList<String> titleList;
	/**
	 * Index of the tab shown first, read from the POSITION extra with 0 as the default; it picks
	 * which entry of getCloudProvideDtos is listed.
	 */
	private int positionNow;
	private MyFeatureDetailListAdapter mListAdapter;
	private ArrayList<ProvidePhotoDtos> chidlList;
	/**
	 * One flag per row of the current service list, matched to chidlList by index and read by the
	 * detail adapter.
	 */
	private ArrayList<Boolean> checkList = new ArrayList<Boolean>();
	/**
	 * Ids of the chosen services; onCreate replaces this list with the one passed in, and it is
	 * sent back as SPSIDLIST when the screen closes.
	 */
	private ArrayList<Integer> spsIdList = new ArrayList<Integer>();
	/**
	 * One collapsed SpreadBean per row, added alongside each checkList entry.
	 */
	private ArrayList<SpreadBean> spreadList = new ArrayList<SpreadBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_featureservice);
		
		// Must run first, because the next lines dereference resp and positionNow, which it reads.
		initFeatureView();
		spsIdList = getIntent().getIntegerArrayListExtra("SPSIDCHECKLIST");
		if (resp.getJresult().getRoomDetails().getCloudProvideDtos().get(positionNow).getCloudServices() != null&&
				!"".equals(resp.getJresult().getRoomDetails().getCloudProvideDtos().get(positionNow).getCloudServices())) {
			chidlList = resp.getJresult().getRoomDetails().getCloudProvideDtos().get(positionNow).getCloudServices();
			
			// Tab 0 gets the three car prices from BaseApplication, so its list must hold at least
			// three services; tab 1 gets the two guide prices and needs at least two.
			if(positionNow == 0){
				chidlList.get(0).setServicePrice(BaseApplication.car1Price);
				chidlList.get(1).setServicePrice(BaseApplication.car2Price);
				chidlList.get(2).setServicePrice(BaseApplication.car3Price);
			}
			if(positionNow == 1){//陪护的价格设置
				chidlList.get(0).setServicePrice(BaseApplication.manGuidePrice);
				chidlList.get(1).setServicePrice(BaseApplication.womanGuidePrice);
			}
			
			// A row starts checked when its spsId is already in spsIdList, so earlier choices show
			// again when the screen is reopened.
			for(int i = 0; i < chidlList.size(); i++){
				checkList.add(false);
				spreadList.add(new SpreadBean(false));
				if(spsIdList.contains(chidlList.get(i).getSpsId())){
					checkList.set(i, true);
				}else{
					checkList.set(i, false);
				}
			}
			// The handler goes to the adapter so row toggles reach handleMessage below.
			mListAdapter = new MyFeatureDetailListAdapter(FeatureServiceActivity.this, chidlList, checkList,spreadList,handler);
			featureListView.setAdapter(mListAdapter);			
		}		
		iv_close_featureservice.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// Reuses the starting intent, so the caller gets its own extras back plus
				// SPSIDLIST; onBackPressed uses the same result code 15.
				Intent intent = getIntent();
				intent.putExtra("SPSIDLIST", spsIdList);
				setResult(15, intent);
				finish();
			}
		});
		
		// The tab strip highlights positionNow at start and moves the highlight on each tap,
		// before the list below is rebuilt for the tapped tab.
		myGAdapter = new MyFeatureHorizontalListViewAdapter(context, titleList);
		myGAdapter.setSelectIndex(positionNow);
		feature_listView.setAdapter(myGAdapter);
		feature_listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long arg3) {
                myGAdapter.setSelectIndex(position);
                myGAdapter.notifyDataSetChanged();
                if (resp.getJresult().getRoomDetails().getCloudProvideDtos().get(position).getCloudServices() != null&&
        				!"".equals(resp.getJresult().getRoomDetails().getCloudProvideDtos().get(0).getCloudServices())) {
                	// Applies the same pricing and check-state steps as onCreate to the tapped
                	// tab's services, then sets a fresh adapter on the list.
                	chidlList = resp.getJresult().getRoomDetails().getCloudProvideDtos().get(position).getCloudServices();
                	if(position == 0){
        				chidlList.get(0).setServicePrice(BaseApplication.car1Price);
        				chidlList.get(1).setServicePrice(BaseApplication.car2Price);
        				chidlList.get(2).setServicePrice(BaseApplication.car3Price);
        			}
                	if(position == 1){
        				chidlList.get(0).setServicePrice(BaseApplication.manGuidePrice);
        				chidlList.get(1).setServicePrice(BaseApplication.womanGuidePrice);
        			}
    				for(int i = 0; i < chidlList.size(); i++){
    					checkList.add(false);
    					spreadList.add(new SpreadBean(false));
    					if(spsIdList.contains(chidlList.get(i).getSpsId())){
    						checkList.set(i, true);
    					}else{
    						checkList.set(i, false);
    					}
    				}
    				mListAdapter = new MyFeatureDetailListAdapter(FeatureServiceActivity.this, chidlList, checkList,spreadList,handler);
    				featureListView.setAdapter(mListAdapter);
					mListAdapter.notifyDataSetChanged();
    			}
            }
        });
	}
	
	private void initFeatureView() {
		featureListView = (ListView) findViewById(R.id.featureListView);
		feature_listView = (HorizontalListView) findViewById(R.id.feature_listView);
		iv_close_featureservice = (ImageView) findViewById(R.id.iv_close_featureservice);
		// onCreate needs the HDR, TITLE and POSITION extras; its first service lookup goes through
		// resp.
		resp = (HouseDetailsResp) getIntent().getSerializableExtra("HDR");
		titleList = getIntent().getStringArrayListExtra("TITLE");
		positionNow =  getIntent().getIntExtra("POSITION", 0);
	}

	/**
	 * Handles row toggles sent with what 1. Each message carries INDEX (the row), SPSID (the
	 * service id) and FLAG (checked or not).
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				int index = msg.getData().getInt("INDEX");
				int spsId = msg.getData().getInt("SPSID");
				boolean flag = msg.getData().getBoolean("FLAG");
				// Checking keeps ids 1–3 mutually exclusive, and ids 4–5 mutually exclusive. The
				// other rows in the group are unchecked by fixed row index, so ids 1–3 must sit in
				// rows 0–2 and ids 4–5 in rows 0–1.
				if(flag){
					spsIdList.add(spsId);
					checkList.set(index, true);
					// Example: spsIdList is [2] and row 0 with id 1 is checked. The list becomes
					// [2, 1], the 2 is removed at i 0 leaving [1], the loop stops, and checkList
					// ends as true, false, false.
					for(int i = 0; i < spsIdList.size(); i++){
						if(spsId == 1){
							checkList.set(1, false);
							checkList.set(2, false);
							if(spsIdList.get(i) == 2){
								spsIdList.remove(i);
							}else if(spsIdList.get(i) == 3){
								spsIdList.remove(i);
							}
						}else if(spsId == 2){
							checkList.set(0, false);
							checkList.set(2, false);
							if(spsIdList.get(i) == 1){
								spsIdList.remove(i);
							}else if(spsIdList.get(i) == 3){
								spsIdList.remove(i);
							}
						}else if(spsId == 3){
							checkList.set(0, false);
							checkList.set(1, false);
							if(spsIdList.get(i) == 1){
								spsIdList.remove(i);
							}else if(spsIdList.get(i) == 2){
								spsIdList.remove(i);
							}
						}
						
						if(spsId == 4){
							checkList.set(1, false);
							if(spsIdList.get(i) == 5){
								spsIdList.remove(i);
							}
						}else if(spsId == 5){
							checkList.set(0, false);
							if(spsIdList.get(i) == 4){
								spsIdList.remove(i);
							}
						}
					}
				}else{
					// Unchecking clears the row's flag and removes the service's id from
					// spsIdList.
					checkList.set(index, false);
					for(int i = 0; i < spsIdList.size(); i++){
						if(spsIdList.get(i) == spsId){
							spsIdList.remove(i);
						}
					}
				}			
				// Redraws the rows from the updated checkList.
				mListAdapter.notifyDataSetChanged();
				}
			}
		};
		
		
	@Override
	public void onBackPressed() {
		// Back returns the same result as the close icon, so the chosen ids are kept either way.
		Intent intent = getIntent();
		intent.putExtra("SPSIDLIST", spsIdList);
		setResult(15, intent);
		finish();
	}
}
