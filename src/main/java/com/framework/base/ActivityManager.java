/*
 * Process-wide registry of live BaseActivity instances, held by an eagerly created singleton.
 * Activities add themselves on creation, which also marks them current, and they remove themselves
 * on destruction. The finish methods only ask activities to finish and rely on that later removal.
 */
package com.framework.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {
	
	private List<BaseActivity> activities = new ArrayList<BaseActivity>();
	private BaseActivity curActivity;
	
	private static ActivityManager ourInstance = new ActivityManager();

	public static ActivityManager getInstance() {
		return ourInstance;
	}

	private ActivityManager() {
	}
	
	public BaseActivity getCurActivity() {
		return curActivity;
	}

	public void setCurActivity(BaseActivity curActivity) {
		this.curActivity = curActivity;
	}
	
	public void addActivity(BaseActivity activity) {
		activities.add(activity);
		curActivity = activity;
	}
	
	public void finish(Class<? extends Activity> cls) {
		// Stops at the first activity whose exact class matches; subclasses do not match, and
		// further instances of the same class stay open.
		for(Activity act : activities) {
			if(act.getClass().equals(cls)) {
				act.finish();
				break;
			}
		}
	}
	
	public void removeActivity(BaseActivity activity) {
		activities.remove(activity);
	}

	public boolean isEmpty() {
		return activities.isEmpty();
	}
	
	/**
	 * Finishes the given activities; like exit(), it leaves their removal from the registry to
	 * onDestroy.
	 */
	public void finishActivities(List<BaseActivity> activities) {
		for(Activity activity : activities) {
			activity.finish();
		}
	}
	
	public void exit() {
		for(Activity activity : activities) {
			activity.finish();
		}
		
	}

}
