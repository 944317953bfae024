package com.valdator;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide mutable state read and written by adapters and listeners; no field is synchronized.
 */
public final class AppState
{
    public static boolean isPaused;
    public static ArrayList<String> recentSearches;
    public static int pageIndex;
    public static int columnCount;
    public static HashMap<String, String> cache;
    public static String[] stringTable;
    public static String currentQuery;
    public static String selectedPlaylistId;
    public static JSONArray playlistItems;
    public static JSONObject selectedVideo;
    public static JSONArray movies;
    public static JSONArray shows;
    public static JSONArray trailers;
    public static JSONArray episodes;
    public static JSONArray categories;
    public static JSONArray genres;
    public static JSONArray cast;
    public static JSONArray history;
    public static JSONArray favorites;
    public static boolean isRefreshing;
    public static boolean isLoading;
    public static boolean hasLoaded;

    static {
        AppState.recentSearches = new ArrayList<String>();
        AppState.pageIndex = 0;
        // Used as a divisor for thumbnail width, so it must stay above zero.
        AppState.columnCount = 3;
    }
}
