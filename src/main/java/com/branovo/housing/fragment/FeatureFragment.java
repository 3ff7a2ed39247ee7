/*
 * Shows a grid of recommendation items and reports taps to the host through a Handler. A non-empty
 * list given to the constructor is stored into the shared BaseApplication.featureList, and the
 * adapter is built from that shared list whenever it has entries. As a result, an instance created
 * without data still shows the last stored list. A tap sends a message with what set to 2 and the
 * tapped position under "POS".
 */
package com.branovo.housing.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.branovo.housing.R;
import com.branovo.housing.adapter.ThemeGridViewAdapter;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.global.BaseFragment;
import com.branovo.housing.model.bean.response.recommendResp.RecommendBeanResp;
import com.branovo.housing.widget.GridViewInScroll;

import java.util.ArrayList;

public class FeatureFragment extends BaseFragment{

	private View featureView;
	private ScrollView scroll_feature;
	private GridViewInScroll gv_feature;
	private ThemeGridViewAdapter featureGridViewAdapter;
	/**
	 * Null until onCreateView unless the list constructor supplied it.
	 */
	public ArrayList<RecommendBeanResp> featureList;
	private Handler handler;


	public FeatureFragment() {
	}
	public FeatureFragment(Handler handler) {
		this.handler = handler;
	}
	public FeatureFragment(ArrayList<RecommendBeanResp> featureList,Handler handler) {
		this.featureList=featureList;
		this.handler = handler;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		featureView=inflater.inflate(R.layout.fragment_feature, null, false);
		// Ensures initDataForFeature can call size without a null check.
		if(featureList == null)
			featureList=new ArrayList<RecommendBeanResp>();
		initFeatureFragment();
		initDataForFeature();
		return featureView;
	}
	private void initFeatureFragment(){
		scroll_feature=(ScrollView) featureView.findViewById(R.id.scroll_feature);
		// Posted so that resetting the scroll to the top runs after the view has been laid out.
		scroll_feature.post(new Runnable() {
			@Override
			public void run() {
				scroll_feature.scrollTo(0, 0);
			}
		});
		gv_feature=(GridViewInScroll) featureView.findViewById(R.id.gv_feature);

	}

	/**
	 * Public and guarded by the gv_feature null check, so a call made before onCreateView only
	 * builds the adapter without binding it.
	 */
	public void initDataForFeature(){
		if(featureList.size()!=0)
			BaseApplication.featureList=featureList;
		if(BaseApplication.featureList.size() != 0){
			featureGridViewAdapter=new ThemeGridViewAdapter(getActivity(),BaseApplication.featureList);
		}else{
			featureGridViewAdapter=new ThemeGridViewAdapter(getActivity(),featureList);
		}
		// The click listener is only attached here, together with the adapter, so taps are handled
		// only once the grid exists.
		if(gv_feature != null){
			gv_feature.setAdapter(featureGridViewAdapter);
			gv_feature.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					// The position indexes the adapter's list, which is
					// BaseApplication.featureList whenever that list was non-empty.
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("POS", position);
					message.setData(bundle);
					message.what = 2;
					// With no handler the tap is ignored.
					if(handler != null)
						handler.sendMessage(message);
				}
			});
		}
	}

}
