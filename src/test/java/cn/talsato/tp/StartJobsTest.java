package cn.talsato.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.tools.MyPreferences;

/** Jobs 1 (splash and routing) and 2 (first-run guide). */
public class StartJobsTest extends JobTest {

	private static SharedPreferences.Editor account() {
		return app().getSharedPreferences("accountInfo", Context.MODE_PRIVATE).edit();
	}

	/** Runs the splash; returns the one screen it starts after its 2 s. */
	private static Intent splash() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		ShadowActivity s = shadowOf(main);
		waitFor("the splash to route on", () -> s.peekNextStartedActivity() != null);
		Intent next = s.getNextStartedActivity();
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull("started a second screen", s.getNextStartedActivity());
		assertTrue(main.isFinishing());
		return next;
	}

	private static void assertScreen(Class<?> cls, Intent intent) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void splashRoutesByStoredAccount() throws Exception {
		MyPreferences.setIsGuided(app(), HelpActivity.class.getName());
		assertScreen(Login_bindingActivity.class, splash());
		// logged out: the name stays, the password is "" as read back from the file after a restart (a new String)
		account().putString("userName", "13800000001").putString("password", new String("")).commit();
		assertScreen(LoginActivity.class, splash());
		account().putInt("source", 1).commit();
		assertScreen(Login_bindingActivity.class, splash());
		String phone = newPhone();
		int id = newUser(phone, "pw1", "Ann");
		signIn(phone, "pw1", id);
		account().putInt("source", 0).commit();
		EMChatManager.getInstance().createAccountOnServer(id + "", "123456");
		Intent main = splash();
		assertScreen(MainFragment2.class, main);
		assertEquals(id, main.getIntExtra("userId", 0));
		assertEquals(id + "", EMChatManager.getInstance().getCurrentUser());
	}

	@Test
	public void firstRunGuide() throws Exception {
		Intent intent = splash();
		assertScreen(HelpActivity.class, intent);
		HelpActivity help = start(HelpActivity.class, intent);
		assertTrue(MyPreferences.activityIsGuided(app(), HelpActivity.class.getName()));
		ViewGroup pages = help.findViewById(R.id.ScrollLayout);
		assertEquals(3, pages.getChildCount());
		assertEquals("发起投票，听听大家怎么说", ((TextView) pages.getChildAt(0)).getText().toString());
		long t = SystemClock.uptimeMillis();
		int w = pages.getWidth();
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, 100, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, w / 2, 100, 0));
		assertEquals(w / 2 - 10, pages.getScrollX());
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, w / 2, 100, 0));
		help.findViewById(R.id.startBtn).performClick();
		assertScreen(Login_bindingActivity.class, started(help));
		assertTrue(help.isFinishing());
		// guided now: the splash goes straight on to log-in
		assertScreen(Login_bindingActivity.class, splash());
		// logged out (source 0): the guide leads on to the remembered account's log-in
		account().putString("userName", "13800000002").putString("password", "").commit();
		help = start(HelpActivity.class, null);
		help.findViewById(R.id.startBtn).performClick();
		assertScreen(LoginActivity.class, started(help));
	}
}
