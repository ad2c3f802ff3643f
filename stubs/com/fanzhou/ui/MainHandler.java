// Stand-in: fanzhou's share handling (plain stand-in): it consumes no result.
package com.fanzhou.ui;

import android.app.Activity;
import android.content.Intent;

public class MainHandler {
	public MainHandler(Activity activity) {
	}

	public void getIntentData() {
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
