// Stand-in: fanzhou's statistics (plain stand-in): nothing is reported.
package com.fanzhou.util;

import android.content.Context;

public class StatWrapper {
	public static void onScanBarcode(Context context) {
	}

	public static void onScanBarcodeManual(Context context) {
	}
}
