package com.android.volley.my;

import java.io.File;
import java.security.MessageDigest;

/**
 * The app's own helpers for cache file names: the key of a cached reply, and removal of a page file
 * before AppHelper writes it again.
 */
public class MyFunctionVolley {
	private static MyFunctionVolley instance;

	public static synchronized MyFunctionVolley getInstance() {
		if (instance == null)
			instance = new MyFunctionVolley();
		return instance;
	}

	/**
	 * MD5 hex of url and value, so the same pair always gives the same file name.
	 */
	public String getCacheKey(String url, String value) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((url + "|" + value).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf((url + "|" + value).hashCode()).replace("-", "#");
		}
	}

	/**
	 * Deletes the file named fileName in dir (a page file named as AppHelper.writeCache names it).
	 */
	public void deleteOldFiles(File dir, String fileName) {
		new File(dir, fileName).delete();
	}
}
