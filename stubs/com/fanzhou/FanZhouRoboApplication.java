// Stand-in: fanzhou's application: exit() stops the services and finishes the open activities.
package com.fanzhou;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class FanZhouRoboApplication extends BaseRoboApplication {
	public void exit() {
		for (String action : services) {
			stopService(new Intent(action).setPackage(getPackageName()));
		}
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}
}
