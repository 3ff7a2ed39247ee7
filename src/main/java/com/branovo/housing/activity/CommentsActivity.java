/*
 * Shows the review list for a listing, built from the HouseDetailsResp passed in under the HDR
 * extra; nothing is fetched here. onCreate reads the reviews and summary scores from that object,
 * and initView inflates a header holding the score fields and a collapsible detail panel. The
 * header is attached before the adapter so it scrolls as the list's first row. Missing scores are
 * replaced by fixed default texts, and the close image finishes the activity through onClick.
 */
package com.branovo.housing.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.adapter.CommentsDetailsListAdapter;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.response.EvaluationDetails;
import com.branovo.housing.model.bean.response.HouseDetailsResp;

import java.util.ArrayList;

/**
 * @Description 房源评论列表
 */
public class CommentsActivity extends BaseActivity implements OnClickListener,AnimationListener {
	private ImageView iv_Comments_shutdown;// 退出
	private ListView lv_coments_details;// 评论列表
	private CommentsDetailsListAdapter lv_adapter;
	private View headerView; // ListView的头
	private ArrayList<EvaluationDetails> list;
	private HouseDetailsResp resp;
	private TextView tv_commetntsDetails_score;// 总评分
	private TextView tv_commetntsDetails_room_score;// 房间评分
	private TextView tv_commetntsDetails_comments;// 评价总数
	private TextView tv_commetntsDetails_room_comments;// 入住评论数
	private TextView tv_commetntsDetails_rate; // 推荐率
	private TextView tv_commetntsDetails_room_rate;// 房间推荐率
	private LinearLayout ll_info_dg;
	private ImageView iv_arrowup, iv_arrowdown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comments);
		// The extra must be present and hold a result with room details, since the following lines
		// dereference it without checks.
		resp = (HouseDetailsResp) getIntent().getSerializableExtra("HDR");
		list = resp.getJresult().getRoomDetails().getEvaluationDetailsDtos();
		initView();

		// Without a service score both header scores get 5, but the room score is overwritten
		// below by the ambient value or 5.0, so only the total score keeps it.
		if (resp.getJresult().getService() != null) {
			tv_commetntsDetails_score.setText((resp.getJresult().getService()));
		} else {
			tv_commetntsDetails_score.setText("5");
			tv_commetntsDetails_room_score.setText("5");
		}
		// Concatenating with an empty string hands setText a String, so a numeric count is shown
		// as text rather than taken as a string resource id.
		tv_commetntsDetails_comments.setText(resp.getJresult().getRoomDetails()
				.getEvaluationCount() + "");
		if (resp.getJresult().getHaoping() != null) {
			tv_commetntsDetails_rate.setText(resp.getJresult().getHaoping()
					+ "%");
		} else {
			tv_commetntsDetails_rate.setText("100%");
		}
		if (resp.getJresult().getAmbient() != null) {
			tv_commetntsDetails_room_score.setText(""
					+ resp.getJresult().getAmbient());
		} else {
			tv_commetntsDetails_room_score.setText("5.0");
		}
		if (resp.getJresult().getDevice() != null) {
			tv_commetntsDetails_room_comments.setText(""
					+ resp.getJresult().getDevice());
		} else {
			tv_commetntsDetails_room_comments.setText("5.0");

		}
		if (resp.getJresult().getService_ex() != null) {
			tv_commetntsDetails_room_rate.setText(""
					+ resp.getJresult().getService_ex());
		} else {
			tv_commetntsDetails_room_rate.setText("5.0");
		}

		iv_Comments_shutdown.setOnClickListener(this);

		// Before Android 4.4, ListView throws IllegalStateException when a header is added after
		// setAdapter.
		lv_coments_details.addHeaderView(headerView);// 头部需在setAdapter之前添加
		lv_adapter = new CommentsDetailsListAdapter(context, list);
		lv_coments_details.setAdapter(lv_adapter);

	}

	private void initView() {
		iv_Comments_shutdown = (ImageView) findViewById(R.id.iv_Comments_shutdown);
		lv_coments_details = (ListView) findViewById(R.id.lv_coments_details);
		// Inflated with no parent, so the ListView supplies the header's layout params when it is
		// added.
		headerView = LayoutInflater.from(context).inflate(
				R.layout.listitem_comments_details_header, null, false);

		tv_commetntsDetails_score = (TextView) headerView
				.findViewById(R.id.tv_commetntsDetails_score);
		tv_commetntsDetails_room_score = (TextView) headerView
				.findViewById(R.id.tv_commetntsDetails_room_score);
		tv_commetntsDetails_comments = (TextView) headerView
				.findViewById(R.id.tv_commetntsDetails_comments);
		tv_commetntsDetails_room_comments = (TextView) headerView
				.findViewById(R.id.tv_commetntsDetails_room_comments);
		tv_commetntsDetails_rate = (TextView) headerView
				.findViewById(R.id.tv_commetntsDetails_rate);
		tv_commetntsDetails_room_rate = (TextView) headerView
				.findViewById(R.id.tv_commetntsDetails_room_rate);
		headerView.setClickable(false);
		ll_info_dg = (LinearLayout) headerView.findViewById(R.id.ll_info_dg);
		iv_arrowup = (ImageView) headerView.findViewById(R.id.iv_arrowup);
		iv_arrowdown = (ImageView) headerView.findViewById(R.id.iv_arrowdown);
		// Starts expanded, with the detail panel and the up arrow visible and the down arrow
		// hidden; the two arrow listeners swap between these states.
		iv_arrowup.setVisibility(View.VISIBLE);
		iv_arrowdown.setVisibility(View.GONE);
		ll_info_dg.setVisibility(View.VISIBLE);
		iv_arrowup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_info_dg.setVisibility(View.GONE);
				iv_arrowup.setVisibility(View.GONE);
				iv_arrowdown.setVisibility(View.VISIBLE);
			}
		});
		iv_arrowdown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_info_dg.setVisibility(View.VISIBLE);
				iv_arrowup.setVisibility(View.VISIBLE);
				iv_arrowdown.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the close image is registered with this listener, so any other id falls through.
		case R.id.iv_Comments_shutdown:
			this.finish();
			break;
		default:
			break;
		}
	}

	
	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
