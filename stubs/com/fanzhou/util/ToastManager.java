// Stand-in: fanzhou's toast helper.
package com.fanzhou.util;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {
	public static void showTextToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
