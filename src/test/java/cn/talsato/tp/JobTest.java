/*
 * Shared base of the Robolectric job tests. It starts one local server per JVM and points the app
 * at it through a system property. It makes users, chat accounts, friendships and groups directly
 * over HTTP, so tests begin from known server state. It also gives helpers that drive screens,
 * such as clicking, typing, starting and following activities, and answering pickers. Other
 * helpers read screens by walking view trees and list adapters. Because answers come on other
 * threads, checks on the app go through waitFor, which runs the main looper until a condition
 * holds. user() and me() also set the static phone field that later calls read.
 */
package cn.talsato.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import voteserver.Main;

import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.UploadUtil;
import cn.talsato.tp.data.UserInfoHelper;
import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.fragment_person.TradeListActivity;
import cn.talsato.tp.model.UserPersonInfo;
import cn.talsato.tp.view.WheelView1;

/**
 * Base of the job tests: the server replacement on 127.0.0.1 (one per JVM sandbox, shared by all tests: each test makes its own
 * users and items and asserts on those), accounts on it, and reading and clicking the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	/** Stands for the phone's media store: the pictures the gallery lists, and the scanner Android asks about a camera's output file. */
	public static class Media extends ContentProvider {
		/**
		 * Static and shared by every query; query reports one row per entry, in this order.
		 */
		static final List<String> PATHS = new ArrayList<>();

		/**
		 * Answers any call method by wrapping the file at path arg as a Uri under EXTRA_STREAM.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}

		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores the Uri, selection and sort. Each row is {index, path, index}, and
		 * MatrixCursor.addRow needs one value per column, so callers must ask for exactly three
		 * columns.
		 */
		public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(cols);
			for (int i = 0; i < PATHS.size(); i++) {
				c.addRow(new Object[] { i, PATHS.get(i), i });
			}
			return c;
		}

		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	static final long DAY = 86400000;
	/** Row views of the friend screens: a friend's name, a user or group found. */
	static final int NAME = R.id.item_activity_ballot_content_title, FOUND = R.id.item_ballot_search_content_title;
	/**
	 * Static, so the first test to run starts the server and every later test reuses it.
	 */
	protected static Main server;
	/**
	 * Seeded from the clock modulo 100000, so runs start at different numbers; newPhone increments
	 * it before each use.
	 */
	private static int phones = (int) (System.nanoTime() % 100000);
	/** The phone of the last user made by user(...) or me(...) (password "pw"). */
	static String phone;

	@Before
	public void startServer() throws Exception {
		// Only the first call starts the server. The system property then carries its URL for the
		// code that reads "voteserver".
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
		// Pads the counter to seven digits after the prefix; for example, 41 becomes 42 and gives
		// "13800000042".
		return "1380" + String.format("%07d", ++phones);
	}

	static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	/** Calls the server directly (for setting up state and checking it); returns the answer's text. */
	protected static String api(String pathAndQuery) {
		try {
			// Every call is a POST with no body, sent to the server URL plus "service/rest/" plus
			// the given path and query.
			HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "service/rest/" + pathAndQuery).openConnection();
			c.setRequestMethod("POST");
			// Status 400 and above read the error stream, so error answers come back as text
			// instead of throwing. Transport failures become AssertionError and fail the test.
			InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Registers a user on the server as the app does (code, check, register); returns the user id. */
	protected static int newUser(String phone, String password, String nick) throws Exception {
		// Order matters: saveVerification makes a code, lastCode reads it back from the server,
		// getVerification checks it, and only then does register succeed.
		api("user/saveVerification?tel=" + phone);
		api("user/getVerification?tel=" + phone + "&num=" + Main.lastCode(phone));
		String r = api("user/register?tel=" + phone + "&password=" + password + "&nickName=" + enc(nick));
		return new JSONObject(r).getJSONObject("data").getInt("userId");
	}

	/** A user (phone kept in `phone`, password "pw") with his chat account, as registration makes them. */
	static int user(String nick) throws Exception {
		// Assigns the static phone as a side effect, so callers such as me() can sign in with it.
		int id = newUser(phone = newPhone(), "pw", nick);
		chatAccount(id);
		return id;
	}

	/** A new user signed in on the device and in the chat, as the log-in screens do. */
	static int me(String nick) throws Exception {
		int id = user(nick);
		// Uses the phone that user() has just stored.
		signIn(phone, "pw", id);
		chat(id);
		return id;
	}

	/** Logs in as the log-in screens do: the account kept in "accountInfo" and the profile in the local cache. */
	protected static void signIn(String phone, String password, int userId) throws Exception {
		// Logs in through the token endpoint and parses the answer as the app does. The assertion
		// makes sure the phone belongs to the expected id.
		UserPersonInfo u = JsonHelper.RequstLogin(api("user/token?loginName=" + phone + "&password=" + password)).getUserInfo();
		assertEquals(userId, u.getUserId());
		new UserInfoHelper(app()).upateAllData(u, app());
		// commit writes synchronously, so screens started right after read the new account.
		account().edit().putInt("userId", userId).putString("userName", phone).putString("nickName", u.getNickName()).putString("password", password)
				.putBoolean("ThirdLog", false).putString("headImg", u.getHeadPortrait()).putInt("source", 0).commit();
	}

	static SharedPreferences account() {
		return app().getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
	}

	/**
	 * The id (or any object) becomes the account name through string concatenation. Every account
	 * gets the same fixed password that chat() logs in with.
	 */
	static void chatAccount(Object name) {
		try {
			EMChatManager.getInstance().createAccountOnServer(name + "", "123456");
		} catch (Exception e) {
			// made before
		}
	}

	/** Logs into the chat as this account (made if missing). */
	static void chat(Object name) {
		chatAccount(name);
		// A failed login throws AssertionError from inside the callback.
		EMChatManager.getInstance().login(name + "", "123456", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
				throw new AssertionError(message);
			}

			public void onProgress(int progress, String status) {
			}
		});
	}

	/** A group chat of the owner (signed in in the chat) with members, on the chat server and the server, as AddGroupActivity makes it. */
	static String group(int owner, String name, String... members) throws Exception {
		// Creates the chat group as the currently logged-in chat user, so callers must chat() in
		// as the owner first.
		String hx = EMGroupManager.getInstance().createPublicGroup(name, "", members, true).getGroupId();
		// The server's own group id comes back under "data" and is needed for adding members.
		int id = new JSONObject(api("group/" + owner + "/create?groupName=" + enc(name) + "&huanxinId=" + hx)).getInt("data");
		// Members are joined into a bracketed list; for members "7" and "9" this sends
		// friendUserId=[7,9]. The chat group id is returned, not the server id.
		api("group/" + id + "/adduser?userId=" + owner + "&friendUserId=[" + String.join(",", members) + "]");
		return hx;
	}

	static void befriend(int a, int b) {
		// A friendship needs both steps: a's request and b's agreement.
		api("friend/list/" + a + "/addFriend?friendUserId=" + b);
		api("friend/list/" + b + "/agree?friendUserId=" + a);
	}

	static JSONObject summary(int id) throws Exception {
		return new JSONObject(api("user/" + id + "/summary")).getJSONObject("data");
	}

	static int peas(int id) throws Exception {
		return summary(id).getInt("peasCount");
	}

	/** Whether the server holds an avatar of the user. */
	static boolean hasHead(int id) {
		try {
			// A missing headPortrait defaults to "null". The pattern "null|" matches "null" or the
			// empty string, so both count as no avatar.
			return !summary(id).optString("headPortrait", "null").matches("null|");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Gives the signed-in user an avatar on the server. */
	static void avatar(int id) throws Exception {
		// Uploads a fresh 40×30 JPEG, made by picture(File), to the user's media endpoint.
		UploadUtil.uploadFile(app(), picture(File.createTempFile("head", ".jpg")), server.getUrl() + "service/rest/user/" + id + "/media");
	}

	/** The seeded enterprise 星辰科技. */
	static int star() throws Exception {
		// Takes the id of the first row that the like search returns for this fixed query.
		return new JSONObject(api("org/like/all?likeValue=%E6%98%9F")).getJSONObject("data").getJSONArray("list").getJSONObject(0).getInt("id");
	}

	/** The ballots and activities of an organisation, newest first. */
	static JSONArray orgVotes(int org) throws Exception {
		return new JSONObject(api("org/" + org + "/vote/list")).getJSONObject("data").getJSONArray("list");
	}

	/** The enterprise's seeded ballot or activity of the given style (1 numeric, 3 activity). */
	static int orgVote(int style) throws Exception {
		JSONArray votes = orgVotes(star());
		// Has no upper bound: if no vote has the style, getJSONObject throws once i passes the
		// end.
		for (int i = 0;; i++) {
			if (votes.getJSONObject(i).getInt("voteStyle") == style) {
				return votes.getJSONObject(i).getInt("voteId");
			}
		}
	}

	/** Runs the main looper until the condition holds (answers come from the server on other threads). */
	protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds with a 20 ms sleep each, about 10 s plus looper time. Idling before
		// each check runs the callbacks that other threads posted.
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

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The visible texts under a view, each followed by a space. */
	static String text(View v) {
		// Null, INVISIBLE and GONE views give nothing, and so does everything under them.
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

	/** Waits until the app has shown this toast. */
	protected static void toasted(String text) throws InterruptedException {
		waitFor("toast " + text, () -> ShadowToast.showedToast(text));
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// A given intent has its target class replaced by cls. setup() takes the activity through
		// create, start and resume.
		return Robolectric.buildActivity(cls, intent == null ? new Intent(app(), cls) : intent.setClass(app(), cls)).setup().get();
	}

	/** The activity that the given one started last, or fails. */
	protected static Intent started(Activity from) {
		// getNextStartedActivity consumes the intent, so the next call returns the one started
		// after it.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			fail(from.getClass().getSimpleName() + " started nothing");
		}
		return next;
	}

	/** Waits for the given activity to start one, which must be of the class given. */
	static Intent started(Activity from, Class<?> cls) throws InterruptedException {
		// peek does not consume, so waiting leaves the intent for started(from) below.
		waitFor(cls.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = started(from);
		// Compares full class names, so another activity started first fails here.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Starts the screen that `from` started, which must be of the class given. */
	static <T extends Activity> T follow(Activity from, Class<T> cls) throws InterruptedException {
		return start(cls, started(from, cls));
	}

	/** Waits for the screen to open MainFragment2 and returns the user id it hands on. */
	static int intoMain(Activity a) throws InterruptedException {
		// Gives 0 when the intent has no userId.
		return started(a, MainFragment2.class).getIntExtra("userId", 0);
	}

	/** MainFragment2 on its "me" tab, as the log-in screens and the push receiver open it, once it shows the server's profile. */
	static MainFragment2 meTab(int id, int recCont) throws Exception {
		// Opens MainFragment2 with "first" 4 and the given mRecCont, then waits until data_doudou
		// shows the server's peasCount.
		MainFragment2 m = start(MainFragment2.class, new Intent().putExtra("userId", id).putExtra("first", 4).putExtra("mRecCont", recCont));
		String peas = peas(id) + "";
		waitFor("the profile", () -> text(m, R.id.data_doudou).equals(peas));
		return m;
	}

	/** Whether the main screen shows this tab (its label is coloured). */
	static boolean tabShown(MainFragment2 main, String tab) {
		// Compares the label's current colour with #ff6b50.
		return label(main.getWindow().getDecorView(), tab).getCurrentTextColor() == Color.parseColor("#ff6b50");
	}

	/** Text of a line of the points rules dialog, and a click on its link. */
	static String rule(int line, boolean follow) {
		// Follows only the first clickable span on the line and returns the text read after that
		// click.
		TextView t = ShadowDialog.getLatestDialog().findViewById(line);
		if (follow) {
			((Spanned) t.getText()).getSpans(0, t.length(), ClickableSpan.class)[0].onClick(t);
		}
		return t.getText().toString();
	}

	/** The city wheel of the profile screens: picks 北京 海淀区. */
	static void city(Activity a, int opener) throws Exception {
		// The opener gets its click listener only once the city data has arrived, so the test
		// waits for it.
		waitFor("the city list", () -> a.findViewById(opener).hasOnClickListeners());
		click(a, opener);
		View wheels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((WheelView1) wheels.findViewById(R.id.birth_month1)).setCurrentItem(3);
		wheels.findViewById(R.id.choose_sure).performClick();
	}

	/** The trade list of the profile screens: picks row i of the 9 trades and comes back. */
	static void trade(Activity a, int opener, int i) throws Exception {
		click(a, opener);
		// Consumes the start-for-result intent and starts TradeListActivity from a copy of it.
		Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
		TradeListActivity trades = start(TradeListActivity.class, new Intent(asked));
		ListView list = trades.findViewById(R.id.city_list);
		waitFor("the trades", () -> list.getAdapter() != null);
		assertEquals(9, list.getAdapter().getCount());
		// Lays out the list rows so that getChildAt(i) returns a view.
		shadowOf(list).populateItems();
		list.getChildAt(i).findViewById(R.id.trade_name).performClick();
		click(trades, R.id.top_left);
		assertTrue(trades.isFinishing());
		// Hands the trade screen's result code and intent back to the opener as the answer to the
		// request it made.
		shadowOf(a).receiveResult(asked, shadowOf(trades).getResultCode(), shadowOf(trades).getResultIntent());
	}

	/** PopeDialg shows its dialogs only over the activity on top of the task. */
	static <T extends Activity> T top(T a) {
		// Fakes a task list whose only task has this activity on top.
		ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
		t.topActivity = a.getComponentName();
		shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(t));
		return a;
	}

	static File picture(File f) throws Exception {
		// Creates missing parent directories so the file can be written there.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// A blank 40×30 ARGB bitmap saved as JPEG at quality 90; try-with-resources closes the
			// stream.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	/** A picture in the phone's gallery. */
	static String picture() throws Exception {
		return picture(File.createTempFile("pic", ".jpg")).getPath();
	}

	/** Answers the gallery picker the activity started last with the given pictures. */
	static void pick(Activity a, String... paths) {
		Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
		// Answers with RESULT_OK and the paths under "imagelists" as a string ArrayList.
		shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imagelists", new ArrayList<>(Arrays.asList(paths))));
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T find(View v, Class<T> cls) {
		// Depth-first and pre-order: the view itself is tested before its children, and the first
		// match found is returned; null means none.
		if (cls.isInstance(v)) {
			return (T) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T f = find(((ViewGroup) v).getChildAt(i), cls);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** The TextView showing exactly this text. */
	static TextView label(View v, String s) {
		// Needs the whole text to be equal, not just contained, and returns the first such view in
		// depth-first order.
		if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView f = label(((ViewGroup) v).getChildAt(i), s);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** Whether the view shows the text, in its views or in the rows of its lists. */
	static boolean shows(View v, String s) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) {
			return true;
		}
		// For list-like views, the rows come from the adapter rather than the laid-out children,
		// so rows never drawn are still searched. The child loop below therefore skips
		// AdapterViews.
		Adapter a = v instanceof AdapterView ? ((AdapterView<?>) v).getAdapter() : null;
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (shows(a.getView(i, null, (ViewGroup) v), s)) {
				return true;
			}
		}
		for (int i = 0; v instanceof ViewGroup && !(v instanceof AdapterView) && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), s)) {
				return true;
			}
		}
		return false;
	}

	/** The list inside a PullToRefreshListView. */
	static ListView pulled(View v) {
		// Throws ClassCastException if the view is not a PullToRefreshListView.
		return ((PullToRefreshListView) v).getRefreshableView();
	}

	/** Row i after the list's headers. */
	static View row(ListView lv, int i) {
		// Offsets by the header count and builds a new row view each time; with one header, i = 0
		// asks the adapter for position 1.
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
	}

	/** Taps row i after the list's headers. */
	static void tap(ListView lv, int i) {
		// Passes the header-adjusted position as both position and id.
		int p = i + lv.getHeaderViewsCount();
		lv.performItemClick(row(lv, i), p, p);
	}

	/** The texts of one view of each row of a list, headers included (rows without it have none). */
	static List<String> texts(ListView list, int id) {
		List<String> l = new ArrayList<>();
		ListAdapter a = list.getAdapter();
		// The ListView's adapter includes header rows, so headers are read as well. A row is
		// listed only if it has the view and shows it, so the size counts rows that show it.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			TextView t = a.getView(i, null, list).findViewById(id);
			if (t != null && t.getVisibility() == View.VISIBLE) {
				l.add(t.getText().toString());
			}
		}
		return l;
	}
}
