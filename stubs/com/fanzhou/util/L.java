// Stand-in: fanzhou's log helper.
package com.fanzhou.util;

import android.util.Log;

public class L {
	public static void i(String msg) {
		Log.i("fanzhou", msg);
	}
}
