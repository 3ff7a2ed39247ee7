/*
 * Shows a feature description passed in the DESCRIP extra in a scrollable text view bounded
 * between 200 and 400 dp tall, with a rounded close image that finishes the activity.
 */
package com.branovo.housing.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.widget.SelectableRoundedImageView;

public class FeatureDescribActivity extends BaseActivity {
	private SelectableRoundedImageView close_featuredescrip;
	private TextView tv_feature_descrip;
	private String description="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_featuredescrip);
		tv_feature_descrip=(TextView) findViewById(R.id.tv_feature_descrip);
		// The dp bounds are converted to pixels for the current display, so the view keeps the
		// same physical size across screen densities.
		tv_feature_descrip.setMaxHeight(dp2px(400));
		tv_feature_descrip.setMinHeight(dp2px(200));
		tv_feature_descrip.setMovementMethod(ScrollingMovementMethod.getInstance());
		close_featuredescrip=(SelectableRoundedImageView) findViewById(R.id.close_featuredescrip);
		close_featuredescrip.setCornerRadiiDP(8, 0, 0, 0);
		close_featuredescrip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		description=getIntent().getStringExtra("DESCRIP");
		tv_feature_descrip.setText(description);
	    // Applies the push-up enter and push-down exit animations to this activity's opening
	    // transition.
	    overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);

	}
	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		super.overridePendingTransition(enterAnim, exitAnim);
	}
	/** 
     * Converts dp to px.
     */  
    private int dp2px(int dp) {  
    	// applyDimension multiplies dp by the display density, and the cast truncates the result;
    	// for example, 400 dp at density 1.5 gives 600 px.
    	return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()); 
    }  
}
