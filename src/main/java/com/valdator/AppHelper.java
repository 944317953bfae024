/*
 * Static helpers shared by the app's activities. They cover a small file-backed string cache in
 * internal storage, where keys become hashed file names and values are read and written with one
 * charset. They also cover navigation that passes a string map under the "map" extra and fades
 * between screens, plus dialogs, toasts, immersive mode and a press-fade touch effect. Builders
 * make image URLs by picking a size suffix from a screen or dimension width. Most methods catch
 * every exception and fall back to a default such as 0, false, null or the unchanged input, and
 * the notification id is kept through the same cache.
 */
package com.valdator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppHelper {
	/**
	 * Lazily created shared instance; getInstance creates it on the first call and returns the
	 * same object afterwards, and the instance methods pass it on to their listeners.
	 */
	private static AppHelper instance = null;
	
	public static AppHelper getInstance(){
		if(instance==null)
			instance = new AppHelper();
		return instance;
	}
	
	/**
	 * Replaces the whole file named by cacheKey(key) in internal storage with value; any failure
	 * is ignored, so callers get no signal that the write did not happen.
	 */
	protected static void writeCache(Context context, String key, String value){
		try {
			File f = cacheFile(context, cacheKey(key));
			Writer writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(f), getEncoding()));
			writer.write(value);
			writer.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Reads back what writeCache stored under the same key. Each line is trimmed and lines are
	 * joined without separators, so a value with line breaks or edge whitespace does not come back
	 * unchanged. The result is an empty string when the file is missing or reading fails.
	 */
	static String readCache(Context context, String key) {
		String text = "";
		try {
			File f = cacheFile(context, cacheKey(key));

			if (f.exists()) {
				FileInputStream fileInputStream = new FileInputStream(f);
				InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, getEncoding());
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					sb.append(line.trim());
				}
				bufferedReader.close();
				fileInputStream.close();
				text = sb.toString();
			}
		} catch (Exception e) {
		}

		return text;
	}

	// Cache file names are derived from the key's hash code ('-' replaced by '#').
	private static String cacheKey(String key) {
		String cacheKey = key;
		if (key != null && key.length() > 0) {
			String hc = key.hashCode() + "";
			// A key without '-' becomes only its hash, with a negative hash's sign written as '#';
			// a key like "list-2" goes through hashKeyPrefix and keeps "-2" after the hashed
			// prefix.
			if (key.contains("-") == false) {
				cacheKey = hc.replace("-", "#");
			} else {
				cacheKey = hashKeyPrefix(key);
			}
		}
		return cacheKey;
	}

	private static File cacheFile(Context context, String key) {
		// Cache files live in the internal files directory; getExternalCacheFile below uses the
		// external cache directory and takes the name as given, without hashing.
		return new File(context.getFilesDir(), key);
	}
	
	protected static File getExternalCacheFile(Context context, String key) {
		return new File(context.getExternalCacheDir(), key);
	}

	// Hashes the part before the last '-' and keeps the suffix as is.
	protected static String hashKeyPrefix(final String key){
		String cacheKey = key;
		if (key != null && key.length() > 0 && key.contains("-")) {
			// Splits at the last '-', so "a-b-3" hashes "a-b" and keeps "-3"; the kept suffix
			// includes the '-'.
			int position = key.lastIndexOf("-");
			String prefix = key.substring(0, position);
			String suffix = key.substring(position, key.length());
			String hc = prefix.hashCode() + "";
			cacheKey = hc.replace("-", "#") + suffix;
		}
		return cacheKey;
	}
	
	/**
	 * Assembles the charset name from the listed character codes; writeCache and readCache both
	 * call it, so the two always use the same encoding.
	 */
	private static String getEncoding(){
		int[] encodingInt = { 85, 84, 70, 45, 56 };
		String encoding = "";
		for (int i = 0; i < encodingInt.length; i++) {
			encoding += ((char) encodingInt[i]);
		}
		return encoding;
	}
	
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which counts as not
		// connected.
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public final void showMessage(Context context, String title, String message){
		showDialog(context, title, message, false);
	}
	
	/**
	 * Not cancelable, so back presses and outside touches don't close it; only the OK button does.
	 * With finishOnClick true, that button also finishes the activity in context through
	 * DialogCloseListener. A null or empty title or message is left out.
	 */
	public final void showDialog(Context context, String title, String message, boolean finishOnClick){
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogAlert);
		builder.setCancelable(false);
		if(title!=null && title.length()>0)
			builder.setTitle(title);
		if(message!=null && message.length()>0)
			builder.setMessage(message);
		builder.setPositiveButton(R.string.ok, new DialogCloseListener(this, finishOnClick, context));
		final AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * The optional map travels as a serializable extra under "map", which getMapExtra reads back.
	 * With clearTop the activity starts in a new task with the old one cleared; below Honeycomb,
	 * makeRestartActivityTask is used instead. The fade transition needs context to be an
	 * Activity; otherwise the cast fails after the start and the exception is swallowed.
	 */
	static void startActivity(Context context, Class<?> name,
			HashMap<String, String> map, boolean clearTop) {
		try {
			Intent intent = new Intent(context, name);
			if (map != null)
				intent.putExtra("map", map);
			if (clearTop) {
    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    			} else {
    				intent = Intent.makeRestartActivityTask(intent.getComponent());
    			}
			}
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} catch (Exception e) {
		}
	}

	public static void finishActivity(Context context) {
		try {
			((Activity) context).finish();
			((Activity) context).overridePendingTransition(
					android.R.anim.fade_in, android.R.anim.fade_out);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Null when the intent is null or carries no "map" extra.
	 */
	public static HashMap<String, String> getMapExtra(Intent intent) {
		HashMap<String, String> map = null;
		try {
			if (intent != null)
				map = (HashMap<String, String>) intent
						.getSerializableExtra("map");
		} catch (Exception e) {
		}
		return map;
	}

	/**
	 * 0 when the resources cannot be read.
	 */
	public static int getScreenWidth(Context context) {
		int width = 0;
		try {
			width = context.getResources().getDisplayMetrics().widthPixels;
		} catch (Exception e) {
		}
		return width;
	}

	/**
	 * Order matters: the restart intent is handed to the system before this process is killed.
	 * System.exit follows killProcess as a second stop.
	 */
	public static void restartApp(Context context, Class<?> name) {
		try {
			startActivity(context, name, null, true);

			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (Exception e) {
		}
	}

	/**
	 * 0 when the package info cannot be read.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}

	@SuppressLint("ClickableViewAccessibility")
	public final void attachPressFade(View view) {
		try {
			view.setOnTouchListener(new PressFadeTouchListener(this, view));
		} catch (Exception e) {
		}
	}	
	
	/**
	 * A zero-length AlphaAnimation with fillAfter holds the given alpha on screen after it ends;
	 * the view's own alpha property is not changed.
	 */
	protected static void setViewAlpha(View view, float alpha){
		try {
			AlphaAnimation animation = new AlphaAnimation(alpha, alpha);	
			animation.setDuration(0);
			animation.setFillAfter(true);
			view.startAnimation(animation);
		} catch (Exception e) {
		}
	}
	
	@SuppressLint("InlinedApi")
	protected final void enableImmersiveMode(final Activity activity) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				final View decorView = activity.getWindow().getDecorView();

				decorView
						.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_FULLSCREEN
								| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

				decorView
						.setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(this, decorView));
			} else {
				activity.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * The target package and the market URI prefix come from string resources; NEW_TASK lets this
	 * start from a non-activity context. Failures, such as no app handling the intent, are
	 * ignored.
	 */
	protected static void openPlayStore(Context context, String packageName){
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setPackage(context.getString(R.string.googleplay));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(context.getString(R.string.market) + packageName));
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}		
	
	protected static String formatNumber(final long value){
		// Grouping uses the default locale's separator; e.g. 1234567 gives "1,234,567" where that
		// separator is a comma.
		DecimalFormat myFormatter = new DecimalFormat("#,###");
		String output = myFormatter.format(value);
		return output;
	}		
	
	/**
	 * Linear scan over all installed packages; false when packageName is null.
	 */
	protected static boolean isPackageInstalled(Context context, String packageName){
		boolean exist = false;
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		if(packages!=null && packageName!=null){
			for(PackageInfo packageInfo : packages){
				if(packageName.equals(packageInfo.packageName)){
					exist = true;
					break;
				}
			}
		}
		return exist;
	}
	
	/**
	 * Starts the video only if the package named by the youtube_package resource is installed;
	 * returns true only when startActivity ran without throwing.
	 */
	protected static boolean openYoutube(Context context, String youtubeId){
		boolean isOpened = false;
		try {
			boolean youtubeInstalled = isPackageInstalled(context, context.getString(R.string.youtube_package));
			if(youtubeInstalled){
				Intent intent = new Intent(Intent.ACTION_VIEW,
				        Uri.parse("vnd.youtube:" + youtubeId));
				intent.putExtra("VIDEO_ID", youtubeId);
				intent.putExtra("force_fullscreen", true);
				context.startActivity(intent);
				isOpened = true;
			}
		} catch (Exception e) {
		}
		return isOpened;
	}		
	
	/**
	 * Same pattern as openYoutube for a local file sent to the app from the pdf_package resource;
	 * false when that app is missing or the start throws.
	 */
	protected static boolean openPdf(Context context, File file){
		boolean isOpened = false;
		try {
			boolean pdfInstalled = isPackageInstalled(context, context.getString(R.string.pdf_package));
			if(pdfInstalled){
				Uri path = Uri.fromFile(file);
				Intent intent = new Intent(Intent.ACTION_VIEW);
		        intent.setPackage(context.getString(R.string.pdf_package));
		        intent.setDataAndType(path, "application/pdf");
		        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        context.startActivity(intent);
		        isOpened = true;
			}
		} catch (Exception e) {
		}
		return isOpened;
	}
	
	protected static float getAspectHeight(final Context context){
		// Keeps a 358:168 ratio to the screen width; e.g. 716 px wide gives 716*168/358 = 336.
		float height = getScreenWidth(context)*168f/358f;
		return height;
	}		
	
	// Whether entry is a whole element of the comma-separated list: "3,15" holds "15" but not "5".
	protected static boolean listContains(String list, String entry){
		return (","+list+",").contains(","+entry+",");
	}

	// Both dates are given as year-month-day; true if date <= today <= expiryDate.
	protected static boolean isDateInRange(String date, String expiryDate){
		boolean isInDateRange = false;
		try {
			// Each string needs year, month and day as its first three '-' parts; a shorter or
			// non-numeric one throws and the result stays false.
			String[] dateParts = expiryDate.split("-");
			int expiryYear = Integer.parseInt(dateParts[0]);
			int expiryMonth = Integer.parseInt(dateParts[1]);
			int expiryDay = Integer.parseInt(dateParts[2]);
			
			dateParts = date.split("-");
			int activeYear = Integer.parseInt(dateParts[0]);
			int activeMonth = Integer.parseInt(dateParts[1]);
			int activeDay = Integer.parseInt(dateParts[2]);
			
			Calendar today = Calendar.getInstance(TimeZone.getDefault());
			
			Calendar calExpiry = (Calendar) today.clone();
			// Calendar months are zero-based. set() changes only the date, so each value keeps
			// today's time of day and the first and last days are in range.
			calExpiry.set(expiryYear, expiryMonth-1, expiryDay);
			
			Calendar calActive = (Calendar) today.clone();
			calActive.set(activeYear, activeMonth-1, activeDay);
	
			int resultInt1 = calActive.compareTo(today);
	        int resultInt2 = today.compareTo(calExpiry);
	        if((resultInt1==0 || resultInt1==-1) && (resultInt2==0 || resultInt2==-1)){
	        	isInDateRange = true;
	        }
		} catch (Exception e) {
		}
		return isInDateRange;
	}

	// The position-th entry of list that isDateInRange accepts, as the ad slides are built from
	// them; null when there is none.
	protected static JSONObject getInDateEntry(JSONArray list, int position) throws Exception{
		for (int i = 0; i < list.length(); i++) {
			JSONObject entry = list.getJSONObject(i);
			// The && short-circuits, so position is counted down only on in-range entries; e.g.
			// with in-range entries at indexes 1, 3 and 4, position 1 returns index 3. JSON
			// errors, such as a missing date field, propagate to the caller.
			if (isDateInRange(entry.getString(AppState.stringTable[16]), entry.getString(AppState.stringTable[43])) && position-- == 0)
				return entry;
		}
		return null;
	}

	protected static long toMillis(String seconds){
		// Defaults to 2000 ms when seconds is null or not a whole number; "5" gives 5000.
		long millis = 2000;
		try {
			millis = Long.valueOf(seconds) * DateUtils.SECOND_IN_MILLIS;
		} catch (Exception e) {
		}
		return millis;
	}	
	
	protected static void openWebView (Context context, String url){
		try {
			if(url!=null && url.length()>0){
				if(url.startsWith("http") == false)
					url = "http://" + url;
				
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(AppState.stringTable[32], url);
				AppHelper.startActivity(context, ActivityWebView.class, map, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Same prefix rule as openWebView; null and empty values are returned unchanged.
	 */
	protected static String ensureHttpPrefix(String url){
		if(url!=null && url.length()>0 && url.startsWith("http") == false)
			url = "http://" + url;
		return url;
	}		
	
	protected static String getThumbnailUrl(final Context context, final String image) {
		return buildSizedImageUrl(context, AppState.stringTable[31], image);
	}
	
	static String buildSizedImageUrl(final Context context, final String folder,
			final String image) {
		
		// The size comes from the video_width dimension, not the actual screen width. The name
		// must split into exactly two parts at '.'; e.g. width 200 and "pic.jpg" give base +
		// "pic_256.jpg", while "a.b.jpg" or a name without a dot gives base + image.
		int screenWidth = context.getResources().getDimensionPixelSize(R.dimen.video_width);
		String defaultUrl = AppState.stringTable[0] + folder;
		try {
			String[] splits = image.split("\\.");
			if (splits.length == 2) {
				String url;
				if (screenWidth <= 92) {
					url = defaultUrl + splits[0] + "_92." + splits[1];
				} else if (screenWidth <= 128) {
					url = defaultUrl + splits[0] + "_128." + splits[1];
				} else if (screenWidth <= 256) {
					url = defaultUrl + splits[0] + "_256." + splits[1];
				} else {
					url = defaultUrl + splits[0] + "_512." + splits[1];
				}
				return url;
			}
		} catch (Exception e) {
		}
		return defaultUrl + image;
	}
	
	protected static String getScreenImageUrl(Context context, String imageFilename) {
		return buildUrlForWidth(imageFilename, getScreenWidth(context));
	}

	protected static String buildUrlForWidth(String imageFilename, int screenWidth) {
		String ext = AppState.stringTable[0] + AppState.stringTable[31];
		return buildUrlForWidthWithBase(imageFilename, screenWidth, ext);
	}

	/**
	 * Picks the first width bucket that fits: at 600 px, "pic.jpg" becomes domain + "pic_720.jpg",
	 * and anything over 720 gets "_1080". Names that don't split into exactly two parts at '.'
	 * give domain + imageUrl.
	 */
	static String buildUrlForWidthWithBase(String imageUrl, int screenWidth, String domain) {
		try {
			String[] splits = imageUrl.split("\\.");
			if (splits.length == 2) {

				String url;
				if (screenWidth <= 320) {
					url = domain + splits[0] + "_320." + splits[1];
				} else if (screenWidth <= 480) {
					url = domain + splits[0] + "_480." + splits[1];
				} else if (screenWidth <= 540) {
					url = domain + splits[0] + "_540." + splits[1];
				} else if (screenWidth <= 720) {
					url = domain + splits[0] + "_720." + splits[1];
				} else {
					url = domain + splits[0] + "_1080." + splits[1];
				}

				return url;
			}
		} catch (Exception e) {
		}
		return domain + imageUrl;
	}
	
	protected static String buildSmallImageUrl(Context context, String image) {
		// Buckets of 64, 128 and 256 are chosen by the size55 dimension, with the same two-part
		// name rule as the other builders.
		int iconWidth = context.getResources().getDimensionPixelSize(R.dimen.size55);

		String ext = AppState.stringTable[0] + AppState.stringTable[45];
		try {
			String[] splits = image.split("\\.");
			if (splits.length == 2) {
				String url;
				if (iconWidth <= 64) {
					url = ext + splits[0] + "_64." + splits[1];
				} else if (iconWidth <= 128) {
					url = ext + splits[0] + "_128." + splits[1];
				} else {
					url = ext + splits[0] + "_256." + splits[1];
				}
				return url;
			}
		} catch (Exception e) {
		}
		return ext + image;
	}	
	
	protected static String buildThumbUrl(Context context, String folder, String image) {
		// Buckets of 50, 100, 150 and 200 are chosen by the size50 dimension, under the given
		// folder.
		int iconWidth = context.getResources().getDimensionPixelSize(R.dimen.size50);

		String ext = AppState.stringTable[0] + folder;
		try {
			String[] splits = image.split("\\.");
			if (splits.length == 2) {
				String url;
				if (iconWidth <= 50) {
					url = ext + splits[0] + "_50." + splits[1];
				} else if (iconWidth <= 100) {
					url = ext + splits[0] + "_100." + splits[1];
				} else if (iconWidth <= 150) {
					url = ext + splits[0] + "_150." + splits[1];
				} else {
					url = ext + splits[0] + "_200." + splits[1];
				}
				return url;
			}
		} catch (Exception e) {
		}
		return ext + image;
	}	
	
	protected static void shareText(Context context, String subject, String message){
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
		// The chooser is titled with the app name.
		context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.app_name)));
	}
	
	/**
	 * Linear search of AppState.categoryList for the first entry whose integer field
	 * stringTable[4] equals id; null when none matches. A JSON error on an entry before the match
	 * ends the search with null.
	 */
	protected static JSONObject findItemById(final int id){
		JSONObject item = null;
		try {
			for(int i=0;i<AppState.categoryList.length();i++){
				JSONObject currentItem = AppState.categoryList.getJSONObject(i);
				if(currentItem.getInt(AppState.stringTable[4])==id){
					item = currentItem;
					break;
				}
			}
		} catch (Exception e) {
		}
		return item;
	}
	
	protected static String readAssetFile(Context context, String filename) {
		String text = "";
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(context.getAssets().open(filename), "UTF-8"));
			String line;
			// Lines are joined without separators; on an IOException, the text read so far is
			// returned.
			while ((line = in.readLine()) != null)
				text += line;
		} catch (IOException e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return text;
	}	
	
	protected static String formatDateTime(String dateTime){
	    // A "yyyy-MM-dd HH:mm:ss" value becomes the short weekday, day-month-year and 12-hour time
	    // with AM/PM.
	    return reformatDate(dateTime, "yyyy-MM-dd HH:mm:ss", "E, dd-MM-yyyy hh:mma");
	}	
	
	/**
	 * Both patterns use the default locale; a null or unparsable string comes back unchanged.
	 */
	protected static String reformatDate(String dateString, final String fromFormat, final String toFormat) {
		String date = dateString;
		try {
			if (date != null) {
				Date dt = new SimpleDateFormat(fromFormat).parse(date);
				date = new SimpleDateFormat(toFormat).format(dt);
			}
		} catch (Exception e) {
		}
		return date;
	}
	
	protected static String extractYoutubeId(final String url) {
		String normalizeUrl = url;
		if (normalizeUrl != null && normalizeUrl.length()>0 && normalizeUrl.toLowerCase().startsWith("http") == false) {
			if (normalizeUrl.toLowerCase().startsWith("//"))
				normalizeUrl = "http:" + normalizeUrl;
			if (normalizeUrl.toLowerCase().startsWith("www."))
				normalizeUrl = "http://" + normalizeUrl;
		}
		String youtubeId = "";
		// The leading .* is greedy, so the last marker in the url wins, and the id runs up to the
		// first '#', '&' or '?'; no match gives "".
		String pattern = "^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*$";

		Pattern compiledPattern = Pattern.compile(pattern,Pattern.CASE_INSENSITIVE);
		Matcher matcher = compiledPattern.matcher(normalizeUrl);
		if (matcher.matches())
			youtubeId = matcher.group(1);
		
		return youtubeId;
	}
	
	/**
	 * Stored through the cache under "notification"; 0 when no number is stored or it cannot be
	 * parsed.
	 */
	protected static int getNotificationId(Context context){
		int notificationId = 0;
		try {
			String id = readCache(context, "notification");
			notificationId = Integer.parseInt(id);
		} catch (Exception e) {
		}
		return notificationId;
	}

	/**
	 * Overwrites the value that getNotificationId reads.
	 */
	protected static void saveNotificationId(Context context, int notificationId){
		try {
			String id = String.valueOf(notificationId);
			writeCache(context, "notification", id);
		} catch (Exception e) {
		}
	}
}
