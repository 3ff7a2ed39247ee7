/*
 * Loads one invoice record from the server and shows its details with a four-step progress track.
 * onCreate binds the views, reads the SITID extra and requests the record by appending that id to
 * a URL. On a 200 response with a body, the record replaces data, its status goes into state, and
 * showData maps that status to a label. showData then calls the step methods cumulatively, and
 * each one highlights its icon and title and fills in its timestamp. data and state are shared by
 * all display methods, so showData must only run after the callback has set both. With no network
 * only a toast appears, and an id of 0 closes the screen at once.
 */
package com.branovo.housing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.response.InvoicesListItem;
import com.branovo.housing.model.webservice.ApiProvider;
import com.branovo.housing.model.webservice.UrlConstants;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyToast;
import com.branovo.housing.tools.Utils;

import org.apache.http.Header;

public class InvoiceDetailsActivity extends BaseActivity {
	
	
	/**
	 * Progress icons, one per step, switched to the blue head drawable as each step is reached.
	 */
	private ImageView iv_progress_step1_invoiceDetails,iv_progress_step2_invoiceDetails,iv_progress_step3_invoiceDetails,iv_progress_step4_invoiceDetails;
	
	private TextView tv_title_step1_invoiceDetails,tv_title_step2_invoiceDetails
	                                ,tv_title_step3_invoiceDetails,tv_title_step4_invoiceDetails,
	                                tv_con_step2_invoiceDetails
	                                ,tv_Type_step3_invoiceDetails,tv_exNO_step3_invoiceDetails
	                                ,tv_invoiceStatus_invoiceDetails,tv_ordernumber_invoiceDetails,
	                                tv_time_step1_invoiceDetails,tv_time_step2_invoiceDetails
	                                ,tv_time_step3_invoiceDetails,tv_time_step4_invoiceDetails,
	                                tv_invoiceType_invoiceDetails,tv_invoicehead_invoiceDetails
	                                ,tv_invoiceCon_invoiceDetails,tv_invoiceRec_invoiceDetails,
	                                tv_invoiceTel_invoiceDetails,tv_invoiceAdd_invoiceDetails;
	
	
	/**
	 * The linear_step rows are per-step detail rows that each step method makes visible. The
	 * holestep3 and holestep4 containers wrap steps 3 and 4 as a whole and are shown or hidden by
	 * step2 according to the review outcome.
	 */
	private LinearLayout linear_step1_invoiceDetails,linear_step2_invoiceDetails,linear_step3_invoiceDetails
	                    ,linear_step4_invoiceDetails,linear_holestep3_invoiceDetails,linear_holestep4_invoiceDetails;
	
	/**
	 * Hidden only after a successful load, so it stays on screen when the request fails or there
	 * is no network.
	 */
	private RelativeLayout invoicesDetails_bar;
	
	
	
	/**
	 * Record every display method reads from. It starts as an empty item and is replaced by the
	 * server response before showData runs.
	 */
	private InvoicesListItem data;
	/**
	 * Status label chosen in showData's switch and written to the status view.
	 */
	private String stateS;
	/**
	 * Id taken from the SITID extra. 0 means no id was passed.
	 */
	private long sitId;
	/**
	 * Copy of data.getStatus() that selects which steps showData draws.
	 */
	private int state;
	
	
	/**
	 * Binds every view field, so it must run after setContentView; before that, findViewById finds
	 * nothing in the layout.
	 */
	private void initView(){
		invoicesDetails_bar=(RelativeLayout) this.findViewById(R.id.invoicesDetails_bar);
		
		tv_ordernumber_invoiceDetails=(TextView) this.findViewById(R.id.tv_ordernumber_invoiceDetails);
	    tv_invoiceStatus_invoiceDetails=(TextView) this.findViewById(R.id.tv_invoiceStatus_invoiceDetails);
	    
	    iv_progress_step1_invoiceDetails=(ImageView) this.findViewById(R.id.iv_progress_step1_invoiceDetails);
	    iv_progress_step2_invoiceDetails=(ImageView) this.findViewById(R.id.iv_progress_step2_invoiceDetails);
	    iv_progress_step3_invoiceDetails=(ImageView) this.findViewById(R.id.iv_progress_step3_invoiceDetails);
	    iv_progress_step4_invoiceDetails=(ImageView) this.findViewById(R.id.iv_progress_step4_invoiceDetails);
	    
	    tv_title_step1_invoiceDetails=(TextView) this.findViewById(R.id.tv_title_step1_invoiceDetails);
	    
	    tv_title_step2_invoiceDetails=(TextView) this.findViewById(R.id.tv_title_step2_invoiceDetails);
	    tv_title_step3_invoiceDetails=(TextView) this.findViewById(R.id.tv_title_step3_invoiceDetails);
	    tv_title_step4_invoiceDetails=(TextView) this.findViewById(R.id.tv_title_step4_invoiceDetails);
	    
	    
	    linear_step1_invoiceDetails=(LinearLayout) this.findViewById(R.id.linear_step1_invoiceDetails);
	    linear_step2_invoiceDetails=(LinearLayout) this.findViewById(R.id.linear_step2_invoiceDetails);
	    linear_step3_invoiceDetails=(LinearLayout) this.findViewById(R.id.linear_step3_invoiceDetails);
	    linear_step4_invoiceDetails=(LinearLayout) this.findViewById(R.id.linear_step4_invoiceDetails);
	    
	    
	    linear_holestep3_invoiceDetails=(LinearLayout) this.findViewById(R.id.linear_holestep3_invoiceDetails);
	    linear_holestep4_invoiceDetails=(LinearLayout) this.findViewById(R.id.linear_holestep4_invoiceDetails);
	    
	    tv_con_step2_invoiceDetails=(TextView) this.findViewById(R.id.tv_con_step2_invoiceDetails);
	    tv_Type_step3_invoiceDetails=(TextView) this.findViewById(R.id.tv_Type_step3_invoiceDetails);
	    tv_exNO_step3_invoiceDetails=(TextView) this.findViewById(R.id.tv_exNO_step3_invoiceDetails);
	    
	    
	    tv_time_step1_invoiceDetails=(TextView) this.findViewById(R.id.tv_time_step1_invoiceDetails);
	    tv_time_step2_invoiceDetails=(TextView) this.findViewById(R.id.tv_time_step2_invoiceDetails);
	    tv_time_step3_invoiceDetails=(TextView) this.findViewById(R.id.tv_time_step3_invoiceDetails);
	    tv_time_step4_invoiceDetails=(TextView) this.findViewById(R.id.tv_time_step4_invoiceDetails);
	    
	    tv_invoiceType_invoiceDetails=(TextView) this.findViewById(R.id.tv_invoiceType_invoiceDetails);
	    tv_invoicehead_invoiceDetails=(TextView) this.findViewById(R.id.tv_invoicehead_invoiceDetails);
	    tv_invoiceCon_invoiceDetails=(TextView) this.findViewById(R.id.tv_invoiceCon_invoiceDetails);
	    tv_invoiceRec_invoiceDetails=(TextView) this.findViewById(R.id.tv_invoiceRec_invoiceDetails);
	    tv_invoiceTel_invoiceDetails=(TextView) this.findViewById(R.id.tv_invoiceTel_invoiceDetails);
	    tv_invoiceAdd_invoiceDetails=(TextView) this.findViewById(R.id.tv_invoiceAdd_invoiceDetails);
	}
	
	
	private void initData(){
		// Defaults to 0 when the extra is missing, which seekInvoiceDetails treats as no record
		// and answers by finishing.
		sitId=getIntent().getLongExtra("SITID", 0);
		
		// Keeps data non-null until the asynchronous response arrives.
		data= new InvoicesListItem();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_details);
		ActivityBack.getInstance(this);
		initView();
		initData();
		// The request is asynchronous, so the screen shows the layout's default texts until the
		// callback fills them.
		seekInvoiceDetails(sitId);
	}
	
	
	
	/**
	 * Checks connectivity, then fetches the record for stiRid and renders it on success, showing a
	 * toast for each failure kind.
	 */
	private void seekInvoiceDetails(long stiRid){
		if (!Utils.checkNetworkConnection(getApplicationContext())) {
			MyToast.shortToast(getApplicationContext(), "当前无网络，请检查重试");
		}else {
			if (stiRid !=0) {
				 	// The URL is the constant followed by the id as text. For example, id 42 gives
				 	// SEEKINVOICEDETAILS + "42".
				 	ApiProvider.seekInvoiceDetails(UrlConstants.SEEKINVOICEDETAILS+stiRid,new BaseCallback<InvoicesListItem>(
							InvoicesListItem.class) {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								InvoicesListItem t) {
							// A 200 with an empty body is treated like any other bad response: a
							// toast appears and the bar stays visible.
							if (statusCode==200&&t!=null) {
								invoicesDetails_bar.setVisibility(View.GONE);
								data=t;
								// state must be set before showData, because its switch reads the
								// field rather than data.
								state=data.getStatus();
								showData();
							}else {
								MyToast.shortToast(InvoiceDetailsActivity.this, "请求异常，请重试");
							}
						}
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String msg) {
							MyToast.shortToast(InvoiceDetailsActivity.this, "服务器内部错误，请重试");
						}
					});
			}else {
				// Without an id there is nothing to fetch, so the activity closes without making a
				// request.
				finish();
			}
		}
	}
	
	
	
	/**
	 * Writes the order number, status label, progress steps and invoice fields from data.
	 */
	private void showData(){
		tv_ordernumber_invoiceDetails.setText(""+data.getSoRid());
		
		// Steps are cumulative, and status 4 sits between 1 and 3. For example, status 4 runs
		// step1, step2(true) and step3, while status 3 adds step4. Status 2 runs step2(false),
		// which hides the step 3 and 4 containers.
		switch (state) {
		case 0:
			stateS="等待审核";
			step1();
			break;
		case 1://"审核通过";
			stateS="审核通过";
			step1();
			step2(true);
			break;
		case 2://"审核失败"
        	stateS="审核失败";
        	step1();
			step2(false);
			break;
		
		case 3://"已完成";
			stateS="已完成";
			step1();
			step2(true);
			step3();
			step4();
			break;
		case 4://"等待收票"
			stateS="等待收票";
			step1();
			step2(true);
			step3();
			break;
		// For any other status no step is drawn, and stateS keeps its previous value, which is
		// null on the first load.
		default:
			break;
		}
		
		tv_invoiceStatus_invoiceDetails.setText(stateS);
		
		// The invoice type is always the fixed ordinary-invoice label, whatever the record holds.
		tv_invoiceType_invoiceDetails.setText("普通发票");
		tv_invoicehead_invoiceDetails.setText(data.getTitle());
		
		// Only classes 2 and 3 have a label. Any other value leaves the view's existing text.
		if (data.getInvoiceClass()==2) {
			tv_invoiceCon_invoiceDetails.setText("旅游度假");
		}else if(data.getInvoiceClass()==3){
			tv_invoiceCon_invoiceDetails.setText("短租");
		}
		
		tv_invoiceRec_invoiceDetails.setText(data.getRecipientName());
		tv_invoiceTel_invoiceDetails.setText(data.getRecipientPhone());
		tv_invoiceAdd_invoiceDetails.setText(data.getAddress());
	
	}
	/**
	 * Marks the first step as reached. The creation time is written only when it is non-empty;
	 * otherwise the layout's text remains.
	 */
	private void step1(){
		iv_progress_step1_invoiceDetails.
		setImageResource(R.drawable.progress_blue_head);
       tv_title_step1_invoiceDetails.
		setTextColor(getResources().
				getColor(R.color.text_blue));
       linear_step1_invoiceDetails.
        setVisibility(View.VISIBLE);
       
       if (!TextUtils.isEmpty(data.getCreateTime())) {
    	   tv_time_step1_invoiceDetails.setText(data.getCreateTime());
	}
	}
	/**
	 * When isOk is true, it highlights step 2, sets the approved text and shows the step 3 and 4
	 * containers. When isOk is false, it replaces the title with the failure label, keeps the icon
	 * and color unhighlighted, and hides those containers. Both branches show the step 2 row and
	 * the modification time.
	 */
	private void step2(Boolean isOk){
		if (isOk) {
			iv_progress_step2_invoiceDetails.
			setImageResource(R.drawable.progress_blue_head);
	       tv_title_step2_invoiceDetails.
			setTextColor(getResources().
					getColor(R.color.text_blue));
	       
	       tv_con_step2_invoiceDetails.
	       setText(R.string.txt_invioces_step2);
	     
	       linear_holestep3_invoiceDetails.
	       setVisibility(View.VISIBLE);
	       
	       linear_holestep4_invoiceDetails.
	       setVisibility(View.VISIBLE);
	       
		}else {
			tv_title_step2_invoiceDetails.
			setText("审核失败");
			
			   tv_con_step2_invoiceDetails.
		       setText(R.string.txt_invioces_step2_e);
		       
		       linear_holestep3_invoiceDetails.
		       setVisibility(View.GONE);
		       
		       linear_holestep4_invoiceDetails.
		       setVisibility(View.GONE);
		}
		
		
	
       // Shown for both outcomes, so a rejection still displays its row and time.
       linear_step2_invoiceDetails.
        setVisibility(View.VISIBLE);
       
       if (!TextUtils.isEmpty(data.getModifyTime())) {
    	   tv_time_step2_invoiceDetails.setText(data.getModifyTime());
	}
	}
	/**
	 * Marks the shipping step and fills in the courier name, tracking number and ship time. Each
	 * value is written only when it is present.
	 */
	private void step3(){
		iv_progress_step3_invoiceDetails.
		setImageResource(R.drawable.progress_blue_head);
       tv_title_step3_invoiceDetails.
		setTextColor(getResources().
				getColor(R.color.text_blue));
       linear_step3_invoiceDetails.
        setVisibility(View.VISIBLE);
       
       if (!TextUtils.isEmpty(data.getExpressName())) {
    	   tv_Type_step3_invoiceDetails.setText(data.getExpressName());
	}
       
       // The tracking number is checked for null rather than emptiness, and appending "" turns it
       // into text.
       if (data.getExpressOrder()!=null) {
    	   tv_exNO_step3_invoiceDetails.setText(data.getExpressOrder()+"");
	}
       if (!TextUtils.isEmpty(data.getExpressTime())) {
    	   tv_time_step3_invoiceDetails.setText(data.getExpressTime());
	}
	}
	/**
	 * Marks the final step and shows its order time when that time is non-empty.
	 */
	private void step4(){
		iv_progress_step4_invoiceDetails.
		setImageResource(R.drawable.progress_blue_head);
       tv_title_step4_invoiceDetails.
		setTextColor(getResources().
				getColor(R.color.text_blue));
       linear_step4_invoiceDetails.
        setVisibility(View.VISIBLE);
       
       if (!TextUtils.isEmpty(data.getOrderTime())) {
    	   tv_time_step4_invoiceDetails.setText(data.getOrderTime());
	}
	}
	
	

}
