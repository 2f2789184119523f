/*
 * Stand-in for the Cordova 2 API (org.apache.cordova.CordovaWebView), which was never published to a
 * registry: a WebView with Cordova's constructors and backHistory().
 */
package org.apache.cordova;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CordovaWebView extends WebView {

	/**
	 * Only WebView's setup; Cordova's also loads config and plugins.
	 */
	public CordovaWebView(Context context) {
		super(context);
	}

	public CordovaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CordovaWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressWarnings("deprecation")
	public CordovaWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
	}

	/** Goes back one page if the history allows it; says whether it did. */
	public boolean backHistory() {
		if (canGoBack()) {
			goBack();
			return true;
		}
		return false;
	}
}
