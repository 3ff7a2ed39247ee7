/*
 * Fills a table of a room's basic facts from a HouseDetailsJResult given to the constructor. These
 * cover type, capacity, layout, area, beds, toilet, check-in and check-out, deposit, and several
 * yes/no policies. onCreateView inflates house_base_info, then writes each TextView from the
 * room-info object, adding a unit or choosing between two fixed phrases. When the room info is
 * missing it shows a toast and returns the view with only the room type set.
 */
package com.branovo.housing.dialog.houseequipment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.AppConstants;
import com.branovo.housing.model.bean.response.HouseDetailsJResult;
import com.branovo.housing.tools.MyToast;

public class FragmentOfHouseBaseInfo extends Fragment {
	private View baseInfo;
	/**
	 * Detail result supplied by EquipmentActivity; it is read only in onCreateView.
	 */
	private HouseDetailsJResult resu;
	
	public FragmentOfHouseBaseInfo() {
		super();
	}

	public FragmentOfHouseBaseInfo(HouseDetailsJResult resu) {
		super();
		this.resu = resu;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		baseInfo = inflater.inflate(R.layout.house_base_info, container, false);
		TextView houseDetails_room_style=(TextView) baseInfo.findViewById(R.id.houseDetails_room_style);
		TextView can_live_num=(TextView) baseInfo.findViewById(R.id.can_live_num);
		TextView room_type=(TextView) baseInfo.findViewById(R.id.room_type);
		TextView area=(TextView) baseInfo.findViewById(R.id.area);
		TextView bed_num=(TextView) baseInfo.findViewById(R.id.bed_num);
		TextView self_toilet=(TextView) baseInfo.findViewById(R.id.self_toilet);
		TextView liveIn_time=(TextView) baseInfo.findViewById(R.id.liveIn_time);
		TextView leave_time=(TextView) baseInfo.findViewById(R.id.leave_time);
		TextView detain_money=(TextView) baseInfo.findViewById(R.id.detain_money);
		TextView can_swiping_card=(TextView) baseInfo.findViewById(R.id.can_swiping_card);
		TextView sp_bill=(TextView) baseInfo.findViewById(R.id.sp_bill);
		TextView use_ID_card=(TextView) baseInfo.findViewById(R.id.use_ID_card);
		TextView foreigener_service=(TextView) baseInfo.findViewById(R.id.foreigener_service);
		//房源类型
		if(resu.getRoomDetails()!=null&&resu.getRoomDetails().getRoomInfoDto()!=null&&resu.getRoomDetails().getRoomInfoDto().getRoomType()!=null){
			houseDetails_room_style.setText(AppConstants.ROOMTYPE[resu.getRoomDetails().getRoomInfoDto().getRoomType()]);
		}else{
			houseDetails_room_style.setText("");
		}
		// Everything after this check reads from the room-info object, so the early return in the
		// else branch keeps the remaining fields from being read when that object is absent.
		if(resu.getRoomDetails()!=null&&resu.getRoomDetails().getRoomInfoDto()!=null&& !"".equals(resu.getRoomDetails().getRoomInfoDto())){
			// Numbers are shown with a unit suffix; for example, houseTypeRoom 2 and houseTypeHall
			// 1 give "2室1厅".
			can_live_num.setText(resu.getRoomDetails().getRoomInfoDto().getBestNumber()+"人");
			room_type.setText(resu.getRoomDetails().getRoomInfoDto().getHouseTypeRoom()+"室"+resu.getRoomDetails().getRoomInfoDto().getHouseTypeHall()+"厅");
			area.setText(resu.getRoomDetails().getRoomInfoDto().getArea()+"平方米");
			bed_num.setText(resu.getRoomDetails().getRoomInfoDto().getBedNums()+"张");
		}else{
			// The toast reports that no facility information is available; the fields below keep
			// their layout defaults.
			MyToast.shortToast(getActivity(), "暂无配套设施信息");
			return baseInfo;
		}
		//是否有独立卫生间
		if(resu.getRoomDetails().getRoomInfoDto().getToilet()!=null&&1==resu.getRoomDetails().getRoomInfoDto().getToilet()&&resu.getRoomDetails().getRoomInfoDto().getHouseTypeToilet()>0){
			self_toilet.setText("独立卫生间");
		}else{
			self_toilet.setText("无独立卫生间");
		}
		//入住时间
		if(resu.getRoomDetails().getRoomInfoDto().getCheckIn()!=null){
			liveIn_time.setText(resu.getRoomDetails().getRoomInfoDto().getCheckIn()+"之后");
		}
		//离开时间
		if(resu.getRoomDetails().getRoomInfoDto().getCheckOut()!=null){
			leave_time.setText(resu.getRoomDetails().getRoomInfoDto().getCheckOut()+"之前");
		}
		//押金
		if(resu.getRoomDetails().getRoomInfoDto().getDeposit()!=null){
			detain_money.setText(resu.getRoomDetails().getRoomInfoDto().getDeposit()+"元");
		}
		//是否可以刷卡
		if(resu.getRoomDetails().getRoomInfoDto().getIsSwingCard()!=null&&1==resu.getRoomDetails().getRoomInfoDto().getIsSwingCard()){
			can_swiping_card.setText("可以");
		}else{
			can_swiping_card.setText("不可以");
		}
		//是否开具发票
		if(resu.getRoomDetails().getRoomInfoDto().getIsInvoice()!=null&&1==resu.getRoomDetails().getRoomInfoDto().getIsInvoice()){
			sp_bill.setText("提供");
		}else{
			sp_bill.setText("不提供");
		}
		//是否可以使用身份证预定房间
		if(resu.getRoomDetails().getRoomInfoDto().getIsIdentification()!=null&&1==resu.getRoomDetails().getRoomInfoDto().getIsIdentification()){
			use_ID_card.setText("是");
		}else{
			use_ID_card.setText("否");
		}
		//是否可以服务外国人
		if(resu.getRoomDetails().getRoomInfoDto().getIsForeigner()!=null&&1==resu.getRoomDetails().getRoomInfoDto().getIsForeigner()){
			foreigener_service.setText("接待");
		}else{
			foreigener_service.setText("不接待");
		}
		return baseInfo;
	}
}
