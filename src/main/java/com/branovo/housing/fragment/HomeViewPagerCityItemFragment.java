/*
 * One page of a city pager, showing up to four cities, each with a picture and a name; page
 * itemInVP covers list entries itemInVP*4 to itemInVP*4+3. onCreateView gathers the four image and
 * text views in slot order, decides how many slots this page fills and passes that count to
 * setFragView. setFragView loads each picture with Picasso, sets each name and wires clicks only
 * on the filled slots. Tapping a city opens SearchActivity with its title. Context, list and page
 * index come only through the second constructor, and with a null list the page stays empty.
 */
package com.branovo.housing.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.activity.SearchActivity;
import com.branovo.housing.global.BaseFragment;
import com.branovo.housing.model.bean.response.CityPicturesResp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeViewPagerCityItemFragment extends BaseFragment{

	private LinearLayout ll_vp_city_00;
	private LinearLayout ll_vp_city_01;
	private LinearLayout ll_vp_city_02;
	private LinearLayout ll_vp_city_03;
	private ImageView iv_vp_citypic_00;
	private ImageView iv_vp_citypic_01;
	private ImageView iv_vp_citypic_02;
	private ImageView iv_vp_citypic_03;
	private TextView tv_vp_cityname_00;
	private TextView tv_vp_cityname_01;
	private TextView tv_vp_cityname_02;
	private TextView tv_vp_cityname_03;
	private ArrayList<ImageView> images;
	private ArrayList<TextView> texts;
	private View view;
	/**
	 * Zero-based page index within the pager.
	 */
	private int itemInVP;
	/**
	 * Context handed to Picasso for image loading.
	 */
	private Context con;
	private ArrayList<CityPicturesResp> cityList;
	
	public HomeViewPagerCityItemFragment() {
	}
	
	public HomeViewPagerCityItemFragment(Context con,ArrayList<CityPicturesResp> cityList,int itemInVP) {
		this.con=con;
		this.cityList=cityList;
		this.itemInVP=itemInVP;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.home_viewpager_city_item, null, false);
		ll_vp_city_00 = (LinearLayout) view.findViewById(R.id.ll_vp_city_00);
		ll_vp_city_01 = (LinearLayout) view.findViewById(R.id.ll_vp_city_01);
		ll_vp_city_02 = (LinearLayout) view.findViewById(R.id.ll_vp_city_02);
		ll_vp_city_03 = (LinearLayout) view.findViewById(R.id.ll_vp_city_03);
		iv_vp_citypic_00 = (ImageView) view.findViewById(R.id.iv_vp_citypic_00);
		iv_vp_citypic_01 = (ImageView) view.findViewById(R.id.iv_vp_citypic_01);
		iv_vp_citypic_02 = (ImageView) view.findViewById(R.id.iv_vp_citypic_02);
		iv_vp_citypic_03 = (ImageView) view.findViewById(R.id.iv_vp_citypic_03);
		tv_vp_cityname_00 = (TextView) view.findViewById(R.id.tv_vp_cityname_00);
		tv_vp_cityname_01 = (TextView) view.findViewById(R.id.tv_vp_cityname_01);
		tv_vp_cityname_02 = (TextView) view.findViewById(R.id.tv_vp_cityname_02);
		tv_vp_cityname_03 = (TextView) view.findViewById(R.id.tv_vp_cityname_03);
		
		// Both lists are filled in slot order 00 to 03 so that setFragView can index them with i.
		images=new ArrayList<ImageView>();
		texts=new ArrayList<TextView>();
		images.add(iv_vp_citypic_00);
		images.add(iv_vp_citypic_01);
		images.add(iv_vp_citypic_02);
		images.add(iv_vp_citypic_03);
		texts.add(tv_vp_cityname_00);
		texts.add(tv_vp_cityname_01);
		texts.add(tv_vp_cityname_02);
		texts.add(tv_vp_cityname_03);
		
		if (cityList == null) {
			return view;
		}
		// Example: with 10 cities, pages 0 and 1 fill four slots and page 2 fills 10 % 4 = 2. With
		// 8 cities, a page index of 2 gets 8 % 4 = 0 slots and shows nothing.
		if (cityList.size()/4==itemInVP) {									//最后一页，要特殊处理
			setFragView(cityList.size()%4);
		}else {
			setFragView(4);
		}
		return view;
	}
	
	private void setFragView(int num){
		for (int i=0;i<num;i++) {
			// Slot i shows entry itemInVP*4+i, so on page 1 slot 2 shows entry 6. The default city
			// drawable shows while the image loads and if loading fails.
			Picasso.with(con)
					.load(cityList.get(itemInVP*4+i).getPicture())
					.placeholder(R.drawable.abc_city_default)
					.error(R.drawable.abc_city_default)
					.into(images.get(i));
			texts.get(i).setText(cityList.get(itemInVP*4+i).getTitle());
		}
		// Each listener is set only for a filled slot, so tapping an empty slot never reads past
		// the end of the list.
		if(num>0){
			ll_vp_city_00.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The index is computed at click time and reads the list as it is then.
					StartNewActivity(cityList.get(itemInVP*4+0).getTitle());
				}
			});	
		}
		if(num>1){
			ll_vp_city_01.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StartNewActivity(cityList.get(itemInVP*4+1).getTitle());
				}
			});	
		}
		if(num>2){
			ll_vp_city_02.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StartNewActivity(cityList.get(itemInVP*4+2).getTitle());
				}
			});	
		}			
		if(num>3){
			ll_vp_city_03.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StartNewActivity(cityList.get(itemInVP*4+3).getTitle());
				}
			});	
		}	
	}

	/**
	 * @param title
	 * 点击城市展示推荐
	 */
	private void StartNewActivity(String title) {
		// The tapped city's title is passed to the search screen under the "address" extra.
		Intent cityIntent=new Intent(getActivity(),SearchActivity.class);
		cityIntent.putExtra("address", title);
		startActivity(cityIntent);
	}

}
