/*
 * Keeps one process-wide list of Activities in the order they were added, with the last entry
 * treated as the top of the stack. Activities join through addActivity and leave through
 * removeActivity or finishActivity. finishAllActivity and appExit take entries from the end and
 * finish each one that is not already finishing.
 */
package com.cytevan.core.business_center.manager;

import android.app.Activity;

import java.util.LinkedList;
import java.util.NoSuchElementException;

public class XActivityManager {  
  
    private LinkedList<Activity> activityStack = new LinkedList<>();

  	/**
  	 * The holder class is loaded on the first getInstance call, so the single instance is created
  	 * lazily and only once.
  	 */
  	private static class InstanceHolder {
  		private static XActivityManager instance = new XActivityManager();
  	}

	public static XActivityManager getInstance() {
		return InstanceHolder.instance;
    }

	private XActivityManager() {
	}

	/**
	 * 添加Activity到容器中
	 */
    public void addActivity(Activity activity){
    	activityStack.add(activity);
    }

	public void appExit() {
		try {
			finishAllActivity();
		} catch (Exception e) {
		}
	}
	public void finishActivity(Activity activity) {  
		if (activity != null) {  
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
	public void finishAllActivity() {
		while (activityStack.size() > 0) {
			// Removing from the end finishes the newest Activity first and stops once the list is
			// empty.
			Activity activity = activityStack.get(activityStack.size() - 1);
			activityStack.remove(activityStack.size() - 1);
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public LinkedList<Activity> getActivityList(){
    	// Returns the live list itself, so changes made through it change the manager's stack.
    	return activityStack;
	}

	/**
	 * 获取当前Activity（栈顶Activity）
	 */
	public Activity getTopActivity(){
		try {
			if (activityStack.isEmpty()) {
				return null;
			}
			// 获取栈顶Activity
			return activityStack.getLast();
		} catch (NoSuchElementException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 将Activity从容器中移除
	 */
	public void removeActivity(Activity activity){
		if(activity != null)
			activityStack.remove(activity);
	}
}
