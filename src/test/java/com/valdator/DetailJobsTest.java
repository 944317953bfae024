package com.valdator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.Profile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {
	@Before
	public void setUp() throws Exception {
		ServerSupport.start();
		// what the splash and home screens leave behind: the categories and the movie ads
		AppState.playlistItems = new JSONArray(Files.readString(ServerSupport.DATA.resolve("category.json")));
		AppState.genres = new JSONObject(Files.readString(ServerSupport.DATA.resolve("ads.json"))).getJSONArray("ads_movie.json");
		AppState.selectedVideo = null;
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
	}

	@After
	public void tearDown() {
		ServerSupport.stop();
	}

	static JSONObject video(String vid) throws Exception {
		JSONArray all = new JSONObject(Files.readString(ServerSupport.DATA.resolve("videos.json"))).getJSONArray("videos");
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).getString("vid").equals(vid))
				return all.getJSONObject(i);
		throw new AssertionError(vid);
	}

	static ActivityDetailMovie detail(String vid) throws Exception {
		HashMap<String, String> map = new HashMap<>();
		map.put("data", video(vid).toString());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailMovie.class).putExtra("map", map);
		return Robolectric.buildActivity(ActivityDetailMovie.class, intent).setup().get();
	}

	@Test
	public void movieDetailShowsTheMovieAndPagesTheCategory() throws Exception {
		ActivityDetailMovie a = detail("101");
		RecyclerView list = a.findViewById(R.id.recycler_view);
		ServerSupport.idleUntil(() -> list.getAdapter() != null
				&& ((TextView) a.findViewById(R.id.tvCount)) != null
				&& ((TextView) a.findViewById(R.id.tvCount)).getText().length() > 0, 10000);
		assertEquals("12:30", ((TextView) a.findViewById(R.id.tvDuration)).getText().toString());
		assertEquals("River Journey - Part 1", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		System.out.println("count=" + ((TextView) a.findViewById(R.id.tvCount)).getText() + " items=" + list.getAdapter().getItemCount()
				+ " stars=" + ((RatingBar) a.findViewById(R.id.rbRate)).getRating());
	}
}
