package com.belvoro.guangzhou;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Home tab. */
public class GZSubscriptment extends Fragment {
	public static GZSubscriptment getInstance() {
		return new GZSubscriptment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		view.setText("首页");
		return view;
	}
}
