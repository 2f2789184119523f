/*
 * Robolectric tests of login, two-screen registration, WeChat login and the no-network case, run
 * against a local AppServer that holds accounts, SMS codes and sessions. Each test drives the real
 * activities through their click methods and waits for their request threads with
 * TestSupport.finishRequests. It then checks toasts, saved settings, finishing state and which
 * account the server ties to the session cookie.
 */
package com.ai.ymh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.CookieManager;

import com.ai.ymh.util.Const;
import com.ai.ymh.util.MDPassword;

import org.apache.http.cookie.Cookie;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Started once for the class and shared, so accounts from one test remain visible in the next.
	 */
	private static AppServer server;
	private static int phones = 0;

	@BeforeClass
	public static void startServer() throws Exception {
		server = AppServer.start();
	}

	/** A phone number of its own for each use, since the server keeps its accounts across tests. */
	private static String newPhone() {
		// The prefix increment runs before the add, so the first call gives 13800000001 and the
		// second 13800000002.
		return String.valueOf(13800000000L + ++phones);
	}

	/**
	 * Returns the JSESSIONID value, or null if absent; the cookie store must already be set, since
	 * a null store throws here.
	 */
	private static String session(CommonApplication application) {
		for (Cookie cookie : application.cookieStore.getCookies()) {
			if ("JSESSIONID".equals(cookie.getName())) {
				return cookie.getValue();
			}
		}
		return null;
	}

	/**
	 * setup runs the activity through create, start and resume; finishRequests then lets the
	 * request's result reach the activity before the caller asserts.
	 */
	private static LoginActivity login(String account, String password, boolean remember) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.etStaffCode.setText(account);
		login.etPwd.setText(password);
		login.cbRememberPwd.setChecked(remember);
		login.pageLogin(null);
		TestSupport.finishRequests(login);
		return login;
	}

	@Test
	public void loginKeepsAccountAndSession() throws Exception {
		String phone = newPhone();
		// The server holds the MD5 of the password while the user types it plainly, and the login
		// is expected to pass.
		server.addAccount(phone, MDPassword.MD5("secret1"));
		LoginActivity login = login(phone, "secret1", true);
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		Settings settings = new Settings(login);
		assertEquals(phone, settings.getStaffCode());
		assertEquals("secret1", settings.getPassword());
		assertEquals(phone, server.accountOf(session(login.application)));
	}

	@Test
	public void loginRefusalsAndUntickedRemember() throws Exception {
		// An empty account is refused on the spot, with a toast and no request thread.
		LoginActivity empty = login("", "secret1", true);
		assertEquals("请输入帐号!", ShadowToast.getTextOfLatestToast());
		assertTrue(empty.pageThreadList.isEmpty());

		String phone = newPhone();
		server.addAccount(phone, MDPassword.MD5("secret1"));
		LoginActivity wrong = login(phone, "secret2", true);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(wrong.isFinishing());
		// A rejected login must leave the application's cookie store unset.
		assertNull(wrong.application.cookieStore);

		LoginActivity unticked = login(phone, "secret1", false);
		assertTrue(unticked.isFinishing());
		assertEquals(phone, new Settings(unticked).getStaffCode());
		// Without remember, the account is still saved but the password reads back as an empty
		// string.
		assertEquals("", new Settings(unticked).getPassword());
	}

	@Test
	public void sessionReachesWebView() throws Exception {
		String phone = newPhone();
		server.addAccount(phone, MDPassword.MD5("secret1"));
		LoginActivity login = login(phone, "secret1", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Once MainActivity is set up, the login's session cookie must be in WebView's
		// CookieManager for a page under ROOT_URL.
		String cookies = CookieManager.getInstance().getCookie(Const.ROOT_URL + "/addproducttoshopcaratprolist.htm");
		assertTrue(cookies, cookies.contains("JSESSIONID=" + session(login.application)));
		// A cookie set on the web side must still be there after the WebViewClient handles a
		// navigation.
		CookieManager.getInstance().setCookie(Const.ROOT_URL, "cart=1");
		shadowOf(main.wv).getWebViewClient().shouldOverrideUrlLoading(main.wv, Const.ROOT_URL + "/cates.html");
		assertTrue(CookieManager.getInstance().getCookie(Const.ROOT_URL).contains("cart=1"));
	}

	@Test
	public void registrationFirstScreenSendsCode() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		String phone = newPhone();
		// Spaces around the number are expected to be trimmed, since the phone extra checked below
		// equals the bare number.
		register.etPhone.setText(" " + phone + " ");
		register.etSms.setText("123456");
		register.pageNext(null);
		assertEquals("请先获取短信验证码!", ShadowToast.getTextOfLatestToast());

		register.sendCodeClick(null);
		TestSupport.finishRequests(register);
		assertEquals("验证码发送成功，请接收!", ShadowToast.getTextOfLatestToast());
		register.etSms.setText(server.lastCode(phone));
		register.pageNext(null);
		Intent next = shadowOf(register).getNextStartedActivity();
		assertEquals(RegisterOverActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(phone, next.getStringExtra("phone"));
		assertEquals(server.lastCode(phone), next.getStringExtra("sms"));
	}

	/**
	 * Opens the second registration screen with phone and sms extras as the first screen passes
	 * them, submits the two passwords and waits for any request.
	 */
	private static RegisterOverActivity registerOver(String phone, String sms, String pwd, String pwdValid) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterOverActivity.class)
				.putExtra("phone", phone).putExtra("sms", sms);
		RegisterOverActivity over = Robolectric.buildActivity(RegisterOverActivity.class, intent).setup().get();
		over.etPwd.setText(pwd);
		over.etPwdValid.setText(pwdValid);
		over.pageRegister(null);
		TestSupport.finishRequests(over);
		return over;
	}

	@Test
	public void registrationSecondScreenCreatesAccountAndReturnsToPage() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// Simulates the page reaching login.html with a url parameter, which the app is expected
		// to load after registering.
		shadowOf(main.wv).getWebViewClient().onPageFinished(main.wv, Const.ROOT_URL + "/login.html?url=/customer/index.html");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		String phone = newPhone();
		register.etPhone.setText(phone);
		register.sendCodeClick(null);
		TestSupport.finishRequests(register);
		String code = server.lastCode(phone);

		RegisterOverActivity mismatch = registerOver(phone, code, "secret1", "secret2");
		assertEquals("两次密码不一致!", ShadowToast.getTextOfLatestToast());
		assertTrue(mismatch.pageThreadList.isEmpty());
		// Picks a code sure to differ from the real one: 000000, or 111111 when the real code
		// happens to be 000000.
		RegisterOverActivity wrongCode = registerOver(phone, "000000".equals(code) ? "111111" : "000000", "secret1", "secret1");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(wrongCode.application.isRegisterUser);

		// Passwords padded with spaces still match and succeed, so surrounding spaces are not
		// rejected.
		RegisterOverActivity over = registerOver(phone, code, " secret1 ", " secret1 ");
		assertTrue(over.application.isRegisterUser);
		assertEquals(phone, server.accountOf(session(over.application)));
		assertTrue(over.isFinishing() && login.isFinishing() && register.isFinishing());
		assertFalse(main.isFinishing());
		// Restarting MainActivity makes it load the url from the login page and clear
		// isRegisterUser.
		controller.stop().start();
		TestSupport.waitForUrl(main.wv, Const.ROOT_URL + "/customer/index.html");
		assertFalse(main.application.isRegisterUser);
	}

	@Test
	public void weChatLoginSendsOpenidAndCloses() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The click alone must start no activity here.
		login.wxClick(null);
		assertNull(shadowOf(login).getNextStartedActivity());

		// Sets the flags a WeChat authorization leaves behind, then returns to the login screen as
		// if that flow had finished.
		login.application.isWeiXiLogin = true;
		login.application.openid = "openid-" + newPhone();
		login.onActivityResult(0, Activity.RESULT_OK, null);
		TestSupport.finishRequests(login);
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertFalse(login.application.isWeiXiLogin);
		assertEquals("wx_" + login.application.openid, server.accountOf(session(login.application)));
	}

	@Test
	public void requestWithoutNetworkShowsMessage() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the request must be refused before any thread starts.
		shadowOf(cm).setActiveNetworkInfo(null);
		LoginActivity login = login("13900000000", "secret1", true);
		assertEquals("网络连接失败,请设置可用网络.", ShadowToast.getTextOfLatestToast());
		assertTrue(login.pageThreadList.isEmpty());
		assertFalse(login.isFinishing());
	}
}
