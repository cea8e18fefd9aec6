/*
 * Drives tapped push notifications end to end. The test posts a word ballot, a numeric ballot and
 * an activity to the server, then broadcasts JPush "notification opened" intents whose JSON extra
 * points at them. tap captures and consumes the intent each broadcast launches, and opens starts
 * that screen and waits for the posted topic to appear.
 */
package cn.talsato.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import cn.talsato.tp.fragment.MainFragment2;

/** A tapped push notification opens the ballot, activity or main tab its type names. */
public class PushJobsTest extends JobTest {
	/**
	 * Set before the first tap, because tap checks every launched intent's "userId" extra against
	 * it.
	 */
	private int me;

	/** Taps a notification with these extras; returns the screen it opens. */
	private Intent tap(String extra) throws Exception {
		app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app().getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, extra));
		// peek leaves the intent queued while polling; the next line's get removes it, so each tap
		// reads only what its own broadcast opened.
		waitFor("the push to open a screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The default 0 makes a missing extra fail just as a wrong id would.
		assertEquals(me, next.getIntExtra("userId", 0));
		return next;
	}

	private static void opens(Intent intent, Class<? extends Activity> cls, String text) throws Exception {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		Activity a = start(cls, intent);
		waitFor(text, () -> shows(a.getWindow().getDecorView(), text));
	}

	private int post(String path) throws Exception {
		long now = System.currentTimeMillis();
		// The path ends in "?" or "&", so userId becomes the next parameter. The item runs from
		// now until a day later, and the reply's "data" field is its id.
		return new JSONObject(api(path + "userId=" + me + "&publishDate=" + now + "&endDate=" + (now + DAY) + "&actStartTime=" + now
				+ "&actEndTime=" + (now + DAY) + "&reward=0&type=0&isAnonymous=false")).getInt("data");
	}

	@Test
	public void notificationsOpenTheirScreens() throws Exception {
		me = me("Pat");
		String o = enc("{\"A\":\"yes\",\"B\":\"no\"}");
		int word = post("vote/custom/word?topic=Lunch&options=" + o + "&");
		int number = post("vote/custom/numeric?topic=Age&minValue=1&maxValue=99&");
		int act = post("vote/createCustomeActivity?topic=Picnic&feeType=2&actType=0&actAddress=park&content=fun&");
		Intent i = tap("{\"type\":2,\"voteId\":\"" + word + "\",\"voteStyle\":2}");
		assertEquals(word + "", i.getStringExtra("voteId"));
		// With true as the default, this passes only if the intent sets "fabu" to false
		// explicitly.
		assertFalse(i.getBooleanExtra("fabu", true));
		opens(i, SquareContentNewActivity.class, "Lunch");
		opens(tap("{\"type\":10,\"voteId\":\"" + number + "\",\"voteStyle\":1}"), SquareDigitalNewActivity.class, "Age");
		opens(tap("{\"type\":3,\"voteId\":\"" + act + "\",\"voteStyle\":3}"), DetailActivity.class, "Picnic");
		opens(tap("{\"type\":8,\"voteId\":\"" + act + "\"}"), DetailActivity.class, "Picnic");
		// new friends, points requests, points records: the friends or me tab, which opens its page
		for (String[] t : new String[][] { { "7", " 3 1" }, { "5", " 4 2" }, { "6", " 4 1" } }) {
			i = tap("{\"type\":" + t[0] + "}");
			// Worked case: type 7 must give MainFragment2 with first 3 and mRecCont 1; types 5 and
			// 6 both give first 4, with mRecCont 2 and 1.
			assertEquals(MainFragment2.class.getName() + t[1], i.getComponent().getClassName() + " " + i.getIntExtra("first", 0) + " " + i.getIntExtra("mRecCont", 0));
		}
		app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":0}"));
		toasted("程序猿正在努力测试推送信息");
	}
}
