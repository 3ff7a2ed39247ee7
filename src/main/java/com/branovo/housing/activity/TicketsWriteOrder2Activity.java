/*
 * Collects traveller details for a set of ticket orders, then moves on to order confirmation.
 * onCreate unpacks the serialized OrderMsg array into list, builds a text summary and a BigDecimal
 * total, and ORs each ticket's traveller* flags together, so a field is shown when any ticket
 * needs it. show() hides each unneeded EditText and stores null for it. empty(), text() and
 * travellers() all rely on that null to skip the field. The submit button checks the visible
 * fields and joins them into one comma string for submit(), which a subclass can override along
 * with submitText().
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.response.OrderMsg;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyToast;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 门票立即购买：extras orderMsgList（OrderMsg 的 Object[]）、cityString、openTimesDto。按门票要求
 * （traveller* 字段非空且不是 TRAV_NUM_NO）填写游客信息，然后进入 SureOrderThreeActivity
 * （orderMsg、openTimesDto、cityString、goodIdString、writeStringList）。
 */
public class TicketsWriteOrder2Activity extends BaseActivity {

	/**
	 * The raw array is kept alongside list because submit() forwards it unchanged as the orderMsg
	 * extra.
	 */
	protected Object[] orderMsgs;
	protected ArrayList<OrderMsg> list = new ArrayList<OrderMsg>();
	private EditText et_trav_name, et_trav_mobile, et_trav_credentials, et_trav_en_name, et_trav_email;
	/**
	 * Set from the last ticket in the loop that needs credentials and names a type. It stays ""
	 * when no ticket does.
	 */
	private String credentialsType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tickets_travellers);
		ActivityBack.getInstance(this);
		orderMsgs = (Object[]) getIntent().getSerializableExtra("orderMsgList");
		StringBuilder summary = new StringBuilder();
		BigDecimal total = BigDecimal.ZERO;
		boolean name = false, mobile = false, credentials = false, enName = false, email = false;
		for (Object o : orderMsgs) {
			OrderMsg msg = (OrderMsg) o;
			list.add(msg);
			summary.append(msg.nameString).append("  ").append(msg.timeString).append("  ×").append(num(msg))
					.append("  ￥").append(msg.priceString).append("\n");
			// The trim matters because BigDecimal rejects surrounding spaces. Example: price "50"
			// with numString "2" adds 100, and price "30" with an empty numString adds 30×1,
			// giving 130. A price that is not a plain decimal throws NumberFormatException here.
			total = total.add(new BigDecimal(msg.priceString.trim()).multiply(BigDecimal.valueOf(Integer.parseInt(num(msg)))));
			// Flags only accumulate, so one ticket that requires a field is enough to show that
			// field for the whole order.
			name |= need(msg.travellerName);
			mobile |= need(msg.travellerMobile);
			credentials |= need(msg.travellerCredentials);
			enName |= need(msg.travellerEnName);
			email |= need(msg.travellerEmail);
			// Only a ticket that actually requires credentials can set the credential type. An
			// empty type never overwrites one found earlier.
			if (need(msg.travellerCredentials) && !TextUtils.isEmpty(msg.travellerCredentialsType)) {
				credentialsType = msg.travellerCredentialsType;
			}
		}
		((TextView) findViewById(R.id.tv_trav_summary)).setText(summary.toString().trim());
		((TextView) findViewById(R.id.tv_trav_total)).setText("合计：￥" + total);
		// A field returned as null here counts as filled in empty() and as "" in text().
		et_trav_name = show(R.id.et_trav_name, name);
		et_trav_mobile = show(R.id.et_trav_mobile, mobile);
		et_trav_credentials = show(R.id.et_trav_credentials, credentials);
		et_trav_en_name = show(R.id.et_trav_en_name, enName);
		et_trav_email = show(R.id.et_trav_email, email);
		if (!(name || mobile || credentials || enName || email)) {
			((TextView) findViewById(R.id.tv_trav_hint)).setText("该门票无需填写游客信息");
		}
		TextView tv_trav_submit = (TextView) findViewById(R.id.tv_trav_submit);
		tv_trav_submit.setText(submitText());
		tv_trav_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only visible fields can block submission, because empty() returns false for a
				// null field.
				if (empty(et_trav_name) || empty(et_trav_mobile) || empty(et_trav_credentials)
						|| empty(et_trav_en_name) || empty(et_trav_email)) {
					MyToast.shortToast(TicketsWriteOrder2Activity.this, "请填写完整的游客信息");
				} else {
					submit(travellers());
				}
			}
		});
	}

	/**
	 * Label for the submit button, overridden by subclasses that submit elsewhere.
	 */
	protected String submitText() {
		return "下一步";
	}

	/** 进入确认订单 */
	protected void submit(String travellers) {
		// The extras openTimesDto and cityString are passed through from this page's own intent
		// unchanged.
		Intent intent = new Intent(this, SureOrderThreeActivity.class);
		intent.putExtra("orderMsg", (Serializable) orderMsgs);
		intent.putStringArrayListExtra("openTimesDto", getIntent().getStringArrayListExtra("openTimesDto"));
		intent.putExtra("cityString", getIntent().getStringExtra("cityString"));
		intent.putExtra("goodIdString", goodIds());
		intent.putExtra("writeStringList", travellers);
		startActivity(intent);
	}

	/** 各项门票的 goodsId，逗号分隔 */
	protected String goodIds() {
		// Joins sppIdString in list order. Example: ids "11" and "12" give "11,12"; an empty list
		// gives "".
		StringBuilder sb = new StringBuilder();
		for (OrderMsg msg : list) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(msg.sppIdString);
		}
		return sb.toString();
	}

	/** 游客：姓名,手机,证件号,证件类型,英文名,邮箱；无需游客信息时为 "" */
	private String travellers() {
		// When every field is hidden, the result is "" rather than a row of empty comma slots.
		if (et_trav_name == null && et_trav_mobile == null && et_trav_credentials == null
				&& et_trav_en_name == null && et_trav_email == null) {
			return "";
		}
		// Always six slots in a fixed order: name, mobile, credential number, credential type,
		// English name, email. With only name and mobile shown, the result looks like "A,B,,,,".
		// The type slot is filled only when the credential field is shown.
		return text(et_trav_name) + "," + text(et_trav_mobile) + "," + text(et_trav_credentials) + ","
				+ (et_trav_credentials == null ? "" : credentialsType) + "," + text(et_trav_en_name) + ","
				+ text(et_trav_email);
	}

	/**
	 * A missing or empty count means one ticket.
	 */
	protected static String num(OrderMsg msg) {
		return TextUtils.isEmpty(msg.numString) ? "1" : msg.numString;
	}

	private static boolean need(String flag) {
		// null, "" and "TRAV_NUM_NO" all mean the field is not required.
		return !TextUtils.isEmpty(flag) && !"TRAV_NUM_NO".equals(flag);
	}

	private EditText show(int id, boolean needed) {
		EditText edit = (EditText) findViewById(id);
		// GONE rather than INVISIBLE, so hidden fields take no space in the layout.
		edit.setVisibility(needed ? View.VISIBLE : View.GONE);
		return needed ? edit : null;
	}

	private static boolean empty(EditText edit) {
		// Whitespace-only input counts as empty; a hidden (null) field never does.
		return edit != null && edit.getText().toString().trim().equals("");
	}

	private static String text(EditText edit) {
		// Commas become spaces so that typed text cannot shift the slots of the comma-joined
		// traveller string.
		return edit == null ? "" : edit.getText().toString().trim().replace(",", " ");
	}
}
