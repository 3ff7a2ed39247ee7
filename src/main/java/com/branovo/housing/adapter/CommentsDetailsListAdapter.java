/*
 * Turns a list of EvaluationDetails into rows of listitem_comments_details, each showing a partly
 * masked reviewer string, the creation time, the review text and the reply. getView reuses
 * recycled rows by keeping their looked-up TextViews in a ViewHolder stored as the view's tag.
 * Because isEnabled returns false for every position, rows cannot be selected or clicked.
 */
package com.branovo.housing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.model.bean.response.EvaluationDetails;

import java.util.ArrayList;

public class CommentsDetailsListAdapter extends BaseAdapter {
	private Context con;
	private ArrayList <EvaluationDetails> comments;

	/**
	 * Leaves con and comments null, so only the two-argument constructor gives the adapter the
	 * data that getCount and getView read.
	 */
	public CommentsDetailsListAdapter(){

	}

	public CommentsDetailsListAdapter(Context con, ArrayList<EvaluationDetails> comments) {
		super();
		this.con = con;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {

		return comments != null ? comments.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(con).inflate(R.layout.listitem_comments_details,null, false);
			holder.tv_comments_details_userPhone=(TextView) view.findViewById(R.id.tv_comments_details_userPhone);
			holder.tv_comments_details_userTime=(TextView) view.findViewById(R.id.tv_comments_details_userTime);
			holder.tv_comments_details_userCom=(TextView) view.findViewById(R.id.tv_comments_details_userCom);
			holder.tv_comments_details_hotleAns=(TextView) view.findViewById(R.id.tv_comments_details_hotleAns);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		// The default text is used when reserveUn is null. Otherwise, strings of 7 or more
		// characters have indices 3–6 replaced with four asterisks, so "13812345678" becomes
		// "138****5678". Shorter strings are shown unchanged.
		String phone="匿名";
		StringBuffer sb;
		if(comments.get(position).getEvaluationInfoDto().getReserveUn()!=null){
			sb=new StringBuffer(comments.get(position).getEvaluationInfoDto().getReserveUn());
			if(sb.length()>=7){
				sb.replace(3, 7, "****");
			}
			phone=sb.toString();
		}
		holder.tv_comments_details_userPhone.setText(phone);
		holder.tv_comments_details_userTime.setText(comments.get(position).getEvaluationInfoDto().getCreateTime());
		// The leading spaces indent the first line of the review text.
		holder.tv_comments_details_userCom.setText("        "+comments.get(position).getEvaluationInfoDto().getEvaluationContent());
		holder.tv_comments_details_hotleAns.setText("回复："+comments.get(position).getEvaluationInfoDto().getReply());
		return view;
	}

	static class ViewHolder {
		public TextView tv_comments_details_userPhone;
		public TextView tv_comments_details_userTime;
		public TextView tv_comments_details_userCom;
		public TextView tv_comments_details_hotleAns;

	}

	/**
	 * Returning false for every position makes the list treat all rows as non-interactive.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
}
