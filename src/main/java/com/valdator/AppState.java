/*
 * Process-wide static state shared across screens: the gallery image list and its start page, the
 * grid column count, pending notification data, the string table used to build request URLs, cache
 * keys and JSON keys, ad arrays for each placement, and change flags.
 */
package com.valdator;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppState
{
    public static boolean notificationPending;
    public static ArrayList<String> galleryImages;
    public static int galleryStartPage;
    public static int columnCount;
    public static HashMap<String, String> notificationData;
    /**
     * Starts null, and readers in this code index it by fixed position without a check, so it must
     * be filled before any request or bind uses it.
     */
    public static String[] stringTable;
    public static String galleryTitle;
    public static String searchQuery;
    public static JSONArray categoryList;
    public static JSONObject selectedVideo;
    public static JSONArray homeBottomAds;
    public static JSONArray detailTopAds;
    public static JSONArray detailBottomAds;
    public static JSONArray newsDetailSlideTopAds;
    public static JSONArray homeTopAds;
    public static JSONArray movieAds;
    public static JSONArray newsDetailSlideBottomAds;
    public static JSONArray newsDetailBottomAds;
    public static JSONArray newsDetailTopAds;
    public static boolean favoritesChanged;
    public static boolean ratingSubmitted;
    public static boolean restrictAccepted;

    static {
        AppState.galleryImages = new ArrayList<String>();
        AppState.galleryStartPage = 0;
        // Defaults to 3; the thumbnail width is divided by it, so it must stay above zero.
        AppState.columnCount = 3;
    }
}
