/*
 * Shows a splash screen with a zoom animation, copies any notification payload from the launching
 * intent into AppState, and posts SplashRunnable to run one second later. The server flow posts an
 * id naming option.json to get_datemodify.php. handleServerResponse turns the option JSON into a
 * maintenance dialog, an update dialog, or a second request for category.json through
 * requestDateModify. onCategoryResponse stores the category list in AppState and replaces the
 * splash with ActivityMain. loadCachedOption and showOfflineDialog rebuild earlier responses from
 * the request cache instead of the network. The destroyed flag, set in onDestroy, stops later
 * requests, dialogs and the screen change once the activity is gone.
 */
package com.valdator;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.android.volley.my.MyFunctionVolley;
import com.android.volley.my.MyNetworkRequest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivitySplash extends ActivityController {
	private ImageView icon;
	private Animation zoomAnimation;
	/**
	 * Set only in onDestroy. Checked before a request, the offline dialog or the switch to the
	 * main screen, because responses can arrive after the activity has been destroyed.
	 */
	boolean destroyed;
	
	/**
	 * Posts id=option.json (stringTable[4] and [1]) to the json_generator folder's
	 * get_datemodify.php (stringTable[0] + [21] + [3]). Success and error go to listener objects
	 * that hold this splash.
	 */
	static void requestOptionDate(ActivitySplash splash){
		Map<String, String> params = new HashMap<>();
		params.put(AppState.stringTable[4], AppState.stringTable[1]);
		MyNetworkRequest.getInstance().makeStringRequest(splash, AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[3], null, params, new SplashConfigListener(splash), new SplashErrorListener(splash), false);
	}
	
	static void onOptionResponse(ActivitySplash splash, String response){
		splash.handleServerResponse(response);
	}
	
	/**
	 * Reads the value stored under the option.json URL and combines it with that URL into a Volley
	 * cache key. The cached body then goes to handleServerResponse as though it had just arrived.
	 * A body that cannot be parsed lands in that method's catch and continues with
	 * requestDateModify.
	 */
	static void loadCachedOption(ActivitySplash splash){
		String value = AppHelper.getInstance().readCache(splash, AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[1]);
		String cacheKey = MyFunctionVolley.getInstance().getCacheKey(AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[1], value);
		splash.handleServerResponse(MyNetworkRequest.getInstance().getCache(splash, cacheKey));
	}
	
	/**
	 * Uses the same key derivation as loadCachedOption, but for the category.json URL. A non-empty
	 * cached list gives a choice between retrying and continuing offline with that text. Otherwise
	 * only the generic no-network dialog is shown.
	 */
	static void showOfflineDialog(ActivitySplash splash){
		if(!splash.destroyed){
			String value = AppHelper.getInstance().readCache(splash, AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[2]);
			String cacheKey = MyFunctionVolley.getInstance().getCacheKey(AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[2], value);
			String cache = MyNetworkRequest.getInstance().getCache(splash, cacheKey);
			// A cached category list allows continuing offline
			if(cache != null && cache.length() > 0){
				AlertDialog.Builder builder = new AlertDialog.Builder(splash, R.style.DialogAlert);
				// Not cancelable, so back or an outside tap cannot dismiss it; the user must pick
				// one of the two buttons.
				builder.setCancelable(false);
				builder.setTitle(splash.getString(R.string.warning));
				builder.setMessage(splash.getString(R.string.offline_warning));
				builder.setPositiveButton(splash.getString(R.string.retry), new SplashStartListener(splash));
				builder.setNegativeButton(splash.getString(R.string.offline), new SplashDialogListener(splash, cache));
				builder.create().show();
			}
			else{
				AppHelper.getInstance().showDialog(splash, splash.getString(R.string.no_network), splash.getString(R.string.no_network_content), true);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppHelper.getInstance().enableImmersiveMode(this);
		setContentView(R.layout.activity_splash);
		
		// Any failure while resetting the badge or reading the notification is swallowed, so the
		// animation and the delayed step below still run.
		try{
			// Opening the app clears the launcher badge and resets to 0 the stored counter that
			// GCMBroadcastReceiver increments.
			me.leolin.shortcutbadger.ShortcutBadger.removeCount(this);
			AppHelper.getInstance().saveNotificationId(this, 0);
			Intent intent = getIntent();
			if(intent != null)
				new StringBuilder().append(intent.toString()).append(" ").append(bundleToString(intent.getExtras()));
			if(intent != null){
				// Opened from a notification: keep its payload for the next screen
				String type = intent.getStringExtra(AppState.stringTable[57]);
				if(type != null && type.length() > 0){
					AppState.notificationPending = true;
					AppState.notificationData = new HashMap<>();
					AppState.notificationData.put(AppState.stringTable[57], type);
					// Types "1", "2" and "3" carry an item id in "iid", which is stored under
					// "vid". Any other type stores the title plus a body read from the cache entry
					// keyed by the message id, which GCMBroadcastReceiver writes for type "0".
					if(type.equals("1") || type.equals("2") || type.equals("3")){
						String id = intent.getStringExtra("iid");
						AppState.notificationData.put(AppState.stringTable[10], id);
					}
					else{
						String title = intent.getStringExtra(AppState.stringTable[11]);
						String body = AppHelper.getInstance().readCache(this, intent.getStringExtra("google.message_id"));
						AppState.notificationData.put(AppState.stringTable[11], title);
						AppState.notificationData.put(AppState.stringTable[73], body);
						// Overwrites the cached body with an empty string once it has been read.
						AppHelper.getInstance().writeCache(this, intent.getStringExtra("google.message_id"), "");
					}
				}
			}
		}
		catch (Exception e){
		}
		
		zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		
		icon = (ImageView)findViewById(R.id.ivIcon);
		icon.startAnimation(zoomAnimation);
		
		Handler handler = new Handler();
		// The Handler is created on the main thread in onCreate, so SplashRunnable runs on the
		// main looper after 1000 ms.
		handler.postDelayed(new SplashRunnable(this), 1000L);
	}
	
	/**
	 * Builds "Bundle[key=value, ...]" with Arrays.toString for array values and recursion for
	 * nested bundles; a null bundle gives "Bundle[null]". Example: type="1", iid="7" gives
	 * "Bundle[type=1, iid=7]", with keys in keySet order.
	 */
	private String bundleToString(Bundle bundle){
		StringBuilder builder = new StringBuilder("Bundle[");
		if (bundle == null) {
			builder.append("null");
		} 
		else{
			// Suppresses the ", " separator before the first key only.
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
	 * Expects the keys maintenance, maintenance_msg and android (the latest version code). A
	 * missing key or non-JSON text throws into the catch, which behaves like the no-dialog case.
	 * Maintenance is checked before the version. Example: maintenance 0, android 12 and installed
	 * code 11 show the update dialog; with installed code 12 the code moves on to
	 * requestDateModify.
	 */
	private void handleServerResponse(String response){
		try{
			JSONObject json = new JSONObject(response);
			int maintenance = json.getInt(AppState.stringTable[5]);
			String maintenanceMessage = json.getString(AppState.stringTable[6]);
			int latestVersionCode = json.getInt(AppState.stringTable[7]);
			if(maintenance == 1){
				AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogAlert);
			    builder.setCancelable(false);
			    builder.setTitle(getString(R.string.maintenance));
			    // An empty server message falls back to the generic maintenance text.
			    if(maintenanceMessage.length() > 0)
			    	builder.setMessage(maintenanceMessage);
			    else
			    	builder.setMessage(getString(R.string.maintenance));
			    builder.setPositiveButton(getString(R.string.retry), new SplashGoListener(this));
			    builder.setNegativeButton(getString(R.string.close), new SplashRateListener(this));
			    builder.create().show();
			}
			else if(latestVersionCode > AppHelper.getInstance().getVersionCode(this)){
				AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogAlert);
			    builder.setCancelable(false);
			    builder.setTitle(getString(R.string.new_version));
			    builder.setMessage(getString(R.string.new_version_message));
			    builder.setPositiveButton(getString(R.string.update), new SplashStoreListener(this));
				builder.setNegativeButton(getString(R.string.close), new SplashRetryListener(this));
			    builder.create().show();
			}
			else{
				requestDateModify();
			}
		}
		catch (Exception e){
			requestDateModify();
		}
	}

	/**
	 * Second step: posts id=category.json to the same endpoint. Skipped once the activity is
	 * destroyed.
	 */
	private void requestDateModify(){
		if(!destroyed){
			Map<String, String> params = new HashMap<>();
			params.put(AppState.stringTable[4], AppState.stringTable[2]);
			MyNetworkRequest.getInstance().makeStringRequest(this, AppState.stringTable[0] + AppState.stringTable[21] + AppState.stringTable[3], null, params, new SplashUpdateListener(this), new SplashFailListener(this), false);
		}
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		destroyed = true;
		
		try{
			if(zoomAnimation != null)
				zoomAnimation.cancel();
			if(icon != null)
				icon.setImageResource(0);
		}
		catch (Exception e){
		}
	}
	
	/**
	 * Parses the response as a JSON array into AppState.categoryList. The finally block runs even
	 * after the return in the catch. So a parse failure leaves the earlier list in place and still
	 * opens ActivityMain, unless the splash is already destroyed.
	 */
	static void onCategoryResponse(ActivitySplash splash, String response){
		try{
			AppState.categoryList = new JSONArray(response);
		}
		catch (Exception e){
			return;
		}
		finally{
			if(!splash.destroyed){
				AppHelper.getInstance().finishActivity(splash);
				AppHelper.getInstance().startActivity(splash, ActivityMain.class, null, false);
			}
		}
	}
}
