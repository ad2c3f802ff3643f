// Stand-in: fanzhou's OPDS login store, kept in SharedPreferences.
package com.fanzhou.bookstore.util;

import android.content.Context;

public class SaveOpdsLoginInfo {
	public static void saveOpdsShucangLoginInfo(Context context, String user, String password) {
		context.getSharedPreferences("opds_login", Context.MODE_PRIVATE).edit().putString("user", user).putString("password", password).commit();
	}
}
