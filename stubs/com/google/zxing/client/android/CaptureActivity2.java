// Stand-in: zxing camera scanner (a device): a plain activity; a scan's result comes back as Android delivers it.
package com.google.zxing.client.android;

import android.app.Activity;

public class CaptureActivity2 extends Activity {
}
