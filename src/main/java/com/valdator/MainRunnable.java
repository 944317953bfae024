/*
 * Calls the activity's loadSection for the stored key when run, so a section load can be posted to
 * run later.
 */
package com.valdator;

final class MainRunnable implements Runnable{
	final ActivityMain activity;
	final String key;
	
	MainRunnable(ActivityMain activity, String key){
		this.activity = activity;
		this.key = key;
	}
	
	@Override
	public final void run() {
		activity.loadSection(key);
	}
}
