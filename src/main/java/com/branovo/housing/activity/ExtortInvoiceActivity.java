/*
 * Collects invoice details for an order and submits them as an invoice request. onCreate builds
 * one AskForInvoice from the saved username, a default invoice class of "2", and the SOID and
 * TOTAL intent extras. The radio group then switches the class between "2" and "3". A button click
 * validates the four text fields in order and copies each into that same request; only when all of
 * them pass does it call askForInvoice. The button stays unclickable while a request is in flight
 * and is re-enabled on every reply path, and a "success" result opens the invoice list and closes
 * this screen.
 */
package com.branovo.housing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.global.BaseApplication;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.request.AskForInvoice;
import com.branovo.housing.model.bean.response.SuccessResultResp;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;

import org.apache.http.Header;

public class ExtortInvoiceActivity extends BaseActivity  implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	private EditText et_invoiceHead_extortInvoic;
	private EditText et_receiver_extortInvoic;
	private EditText et_telphone_extortInvoic;
	private EditText et_address_extortInvoic;
	private RadioGroup rg_invoiceContent_extortInvoice;
	private Button btn_extort_extortInvoic;
	/**
	 * The single request shared by onCreate, the radio listener and the click handler; initData
	 * must create it before either listener can write to it.
	 */
	private AskForInvoice invoiceData;


	private void initView(){
		et_invoiceHead_extortInvoic=(EditText) findViewById(R.id.et_invoiceHead_extortInvoic);
		et_receiver_extortInvoic=(EditText) findViewById(R.id.et_receiver_extortInvoic);
		et_telphone_extortInvoic=(EditText) findViewById(R.id.et_telphone_extortInvoic);
		et_address_extortInvoic=(EditText) findViewById(R.id.et_address_extortInvoic);
		rg_invoiceContent_extortInvoice=(RadioGroup) findViewById(R.id.rg_invoiceContent_extortInvoice);
		btn_extort_extortInvoic=(Button) findViewById(R.id.btn_extort_extortInvoic);

		rg_invoiceContent_extortInvoice.setOnCheckedChangeListener(this);
		btn_extort_extortInvoic.setOnClickListener(this);
	}
	private void initData(){
		invoiceData=new AskForInvoice();
		invoiceData.setUserName(BaseApplication.sp.getString("username", null)+"");
		// Default class used until the radio group reports a change.
		invoiceData.setInvoiceClass("2");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extort_invoice);
		ActivityBack.getInstance(this);
		initView();
		// initData must run before the extras below, because they are written into the request it
		// creates.
		initData();
		Intent intent = getIntent();
		// Missing extras fall back to 0, so the request carries "0" for SOID and "0.0" for TOTAL.
		invoiceData.setSoId(intent.getLongExtra("SOID", 0)+"");
		invoiceData.setTotal(intent.getFloatExtra("TOTAL", 0)+"");

	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_tourRb_extortInvoice:
			invoiceData.setInvoiceClass("2");
			break;
		case R.id.rb_shortRentRb_extortInvoice:
			invoiceData.setInvoiceClass("3");
		default:
			break;
		}

	}
	@Override
	public void onClick(View v) {
		// Checks run in field order and stop at the first failure: title, recipient name, phone
		// (via Utils.isPhone), then address. Each passing value is trimmed and stored before the
		// next check, and the toast names the first field that failed.
		if(!TextUtils.isEmpty(et_invoiceHead_extortInvoic.getText().toString().trim())){
			invoiceData.setInvoiceTitle(et_invoiceHead_extortInvoic.getText().toString().trim());
			if(!TextUtils.isEmpty(et_receiver_extortInvoic.getText().toString().trim())){
				invoiceData.setRecipientName(et_receiver_extortInvoic.getText().toString().trim());
				if(Utils.isPhone(et_telphone_extortInvoic.getText().toString().trim())){
					invoiceData.setRecipientPhone(et_telphone_extortInvoic.getText().toString().trim());
					if(!TextUtils.isEmpty(et_address_extortInvoic.getText().toString().trim())){
						invoiceData.setAddress(et_address_extortInvoic.getText().toString().trim());
						askForInvoice(invoiceData);
					} else {
						MyToast.shortToast(this, "请填收票地址!");
					}
				}else {
					MyToast.shortToast(this, "请填写正确的收票人手机!");
				}
			}else {
				MyToast.shortToast(this, "请填写收票人姓名!");
			}
		}else {
			MyToast.shortToast(this, "请填写发票抬头!");
		}
	}
	private void jump2InvoicesList() {
		Intent intent = new Intent(this, MyInvoicesListActivity.class);
		startActivity(intent);
		btn_extort_extortInvoic.setClickable(true);
		finish();
	}

	private void askForInvoice(AskForInvoice req) {
		// With no network nothing is sent and the button stays clickable.
		if(!Utils.checkNetworkConnection(getApplicationContext())){
			MyToast.shortToast(getApplicationContext(),"当前无网络，请检查重试");
		} else {
			// Disabled to block duplicate submissions; each callback branch that does not leave
			// the screen turns it back on.
			btn_extort_extortInvoic.setClickable(false);
			ApiProvider.askForInvoice(req, new BaseCallback<SuccessResultResp>(SuccessResultResp.class) {
				@Override
				public void onSuccess(int statusCode, Header[] headers, SuccessResultResp t) {
					if(statusCode==200&&t!=null){
						// Only the exact result string "success" counts; any other result shows a
						// failure toast and re-enables the button.
						if (t.getResult().equals("success")) {
							jump2InvoicesList();
						} else {
							MyToast.shortToast(ExtortInvoiceActivity.this, "索取发票失败，请重试");
							btn_extort_extortInvoic.setClickable(true);
						}
					} else {
						MyToast.shortToast(ExtortInvoiceActivity.this, "请求异常，请重试");
						btn_extort_extortInvoic.setClickable(true);
					}
				}
				public void onFailure(int statusCode, Header[] headers,
									  String msg) {
					MyToast.shortToast(ExtortInvoiceActivity.this, "服务器内部错误，请重试");
					btn_extort_extortInvoic.setClickable(true);
				}

			});
		}
	}
}
