/*
 * Displays which room facilities a listing has, as a fixed grid of images inflated from
 * frag_equipment. The facility list is handed in through the constructor and kept in a field.
 * onCreateView looks up one ImageView per facility and then calls setCheck, which marks each view
 * whose code appears in the list with the housedetails_yes drawable. Views for facilities absent
 * from the list keep the layout's own image, so the list can only turn marks on, never off.
 */
package com.branovo.housing.dialog.houseequipment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branovo.housing.R;
import com.branovo.housing.model.bean.response.RoomFacilities;

import java.util.ArrayList;

public class FragOfEquipment extends Fragment {
	private View equipInfoView;
	/**
	 * One image per facility; setCheck picks which to change by the numeric code of each list
	 * entry, not by field order.
	 */
	private ImageView iv_equip_muyulu, iv_equip_yagao, iv_equip_peper,
			iv_equip_slippers;
	private ImageView iv_equip_shower, iv_equip_bath, iv_equip_TV,
			iv_equip_lineTV;
	private ImageView iv_equip_wifi, iv_equip_net, iv_equip_frezzer,
			iv_equip_water;
	private ImageView iv_equip_washer, iv_equip_hotAir, iv_equip_airCondition,
			iv_equip_elevator;
	private ImageView iv_equip_door, iv_equip_changeSheet, iv_equip_party,
			iv_equip_smoking;
	private ImageView iv_equip_pet, iv_equip_cooking;
	/**
	 * Facility entries from the room details; null when the no-arg constructor is used, in which
	 * case setCheck changes no image.
	 */
	private ArrayList<RoomFacilities> equip;
	
	public FragOfEquipment() {
		super();
	}

	public FragOfEquipment(ArrayList<RoomFacilities> equip) {
		super();
		this.equip = equip;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		equipInfoView = inflater.inflate(R.layout.frag_equipment, container,
				false);
		// Every view must be found before setCheck runs, since setCheck writes to these fields
		// directly.
		iv_equip_muyulu = (ImageView) equipInfoView
				.findViewById(R.id.iv_equip_muyulu);
		iv_equip_yagao = (ImageView) equipInfoView
				.findViewById(R.id.iv_equip_yagao);
		iv_equip_peper = (ImageView) equipInfoView
				.findViewById(R.id.iv_equip_peper);
		iv_equip_slippers = (ImageView) equipInfoView
				.findViewById(R.id.iv_equip_slippers);
		iv_equip_shower = (ImageView) equipInfoView
				.findViewById(R.id.iv_equip_shower);
		iv_equip_bath = (ImageView) equipInfoView
				.findViewById(R.id.iv_equip_bath);
		iv_equip_TV = (ImageView) equipInfoView.findViewById(R.id.iv_equip_TV);
		iv_equip_lineTV = (ImageView) equipInfoView
				.findViewById(R.id.iv_equip_lineTV);
		iv_equip_wifi = (ImageView) equipInfoView
				.findViewById(R.id.iv_equip_wifi);
		iv_equip_net = (ImageView) equipInfoView.findViewById(R.id.iv_equip_net);
		iv_equip_frezzer = (ImageView) equipInfoView
				.findViewById(R.id.iv_equip_frezzer);
		iv_equip_water = (ImageView) equipInfoView
				.findViewById(R.id.iv_equip_water);
		iv_equip_washer = (ImageView) equipInfoView
				.findViewById(R.id.iv_equip_washer);
		iv_equip_hotAir = (ImageView) equipInfoView
				.findViewById(R.id.iv_equip_hotAir);
		iv_equip_airCondition = (ImageView) equipInfoView
				.findViewById(R.id.iv_equip_airCondition);
		iv_equip_elevator = (ImageView) equipInfoView
				.findViewById(R.id.iv_equip_elevator);
		iv_equip_door = (ImageView) equipInfoView
				.findViewById(R.id.iv_equip_door);
		iv_equip_changeSheet = (ImageView) equipInfoView
				.findViewById(R.id.iv_equip_changeSheet);
		iv_equip_party = (ImageView) equipInfoView
				.findViewById(R.id.iv_equip_party);
		iv_equip_smoking = (ImageView) equipInfoView
				.findViewById(R.id.iv_equip_smoking);
		iv_equip_pet = (ImageView) equipInfoView.findViewById(R.id.iv_equip_pet);
		iv_equip_cooking = (ImageView) equipInfoView
				.findViewById(R.id.iv_equip_cooking);
		// Marks are applied while the view is being built, so they reflect the list at that
		// moment; a later change to equip is not shown until the view is created again.
		setCheck();
		return equipInfoView;
	}

	/**
	 * Walks the list once and switches on each entry's facility code, and every matching case sets
	 * one view's image; for example, codes 2 and 9 mark iv_equip_yagao and iv_equip_wifi. Repeated
	 * codes just set the same image again, and codes with no case, such as 4 or any value above
	 * 23, are skipped.
	 */
	private void setCheck() {
		// A null or empty list, or a null code in the first entry, leaves every image unchanged.
		if (equip != null&&!equip.isEmpty()&&equip.get(0).getFacilities()!=null) {
			for (int i = 0; i < equip.size(); i++) {
				switch (equip.get(i).getFacilities()) {
				case 1:
					iv_equip_muyulu
							.setImageResource(R.drawable.housedetails_yes);
					break;
				case 2:
					iv_equip_yagao
							.setImageResource(R.drawable.housedetails_yes);
					break;
				case 3:
					iv_equip_peper
							.setImageResource(R.drawable.housedetails_yes);
					break;
				// Code numbering does not follow the field layout: 5 marks the shower view, 6 the
				// slippers view, and the bath view is reached only by 23.
				case 5:
					iv_equip_shower
							.setImageResource(R.drawable.housedetails_yes);
					break;
				case 6:
					iv_equip_slippers
							.setImageResource(R.drawable.housedetails_yes);
					break;
				case 7:
					iv_equip_TV.setImageResource(R.drawable.housedetails_yes);
					break;
				case 8:
					iv_equip_lineTV
							.setImageResource(R.drawable.housedetails_yes);
					break;
				case 9:
					iv_equip_wifi.setImageResource(R.drawable.housedetails_yes);
					break;
				case 10:
					iv_equip_frezzer
							.setImageResource(R.drawable.housedetails_yes);
					break;
				case 11:
					iv_equip_water
							.setImageResource(R.drawable.housedetails_yes);
					break;
				case 12:
					iv_equip_washer
							.setImageResource(R.drawable.housedetails_yes);
					break;
				case 13:
					iv_equip_hotAir
							.setImageResource(R.drawable.housedetails_yes);
					break;
				case 14:
					iv_equip_airCondition
							.setImageResource(R.drawable.housedetails_yes);
					break;
				case 15:
					iv_equip_elevator
							.setImageResource(R.drawable.housedetails_yes);
					break;
				case 16:
					iv_equip_changeSheet
							.setImageResource(R.drawable.housedetails_yes);
					break;
				case 17:
					iv_equip_party
							.setImageResource(R.drawable.housedetails_yes);
					break;
				case 18:
					iv_equip_net.setImageResource(R.drawable.housedetails_yes);
					break;
				case 19:
					iv_equip_door.setImageResource(R.drawable.housedetails_yes);
					break;
				case 20:
					iv_equip_pet.setImageResource(R.drawable.housedetails_yes);
					break;
				case 21:
					iv_equip_smoking
							.setImageResource(R.drawable.housedetails_yes);
					break;
				case 22:
					iv_equip_cooking
							.setImageResource(R.drawable.housedetails_yes);
					break;
				case 23:
					iv_equip_bath.setImageResource(R.drawable.housedetails_yes);
					break;
				}
			}
		}
	}
}
