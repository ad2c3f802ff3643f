// Stand-in: chaoxing's base activity: a FragmentActivity the application can finish on exit.
package com.chaoxing.core;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fanzhou.BaseRoboApplication;

public class DefaultFragmentActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((BaseRoboApplication) getApplication()).activities.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((BaseRoboApplication) getApplication()).activities.remove(this);
	}
}
