package cn.talsato.tp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import voteserver.Main;

/** Base of the job tests: the server replacement on 127.0.0.1, accounts on it, and waiting for the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	protected static Main server;
	private static int phones = (int) (System.nanoTime() % 100000);

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = Main.start(0);
			System.setProperty("voteserver", server.getUrl());
		}
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A phone number no test has used yet. */
	protected static String newPhone() {
		return "1380" + String.format("%07d", ++phones);
	}

	/** Calls the server directly (for setting up state); returns the answer's text. */
	protected static String api(String pathAndQuery) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "service/rest/" + pathAndQuery).openConnection();
		c.setRequestMethod("POST");
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toString("UTF-8");
	}

	/** Registers a user on the server as the app does (code, check, register); returns the user id. */
	protected static int newUser(String phone, String password, String nick) throws Exception {
		api("user/saveVerification?tel=" + phone);
		api("user/getVerification?tel=" + phone + "&num=" + Main.lastCode(phone));
		String r = api("user/register?tel=" + phone + "&password=" + password + "&nickName=" + URLEncoder.encode(nick, "UTF-8"));
		return new JSONObject(r).getJSONObject("data").getInt("userId");
	}

	/** Stores the account as a log-in does, so the app's screens act for this user. */
	protected static void signIn(String phone, String password, int userId) {
		app().getSharedPreferences("accountInfo", Context.MODE_PRIVATE).edit().putString("userName", phone)
				.putString("password", password).putInt("userId", userId).putString("nickName", phone).commit();
	}

	/** Runs the main looper until the condition holds (answers come from the server on other threads). */
	protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting for " + what);
	}

	/** Types into the screen's text field (or button text) with the given id. */
	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Waits until the app has shown this toast. */
	protected static void toasted(String text) throws InterruptedException {
		waitFor("toast " + text, () -> ShadowToast.showedToast(text));
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent == null ? new Intent(app(), cls) : intent.setClass(app(), cls)).setup().get();
	}

	/** The activity that the given one started last, or fails. */
	protected static Intent started(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			fail(from.getClass().getSimpleName() + " started nothing");
		}
		return next;
	}
}
