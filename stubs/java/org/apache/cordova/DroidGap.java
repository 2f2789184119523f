/*
 * Stand-in for the Cordova 2 API (org.apache.cordova.DroidGap), which was never published to a registry:
 * an Activity that is the CordovaInterface, with the web view field the app sets.
 */
package org.apache.cordova;

import android.app.Activity;

import org.apache.cordova.api.CordovaInterface;

public class DroidGap extends Activity implements CordovaInterface {

	public CordovaWebView appView;
}
