package com.branovo.housing.tools;

import android.app.Activity;
import android.view.View;

import com.branovo.housing.R;

/** Wires the title bar's back button (R.id.btn_back) of the current layout to finish(). */
public class ActivityBack {

	private ActivityBack(final Activity activity) {
		View back = activity.findViewById(R.id.btn_back);
		// Layouts without R.id.btn_back are tolerated: no listener is set and no error is raised.
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
				}
			});
		}
	}

	public static ActivityBack getInstance(Activity activity) {
		return new ActivityBack(activity);
	}
}
