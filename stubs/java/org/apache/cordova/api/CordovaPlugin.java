/*
 * Stand-in for the Cordova 2 API (org.apache.cordova.api.CordovaPlugin), which was never published to a
 * registry: only the type that the app's code names.
 */
package org.apache.cordova.api;

public class CordovaPlugin {
}
