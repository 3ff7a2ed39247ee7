package com.branovo.housing.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseFragment;

public class Little_Fragment3 extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.little_frag3, null);
		return view;
	}

	
}
