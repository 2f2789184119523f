/*
 * Checks that a plain start of MainActivity loads the mall root page and shows the home tab with
 * drawable menub_01_3.
 */
package com.ai.ymh;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensHomePageWithHomeTab() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The URL written out here equals Const.ROOT_URL.
		TestSupport.waitForUrl(main.wv, "https://www.mallsite.example/app");
		assertEquals(R.drawable.menub_01_3, TestSupport.drawableOf((ImageView) main.findViewById(R.id.ivBottomHome)));
	}
}
