// Stand-in: fanzhou's sign-in service (plain stand-in): the user counts as signed in.
package com.fanzhou.school;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class LoginService extends Service {
	public static final String ACTION = "com.fanzhou.school.LoginService";

	public class LoginServiceBinder extends Binder {
		public boolean checkNeedLogin(Activity activity, int requestCode) {
			return false;
		}

		public boolean checkNeedLogin(Activity activity, boolean showLogin) {
			return false;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new LoginServiceBinder();
	}
}
