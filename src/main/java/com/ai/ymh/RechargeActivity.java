/*
 * Shows an order's amount and a list of two payment types, then starts a payment through the
 * shared RechargeManager for the chosen type. The order id and amount come from the launching
 * intent in initView. initData builds a single-choice list, and payClick dispatches on the
 * selected index. Manager callbacks post message 311 (success) or 312 (failure) to MyHandler,
 * which shows the text and, on success, records the payment on the application and closes the
 * screen with RESULT_OK. A WECHAT result instead arrives through Const and is read back in
 * onResume.
 */
package com.ai.ymh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.ymh.recharge.IRechargeListener;
import com.ai.ymh.recharge.RechargeInfo;
import com.ai.ymh.recharge.RechargeManager;
import com.ai.ymh.recharge.RechargeOnlineType;
import com.ai.ymh.recharge.RechargeTypeAdapter;
import com.ai.ymh.util.CommonUtil;
import com.ai.ymh.util.Const;
import com.ai.ymh.util.Log;

public class RechargeActivity extends BaseActivity implements IRechargeListener {
    /**
     * Index of the selected row in types, kept in step with selects so that one flag is true.
     */
    private int curPosition = 0;
    /**
     * Row order matters: payClick maps index 0 to ALIPAY and index 1 to WECHAT, so reordering this
     * array means changing that switch too.
     */
    private RechargeInfo[] types = {new RechargeInfo(R.drawable.ic_alipay, "支付宝", RechargeOnlineType.ALIPAY), new RechargeInfo(R.drawable.ic_wechat, "微信", RechargeOnlineType.WECHAT)};
    /**
     * One flag per row in types. The adapter reads this same array to draw the selection.
     */
    private boolean[] selects;
    private RechargeTypeAdapter adapter;
    private ListView rechargeTypes;
    private String moneyValue = "0";
    private String orderId = "0000001";
    private TextView tvMoney;
    private RechargeManager manager = RechargeManager.getIntance();

    @Override
    public void initView() {
        this.handler = new MyHandler();
        setContentView(R.layout.activity_recharge);
        setTitleName("订单支付");
        this.rechargeTypes = (ListView) findViewById(R.id.lv_recharge_type);
        this.tvMoney = (TextView) findViewById(R.id.tvMoney);
        // These extras replace the field defaults, and the order id is also copied onto the
        // application.
        this.orderId = getIntent().getStringExtra("orderId");
        this.moneyValue = getIntent().getStringExtra("money");
        this.application.orderId = this.orderId;
        Log.e("RechargeActivity orderId:" + this.orderId);
        Log.e("RechargeActivity moneyValue:" + this.moneyValue);
    }

    @Override
    public void initData() {
        this.tvMoney.setText("¥" + this.moneyValue);
        // Sized from types so the adapter and payClick agree. At first, row curPosition (0) is the
        // selected one.
        this.selects = new boolean[this.types.length];
        this.selects[this.curPosition] = true;
        this.adapter = new RechargeTypeAdapter(this, this.types, this.selects);
        this.rechargeTypes.setAdapter(this.adapter);
        this.rechargeTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the old row before setting the new one keeps a single flag true.
                // Tapping the row that is already selected clears it and sets it again, so it
                // stays selected.
                RechargeActivity.this.selects[RechargeActivity.this.curPosition] = false;
                RechargeActivity.this.selects[position] = true;
                RechargeActivity.this.curPosition = position;
                // Redraws the rows from the shared selects array.
                RechargeActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Takes the first true flag. It stays -1 only when no row is flagged, and then no payment
     * starts.
     */
    public void payClick(View target) {
        int len = this.selects.length;
        int selPosition = -1;
        for (int i = 0; i < len; i++) {
            if (this.selects[i]) {
                selPosition = i;
                break;
            }
        }
        if (selPosition == -1) {
            CommonUtil.getCommonUtil().showMessage(this.activity, "请选择支付方式");
            return;
        }
        // Example: after tapping the second row, selects is {false, true}, selPosition is 1, and
        // the WECHAT path runs with moneyValue.
        switch (selPosition) {
            case 0:
                rechargeByAlipay(this.moneyValue);
                return;
            case 1:
                rechargeByWechat(this.moneyValue);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("RechargeActivity onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("RechargeActivity onResume");
        // Back from WeChat: WXPayEntryActivity has left the result code in Const.
        if (Const.getConst().rechargeType == RechargeOnlineType.WECHAT) {
            doWechatResult(Const.getConst().wechatResult);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("RechargeActivity onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("RechargeActivity onDestroy");
    }

    private void rechargeByAlipay(String money) {
        // The type is stored in Const before init, so onResume can tell which payment flow was
        // started.
        Const.getConst().rechargeType = RechargeOnlineType.ALIPAY;
        this.manager.init(this, RechargeOnlineType.ALIPAY);
        startRecharge(money);
    }

    private void rechargeByWechat(String money) {
        Const.getConst().rechargeType = RechargeOnlineType.WECHAT;
        this.manager.init(this, RechargeOnlineType.WECHAT);
        // A failure when setting attach is only logged, and the payment still starts.
        try {
            this.manager.setParams("attach", null);
        } catch (Exception e) {
            Log.e("this is fail errorMsg" + e.getMessage());
        }
        startRecharge(money);
    }

    /**
     * The listener is registered before start, so callbacks fired during start are not lost. Any
     * exception from the parameters or from start is reported through onFail.
     */
    private void startRecharge(String money) {
        this.manager.setListener(this);
        try {
            this.manager.setParams("Name", "支付");
            this.manager.setParams("details", "订单:" + this.orderId + ",支付" + money + "元");
            this.manager.setParams("money", money);
            this.manager.setParams("orderId", String.valueOf(this.orderId));
            this.manager.start();
        } catch (Exception e) {
            onFail(e.getMessage());
        }
    }

    /**
     * Code -2 shows a cancel message, -1 goes through onFail with no detail, and 0 goes through
     * onSuccess. Code 1 and any other code show nothing. The shared state is then reset to no type
     * and -1, so a later onResume does not replay this result.
     */
    private void doWechatResult(int resultCode) {
        switch (resultCode) {
            case -2:
                CommonUtil.getCommonUtil().showMessage(this.activity, "取消支付");
                break;
            case -1:
                onFail(null);
                break;
            case 0:
                onSuccess();
                break;
            case 1:
                break;
            default:
                break;
        }
        Const.getConst().rechargeType = null;
        Const.getConst().wechatResult = -1;
    }

    @Override
    public void onSuccess() {
        // Closes the progress dialog opened by onProgress, if there is one, before handing the
        // success text to MyHandler as message 311.
        if (this.pdDialog != null) {
            closeProgressDialog();
        }
        Bundle data = new Bundle();
        data.putString("showMsg", "支付成功");
        Message msg = this.handler.obtainMessage();
        msg.what = 311;
        msg.setData(data);
        this.handler.sendMessage(msg);
    }

    @Override
    public void onFail(String errMsg) {
        if (this.pdDialog != null) {
            closeProgressDialog();
        }
        // Example: errMsg "timeout" gives the base failure text followed by a colon and "timeout".
        // A null or empty errMsg gives the base text alone.
        String str = TextUtils.isEmpty(errMsg) ? "支付失败，请稍后重试" : "支付失败，请稍后重试：" + errMsg;
        Bundle data = new Bundle();
        data.putString("showMsg", str);
        Message msg = this.handler.obtainMessage();
        msg.what = 312;
        msg.setData(data);
        this.handler.sendMessage(msg);
    }

    @Override
    public void onProgress(String progressMsg) {
        // progressMsg is ignored, and a fixed paying message is shown instead.
        showProgressDialog("正在支付...");
    }

    @Override
    public void onNewStartActivity() {
        // Called when the payment flow opens another screen. The progress dialog is dismissed so
        // it does not stay on top of this screen.
        if (this.pdDialog != null) {
            closeProgressDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("RechargeActivity,onActivityResult resultCode=" + resultCode);
    }

    @SuppressLint({"HandlerLeak"})
    public class MyHandler extends CommonHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 311:
                    CommonUtil.getCommonUtil().showMessage(RechargeActivity.this.activity, msg.getData().getString("showMsg"));
                    // On success, the paid flag and the order detail URL are left on the
                    // application, and the caller gets RESULT_OK before the screen closes.
                    RechargeActivity.this.application.isPaySucess = true;
                    // The order detail address is built from the order id that came with the
                    // launching intent.
                    RechargeActivity.this.application.gotoPayOrderDetail = "https://www.store.example/app/customer/detail-" + RechargeActivity.this.orderId + ".html";
                    RechargeActivity.this.setResult(Activity.RESULT_OK);
                    RechargeActivity.this.finish();
                    // Called after finish so that leaving this screen uses the push-right
                    // animations.
                    RechargeActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    return;
                case 312:
                    // On failure the screen stays open, so the user can choose a type and pay
                    // again.
                    CommonUtil.getCommonUtil().showMessage(RechargeActivity.this.activity, msg.getData().getString("showMsg"));
                    return;
                default:
                    return;
            }
        }
    }
}
