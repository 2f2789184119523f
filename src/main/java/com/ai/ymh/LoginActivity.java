/*
 * Login screen. It fills in the saved account and password, validates both, and sends a login
 * request carrying the MD5 of the trimmed password. On success it saves the credentials and closes
 * with RESULT_OK. WeChat login starts an auth request. When a result later arrives with RESULT_OK
 * while the application's isWeiXiLogin flag is set, a server login request is sent that reports
 * under code 259, and that closes the screen the same way.
 */
package com.ai.ymh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ai.ymh.request.LoginRequest;
import com.ai.ymh.request.WeiXinLoginForYmhRequest;
import com.ai.ymh.util.CommonUtil;
import com.ai.ymh.util.Log;
import com.ai.ymh.util.MDPassword;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity {

	EditText etStaffCode, etPwd;
	CheckBox cbRememberPwd;
	Settings pageSettings;
	private IWXAPI api;

	@Override
	public void initView() {
		handler = new MyHandler();
		setContentView(R.layout.activity_login);
		setTitleName("用户登录");
		etStaffCode = (EditText) findViewById(R.id.etStaffCode);
		etPwd = (EditText) findViewById(R.id.etPwd);
		cbRememberPwd = (CheckBox) findViewById(R.id.cbRememberPwd);
	}

	@Override
	public void initData() {
		pageSettings = new Settings(activity);
		etStaffCode.setText(pageSettings.getStaffCode());
		etPwd.setText(pageSettings.getPassword());
		// Remember-password starts checked, so a successful login stores the password unless the
		// user unticks the box.
		cbRememberPwd.setChecked(true);
	}

	/** 登陆点击 */
	public void pageLogin(View target) {
		if (CommonUtil.getCommonUtil().isNull(activity, etStaffCode, null, "请输入帐号!")) {
			return;
		}
		if (CommonUtil.getCommonUtil().isNull(activity, etPwd, null, "请输入密码!")) {
			return;
		}
		showProgressDialog("登录中...");
		// Code 153 is the what value MyHandler waits for. pageThreadList is passed so that
		// cancelling the dialog can reach this request.
		LoginRequest loginRequest = new LoginRequest(pageThreadList, handler, 153, etStaffCode.getText().toString().trim(),
				MDPassword.MD5(etPwd.getText().toString().trim()));
		loginRequest.sendRequest();
	}

	public class MyHandler extends CommonHandler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Code 153 has no break. After saving, it falls through into the 259 branch, so both
			// login paths close the page the same way.
			case 153:
				if (cbRememberPwd.isChecked()) {
					// The saved password is the plain text that was typed, not the hash sent to
					// the server. When the box is unticked, an empty password is stored instead.
					pageSettings.saveLoginInfo(etStaffCode.getText().toString(), etPwd.getText().toString());
				} else {
					pageSettings.saveLoginInfo(etStaffCode.getText().toString(), "");
				}
				// 微信登录成功同样关闭登录页
			case 259:
				setResult(Activity.RESULT_OK);
				finish();
				application.isGotoLogin = false;
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				break;
			}
		}
	}

	/** 注册点击 */
	public void registerClick(View target) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/** 微信登陆点击 */
	public void wxClick(View target) {
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");

		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		// Nothing is sent to the server here; the server login is started later, from
		// onActivityResult.
		api.sendReq(req);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("ymh onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("ymh onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("ymh onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isGotoLogin is cleared both after a successful login and here, so it ends up false
		// however the page closes.
		application.isGotoLogin = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("ymh onActivityResult");
		if (resultCode == Activity.RESULT_OK) {
			Log.e("ymh onActivityResult RESULT_OK");
			if (application.isWeiXiLogin) {
				showProgressDialog("登录中...");
				WeiXinLoginForYmhRequest pWeiXinLoginForYmhRequest = new WeiXinLoginForYmhRequest(pageThreadList, handler, 259);
				pWeiXinLoginForYmhRequest.sendRequest();
				// The flag is cleared after the request is sent, so a later RESULT_OK does not log
				// in a second time.
				application.isWeiXiLogin = false;
			}
		}
	}

}
