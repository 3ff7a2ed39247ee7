/*
 * Shows either the room description or the community and surroundings text from a HouseDetailsResp
 * passed in the "HDR" extra, with two tab headers to switch between them. onCreate fills in the
 * description, which matches the first tab. onClick resets both tabs to gray, then highlights the
 * tapped one and swaps the heading and body text.
 */
package com.branovo.housing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.response.HouseDetailsResp;

public class HouseIntrActivity extends BaseActivity implements View.OnClickListener{
	//房屋介绍
	private LinearLayout linear_intro_title,linear_intro_round;
	private  ImageView		iv_houseIntr_fh;
	/**
	 * tv_infor is the heading and tv_infor_details is the body; bom_line1 and bom_line2 are the
	 * underlines of the two tabs.
	 */
	private TextView tv_intro,tv_round,tv_infor,tv_infor_details,bom_line1,bom_line2;   //标题   周边信息   房间详情
	
	private  HouseDetailsResp resp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_intr);
		linear_intro_title=(LinearLayout) findViewById(R.id.linear_intro_title);
		linear_intro_round=(LinearLayout) findViewById(R.id.linear_intro_round);
		iv_houseIntr_fh=(ImageView) findViewById(R.id.iv_houseIntr_fh);
		tv_intro=(TextView) findViewById(R.id.tv_intro);
		tv_round=(TextView) findViewById(R.id.tv_round);
		tv_infor=(TextView) findViewById(R.id.tv_infor);
		tv_infor_details=(TextView) findViewById(R.id.tv_infor_details);
		bom_line1=(TextView) findViewById(R.id.bom_line1);
		bom_line2=(TextView) findViewById(R.id.bom_line2);
		
		linear_intro_title.setOnClickListener(this);
		linear_intro_round.setOnClickListener(this);
		iv_houseIntr_fh.setOnClickListener(this);
		
		tv_infor.setText("房间描述");
		// The body is set only when the nested text is non-null and non-empty; otherwise the
		// layout's own text stays.
		resp=(HouseDetailsResp) getIntent().getSerializableExtra("HDR");
		if(resp!=null && resp.getJresult().getRoomDetails().getRoomInfoDto().getRoominner()!=null && !"".equals(resp.getJresult().getRoomDetails().getRoomInfoDto().getRoominner())){
			tv_infor_details.setText(resp.getJresult().getRoomDetails().getRoomInfoDto().getRoominner());
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both tabs are reset on every click, including the back icon, so after a tab tap only
		// that tab is highlighted.
		tv_intro.setTextColor(context.getResources().getColor(R.color.text_darkgray_title));
		tv_round.setTextColor(context.getResources().getColor(R.color.text_darkgray_title));
		bom_line1.setBackgroundColor(context.getResources().getColor(R.color.line_gray));
		bom_line2.setBackgroundColor(context.getResources().getColor(R.color.line_gray));
		if (R.id.linear_intro_title==id) {
			tv_intro.setTextColor(context.getResources().getColor(R.color.text_blue));
			bom_line1.setBackgroundColor(context.getResources().getColor(R.color.text_blue));
			tv_infor.setText("房间描述");
			if(resp!=null && resp.getJresult().getRoomDetails().getRoomInfoDto().getRoominner()!=null && !"".equals(resp.getJresult().getRoomDetails().getRoomInfoDto().getRoominner())){
				tv_infor_details.setText(resp.getJresult().getRoomDetails().getRoomInfoDto().getRoominner());
			}
		}
		if (R.id.linear_intro_round==id) {
			tv_round.setTextColor(context.getResources().getColor(R.color.text_blue));
			bom_line2.setBackgroundColor(context.getResources().getColor(R.color.text_blue));
			tv_infor.setText("小区及周围情况");
			// If the community text is empty, the heading changes but the body keeps its previous
			// text, such as the room description.
			if(resp!=null && resp.getJresult().getRoomDetails().getRoomInfoDto().getCommunity()!=null && !"".equals(resp.getJresult().getRoomDetails().getRoomInfoDto().getCommunity())){
				tv_infor_details.setText(resp.getJresult().getRoomDetails().getRoomInfoDto().getCommunity());
			}
		}
		if (R.id.iv_houseIntr_fh==id) {
			finish();
		}
	}
}
