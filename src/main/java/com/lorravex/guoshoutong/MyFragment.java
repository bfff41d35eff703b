/*
 * Base fragment keeping the hosting activity from onAttach in mActivity for subclasses to use.
 */
package com.lorravex.guoshoutong;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * 所有fragment的父类
 */
public class MyFragment extends Fragment {

	protected Activity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
}
