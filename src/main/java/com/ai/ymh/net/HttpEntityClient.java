package com.ai.ymh.net;

import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

/**
 * HTTP 实体(json串)请求客户端
 */
public class HttpEntityClient extends MyHttpClient {

	/** 以POST方式提交json串 */
	public void callAction(String json, RequestResultCallback requestCallback) {
		HttpPost httppost = new HttpPost(URL);
		httppost.setEntity(new StringEntity(json, StandardCharsets.UTF_8));
		httppost.setHeader("Content-Type", "application/json");
		execute(httppost, requestCallback);
	}
}
