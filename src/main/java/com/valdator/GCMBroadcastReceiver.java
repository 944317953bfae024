/*
 * Handles incoming push broadcasts and counts them only while the app is not in the foreground. In
 * that case it caches the body of a type "0" message under its message id for ActivitySplash to
 * read later. It also raises the launcher badge by one and saves the new count. The foreground
 * test runs in ForegroundCheckTask, and onReceive waits for its answer. Any exception is
 * swallowed.
 */
package com.valdator;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.WakefulBroadcastReceiver;

import java.util.Arrays;
import java.util.List;

public class GCMBroadcastReceiver extends WakefulBroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent){
		try{
			if(intent != null)
				new StringBuilder().append(intent.toString()).append(" ").append(bundleToString(intent.getExtras()));
			ForegroundCheckTask task = new ForegroundCheckTask();
			// Not on the serial executor, so the wait is not behind another app task.
			Object object = task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context).get();
			// Only count badges while the app is not in the foreground
			if(!(Boolean)object){	
				// Comparing from the literal side keeps a missing type extra from throwing here.
				if("0".equals(intent.getStringExtra("type"))){
					AppHelper.getInstance().writeCache(context, intent.getStringExtra("google.message_id"), intent.getStringExtra("gcm.notification.body"));
				}
				// Example: a stored count of 2 shows a badge of 3 and saves 3. ActivitySplash
				// resets the count to 0 when the app opens.
				int badge = AppHelper.getInstance().getNotificationId(context) + 1;
				me.leolin.shortcutbadger.ShortcutBadger.applyCount(context, badge);
				AppHelper.getInstance().saveNotificationId(context, badge);
			}
		}
		catch (Exception e){
		}
	}
	
	/**
	 * Same formatting as in ActivitySplash: "Bundle[k=v, ...]", with array contents expanded,
	 * nested bundles recursed, and "Bundle[null]" for null.
	 */
	private String bundleToString(Bundle bundle){
		StringBuilder builder = new StringBuilder("Bundle[");
		if (bundle == null) {
			builder.append("null");
		} 
		else{
			boolean first = true;
			for (String key : bundle.keySet()) {
				if (!first) {
					builder.append(", ");
				}
				builder.append(key).append('=');
				Object obj = bundle.get(key);
				if (obj instanceof int[]) {
					builder.append(Arrays.toString((int[])obj));
				}
				else if (obj instanceof byte[]) {
					builder.append(Arrays.toString((byte[])obj));
				}
				else if (obj instanceof boolean[]) {
					builder.append(Arrays.toString((boolean[])obj));
				}
				else if (obj instanceof short[]) {
					builder.append(Arrays.toString((short[])obj));
				}
				else if (obj instanceof long[]) {
					builder.append(Arrays.toString((long[])obj));
				}
				else if (obj instanceof float[]) {
					builder.append(Arrays.toString((float[])obj));
				}
				else if (obj instanceof double[]) {
					builder.append(Arrays.toString((double[])obj));
				}
				else if (obj instanceof String[]) {
					builder.append(Arrays.toString((String[])obj));
				}
				else if (obj instanceof CharSequence[]) {
					builder.append(Arrays.toString((CharSequence[])obj));
				}
				else if (obj instanceof Parcelable[]) {
					builder.append(Arrays.toString((Parcelable[])obj));
				}
				else if (obj instanceof Bundle) {
					builder.append(bundleToString((Bundle)obj));
				}
				else {
					builder.append(obj);
				}
				first = false;
			}
		}
		builder.append("]");
		return builder.toString();
	}
	
	/**
	 * Reports whether this app's own process is currently in the foreground.
	 */
	private final class ForegroundCheckTask extends AsyncTask<Context, Object, Object> {
		@Override
		protected final Object doInBackground(Context... params){
			// Uses the application context to look up ActivityManager and the package name.
			Context context = params[0].getApplicationContext();
			ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
			if(tasks != null){
				String packageName = context.getPackageName();
				for(ActivityManager.RunningAppProcessInfo task : tasks){
					// True only for a process whose name equals the package name and whose
					// importance is IMPORTANCE_FOREGROUND. No match, or a null process list, gives
					// false.
					if(task.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && task.processName.equals(packageName))
						return true;
				}
				return false;
			}
			else
				return false;
		}
	}
}
