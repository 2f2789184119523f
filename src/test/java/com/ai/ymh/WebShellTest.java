/*
 * Robolectric tests of the web-shell screens and their WebView. Each tab screen must load its page
 * and highlight only its own bottom-tab icon. MainActivity's tab handlers must switch pages behind
 * a loading dialog that clears when progress reaches 100. A login page must launch LoginActivity
 * once and return to the requested page. Only certain bundled assets may be served locally, old
 * platform versions must cache them in a database, and the back key must never close the screen.
 */
package com.ai.ymh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ai.ymh.util.Const;
import com.ai.ymh.web.NobackWebView;
import com.ai.ymh.web.base.BaseDroidGap;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebShellTest {

	/**
	 * These three arrays run in parallel by tab position: 0 home, 1 cates, 2 search, 3 shopping, 4
	 * my.
	 */
	private static final int[] TABS = { R.id.ivBottomHome, R.id.ivBottomCates, R.id.ivBottomSearch, R.id.ivBottomShopping, R.id.ivBottomMy };
	private static final int[] SELECTED = { R.drawable.menub_01_3, R.drawable.menub_02_3, R.drawable.menub_03_3, R.drawable.menub_04_3, R.drawable.menub_05_3 };
	private static final int[] UNSELECTED = { R.drawable.icon_home_click, R.drawable.icon_cates_click, R.drawable.icon_search_click,
			R.drawable.icon_shopping_click, R.drawable.icon_my_click };

	/**
	 * Every tab is checked, not just the selected one. With selected 2, the search tab must show
	 * menub_03_3 and the other four their icon_*_click drawables.
	 */
	private static void assertTab(BaseDroidGap screen, int selected) {
		for (int i = 0; i < TABS.length; i++) {
			int icon = TestSupport.drawableOf((ImageView) screen.findViewById(TABS[i]));
			assertEquals("tab " + i, i == selected ? SELECTED[i] : UNSELECTED[i], icon);
		}
	}

	private static void assertOpens(Class<? extends BaseDroidGap> type, String url, int tab) throws Exception {
		BaseDroidGap screen = Robolectric.buildActivity(type).setup().get();
		TestSupport.waitForUrl(screen.wv, url);
		assertTab(screen, tab);
	}

	@Test
	public void tabScreensOpenTheirPages() throws Exception {
		// The tab pages are not all on one host: cates and my share one host, while search and
		// shopping use another.
		assertOpens(CatesActivity.class, "https://www.mallsite.example/app/cates.html", 1);
		assertOpens(SearchActivity.class, "https://www.shop.example/app/searchProduct.htm", 2);
		assertOpens(ShoppingActivity.class, "https://www.shop.example/app/myshoppingmcart.html", 3);
		assertOpens(MyActivity.class, "https://www.mallsite.example/app/customer/index.html", 4);
	}

	@Test
	public void tabBarLoadsEachPageWithLoadingDialog() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.waitForUrl(main.wv, Const.ROOT_URL);
		// The first page's load is finished at progress 100 before any tab is pressed, so each
		// loop pass starts with no dialog open.
		shadowOf(main.wv).getWebChromeClient().onProgressChanged(main.wv, 100);
		TestSupport.idle();
		// paths[i] and tabs[i] belong to handlers[i]. Home comes last with an empty path, so it
		// expects ROOT_URL itself.
		String[] paths = { "/cates.html", "/searchProduct.htm", "/myshoppingmcart.html", "/customer/index.html", "" };
		int[] tabs = { 1, 2, 3, 4, 0 };
		@SuppressWarnings("unchecked")
		Consumer<View>[] handlers = new Consumer[] { (Consumer<View>) main::pageBottomCates, (Consumer<View>) main::pageBottomSearch,
				(Consumer<View>) main::pageBottomShopping, (Consumer<View>) main::pageBottomMy, (Consumer<View>) main::pageBottomHome };
		for (int i = 0; i < handlers.length; i++) {
			// Handlers are passed a null view, so they must not read the view they are given.
			handlers[i].accept(null);
			assertTab(main, tabs[i]);
			TestSupport.waitForUrl(main.wv, Const.ROOT_URL + paths[i]);
			assertTrue(main.pdDialog != null && main.pdDialog.isShowing());
			shadowOf(main.wv).getWebChromeClient().onProgressChanged(main.wv, 100);
			TestSupport.idle();
			// After progress 100 the dialog field must be cleared to null, not merely dismissed,
			// or the next pass's check on a fresh dialog would be meaningless.
			assertNull(main.pdDialog);
		}
		// A one-element array lets the anonymous subclass record the thread it was called on.
		Thread[] loader = new Thread[1];
		shadowOf(main.wv).getWebViewClient().shouldOverrideUrlLoading(new NobackWebView(main) {
			@Override
			public void loadUrl(String url) {
				loader[0] = Thread.currentThread();
			}
		}, Const.ROOT_URL + "/cates.html");
		// If the client never called loadUrl, loader[0] stays null and this fails too, so the
		// check covers both that the load happens and that it runs on the main thread.
		assertSame(Looper.getMainLooper().getThread(), loader[0]);
	}

	@Test
	public void loginPageOpensLoginOnceAndReturns() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebViewClient client = shadowOf(main.wv).getWebViewClient();
		// The url query parameter names the page to return to once login succeeds. Request code 88
		// ties the result back to this launch.
		client.onPageFinished(main.wv, Const.ROOT_URL + "/login.html?url=/customer/index.html");
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(88, started.requestCode);
		assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
		// The same login page finishing again must not start a second LoginActivity; isGotoLogin
		// guards this.
		client.onPageFinished(main.wv, Const.ROOT_URL + "/login.html?url=/customer/index.html");
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		main.onActivityResult(88, Activity.RESULT_OK, null);
		TestSupport.waitForUrl(main.wv, Const.ROOT_URL + "/customer/index.html");

		// Clearing isGotoLogin re-arms the launch. With no url parameter, a successful login
		// returns to ROOT_URL.
		main.application.isGotoLogin = false;
		client.onPageFinished(main.wv, Const.ROOT_URL + "/login.html");
		assertEquals(88, shadowOf(main).getNextStartedActivityForResult().requestCode);
		main.onActivityResult(88, Activity.RESULT_OK, null);
		TestSupport.waitForUrl(main.wv, Const.ROOT_URL);
	}

	private static String served(WebViewClient client, MainActivity main, String url, String mime) throws Exception {
		WebResourceResponse response = client.shouldInterceptRequest(main.wv, url);
		assertEquals(mime, response.getMimeType());
		try (InputStream in = response.getData()) {
			// ISO-8859-1 maps every byte to one character, so binary files such as the PNG compare
			// byte-for-byte as strings.
			return new String(in.readAllBytes(), "ISO-8859-1");
		}
	}

	private static String asset(MainActivity main, String path) throws Exception {
		try (InputStream in = main.getAssets().open(path)) {
			return new String(in.readAllBytes(), "ISO-8859-1");
		}
	}

	@Test
	public void localAssetsServedOthersLeftToNetwork() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebViewClient client = shadowOf(main.wv).getWebViewClient();
		assertEquals(asset(main, "www/js/common.js"), served(client, main, Const.ROOT_URL + "/js/common.js", "text/javascript"));
		assertEquals(asset(main, "www/css/common.css"), served(client, main, Const.ROOT_URL + "/css/common.css", "text/css"));
		assertEquals(asset(main, "www/images/logo.png"), served(client, main, Const.ROOT_URL + "/images/logo.png", "image/png"));
		// Only the listed asset paths are intercepted. Another file or a query string gets null,
		// which leaves the request to the network.
		assertNull(client.shouldInterceptRequest(main.wv, Const.ROOT_URL + "/js/other.js"));
		assertNull(client.shouldInterceptRequest(main.wv, Const.ROOT_URL + "/js/common.js?v=2"));
	}

	@Test
	public void oldWebViewCacheKeepsOneRowPerAsset() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebViewClient client = shadowOf(main.wv).getWebViewClient();
		File dir = new File(main.getCacheDir(), "webviewCache");
		assertTrue(dir.mkdirs());
		String sdk = Build.VERSION.SDK;
		// SDK "10" sends the client down its old-WebView path. The static field is shared, so it
		// is restored in finally.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", "10");
		try {
			client.onPageStarted(main.wv, Const.ROOT_URL + "/cates.html", null);
			// Two page starts must still leave a single cache row per asset.
			client.onPageStarted(main.wv, Const.ROOT_URL + "/customer/index.html", null);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", sdk);
		}
		// The cache file name is the signed BigInteger of the digest in hex. It drops leading
		// zeros and starts with "-" when the first digest byte is 0x80 or above.
		String name = new BigInteger(MessageDigest.getInstance("MD5").digest("common.js".getBytes())).toString(16);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("ymh.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor rows = db.rawQuery("SELECT url, filepath, mimetype FROM cache", null)) {
			assertEquals(1, rows.getCount());
			rows.moveToFirst();
			assertEquals("common.js", rows.getString(0));
			assertEquals(name, rows.getString(1));
			// This cache row records application/javascript, while interception at 201 serves the
			// same file as text/javascript.
			assertEquals("application/javascript", rows.getString(2));
		} finally {
			db.close();
		}
		assertEquals(asset(main, "www/js/common.js"), new String(Files.readAllBytes(new File(dir, name).toPath()), "ISO-8859-1"));
	}

	@Test
	public void backKeyStepsBackAndKeepsScreen() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main.wv).pushEntryToHistory(Const.ROOT_URL);
		shadowOf(main.wv).pushEntryToHistory(Const.ROOT_URL + "/cates.html");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		assertTrue(main.wv.onKeyUp(KeyEvent.KEYCODE_BACK, back));
		assertEquals(Const.ROOT_URL, main.wv.getUrl());
		// With no history left, back is still consumed (true) and the URL stays the same, so the
		// activity does not finish.
		assertTrue(main.wv.onKeyUp(KeyEvent.KEYCODE_BACK, back));
		assertEquals(Const.ROOT_URL, main.wv.getUrl());
		assertFalse(main.isFinishing());
	}
}
