/*
 * Stand-in for the Cordova 2 API (org.apache.cordova.CordovaWebViewClient), which was never published to
 * a registry: a WebViewClient that keeps its CordovaInterface and web view.
 */
package org.apache.cordova;

import android.webkit.WebViewClient;

import org.apache.cordova.api.CordovaInterface;

public class CordovaWebViewClient extends WebViewClient {

	protected CordovaInterface cordova;
	protected CordovaWebView appView;

	public CordovaWebViewClient(CordovaInterface cordova) {
		this.cordova = cordova;
	}

	public void setWebView(CordovaWebView view) {
		this.appView = view;
	}
}
