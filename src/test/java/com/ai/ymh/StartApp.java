/*
 * Prints what a launcher start of MainActivity shows instead of asserting: the application class,
 * the first URL the web view loads, and each bottom tab's icon name.
 */
package com.ai.ymh;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: launches MainActivity as the launcher does and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// Waits until the web view has loaded anything, for at most ten seconds.
		TestSupport.waitFor(() -> shadowOf(main.wv).getLastLoadedUrl() != null);
		System.out.println("application: " + main.getApplication().getClass().getName());
		System.out.println("web view loaded: " + shadowOf(main.wv).getLastLoadedUrl());
		int[] tabs = { R.id.ivBottomHome, R.id.ivBottomCates, R.id.ivBottomSearch, R.id.ivBottomShopping, R.id.ivBottomMy };
		for (int tab : tabs) {
			// Resource ids are turned into entry names so the output reads as layout and drawable
			// names rather than numbers.
			String icon = main.getResources().getResourceEntryName(TestSupport.drawableOf((ImageView) main.findViewById(tab)));
			System.out.println("tab " + main.getResources().getResourceEntryName(tab) + ": " + icon
					+ (icon.startsWith("menub_") ? " (highlighted)" : ""));
		}
	}
}
