/*
 * Binds service entries to rows showing title, description, price, original price and first photo,
 * with two lists kept parallel to the entries: checkList holds each row's checked state and
 * spreadList whether its description is expanded. Ticking a checkbox writes checkList and posts a
 * Message with what 1 to the caller's Handler, carrying the row index, the entry's SpsId and the
 * new state. The adapter itself handles the expand button, flipping the row's spreadList flag and
 * redrawing the list. All three lists are the caller's objects and are changed in place.
 */
package com.branovo.housing.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.model.bean.response.ProvidePhotoDtos;
import com.branovo.housing.widget.SelectableRoundedImageView;
import com.branovo.housing.widget.SpreadBean;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyFeatureDetailListAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound during that call.
	 */
	private ViewHolder holder=null;
	private Activity activity;
	private ArrayList<ProvidePhotoDtos> chidlList;
	private ArrayList<Boolean> checkList;
	private ArrayList<SpreadBean> spreadList;
	private Handler handler;
	
	public MyFeatureDetailListAdapter(Activity activity,ArrayList<ProvidePhotoDtos> chidlList,ArrayList<Boolean> checkList,ArrayList<SpreadBean> spreadList,Handler handler){
		this.activity = activity;
		this.chidlList = chidlList;
		this.handler = handler;
		this.checkList = checkList;
		this.spreadList = spreadList;
	}

	@Override
	public int getCount() {
		return chidlList.size();
	}

	@Override
	public Object getItem(int position) {
		return chidlList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.feature_listview_item, null);
			holder.tv_feature_title = (TextView) convertView.findViewById(R.id.tv_feature_title);
			holder.tv_feature_description = (TextView) convertView.findViewById(R.id.tv_feature_description);
			holder.tv_feature_childpricesss = (TextView) convertView.findViewById(R.id.tv_feature_childpricesss);
			holder.relative_yuanjia = (RelativeLayout) convertView.findViewById(R.id.relative_yuanjia);
			holder.tv_feature_originalpricesss = (TextView) convertView.findViewById(R.id.tv_feature_originalpricesss);
			holder.vPager_feature = (SelectableRoundedImageView) convertView.findViewById(R.id.vPager_feature);
			holder.imgbtn_spread = (ImageButton) convertView.findViewById(R.id.imgbtn_spread);
			holder.cb_order = (CheckBox)convertView.findViewById(R.id.cb_order);
			// Attached once per inflated view. It finds its row from the tag set on each bind, so
			// a recycled checkbox acts on the row it currently shows.
			holder.cb_order.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox)v;
			        int index = (Integer)v.getTag();
			        // checkList is updated before the message is built, so FLAG carries the
			        // checkbox's new state.
			        checkList.set(index,cb.isChecked());
			        Message msg = new Message();
			        Bundle bundle = new Bundle();
			        bundle.putInt("INDEX", index);
			        bundle.putInt("SPSID", chidlList.get(index).getSpsId());
			        bundle.putBoolean("FLAG",checkList.get(index));
			        msg.setData(bundle);
			        msg.what=1;
			        handler.sendMessage(msg);
				}
			});
			holder.imgbtn_spread.setOnClickListener(this);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Tags are reset on every bind because both click handlers take the row position from
		// them.
		holder.cb_order.setTag(position);
		holder.imgbtn_spread.setTag(position);
		// setChecked does not fire the OnClickListener, so restoring the saved state here posts no
		// message.
		holder.cb_order.setChecked(checkList.get(position));
		holder.tv_feature_title.setText(chidlList.get(position).getServiceTitle());
		holder.tv_feature_description.setText(chidlList.get(position).getServiceDescription());
		// Prices 1, 2, 3, 4 and -1 mark the service as unavailable: the checkbox is made
		// unclickable, the not-supported text replaces the price and the original price is hidden.
		// Any other price shows as, for example, ￥80/unit, and the original price appears only
		// when it is above zero.
		if(chidlList.get(position).getServicePrice()!=1 && chidlList.get(position).getServicePrice()!=2 
				&& chidlList.get(position).getServicePrice()!=3 && chidlList.get(position).getServicePrice()!=4 && chidlList.get(position).getServicePrice()!=-1){
			holder.cb_order.setClickable(true);
			holder.tv_feature_childpricesss.setText("￥"+chidlList.get(position).getServicePrice()+"/"+chidlList.get(position).getCompany());
			if(chidlList.get(position).getOriginalPrice()>0){
				holder.relative_yuanjia.setVisibility(View.VISIBLE);
				holder.tv_feature_originalpricesss.setText("￥"+chidlList.get(position).getOriginalPrice()+"/"+chidlList.get(position).getCompany());
			}else{
				holder.relative_yuanjia.setVisibility(View.GONE);
			}
		}else{
			holder.cb_order.setClickable(false);
			holder.tv_feature_childpricesss.setText("暂不支持该服务");
			holder.relative_yuanjia.setVisibility(View.GONE);
		}
		
		// Only the first photo is shown, resized to 640 by 320 and center-cropped. NO_CACHE and
		// NO_STORE make Picasso neither read from nor write to its memory cache, so each bind
		// fetches the image again.
		if(chidlList.get(position).getProvidePhotoDtos()!=null && !chidlList.get(position).getProvidePhotoDtos().isEmpty()){
			Picasso.with(activity).load(chidlList.get(position).getProvidePhotoDtos().get(0).getPhotoSrc()).resize(640, 320).
			centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
			placeholder(R.drawable.abc_default).error(R.drawable.abc_error).into(holder.vPager_feature);
		}else{
			holder.vPager_feature.setImageResource(R.drawable.abc_default);
		}
		holder.vPager_feature.setCornerRadiiDP(5, 5, 5, 5);
		// Expanded rows drop the ellipsis and allow up to 1000 lines, while collapsed rows cut the
		// description at 6 lines ending in an ellipsis. The button icon follows the same state.
		if(spreadList.get(position).isFlag()){
			holder.tv_feature_description.setEllipsize(null);
			holder.tv_feature_description.setMaxLines(1000);
			holder.imgbtn_spread.setImageResource(R.drawable.abc_spread);
		}else{
			holder.tv_feature_description.setEllipsize(TextUtils.TruncateAt.END);
			holder.tv_feature_description.setMaxLines(6);
			holder.imgbtn_spread.setImageResource(R.drawable.abc_unspread);
		}
		return convertView;
	}
	
	static class ViewHolder{
		private TextView tv_feature_title,tv_feature_description;
		private TextView  tv_feature_childpricesss;
		private ImageButton imgbtn_spread;
		private TextView tv_feature_originalpricesss;
		private SelectableRoundedImageView vPager_feature;
		private RelativeLayout relative_yuanjia;
		private CheckBox cb_order;
	}

	@Override
	public void onClick(View v) {
		// Flips the row's flag, then notifyDataSetChanged re-runs getView so the new line limit
		// and icon take effect.
		int index = (Integer)v.getTag();
		if(spreadList.get(index).isFlag()){
			spreadList.get(index).setFlag(false);
		}else{
			spreadList.get(index).setFlag(true);
		}
		this.notifyDataSetChanged();
	}
	
}
