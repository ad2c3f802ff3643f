// Stand-in: fanzhou's application: remembers the services started and the activities open.
package com.fanzhou;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BaseRoboApplication extends Application {
	public final List<Activity> activities = new ArrayList<Activity>();
	protected final Set<String> services = new LinkedHashSet<String>();

	public void addService(String action) {
		services.add(action);
	}
}
