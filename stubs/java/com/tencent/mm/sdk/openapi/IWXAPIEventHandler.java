/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.IWXAPIEventHandler), a sign-in and payment
 * service that can't be had here: what the app's WeChat entry screens implement.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
