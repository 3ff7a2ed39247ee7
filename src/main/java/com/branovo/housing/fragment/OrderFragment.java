/*
 * Shows a read-only summary of the order being filled in, reading every value from the shared
 * request object BaseApplication.req when the view is created; nothing is written back to it.
 */
package com.branovo.housing.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.global.BaseFragment;

/**
 * 填写订单
 */
public class OrderFragment extends BaseFragment{
	private TextView txt_occupancy_leave;
	private TextView txt_personl_name;
	private TextView txt_personl_phone;
	private TextView txt_other_requirements;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view  = inflater.inflate(R.layout.fragment_order, null, false);
		txt_occupancy_leave = (TextView) view.findViewById(R.id.txt_occupancy_leave);
		txt_personl_name = (TextView) view.findViewById(R.id.txt_personl_name);
		txt_personl_phone = (TextView) view.findViewById(R.id.txt_personl_phone);
		txt_other_requirements = (TextView) view.findViewById(R.id.txt_other_requirements);
		
		// Stay dates and night count are joined into one line, for example begin A, end B and 2
		// nights gives 入住:A 离店:B 2晚.
		txt_occupancy_leave.setText("入住:"
				                +BaseApplication.req.getBegintime()+"          离店:"
				                +BaseApplication.req.getEndtime()+"      "
				                +BaseApplication.req.getNights()+"晚");
		txt_personl_name.setText(BaseApplication.req.getName());
		txt_personl_phone.setText(BaseApplication.req.getPhone());
		// A null or empty remark shows 无 rather than a blank field.
		if (BaseApplication.req.getRemark() == null || "".equals(BaseApplication.req.getRemark())) {
			txt_other_requirements.setText("无");
		} else {
			txt_other_requirements.setText(BaseApplication.req.getRemark());
		}
		
		return view;
	}
}
