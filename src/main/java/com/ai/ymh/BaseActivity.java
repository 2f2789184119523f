/*
 * Base for the app's screens. onCreate hides the soft keyboard, records the activity in the shared
 * list held by Const, and then calls initView followed by initData. Subclasses must therefore
 * inflate their layout and create handler in initView before initData looks views up. Requests run
 * as TaskThread objects collected in pageThreadList, and a progress dialog is shown while they
 * work; cancelling that dialog shuts down the HTTP clients of every listed thread. CommonHandler
 * gives subclass handlers shared reply handling: it closes the dialog and turns the codes -1 and 0
 * into toasts.
 */
package com.ai.ymh;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ai.ymh.net.TaskThread;
import com.ai.ymh.util.Const;
import com.ai.ymh.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 基础activity
 */
public abstract class BaseActivity extends Activity {
	
	public Activity activity;
	
	public CommonApplication application;

	/**
	 * Requests are given this list. cancelProgressDialog shuts down the clients of each thread in
	 * it and then empties it.
	 */
	public List<TaskThread> pageThreadList = new ArrayList<TaskThread>();
	
	public Handler handler;
	
	public ProgressDialog pdDialog = null;
	
	public boolean isCloseProgressDialog = true;
	
	/**
	 * When true, CommonHandler closes the progress dialog on every message it receives, before it
	 * examines the what code.
	 */
	public boolean iscloseProgressDialog = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		activity = this;
		application = (CommonApplication) this.getApplication();
		// The activity is added before initView runs and removed again in onDestroy, so the list
		// holds each BaseActivity between its creation and its destruction.
		Const.getConst().arrayList.add(activity);
		initView();
		initData();
	}
	
	/**
	 * @Description 初始化视图(布局，控件等)
	 */
	public abstract void initView() ;
	
	/**
	 * @Description 初始化数据(监听，数据请求，逻辑处理等)
	 */
	public abstract void initData() ;
	
	public void setTitleName(String title) {
		TextView tvTitleName = (TextView) findViewById(R.id.tvTitleName);
		tvTitleName.setText(title);
	}
	
	public void setTitleNameNoBack(String title) {
		TextView tvTitleName = (TextView) findViewById(R.id.tvTitleName);
		tvTitleName.setText(title);
		Button bBack = (Button) findViewById(R.id.bBack);
		bBack.setVisibility(View.GONE);
	}
	
	public View addView(int id) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(id, null);
		return view;
	}
	
	public void showProgressDialog(String msg) {
		// Any dialog still showing is dismissed first, so two progress dialogs are not left on
		// screen at once.
		if (pdDialog != null) {
			pdDialog.dismiss();
			pdDialog = null;
		}
		// A null or empty message falls back to the default loading text.
		String myMsg = (null != msg && !"".equals(msg)) ? msg : "获取数据中,请稍等...";
		pdDialog = ProgressDialog.show(activity, "", myMsg, true, true);
		pdDialog.setCanceledOnTouchOutside(false);
		// Cancelling with the back key also aborts the page's running requests, not just the
		// dialog.
		pdDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancelProgressDialog();
			}
		});
	}
	
	public void showProgressDialogNoCancel(String msg) {
		if (pdDialog != null) {
			pdDialog.dismiss();
			pdDialog = null;
		}
		String myMsg = (null != msg && !"".equals(msg)) ? msg : "获取数据中,请稍等...";
		pdDialog = ProgressDialog.show(activity, "", myMsg, true, true);
		pdDialog.setCanceledOnTouchOutside(false);
		// Neither the back key nor outside touches dismiss this dialog, so code must close it, for
		// example through closeProgressDialog.
		pdDialog.setCancelable(false);
	}
	
	public void cancelProgressDialog() {
		for (TaskThread thread : pageThreadList) {
			if (null != thread.pageHttpEntityClient) {
				thread.pageHttpEntityClient.shutdown();
			}
			if (null != thread.pageHttpGetClient) {
				thread.pageHttpGetClient.shutdown();
			}
			if (null != thread.pageHttpPostClient) {
				thread.pageHttpPostClient.shutdown();
			}
		}
		// The list is emptied after the shutdown, so a later cancel does not touch threads that
		// were already stopped.
		pageThreadList.clear();
		closeProgressDialog();
	}
	
	public void closeProgressDialog() {
		if (pdDialog != null) {
			pdDialog.dismiss();
			pdDialog = null;
		}
	}
	
	public int getWidth() {
		return getWindowManager().getDefaultDisplay().getWidth();
	}
	
	public int getHeight() {
		return getWindowManager().getDefaultDisplay().getHeight();
	}
	
	/**
	 * Looks up the dimension resource with the given id and returns it converted to whole pixels
	 * by the resource system.
	 */
	public int px2dp(int pdpValue) {
		return getResources().getDimensionPixelSize(pdpValue);
	}
	
	public void setAnimationAction(View target, int action) {
		Animation animation = AnimationUtils.loadAnimation(activity, action);
		target.setAnimation(animation);
	}
	
	public void goBack(View target) {
		this.onBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	@Override
	protected void onDestroy() {
		Log.e("onDestroy");
		Const.getConst().arrayList.remove(activity);
		super.onDestroy();
	}
	
	public void hideKeyboard(View target) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
	}
	
	public class CommonHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is closed before the switch, so subclass handlers that call super first
			// already see it gone.
			if (iscloseProgressDialog && null != pdDialog) {
				closeProgressDialog();
			}
			// Code -1 only shows a timeout toast, while code 0 shows the error text stored in the
			// message bundle under errorMsg.
			switch (msg.what) {
			case -1:
				Toast.makeText(activity, "操作超时，跳转至登陆", Toast.LENGTH_LONG).show();
				break;
			case 0:
				Bundle bData = msg.getData();
				Toast.makeText(activity, bData.getString("errorMsg"), Toast.LENGTH_LONG).show();
			break;
			}
		}
	}
	
}
