package cn.talsato.tp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONObject;

import cn.talsato.tp.data.UserInfoHelper;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/** Helpers of the square, ballot and activity job tests (issue 9): setup through the server, reading and clicking screens. */
public abstract class SquareBase extends JobTest {
	static final long DAY = 86400000;

	static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	static int user(String nick) throws Exception {
		return newUser(newPhone(), "pw", nick);
	}

	static int me(String nick) throws Exception {
		String phone = newPhone();
		int id = newUser(phone, "pw", nick);
		signIn(phone, "pw", id);
		Map<String, Object> m = new HashMap<>();
		m.put("userId", id + "");
		m.put("userName", phone);
		m.put("nickName", nick);
		new UserInfoHelper(app()).upateAllData(m, app()); // the profile cache a log-in fills
		return id;
	}

	/** The chat log-in that registration and the start screen make (password "123456"). */
	static void chat(int id) {
		try {
			EMChatManager.getInstance().createAccountOnServer(id + "", "123456");
		} catch (Exception e) {
			// made before
		}
		EMChatManager.getInstance().login(id + "", "123456", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
				throw new AssertionError(message);
			}

			public void onProgress(int progress, String status) {
			}
		});
	}

	/** api(...) for use inside waitFor. */
	static String ask(String pathAndQuery) {
		try {
			return api(pathAndQuery);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static int data(String answer) throws Exception {
		return new JSONObject(answer).getInt("data");
	}

	/** A text ballot as LaunchTextActivity publishes it; more: extra parameters (&answer=, &type=…). */
	static int ballot(int user, String title, String more, String... options) throws Exception {
		JSONObject o = new JSONObject();
		for (int i = 0; i < options.length; i++) {
			o.put(String.valueOf((char) ('A' + i)), options[i]);
		}
		long now = System.currentTimeMillis();
		return data(api("vote/custom/word?userId=" + user + "&topic=" + enc(title) + "&options=" + enc(o.toString()) + "&publishDate=" + now + "&endDate="
				+ (now + DAY) + "&reward=0&isAnonymous=false" + (more.contains("type=") ? "" : "&type=0") + more));
	}

	static int numeric(int user, String title, int min, int max) throws Exception {
		long now = System.currentTimeMillis();
		return data(api("vote/custom/numeric?userId=" + user + "&topic=" + enc(title) + "&minValue=" + min + "&maxValue=" + max + "&publishDate=" + now
				+ "&endDate=" + (now + DAY) + "&reward=0&type=0&isAnonymous=false&answer="));
	}

	/** An activity as LaunchPtrtyActivity publishes it. */
	static int activity(int user, String title, String address, long end) throws Exception {
		long now = System.currentTimeMillis();
		return data(api("vote/createCustomeActivity?userId=" + user + "&topic=" + enc(title) + "&publishDate=" + now + "&endDate=" + end
				+ "&isAnonymous=true&eachNumber=0&participantNum=0&feeType=2&actType=0&actStartTime=" + now + "&actEndTime=" + (now + DAY)
				+ "&actAddress=" + enc(address) + "&content=" + enc(title + "!")));
	}

	/** The seeded organisation ballot of the given list (offical / org). */
	static int orgBallot(String list) throws Exception {
		return new JSONObject(api("vote/list/" + list)).getJSONObject("data").getJSONArray("list").getJSONObject(0).getInt("voteId");
	}

	static Intent detail(int vote, int me) {
		return new Intent().putExtra("voteId", vote + "").putExtra("userId", me).putExtra("style", 0);
	}

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** The visible texts under a view, each followed by a space. */
	static String text(View v) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView) {
			return ((TextView) v).getText() + " ";
		}
		StringBuilder s = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s.append(text(((ViewGroup) v).getChildAt(i)));
		}
		return s.toString();
	}

	static List<View> all(View v, Predicate<View> p, List<View> out) {
		if (p.test(v)) {
			out.add(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			all(((ViewGroup) v).getChildAt(i), p, out);
		}
		return out;
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T find(View v, Class<T> cls) {
		List<View> l = all(v, cls::isInstance, new ArrayList<>());
		return l.isEmpty() ? null : (T) l.get(0);
	}

	/** The TextView showing exactly this text. */
	static TextView label(View v, String s) {
		List<View> l = all(v, x -> x instanceof TextView && s.equals(((TextView) x).getText().toString()), new ArrayList<>());
		return l.isEmpty() ? null : (TextView) l.get(0);
	}

	static void click(View v, String s) {
		label(v, s).performClick();
	}

	/** A list's rows (headers included) as the user reads them. */
	static List<String> rows(ListView lv) {
		ListAdapter a = lv.getAdapter();
		List<String> l = new ArrayList<>();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			l.add(text(a.getView(i, null, lv)).trim());
		}
		return l;
	}

	/** The activity started next by the given one, once it has started one. */
	static Intent waitStarted(Activity a) throws Exception {
		Intent[] i = new Intent[1];
		waitFor(a.getClass().getSimpleName() + " to start a screen", () -> (i[0] = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity()) != null);
		return i[0];
	}

	/** Row i after the headers. */
	static View row(ListView lv, int i) {
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
	}

	/** The last list header (the detail screens' head view). */
	static View head(ListView lv) {
		return lv.getAdapter().getView(lv.getHeaderViewsCount() - 1, null, lv);
	}
}
