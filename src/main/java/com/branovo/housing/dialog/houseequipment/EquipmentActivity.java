/*
 * Shows a room's details in two tabs, basic info and facilities, by swapping
 * FragmentOfHouseBaseInfo and FragOfEquipment in the R.id.container area. onCreate reads a
 * serialized HouseDetailsResp from the launching intent. It builds each fragment only when its
 * part of the response is present, then shows the basic-info fragment first. After that, onClick
 * restyles the tab headers and replaces the container's fragment, or finishes the activity when
 * the back image is tapped.
 */
package com.branovo.housing.dialog.houseequipment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.model.bean.response.HouseDetailsResp;

public class EquipmentActivity extends FragmentActivity implements View.OnClickListener {
	private ImageView iv_equipment_fh;
	private LinearLayout linear_baseInfo_title, linear_et;
	private TextView tv_baseInfo, tv_et;
	private TextView eqp_bom_line1,eqp_bom_line2;
	private FragmentOfHouseBaseInfo baseFrag;// 房源基本信息
	private FragOfEquipment equipFrag;
	private FragmentManager fManager;
	private FragmentTransaction fTransaction;
	/**
	 * Response passed under the "HDR" intent extra; it is set once in onCreate and read only there
	 * to build both fragments.
	 */
	private HouseDetailsResp resp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equipment);
		findViewById(R.id.linear_eqp).getBackground().setAlpha(255);
		resp=(HouseDetailsResp) this.getIntent().getSerializableExtra("HDR");
		initequipment();
		if(resp.getJresult()!=null){
			baseFrag= new FragmentOfHouseBaseInfo(resp.getJresult());
		}
		// The facilities fragment needs the whole chain jresult, roomDetails and facility list to
		// be non-null; otherwise equipFrag stays null and the facilities tab never changes the
		// container.
		if(resp.getJresult()!=null&&resp.getJresult().getRoomDetails()!=null&&resp.getJresult().getRoomDetails().getRoomFacilitiesDtos()!=null){
			equipFrag= new FragOfEquipment(resp.getJresult().getRoomDetails().getRoomFacilitiesDtos());
		}

		fManager = getSupportFragmentManager();
		fTransaction = fManager.beginTransaction();
		// On recreation the fragment manager restores the previous fragment itself, so adding
		// baseFrag only on a fresh start avoids stacking a second copy in the container.
		if (savedInstanceState == null && baseFrag != null) {
			fTransaction.add(R.id.container, baseFrag);
		}
		fTransaction.commit();
		iv_equipment_fh.setOnClickListener(this);
		linear_baseInfo_title.setOnClickListener(this);
		linear_et.setOnClickListener(this);
	}

	private void initequipment() {
		iv_equipment_fh = (ImageView)findViewById(R.id.iv_equipment_fh);
		linear_baseInfo_title = (LinearLayout)findViewById(R.id.linear_baseInfo_title);
		linear_et = (LinearLayout)findViewById(R.id.linear_et);
		tv_baseInfo = (TextView) findViewById(R.id.tv_baseInfo);
		tv_et = (TextView) findViewById(R.id.tv_et);		
		eqp_bom_line1=(TextView) findViewById(R.id.eqp_bom_line1);
		eqp_bom_line2=(TextView) findViewById(R.id.eqp_bom_line2);
	}

	@Override
	public void onClick(View arg0) {
		// Both tabs are first reset to gray so that only the one set in the switch below ends up
		// blue.
		tv_baseInfo.setTextColor(getResources().getColor(R.color.text_darkgray_title));
		tv_et.setTextColor(getResources().getColor(R.color.text_darkgray_title));	
		eqp_bom_line1.setBackgroundColor(getResources().getColor(R.color.line_gray));
		eqp_bom_line2.setBackgroundColor(getResources().getColor(R.color.line_gray));
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		switch (arg0.getId()) {
		case R.id.iv_equipment_fh:
			// The back image closes the screen; the empty transaction after the switch is still
			// committed.
			finish();
			break;
		case R.id.linear_baseInfo_title:
			tv_baseInfo.setTextColor(getResources().getColor(R.color.text_blue));
			eqp_bom_line1.setBackgroundColor(getResources().getColor(R.color.text_blue));
			// Without a fragment for this tab the header still turns blue, but the container keeps
			// its current content.
			if (baseFrag != null) {
				ft.replace(R.id.container, baseFrag);
			}
			break;
		case R.id.linear_et:
			tv_et.setTextColor(getResources().getColor(R.color.text_blue));
			eqp_bom_line2.setBackgroundColor(getResources().getColor(R.color.text_blue));
			if (equipFrag != null) {
				ft.replace(R.id.container, equipFrag);
			}
			break;
		default:
			break;
		}
		ft.commit();
	}
}
