/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbase.BaseResp), a sign-in and payment service
 * that can't be had here: WeChat's answer, 0 for success, -1 for failure, -2 for cancelled.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	public int errCode;
}
