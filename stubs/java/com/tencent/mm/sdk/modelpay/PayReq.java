/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelpay.PayReq), a sign-in and payment service
 * that can't be had here: the pay request.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String prepayId;
	public String extData;
}
