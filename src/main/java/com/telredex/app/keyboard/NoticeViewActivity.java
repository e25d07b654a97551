/*
 * A screen for one notice page. onCreate loads the layout and gives the WebView a plain
 * WebViewClient, so links followed inside the page load in this view.
 */
package com.telredex.app.keyboard;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the notice page given in the "url" extra.
 */
public class NoticeViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_view);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
