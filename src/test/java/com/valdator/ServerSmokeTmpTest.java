package com.valdator;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ServerSmokeTmpTest {
	@After public void tearDown() { ServerSupport.stop(); }

	@Test public void volleyThroughProxy() throws Exception {
		java.nio.file.Path copy = ServerSupport.copyData();
		Files.writeString(copy.resolve("option.json"), "{\"maintenance\":1,\"maintenance_msg\":\"Back soon\",\"android\":1}");
		ServerSupport.start(copy);
		RequestQueue q = new RequestQueue(new com.android.volley.toolbox.NoCache(), new com.android.volley.toolbox.BasicNetwork(new com.android.volley.toolbox.HurlStack())); q.start();
		AtomicReference<String> got = new AtomicReference<>();
		q.add(new StringRequest(com.android.volley.Request.Method.POST, "http://www.videoportal.example/assets/json_generator/option.json", got::set, e -> got.set("ERR " + e)) );
		ServerSupport.idleUntil(() -> got.get() != null, 10000);
		assertEquals("{\"maintenance\":1,\"maintenance_msg\":\"Back soon\",\"android\":1}", got.get());
		AtomicReference<String> got2 = new AtomicReference<>();
		q.add(new StringRequest(com.android.volley.Request.Method.POST, "http://www.videoportal.example/assets/json_generator/get_data.php", got2::set, e -> got2.set("ERR " + e)) {
			@Override protected Map<String, String> getParams() { Map<String,String> m = new HashMap<>(); m.put("id", "1"); m.put("start", "30"); return m; }
		});
		ServerSupport.idleUntil(() -> got2.get() != null, 10000);
		assertTrue(got2.get(), got2.get().startsWith("[{\"id\":\"1\",\"vid\":\"136\""));
		boolean[] fired = {false};
		new Handler(Looper.getMainLooper()).postDelayed(() -> fired[0] = true, 1000);
		long t = System.currentTimeMillis();
		ServerSupport.idleUntil(() -> fired[0], 5000);
		assertTrue(fired[0]);
		System.out.println("delayed fired after ms " + (System.currentTimeMillis() - t) + " requests " + ServerSupport.server.requests());
	}
}
