/*
 * Checks where the splash screen, MainActivity, sends the user according to the stored account and
 * the guide flag, and walks through the first-run guide. splash starts the screen, takes the one
 * screen it starts, and then lets the main looper run again to show that no second screen follows
 * and that the splash finishes. Account values are written straight into account() preferences
 * between runs, so each splash call sees the state that the lines before it left.
 */
package cn.talsato.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.easemob.chat.EMChatManager;

import org.junit.Test;

import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.tools.MyPreferences;

/** The splash with its routing and the first-run guide. */
public class StartJobsTest extends JobTest {

	/** Runs the splash; returns the one screen it starts after its 2 s, which must be of the class given. */
	private static Intent splash(Class<?> cls) throws Exception {
		MainActivity main = start(MainActivity.class, null);
		Intent next = started(main, cls);
		// The short sleep and a second idle give any further start a chance to be queued before
		// assertNull checks for it.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull("started a second screen", shadowOf(main).getNextStartedActivity());
		assertTrue(main.isFinishing());
		return next;
	}

	@Test
	public void splashRoutesByStoredAccount() throws Exception {
		// With the guide marked as seen, the splash routes by account; with no account stored, it
		// goes to the binding screen.
		MyPreferences.setIsGuided(app(), HelpActivity.class.getName());
		splash(Login_bindingActivity.class);
		// logged out: the name stays, the password is "" as read back from the file after a restart (a new String)
		account().edit().putString("userName", "13800000001").putString("password", new String("")).commit();
		splash(LoginActivity.class);
		// A source of 1 sends the splash back to the binding screen, even with the name still
		// stored.
		account().edit().putInt("source", 1).commit();
		splash(Login_bindingActivity.class);
		int id = user("Ann");
		// After sign-in, the splash opens the main screen for that user and logs the chat client
		// in with the user id as its name.
		signIn(phone, "pw", id);
		assertEquals(id, splash(MainFragment2.class).getIntExtra("userId", 0));
		assertEquals(id + "", EMChatManager.getInstance().getCurrentUser());
	}

	@Test
	public void firstRunGuide() throws Exception {
		// With no guide flag set, the splash starts HelpActivity, which sets the flag itself.
		HelpActivity help = start(HelpActivity.class, splash(HelpActivity.class));
		assertTrue(MyPreferences.activityIsGuided(app(), HelpActivity.class.getName()));
		ViewGroup pages = help.findViewById(R.id.ScrollLayout);
		assertEquals(3, pages.getChildCount());
		long t = SystemClock.uptimeMillis();
		int w = pages.getWidth();
		// A drag from 10 px short of the right edge to the middle scrolls the pages by the same
		// distance, w / 2 - 10. For example, w = 480 gives 230.
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, 100, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, w / 2, 100, 0));
		assertEquals(w / 2 - 10, pages.getScrollX());
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, w / 2, 100, 0));
		// With no account stored, the start button leads to the binding screen and the guide
		// finishes.
		help.findViewById(R.id.startBtn).performClick();
		started(help, Login_bindingActivity.class);
		assertTrue(help.isFinishing());
		// logged out (source 0): the guide leads on to the remembered account's log-in
		account().edit().putString("userName", "13800000002").putString("password", "").commit();
		help = start(HelpActivity.class, null);
		help.findViewById(R.id.startBtn).performClick();
		started(help, LoginActivity.class);
	}
}
