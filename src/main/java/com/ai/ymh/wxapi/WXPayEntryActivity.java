/*
 * Screen opened with a WeChat pay answer: onCreate passes its intent to the SDK, whose onResp
 * stores the error code in Const and closes the screen.
 */
package com.ai.ymh.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ai.ymh.util.Const;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：保存结果码后关闭，由RechargeActivity处理
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		// finish is only reached from onResp, so this screen stays open unless the SDK delivers a
		// response.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Const.getConst().wechatResult = resp.errCode;
		finish();
	}
}
