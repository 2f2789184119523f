/*
 * Runs the first registration step: the user enters a phone number, requests an SMS code, and then
 * moves on to the password screen. sendCodeClick builds a SendCodeRequest tagged 256 and sends it.
 * MyHandler receives message 256 and sets isSendCodeSucess. pageNext checks both fields and that
 * flag before it passes the phone and code to RegisterOverActivity.
 */
package com.ai.ymh;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.ai.ymh.request.SendCodeRequest;
import com.ai.ymh.util.CommonUtil;

public class RegisterActivity extends BaseActivity {
	
	EditText etPhone, etSms;
	/**
	 * Only MyHandler sets this to true, on message 256, and nothing in this class resets it, so
	 * one successful send unlocks pageNext for the rest of the activity's life.
	 */
	boolean isSendCodeSucess = false;
	
	@Override
	public void initView() {
		// The handler is assigned before any request is built, because each request is given this
		// handler to post its reply to.
		handler = new MyHandler();
		setContentView(R.layout.activity_register);
		setTitleName("用户注册");
		
		etPhone    = (EditText) findViewById(R.id.etPhone);
		etSms      = (EditText) findViewById(R.id.etSms);
		
		
	}
	
	@Override
	public void initData() {
	}
	
	public void sendCodeClick(View view) {
		if (!CommonUtil.getCommonUtil().isNull(activity, etPhone, null, "请输入手机号!")) {
			// 发送验证码
			showProgressDialog("发送验证码...");
			// The tag 256 must match the case in MyHandler, or the success flag is never set.
			SendCodeRequest sendCodeRequest = new SendCodeRequest(
					pageThreadList, 
					handler, 
					256,
					etPhone.getText().toString().trim());
			sendCodeRequest.sendRequest();
		}
	}
	
	public void pageNext(View view){
		if (CommonUtil.getCommonUtil().isNull(activity, etPhone, null,	"请输入手机号!")) return ;
		if (CommonUtil.getCommonUtil().isNull(activity, etSms, null,	"请输入验证码!")) return ;
		// Both fields can hold text while no code has been sent yet, so this flag is checked after
		// the empty-field checks.
		if (!isSendCodeSucess) {
			CommonUtil.getCommonUtil().showMessage(activity, "请先获取短信验证码!");
			return ;
		}
		
		Intent intent = new Intent(this, RegisterOverActivity.class);
		// RegisterOverActivity reads the keys "phone" and "sms". The phone is trimmed, but the
		// code is passed exactly as typed.
		intent.putExtra("phone", etPhone.getText().toString().trim());
		intent.putExtra("sms", etSms.getText().toString());
		startActivity(intent);
		
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @SuppressLint("HandlerLeak")
	public class MyHandler extends CommonHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // This is the reply to the SendCodeRequest that sendCodeClick tagged with 256.
            case 256:{
            	CommonUtil.getCommonUtil().showMessage(activity, "验证码发送成功，请接收!");
            	isSendCodeSucess = true;
            	break;
            }
            }
        }
    }
}
