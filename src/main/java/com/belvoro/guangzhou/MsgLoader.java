package com.belvoro.guangzhou;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belvoro.guangzhou.myinterface.GZWebInterface;
import com.fanzhou.school.SaveLoginInfo;
import com.fanzhou.util.L;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads and stores the unread counts; the listener hears on the main thread, the stored count if offline.
 */
public class MsgLoader {
	public interface MsgLoadListener {
		void loadMsgFinished(int count);
	}

	public static void loadMessageCenterUnReadMsg(Context context, MsgLoadListener listener) {
		load(context, true, listener);
	}

	public static void loadFeedbackUnReadMsg(Context context, MsgLoadListener listener) {
		load(context, false, listener);
	}

	private static void load(Context context, final boolean messageCenter, final MsgLoadListener listener) {
		final Context app = context.getApplicationContext();
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				int count = messageCenter ? SaveLoginInfo.getMessageCenterUnReadCount(app) : SaveLoginInfo.getFeedbackUnReadCount(app);
				try {
					count = Integer.parseInt(fetch(messageCenter ? GZWebInterface.GZ_messageCenterUnRead : GZWebInterface.GZ_feedbackUnRead).trim());
					if (messageCenter) {
						SaveLoginInfo.saveMessageCenterUnReadCount(app, count);
					} else {
						SaveLoginInfo.saveFeedbackUnReadCount(app, count);
					}
				} catch (Exception e) {
					L.i("unread count: " + e);
				}
				final int result = count;
				handler.post(new Runnable() {
					public void run() {
						listener.loadMsgFinished(result);
					}
				});
			}
		}.start();
	}

	static String fetch(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
