/*
 * Shows the position, staff number, staff name and telephone held in the admis part of an
 * OrderDetailsBean passed in the "item" extra, with a back button that closes the screen.
 */
package com.branovo.housing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.response.OrderDetailsBean;

public class HouseKeeperActivity extends BaseActivity {
	private OrderDetailsBean resItem;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_housekeeper);
		LinearLayout btn_back=(LinearLayout) this.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
        resItem=(OrderDetailsBean) getIntent().getSerializableExtra("item");
        TextView tv_position=(TextView) this.findViewById(R.id.tv_position);
        TextView tv_staffnum=(TextView) this.findViewById(R.id.tv_staffnum);
        TextView tv_staff=(TextView) this.findViewById(R.id.tv_staff);
        TextView tv_tele=(TextView) this.findViewById(R.id.tv_tele);
        // When the order carries no admis data, all four fields show the same placeholder text
        // instead.
        if(resItem.admis!=null){
        	tv_position.setText(resItem.admis.position);
            tv_staffnum.setText(resItem.admis.staffNums);
            tv_staff.setText(resItem.admis.staff);
            tv_tele.setText(resItem.admis.telephone);
        }else{
        	tv_position.setText("暂无");
            tv_staffnum.setText("暂无");
            tv_staff.setText("暂无");
            tv_tele.setText("暂无");
        }
	}
}
