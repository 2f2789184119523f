/*
 * Sends a GET to whatever full URL the caller passes, through the shared execute method.
 */
package com.ai.ymh.net;

import org.apache.http.client.methods.HttpGet;

/**
 * HTTP GET请求客户端
 */
public class HttpGetClient extends MyHttpClient {

	/** 请求整条URL */
	public void callAction(String url, RequestResultCallback requestCallback) {
		execute(new HttpGet(url), requestCallback);
	}
}
