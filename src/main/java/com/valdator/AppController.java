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
			AppConfig.stringTable = new String[200];
			
			AppConfig.stringTable[0] = "http://www.videoportal.example/";
			AppConfig.stringTable[1] = "option.json";
			AppConfig.stringTable[2] = "category.json";
			AppConfig.stringTable[3] = "get_datemodify.php";
			AppConfig.stringTable[4] = "id";
			AppConfig.stringTable[5] = "maintenance";
			AppConfig.stringTable[6] = "maintenance_msg";
			AppConfig.stringTable[7] = "android";
			AppConfig.stringTable[8] = "title";
			AppConfig.stringTable[9] = "slider.json";
			AppConfig.stringTable[10] = "vid";
			AppConfig.stringTable[11] = "title";
			AppConfig.stringTable[12] = "thumb";
			AppConfig.stringTable[13] = "thumb_land";
			AppConfig.stringTable[14] = "desc";
			AppConfig.stringTable[15] = "get_data.php";
			AppConfig.stringTable[16] = "start";
			AppConfig.stringTable[17] = "data";
			AppConfig.stringTable[18] = "fbid";
			AppConfig.stringTable[19] = "comment";
			AppConfig.stringTable[20] = "nstar";
			AppConfig.stringTable[21] = "assets/json_generator/";
			AppConfig.stringTable[22] = "movies/";
			AppConfig.stringTable[23] = "getstars";
			AppConfig.stringTable[24] = "getvideocount";
			AppConfig.stringTable[25] = "isfavorite";
			AppConfig.stringTable[26] = "removefavorite";
			AppConfig.stringTable[27] = "addfavorite";
			AppConfig.stringTable[28] = "getfavorite";
			AppConfig.stringTable[29] = "getuserrate";
			AppConfig.stringTable[30] = "ratemovie";
			AppConfig.stringTable[31] = "assets/upload/thumbnail/";
			AppConfig.stringTable[32] = "url";
			AppConfig.stringTable[33] = "searchmovie";
			AppConfig.stringTable[34] = "search";
			AppConfig.stringTable[35] = "ads_category.json";
			AppConfig.stringTable[36] = "ads_movie.json";
			AppConfig.stringTable[37] = "ads_detail_bottom.json";
			AppConfig.stringTable[38] = "ads_detail_top.json";
			AppConfig.stringTable[39] = "ads_detail_top_right.json";
			AppConfig.stringTable[40] = "ads_home_bottom.json";
			AppConfig.stringTable[41] = "ads_home_top.json";
			AppConfig.stringTable[42] = "ads_home_top_right.json";
			AppConfig.stringTable[43] = "end";
			AppConfig.stringTable[44] = "duration";
			AppConfig.stringTable[45] = "assets/upload/category/";
			AppConfig.stringTable[46] = "playlist";
			AppConfig.stringTable[47] = "assets/upload/categoryads/";
			AppConfig.stringTable[48] = "assets/upload/homeads/";
			AppConfig.stringTable[49] = "assets/upload/movieads/";
			AppConfig.stringTable[50] = "totalview";
			AppConfig.stringTable[51] = "getvideoview";
			AppConfig.stringTable[52] = "did";
			AppConfig.stringTable[53] = "nid";
			AppConfig.stringTable[54] = "dos";
			AppConfig.stringTable[55] = "notification/notification_record.php";
			AppConfig.stringTable[56] = "assets/upload/document/";
			AppConfig.stringTable[57] = "type";
			AppConfig.stringTable[58] = "release";
			AppConfig.stringTable[59] = "warning";
			AppConfig.stringTable[60] = "assets/upload/warnings/";
			AppConfig.stringTable[61] = "document/getdoccount";
			AppConfig.stringTable[62] = "document/getdocview";
			AppConfig.stringTable[63] = "short";
			AppConfig.stringTable[64] = "ads_newsdetail_top.json";
			AppConfig.stringTable[65] = "ads_newsdetail_bottom.json";
			AppConfig.stringTable[66] = "ads_newsdetail_slide_top.json";
			AppConfig.stringTable[67] = "ads_newsdetail_slide_bottom.json";
			AppConfig.stringTable[68] = "assets/upload/newsdetail_ads/";
			AppConfig.stringTable[69] = "assets/upload/news/";
			AppConfig.stringTable[70] = "assets/html/news/";
			AppConfig.stringTable[71] = "assets/html/document/";
			AppConfig.stringTable[72] = "notification/notification_retrieve.php";
			AppConfig.stringTable[73] = "text";
			
			FacebookSdk.sdkInitialize(this);
			AppEventsLogger.activateApp(this);
			
			AppConfig.columnCount = getResources().getInteger(R.integer.span_size);
		}
		catch (Exception e){
			new StringBuilder().append(e.getMessage()).append("-");
		}
		finally{
			FcmRegistrar.getInstance().register(this);
		}
		
		instance = this;
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
}
