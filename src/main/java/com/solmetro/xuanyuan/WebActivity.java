/*
 * Opens the web page named by the intent's "extra_url" string in a WebView that fills the
 * activity. Tests read back the address this view last loaded.
 */
package com.solmetro.xuanyuan;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page that the "extra_url" extra names.
 */
public class WebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// Links open inside this view rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("extra_url"));
	}
}
