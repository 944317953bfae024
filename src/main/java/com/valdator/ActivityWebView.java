/*
 * Shows, in a WebView with JavaScript enabled, the address passed in the intent's map extra under
 * "url". It sits under a toolbar with an empty title and an up arrow. showLoading runs before the
 * load, and after each finished page WebClient posts HideLoadingRunnable with a 3000 ms delay.
 */
package com.valdator;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

public class ActivityWebView extends ActivityController{	
	private WebView webView;
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppHelper.getInstance().enableImmersiveMode(this);
		setContentView(R.layout.activity_webview);
		
		try{
			showLoading();
			// If the map or its "url" entry is absent, url stays null when it reaches loadUrl.
			HashMap<String, String> map = AppHelper.getInstance().getMapExtra(getIntent());
			if(map != null)
				url = map.get(AppState.stringTable[32]);
			
			Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			getSupportActionBar().setTitle("");
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			
			webView = (WebView)findViewById(R.id.web_engine);
			webView.setWebViewClient(new WebClient());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(url);
		}
		catch (Exception e){
		}
	}
	
	final class WebClient extends WebViewClient{
		final ActivityWebView outer = ActivityWebView.this;
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url){
			view.loadUrl(url);
			return true;
		}
		
		@Override
		public final void onPageFinished(WebView view, String url){
			super.onPageFinished(view, url);
			
			Handler handler = new Handler();
			handler.postDelayed(new HideLoadingRunnable(this), 3000);
		}
	}
}
