package com.ai.ymh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ai.ymh.net.TaskThread;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Waits for the app's background threads, whose results reach the paused main looper. */
final class TestSupport {

	private TestSupport() {
	}

	static void idle() {
		// Runs everything queued on the paused main looper, including posted request results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Ten-second limit; the condition is checked after each idle so posted work is seen.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// A short sleep lets background threads progress between looper runs.
			Thread.sleep(10);
		}
	}

	/** Waits until the web view's last load is url. */
	static void waitForUrl(WebView view, String url) throws InterruptedException {
		waitFor(() -> url.equals(shadowOf(view).getLastLoadedUrl()));
	}

	/** Joins every request thread of the screen and delivers their messages, until no new one starts. */
	static void finishRequests(BaseActivity activity) throws InterruptedException {
		Set<TaskThread> joined = new HashSet<TaskThread>();
		while (true) {
			idle();
			// Copied because delivered replies may start new requests and change the list.
			List<TaskThread> threads = new ArrayList<TaskThread>(activity.pageThreadList);
			// Stops once no thread is new; a reply may start another request, hence the loop.
			if (joined.containsAll(threads)) {
				return;
			}
			for (TaskThread thread : threads) {
				// Waits up to ten seconds per thread; one still running is counted as joined
				// anyway.
				thread.join(10000);
				joined.add(thread);
			}
		}
	}

	static int drawableOf(ImageView view) {
		// The resource id the drawable was created from, for comparing with R.drawable values.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}
}
