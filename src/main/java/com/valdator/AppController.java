/*
 * Application class that, at process start, fills the shared AppState.stringTable with server path
 * pieces, JSON file names and JSON keys. It also initializes the Facebook SDK with app event
 * logging and reads the grid column count from resources. Failures in these steps are swallowed.
 * Firebase registration through FcmRegistrar runs in a finally block, so it happens even if setup
 * throws. attachBaseContext installs MultiDex before onCreate.
 */
package com.valdator;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class AppController extends com.android.volley.my.AppController {
	private static AppController instance;
	
	@Override
	public void onCreate(){
		super.onCreate();
		
		try{
			// Server address, file names and JSON keys shared by the app
			AppState.stringTable = new String[200];
			
			AppState.stringTable[0] = "http://www.videoportal.example/";
			AppState.stringTable[1] = "option.json";
			AppState.stringTable[2] = "category.json";
			AppState.stringTable[3] = "get_datemodify.php";
			AppState.stringTable[4] = "id";
			AppState.stringTable[5] = "maintenance";
			AppState.stringTable[6] = "maintenance_msg";
			// Key under which the option JSON gives the latest version code that ActivitySplash
			// compares with the installed one.
			AppState.stringTable[7] = "android";
			AppState.stringTable[8] = "title";
			AppState.stringTable[9] = "slider.json";
			AppState.stringTable[10] = "vid";
			// Same text as index 8; the notification code reads the title through index 11.
			AppState.stringTable[11] = "title";
			AppState.stringTable[12] = "thumb";
			AppState.stringTable[13] = "thumb_land";
			AppState.stringTable[14] = "desc";
			AppState.stringTable[15] = "get_data.php";
			AppState.stringTable[16] = "start";
			AppState.stringTable[17] = "data";
			AppState.stringTable[18] = "fbid";
			AppState.stringTable[19] = "comment";
			AppState.stringTable[20] = "nstar";
			AppState.stringTable[21] = "assets/json_generator/";
			AppState.stringTable[22] = "movies/";
			AppState.stringTable[23] = "getstars";
			AppState.stringTable[24] = "getvideocount";
			AppState.stringTable[25] = "isfavorite";
			AppState.stringTable[26] = "removefavorite";
			AppState.stringTable[27] = "addfavorite";
			AppState.stringTable[28] = "getfavorite";
			AppState.stringTable[29] = "getuserrate";
			AppState.stringTable[30] = "ratemovie";
			AppState.stringTable[31] = "assets/upload/thumbnail/";
			AppState.stringTable[32] = "url";
			AppState.stringTable[33] = "searchmovie";
			AppState.stringTable[34] = "search";
			AppState.stringTable[35] = "ads_category.json";
			AppState.stringTable[36] = "ads_movie.json";
			AppState.stringTable[37] = "ads_detail_bottom.json";
			AppState.stringTable[38] = "ads_detail_top.json";
			AppState.stringTable[39] = "ads_detail_top_right.json";
			AppState.stringTable[40] = "ads_home_bottom.json";
			AppState.stringTable[41] = "ads_home_top.json";
			AppState.stringTable[42] = "ads_home_top_right.json";
			AppState.stringTable[43] = "end";
			AppState.stringTable[44] = "duration";
			AppState.stringTable[45] = "assets/upload/category/";
			AppState.stringTable[46] = "playlist";
			AppState.stringTable[47] = "assets/upload/categoryads/";
			AppState.stringTable[48] = "assets/upload/homeads/";
			AppState.stringTable[49] = "assets/upload/movieads/";
			AppState.stringTable[50] = "totalview";
			AppState.stringTable[51] = "getvideoview";
			AppState.stringTable[52] = "did";
			AppState.stringTable[53] = "nid";
			AppState.stringTable[54] = "dos";
			AppState.stringTable[55] = "notification/notification_record.php";
			AppState.stringTable[56] = "assets/upload/document/";
			AppState.stringTable[57] = "type";
			AppState.stringTable[58] = "release";
			AppState.stringTable[59] = "warning";
			AppState.stringTable[60] = "assets/upload/warnings/";
			AppState.stringTable[61] = "document/getdoccount";
			AppState.stringTable[62] = "document/getdocview";
			AppState.stringTable[63] = "short";
			AppState.stringTable[64] = "ads_newsdetail_top.json";
			AppState.stringTable[65] = "ads_newsdetail_bottom.json";
			AppState.stringTable[66] = "ads_newsdetail_slide_top.json";
			AppState.stringTable[67] = "ads_newsdetail_slide_bottom.json";
			AppState.stringTable[68] = "assets/upload/newsdetail_ads/";
			AppState.stringTable[69] = "assets/upload/news/";
			AppState.stringTable[70] = "assets/html/news/";
			AppState.stringTable[71] = "assets/html/document/";
			AppState.stringTable[72] = "notification/notification_retrieve.php";
			AppState.stringTable[73] = "text";
			
			FacebookSdk.sdkInitialize(this);
			AppEventsLogger.activateApp(this);
			
			// Reads the span_size integer resource into AppState.columnCount.
			AppState.columnCount = getResources().getInteger(R.integer.span_size);
		}
		catch (Exception e){
		}
		finally{
			// In finally, so registration runs even if the string table, SDK or resource steps
			// throw.
			FcmRegistrar.getInstance().register(this);
		}
		
		instance = this;
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installs MultiDex here so classes from secondary dex files can be loaded before onCreate
		// runs.
		MultiDex.install(this);
	}
}
