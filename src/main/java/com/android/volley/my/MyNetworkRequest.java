package com.android.volley.my;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.NoCache;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

/**
 * The app's own request helper: posts form fields with Volley, reads replies as UTF-8 and, when
 * asked, keeps a usable reply in a file under the cache dir named by
 * MyFunctionVolley.getCacheKey(url, body).
 */
public class MyNetworkRequest {
	private static MyNetworkRequest instance;
	private RequestQueue requestQueue;

	public static synchronized MyNetworkRequest getInstance() {
		if (instance == null)
			instance = new MyNetworkRequest();
		return instance;
	}

	synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			// Built by hand: Volley.newRequestQueue also names the Apache HttpClient stack, which the platform no longer has.
			requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
			requestQueue.start();
		}
		return requestQueue;
	}

	public void makeStringRequest(Context context, String url, String body, Response.Listener<String> listener,
			Response.ErrorListener errorListener, boolean cache) {
		makeStringRequest(context, url, body, null, listener, errorListener, cache);
	}

	/**
	 * Posts params (may be null) to url. body is used only for the cache key when cache is true.
	 */
	public void makeStringRequest(Context context, String url, String body, final Map<String, String> params,
			Response.Listener<String> listener, Response.ErrorListener errorListener, boolean cache) {
		final Context appContext = context.getApplicationContext();
		final String cacheKey = cache ? MyFunctionVolley.getInstance().getCacheKey(url, body) : null;
		StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
			@Override
			protected Map<String, String> getParams() {
				return params;
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				String text = new String(response.data, java.nio.charset.StandardCharsets.UTF_8);
				if (cacheKey != null && text.length() > 0 && !text.equals("null"))
					writeCache(appContext, cacheKey, text);
				return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
			}
		};
		// Replies are kept only by this class, not in Volley's own cache.
		request.setShouldCache(false);
		getRequestQueue(appContext).add(request);
	}

	/**
	 * The reply kept under key, or "" when there is none.
	 */
	public String getCache(Context context, String key) {
		try {
			File file = new File(context.getCacheDir(), key);
			if (!file.exists())
				return "";
			byte[] data = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			in.readFully(data);
			in.close();
			return new String(data, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private static void writeCache(Context context, String key, String text) {
		try {
			Writer writer = new OutputStreamWriter(new FileOutputStream(new File(context.getCacheDir(), key)), "UTF-8");
			writer.write(text);
			writer.close();
		} catch (Exception e) {
		}
	}
}
