package com.valdator;

import static org.junit.Assert.*;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	@Before
	public void setUp() throws Exception {
		ServerSupport.start();
		AppState.playlistItems = new JSONArray(Files.readString(ServerSupport.DATA.resolve("category.json")));
	}

	@After
	public void tearDown() {
		ServerSupport.stop();
	}

	@Test
	public void explore() {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		ServerSupport.idleUntil(() -> false, 8000);
		System.out.println("title=" + ((android.widget.TextView) main.findViewById(R.id.toolbar_title)).getText());
		System.out.println("rows=" + main.videoContainer.getChildCount() + " labels=" + main.categoryContainer.getChildCount());
		System.out.println("lists=" + main.categoryItemLists.keySet() + " sizes=" + (main.categoryItemLists.get(0) == null ? -1 : main.categoryItemLists.get(0).size()) + "," + (main.categoryItemLists.get(1) == null ? -1 : main.categoryItemLists.get(1).size()));
		System.out.println("refreshing=" + main.swipeRefreshLayout.isRefreshing() + " slideshow=" + main.slideshowItems);
		for (String r : ServerSupport.server.requests()) System.out.println("REQ " + r);
	}
}
