// Stand-in: fanzhou's push service (plain stand-in): there is no push server to join.
package com.fanzhou.push;

import android.content.Context;

import com.fanzhou.message.push.PushMessageListener;

public class PushProxy {
	public static PushProxy getInstance() {
		return new PushProxy();
	}

	public void initPushService(Context context, PushMessageListener listener) {
	}
}
