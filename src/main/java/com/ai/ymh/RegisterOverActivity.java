/*
 * Runs the second registration step and then signs in automatically. It reads the phone and SMS
 * code passed in by RegisterActivity and checks that the two password fields match. It then sends
 * AddCustRequest tagged 257 with the MD5 of the trimmed password. When 257 comes back, the handler
 * sends LoginRequest tagged 153 with the same hash. When 153 comes back, it sets the application
 * flags and switches to the main screen, so the calls always run in that order.
 */
package com.ai.ymh;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.ai.ymh.request.AddCustRequest;
import com.ai.ymh.request.LoginRequest;
import com.ai.ymh.util.CommonUtil;
import com.ai.ymh.util.MDPassword;

public class RegisterOverActivity extends BaseActivity {
	
	EditText etPwd, etPwdValid;
	
	String phone, sms;
	
	@Override
	public void initView() {
		handler = new MyHandler();
		setContentView(R.layout.activity_registerover);
		setTitleName("用户注册");
		
		etPwd       = (EditText) findViewById(R.id.etPwd);
		etPwdValid  = (EditText) findViewById(R.id.etPwdValid);
		
		// getExtras() must not be null, so this screen relies on being started with an intent that
		// carries extras. A missing key falls back to "".
		phone = getIntent().getExtras().getString("phone", "");
		sms   = getIntent().getExtras().getString("sms", "");
	}
	
	@Override
	public void initData() {
	}
	
	public void pageRegister(View view){
		if (CommonUtil.getCommonUtil().isNull(activity, etPwd, null,	"请输入密码!")) return ;
		if (CommonUtil.getCommonUtil().isNull(activity, etPwdValid, null,	"请再次输入密码!")) return ;
		// The comparison uses the raw text, but the hash uses trimmed text. For example, "abc " in
		// both fields passes this check and is hashed as "abc".
		if (!etPwd.getText().toString().equals(etPwdValid.getText().toString())) {
			CommonUtil.getCommonUtil().showMessage(activity, "两次密码不一致!");
			return ;
		}
		
		showProgressDialog("注册中...");
		AddCustRequest pAddCustRequest = new AddCustRequest(
				pageThreadList, 
				handler, 
				257,
				phone,
				MDPassword.MD5(etPwd.getText().toString().trim()), 
				sms);
		pAddCustRequest.sendRequest();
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
            case 257:{
            	CommonUtil.getCommonUtil().showMessage(activity, "注册成功!");
            	// The login reads etPwd again when the reply arrives, so it uses whatever the
            	// field holds at that moment.
            	showProgressDialog("登录中...");
    			LoginRequest loginRequest = new LoginRequest(
    					pageThreadList, 
    					handler, 
    					153,
    					phone,
    					MDPassword.MD5(etPwd.getText().toString().trim()));
    			loginRequest.sendRequest();
            	break;
            }
            case 153:{
            	// The registered flag is set before the screen switch, and isGotoLogin is cleared
            	// after it.
            	application.isRegisterUser = true;
            	CommonUtil.getCommonUtil().activityToMain();
            	overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            	application.isGotoLogin = false;
            	break;
            }
            }
        }
    }
}
