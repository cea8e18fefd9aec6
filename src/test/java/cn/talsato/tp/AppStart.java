/*
 * Launches the app under Robolectric the way the system would and walks forward through the
 * activities it starts, printing each screen's visible view tree. The launcher intent is built and
 * set up, the screen is dumped, and `next` then polls for the following started intent; this
 * repeats for at most five hops. The last activity reached can be drawn to a PNG when a file name
 * is given. The test then requires the help screen to come straight after the main one.
 */
package cn.talsato.tp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.talsato.tp.url.Urlhelp;

/**
 * Starts the app as Android would (README: mvn -B test -Dtest=AppStart [-Dscreen.png=FILE]): the manifest's
 * application, the launcher activity, then each activity started, printing every screen shown. JobTest starts
 * the server replacement and points "voteserver" at it before the app reads it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends JobTest {

	@Test
	public void start() throws Exception {
		// Robolectric creates the application class named in the manifest; the assert message
		// carries the actual class name if it differs.
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app.getClass().getName(), app instanceof MainApplication);
		System.out.println("[start] server " + Urlhelp.HOST_NAME_APP_NAME);
		// A null launch intent skips the loop entirely, which leaves `activity` null.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		List<String> shown = new ArrayList<>();
		Activity activity = null;
		// The five-hop cap ends the walk even if the screens keep starting one another.
		for (int hop = 0; intent != null && hop < 5; hop++) {
			// `setup()` runs the activity through its create, start and resume steps, so the decor
			// view has real content and size before it is dumped.
			activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			shown.add(activity.getClass().getSimpleName());
			View decor = activity.getWindow().getDecorView();
			StringBuilder out = new StringBuilder("=== SCREEN " + activity.getClass().getName() + " "
					+ decor.getWidth() + "x" + decor.getHeight() + " ===\n");
			dump(decor, 0, out);
			System.out.println(out + "=== END SCREEN ===");
			// A null result ends the loop, so `activity` always holds the last screen that was
			// shown.
			intent = next(activity);
			if (intent != null) {
				System.out.println("[start] " + activity.getClass().getSimpleName() + " started " + intent.getComponent().getClassName());
			}
		}
		System.out.println("[start] screens: " + shown);
		// With the property unset the default is empty, and no image is written.
		String png = System.getProperty("screen.png", "");
		if (!png.isEmpty()) {
			View decor = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			File file = new File(png).getAbsoluteFile();
			// Creates any missing parent directories so that a nested output path still works.
			file.getParentFile().mkdirs();
			try (FileOutputStream fos = new FileOutputStream(file)) {
				// PNG is lossless, so the quality argument of 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			}
			System.out.println("[start] PNG written to " + file);
		}
		// `indexOf` gives -1 for an absent name. For `[MainActivity, HelpActivity]` it is 1 == 0 +
		// 1 and the test passes. If the main screen is missing, the help screen would have to be
		// at index 0.
		assertTrue("first run must show the guide after the splash: " + shown,
				shown.indexOf("HelpActivity") == shown.indexOf("MainActivity") + 1);
	}

	/** The next activity started, waited for in real time (MainActivity starts it from its Timer's thread). */
	static Intent next(Activity activity) throws InterruptedException {
		// Polls every 50 ms until 3500 ms have passed, about 70 tries. The sleep sits in the
		// update clause, so it runs only after a miss.
		for (long end = System.currentTimeMillis() + 3500; System.currentTimeMillis() < end; Thread.sleep(50)) {
			// Runs the tasks queued on the main looper, so a start that was posted there has
			// happened before the check.
			shadowOf(Looper.getMainLooper()).idle();
			// `getNextStartedActivity` removes the intent it returns, so the same start is never
			// reported twice.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
		}
		return null;
	}

	/**
	 * Writes one line per view: indent, class, resource id, text and bounds. Children follow one
	 * level deeper.
	 */
	static void dump(View v, int depth, StringBuilder out) {
		// Both INVISIBLE and GONE views are skipped together with their whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String cls = v.getClass().getName();
		// Two spaces per depth level; framework widget and view classes are shortened to their
		// simple names, and app classes keep their full names.
		out.append("  ".repeat(depth)).append(cls.startsWith("android.widget.") || cls.startsWith("android.view.")
				? v.getClass().getSimpleName() : cls);
		if (v.getId() != View.NO_ID) {
			try {
				// Ids created at runtime have no resource entry, so the lookup throws and the raw
				// id is printed in hex instead.
				out.append(" id=").append(v.getResources().getResourceEntryName(v.getId()));
			} catch (Resources.NotFoundException e) {
				out.append(" id=0x").append(Integer.toHexString(v.getId()));
			}
		}
		if (v instanceof TextView) {
			out.append(" text=\"").append(((TextView) v).getText()).append('"');
		}
		// Bounds are `[left,top WxH]`, with left and top relative to the parent, not the screen.
		out.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
				.append(v.getWidth()).append('x').append(v.getHeight()).append("]\n");
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				dump(((ViewGroup) v).getChildAt(i), depth + 1, out);
			}
		}
	}
}
