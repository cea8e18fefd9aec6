package cn.talsato.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.data.UserInfoHelper;
import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.fragment_friend.MyFriendActivity;
import cn.talsato.tp.fragment_person.MyAccountDouActivity;

/** Job 12: a tapped push notification opens the ballot, activity or main tab its type names. */
public class PushJobsTest extends JobTest {
	private int me;

	/** Taps a notification with these extras; returns the screen it opens. */
	private Intent tap(String extra) throws Exception {
		app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app().getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, extra));
		waitFor("the push to open a screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(me, next.getIntExtra("userId", 0));
		return next;
	}

	/** Whether the view tree (with the rows of its lists) shows the text. */
	private static boolean shows(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		Adapter rows = v instanceof AdapterView ? ((AdapterView<?>) v).getAdapter() : null;
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			if (shows(rows.getView(i, null, (ViewGroup) v), text)) {
				return true;
			}
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	private static void opens(Intent intent, Class<? extends Activity> cls, String text) throws Exception {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		Activity a = start(cls, intent);
		waitFor(text, () -> shows(a.getWindow().getDecorView(), text));
	}

	private int post(String path) throws Exception {
		long now = System.currentTimeMillis();
		return new JSONObject(api(path + "userId=" + me + "&publishDate=" + now + "&endDate=" + (now + 86400000) + "&actStartTime=" + now
				+ "&actEndTime=" + (now + 86400000) + "&reward=0&type=0&isAnonymous=false")).getInt("data");
	}

	@Test
	public void notificationsOpenTheirScreens() throws Exception {
		String phone = newPhone();
		me = newUser(phone, "pw", "Pat");
		signIn(phone, "pw", me);
		new UserInfoHelper(app()).upateAllData(JsonHelper.RequstLogin(api("user/token?loginName=" + phone + "&password=pw")).getUserInfo(), app());
		String o = URLEncoder.encode("{\"A\":\"yes\",\"B\":\"no\"}", "UTF-8");
		int word = post("vote/custom/word?topic=Lunch&options=" + o + "&");
		int number = post("vote/custom/numeric?topic=Age&minValue=1&maxValue=99&");
		int act = post("vote/createCustomeActivity?topic=Picnic&feeType=2&actType=0&actAddress=park&content=fun&");
		Intent i = tap("{\"type\":2,\"voteId\":\"" + word + "\",\"voteStyle\":2}");
		assertEquals(word + "", i.getStringExtra("voteId"));
		assertFalse(i.getBooleanExtra("fabu", true));
		opens(i, SquareContentNewActivity.class, "Lunch");
		opens(tap("{\"type\":10,\"voteId\":\"" + number + "\",\"voteStyle\":1}"), SquareDigitalNewActivity.class, "Age");
		opens(tap("{\"type\":3,\"voteId\":\"" + act + "\",\"voteStyle\":3}"), DetailActivity.class, "Picnic");
		opens(tap("{\"type\":8,\"voteId\":\"" + act + "\"}"), DetailActivity.class, "Picnic");
		i = tap("{\"type\":7}");
		assertEquals(3, i.getIntExtra("first", 0));
		assertEquals(1, i.getIntExtra("mRecCont", 0));
		MainFragment2 main = start(MainFragment2.class, i);
		waitFor("the new friends", () -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(MyFriendActivity.class.getName(), started(main).getComponent().getClassName());
		i = tap("{\"type\":5}");
		assertEquals(4, i.getIntExtra("first", 0));
		MainFragment2 me4 = start(MainFragment2.class, i);
		waitFor("the bean requests", () -> shadowOf(me4).peekNextStartedActivity() != null);
		Intent dou = started(me4);
		assertEquals(MyAccountDouActivity.class.getName(), dou.getComponent().getClassName());
		assertEquals(1, dou.getIntExtra("itemNumber", 0));
		app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":0}"));
		toasted("程序猿正在努力测试推送信息");
	}
}
