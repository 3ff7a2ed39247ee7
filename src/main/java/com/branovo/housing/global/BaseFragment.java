package com.branovo.housing.global;

import android.app.Activity;
import android.support.v4.app.Fragment;

/** Base of the app's fragments: keeps the host activity in {@link #activity}. */
public class BaseFragment extends Fragment {

	protected Activity activity;

	public BaseFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host is kept from onAttach onward; activity stays null until the fragment is
		// attached.
		this.activity = activity;
	}
}
