/*
 * Robolectric tests of the pay screen opened from MainActivity.pay: the channel list and its
 * marks, Alipay unpaid then paid, and WeChat failure, cancel and success. @Before gives each test
 * a fresh MainActivity and RechargeActivity for order A1001 of 12.50. A paid order must mark the
 * application paid, finish with RESULT_OK and make MainActivity load the detail page on restart.
 */
package com.ai.ymh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.ymh.recharge.RechargeOnlineType;
import com.ai.ymh.util.Const;
import com.ai.ymh.wxapi.WXPayEntryActivity;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	/**
	 * The detail page expected after a successful payment of order A1001.
	 */
	private static final String DETAIL = "https://www.store.example/app/customer/detail-A1001.html";

	private ActivityController<MainActivity> mainController;
	private MainActivity main;
	private ActivityController<RechargeActivity> controller;
	private RechargeActivity recharge;

	/** Opens the pay screen the way the page's plugin does: MainActivity.pay(...). */
	@Before
	public void openPayScreen() {
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainController.get();
		main.pay(null, null, "A1001", "12.50");
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// The pay screen must be started for result with request code 99.
		assertEquals(99, started.requestCode);
		controller = Robolectric.buildActivity(RechargeActivity.class, started.intent).setup();
		recharge = controller.get();
	}

	@After
	public void unpaid() {
		// The pay outcome lives in static state on PayTask and WXAPIFactory, so it is reset after
		// each test.
		PayTask.setPaid(false);
		WXAPIFactory.setPayResult(-1);
	}

	private int checkMark(int row) {
		ListView list = (ListView) recharge.findViewById(R.id.lv_recharge_type);
		// Builds a fresh row with no recycled view and returns the resource id of its mark.
		return TestSupport.drawableOf((ImageView) list.getAdapter().getView(row, null, list).findViewById(R.id.iv_selected));
	}

	private void chooseWechat() {
		ListView list = (ListView) recharge.findViewById(R.id.lv_recharge_type);
		// Row 1 is WeChat; row 0, Alipay, is the one checked when the screen opens.
		list.performItemClick(null, 1, 1);
	}

	private void assertPaidAndPageShown() throws Exception {
		assertTrue(recharge.application.isPaySucess);
		assertEquals(DETAIL, recharge.application.gotoPayOrderDetail);
		assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
		assertTrue(recharge.isFinishing());
		// Restarting MainActivity is what makes it load the paid order's detail page.
		mainController.stop().start();
		TestSupport.waitForUrl(main.wv, DETAIL);
	}

	@Test
	public void payScreenShowsMoneyAndChannels() {
		assertEquals("¥12.50", ((TextView) recharge.findViewById(R.id.tvMoney)).getText().toString());
		ListView list = (ListView) recharge.findViewById(R.id.lv_recharge_type);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(R.drawable.ic_pay_way_check, checkMark(0));
		assertEquals(R.drawable.ic_pay_way_uncheck, checkMark(1));
		chooseWechat();
		assertEquals(R.drawable.ic_pay_way_uncheck, checkMark(0));
		assertEquals(R.drawable.ic_pay_way_check, checkMark(1));
	}

	@Test
	public void alipayUnpaidThenPaid() throws Exception {
		recharge.payClick(null);
		// Alipay answers from a worker thread, so the looper is polled until a toast appears.
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("支付失败，请稍后重试：订单未支付", ShadowToast.getTextOfLatestToast());
		assertFalse(recharge.isFinishing());
		assertFalse(recharge.application.isPaySucess);

		PayTask.setPaid(true);
		recharge.payClick(null);
		TestSupport.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertPaidAndPageShown();
	}

	/** Pays with WeChat: its answer opens WXPayEntryActivity, then the pay screen comes back to the front. */
	private void payByWechat(int answer) {
		// The answer set here becomes the error code WXPayEntryActivity stores.
		WXAPIFactory.setPayResult(answer);
		recharge.payClick(null);
		Intent entry = shadowOf(recharge).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), entry.getComponent().getClassName());
		assertEquals(RechargeOnlineType.WECHAT, Const.getConst().rechargeType);
		// Pausing while WXPayEntryActivity runs and then resuming mimics WeChat coming to the
		// front and back; on resume the pay screen must act on the stored answer and reset
		// rechargeType to null and wechatResult to -1.
		controller.pause();
		assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, entry).setup().get().isFinishing());
		controller.resume();
		TestSupport.idle();
		assertNull(Const.getConst().rechargeType);
		assertEquals(-1, Const.getConst().wechatResult);
	}

	@Test
	public void wechatUnpaidCancelledPaid() throws Exception {
		chooseWechat();
		// Answers -1, -2 and 0 must toast failure, cancel and success, and only 0 ends the screen.
		payByWechat(-1);
		assertEquals("支付失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		payByWechat(-2);
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
		assertFalse(recharge.isFinishing());
		payByWechat(0);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertPaidAndPageShown();
	}
}
