// Stand-in: fanzhou's dialog builder: a plain AlertDialog.Builder.
package com.fanzhou.widget;

import android.app.AlertDialog;
import android.content.Context;

public class CustomerDialog extends AlertDialog.Builder {
	public CustomerDialog(Context context) {
		super(context);
	}
}
