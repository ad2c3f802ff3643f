// Stand-in: fanzhou's saved login: the mode and the unread counts, in SharedPreferences.
package com.fanzhou.school;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveLoginInfo {
	public static final int LOGIN_OFFLINE = 0;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
	}

	public static int getMode(Context context) { return prefs(context).getInt("mode", LOGIN_OFFLINE); }
	public static int getMessageCenterUnReadCount(Context context) { return prefs(context).getInt("messageCenter", 0); }
	public static int getFeedbackUnReadCount(Context context) { return prefs(context).getInt("feedback", 0); }
	public static void saveMessageCenterUnReadCount(Context context, int count) { prefs(context).edit().putInt("messageCenter", count).commit(); }
	public static void saveFeedbackUnReadCount(Context context, int count) { prefs(context).edit().putInt("feedback", count).commit(); }
}
