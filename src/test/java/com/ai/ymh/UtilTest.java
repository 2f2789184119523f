/*
 * Robolectric tests for three pieces of app plumbing. They check the hex form of the MD5 password
 * digest, check that the blank-field check shows a toast, and check that the application's crash
 * handler passes each crash on to the handler it replaced.
 */
package com.ai.ymh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.ai.ymh.util.CommonUtil;
import com.ai.ymh.util.MDPassword;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	/** The server compares these digests, so they must be the standard hex MD5, leading zeros kept. */
	@Test
	public void passwordDigestIsStandardHexMd5() {
		// The digest of "a" starts with "0c", so a conversion that drops leading zeros would give
		// 31 characters and fail here.
		assertEquals("e14fcd72fc01736928c70c08a0328de5", MDPassword.MD5("123456"));
		assertEquals("0c9669ec677a29edba9daea8a68227df", MDPassword.MD5("a"));
	}

	@Test
	public void blankFieldCountsAsEmpty() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditText field = new EditText(activity);
		field.setText("   ");
		// Spaces alone count as empty, so isNull returns true and shows the given message as the
		// latest toast. A null third argument is accepted.
		assertTrue(CommonUtil.getCommonUtil().isNull(activity, field, null, "请输入手机号!"));
		assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
		field.setText("13800000000");
		assertFalse(CommonUtil.getCommonUtil().isNull(activity, field, null, "请输入手机号!"));
	}

	/** The application may start more than once in one process; a crash must still reach the old handler once. */
	@Test
	public void crashIsHandedOnToThePreviousHandler() {
		List<Throwable> seen = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		try {
			// The recording handler is installed before onCreate so that the application captures
			// it as the previous handler.
			Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> seen.add(ex));
			CommonApplication application = (CommonApplication) RuntimeEnvironment.getApplication();
			application.onCreate();
			// A second onCreate must not chain the application's handler onto itself, or the crash
			// would reach the recorder more than once.
			application.onCreate();
			RuntimeException crash = new RuntimeException("crash");
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertEquals(1, seen.size());
			assertSame(crash, seen.get(0));
		} finally {
			// The default handler is process-wide, so it is restored even when an assertion fails,
			// which keeps later tests unaffected.
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
	}
}
