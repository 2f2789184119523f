/*
 * Sends form-encoded HTTP POST requests to the fixed server base address and reports each outcome
 * through a RequestResultCallback. callAction builds the POST from a parameter list and hands it
 * to execute, which runs it on the calling thread. execute maps the status code or any exception
 * to onSuccess or onFail. shutdown sets cancelCode so that later timeout and I/O failures are not
 * reported.
 */
package com.ai.ymh.net;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * HTTP POST请求客户端
 */
public class MyHttpClient {
    /**
     * 字符集编码格式
     */
    private final String ENCODING = "UTF-8";
    /** 接口地址 */
    public static final String URL = "http://www.app-server.example/app/";
    /**
     * Assigned only by getInstance, which replaces it on each call.
     */
    private static MyHttpClient portalHttpClient ;
    public DefaultHttpClient httpclient = null;
    /** http请求超时时间 */
    public int timeout=25000;
	/**
	 * 请求已取消标志
	 */
    public boolean cancelCode=false;
    public MyHttpClient(){
		httpclient = new DefaultHttpClient();
	}
    /**
     * 调用接口请求
     * 	1.先请求第一个参数为url
     * 	2.把第一个参数移除	剩下的都是参数
     */
	public void callAction(List<NameValuePair> request, RequestResultCallback requestCallback) {
		// The first pair carries the path, not a form field. Its value is read and the pair is
		// removed, which changes the caller's list. An empty list throws here, before any
		// callback.
		String url = request.get(0).getValue();
		request.remove(0);
		Log.i("url", url);
		Log.i("request~~", request.toString());
		// For example, a first value of "login" gives URL followed by "login". No slash is added,
		// since URL already ends in one.
		url = URL + url;
		
		Log.e("url-------: ", url);
		
		HttpPost httppost = new HttpPost(url);
		// The remaining pairs become the body in HTTP's default content charset (ISO-8859-1), not
		// the UTF-8 used to decode the response.
		httppost.setEntity(new UrlEncodedFormEntity(request, HTTP.DEF_CONTENT_CHARSET));
		execute(httppost, requestCallback);
	}

	/**
	 * 执行请求，结果及异常统一回调
	 */
	@SuppressWarnings("finally")
	protected void execute(HttpRequestBase httpRequest, RequestResultCallback requestCallback) {
		HttpEntity entity = null;
		// 设置参数。
		httpRequest.getParams().setParameter(
				CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
		// The same timeout, in milliseconds, bounds both connecting and waiting for data.
		httpRequest.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
		httpRequest.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				timeout);
		try {
			HttpResponse httpresponse = httpclient.execute(httpRequest);
			entity = httpresponse.getEntity();
			// The body is read before the status check so the success path and the error-message
			// fallback can both use it.
			String responseData = EntityUtils.toString(entity, ENCODING);
			Log.e("httpresponse: ", responseData);
			// Only 200 counts as success; any other status, including other 2xx codes, fails with
			// code 9.
			if ((httpresponse.getStatusLine().getStatusCode()) == HttpURLConnection.HTTP_OK) {
				requestCallback.onSuccess(responseData);
			} else {
				String errorMsg = "";
				try {
					// If parsing or the lookup throws, the raw body becomes the message. The
					// finally makes onFail fire once either way.
					Response response = new Gson().fromJson(responseData,
							Response.class);
					errorMsg = response.getErrorMessage();
				} catch (Exception e) {
					errorMsg = responseData;
				} finally {
					requestCallback
							.onFail(new RequestException(9,
									errorMsg));
					Log.e("onFail: ", "http请求状态码异常"+ httpresponse.getStatusLine().getStatusCode());
				}
			}
		} catch (IllegalArgumentException ex) {

			RequestException requestException = new RequestException(
					8, "系统繁忙，请稍后重试…");
			requestCallback.onFail(requestException);
			Log.e("onFail: ", requestException.getMsg(), ex);

		} catch (ConnectTimeoutException e) {

			if (!cancelCode) {
				RequestException requestException = new RequestException(
						5, "系统繁忙，请稍后重试…");
				requestCallback.onFail(requestException);
				Log.e("onFail: ", requestException.getMsg(), e);
			}

		} catch (SocketTimeoutException ex) {

			if (!cancelCode) {
				RequestException requestException = new RequestException(
						6, "系统繁忙，请稍后重试…");
				requestCallback.onFail(requestException);
				Log.e("onFail: ", requestException.getMsg(), ex);
			}

		} catch (UnsupportedEncodingException e) {

					// Both timeout types, this one and ClientProtocolException are IOException
					// subclasses, so they are caught ahead of the IOException branch. This branch
					// reuses code 6 and reports even after shutdown.
					RequestException requestException = new RequestException(
							6, "系统繁忙，请稍后重试…");
					requestCallback.onFail(requestException);
					Log.e("onFail: ", requestException.getMsg(), e);
			
		} catch (ClientProtocolException e) {

			// Protocol errors get code 7 and, unlike timeouts, are reported even after shutdown.
			RequestException requestException = new RequestException(
					7, "系统繁忙，请稍后重试…");
			requestCallback.onFail(requestException);
			Log.e("onFail: ", requestException.getMsg(), e);

		} catch (IOException e) {

			if (!cancelCode) {
				RequestException requestException = new RequestException(
						8, "系统繁忙，请稍后重试…");
				requestCallback.onFail(requestException);
				Log.e("onFail: ", requestException.getMsg(), e);

			}

		} catch (Exception e) {
					// Any other exception ends here, including one thrown by onSuccess or onFail
					// themselves, since both callbacks run inside the try.
					RequestException requestException = new RequestException("系统繁忙，请稍后重试…");
					requestCallback.onFail(requestException);
					Log.e("onFail: ", requestException.getMsg(), e);

		} finally {
			// Runs on every path to release the connection. entity stays null when
			// httpclient.execute itself threw.
			httpRequest.abort();
			if (entity != null) {
				try {
					entity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

    public void shutdown() {
    	// Set before the connection manager closes, so any timeout or I/O failure that a running
    	// execute raises afterward gets no callback.
    	cancelCode=true;
        httpclient.getConnectionManager().shutdown();
    }
    public static MyHttpClient getInstance() {
    	// Each call returns a new client, so callers never share an instance through this method.
    	portalHttpClient = new MyHttpClient();
		return portalHttpClient;
	}
}
