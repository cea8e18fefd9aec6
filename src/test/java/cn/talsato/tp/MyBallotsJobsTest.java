/*
 * Drives the my-ballots tab of the main screen against the api: each test seeds ballots,
 * activities, votes, comments and favourites, opens the tab, then checks what the lists, red dots
 * and reminder popup show against the server's reminder lists. page must run first in every test,
 * because it stores the main activity and the tab fragment in main and tongs, and frag, head,
 * search and edit all read those two fields. The static helpers turn views or server replies into
 * strings and booleans so one waitFor condition can combine them. The last tests go through the
 * edit screens, delete rows in batches, and confirm the change both on the server and back on the
 * tab.
 */
package cn.talsato.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.fragment_tongs.DelectActivityNew;
import cn.talsato.tp.fragment_tongs.DelectActivity_ActivityNew;
import cn.talsato.tp.fragment_tongs.Fragment_tongs;

/** My ballots, activities and favourites with reminders and red dots, search, batch delete. */
public class MyBallotsJobsTest extends JobTest {
	/**
	 * Set by page and read by every later helper; it stays null until page has run, so the other
	 * instance helpers fail before that.
	 */
	MainFragment2 main;
	/**
	 * The tab fragment found by page; head and frag search its view for the head row and the
	 * ViewPager.
	 */
	Fragment_tongs tongs;

	/**
	 * Creates a two-option ballot for user that closes at end, in milliseconds, and returns the id
	 * found under data. An end already in the past gives a ballot that lists as ended, as the
	 * first test's pattern for Old question expects.
	 */
	static int ballot(int user, String title, long end) throws Exception {
		return new JSONObject(api("vote/custom/word?userId=" + user + "&topic=" + enc(title) + "&options=" + enc("{\"A\":\"yes\",\"B\":\"no\"}")
				+ "&publishDate=" + System.currentTimeMillis() + "&endDate=" + end + "&reward=0&type=0&isAnonymous=false")).getInt("data");
	}

	/**
	 * The activity is anonymous and runs from now until one DAY later, both as a vote and as an
	 * event, so it is still open during the test; the new id comes from data.
	 */
	static int activity(int user, String title) throws Exception {
		long now = System.currentTimeMillis();
		return new JSONObject(api("vote/createCustomeActivity?userId=" + user + "&topic=" + enc(title) + "&publishDate=" + now + "&endDate=" + (now + DAY)
				+ "&isAnonymous=true&eachNumber=0&participantNum=0&feeType=2&actType=0&actStartTime=" + now + "&actEndTime=" + (now + DAY)
				+ "&actAddress=park&content=fun")).getInt("data");
	}

	/** Unread reminders of one kind on the server, as "topicId,…". */
	static String reminds(String kind, int user) {
		StringBuilder s = new StringBuilder();
		try {
			// Only page 1 with up to 100 reminders is read, so any reminders past 100 would not
			// appear; kind is a path part such as publish/response or publish/comment.
			JSONArray a = new JSONObject(api("remind/" + kind + "/list?pageNo=1&pageSize=100&userId=" + user)).getJSONObject("data").getJSONArray("list");
			for (int i = 0; i < a.length(); i++) {
				// Each id is followed by a comma, so one reminder on topic 7 gives "7," and none
				// gives the empty string; the tests compare against both forms.
				s.append(a.getJSONObject(i).getInt("topicId")).append(',');
			}
		} catch (JSONException e) {
			// A malformed reply is rethrown unchecked, so callers, including the lambdas given to
			// waitFor, need not handle JSONException.
			throw new AssertionError(e);
		}
		return s.toString();
	}

	/** Opens the my-ballots tab of the main screen at the given page (0 ballots, 1 activities, 2 favourites). */
	Fragment page(int me, int n) throws Exception {
		// Starts the main screen with me as the userId extra, then clicks bottom tab 1, which is
		// the my-ballots tab.
		main = start(MainFragment2.class, new Intent().putExtra("userId", me));
		tab(1).performClick();
		// The fragment container is taken as the first child of the first child of the content
		// view, so this depends on that nesting in the main layout; only its id is kept for the
		// lookups below.
		int frame = ((ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).getId();
		// The tab's fragment is looked up by container id, and the cast that follows is attempted
		// only after this poll sees a Fragment_tongs there.
		waitFor("my ballots tab", () -> main.getSupportFragmentManager().findFragmentById(frame) instanceof Fragment_tongs);
		tongs = (Fragment_tongs) main.getSupportFragmentManager().findFragmentById(frame);
		// Clicking head title n switches the pager to page n before that page's fragment is
		// fetched.
		head(n).performClick();
		return frag(n);
	}

	Fragment frag(int n) {
		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so the
		// pager id plus n finds page n; the result is null if the pager has not created that page
		// yet.
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + find(tongs.getView(), ViewPager.class).getId() + ":" + n);
	}

	static View tab(int i) {
		// Children of the application's bottom bar; index 1 is the my-ballots tab, whose red dot
		// the tests check.
		return MainApplication.getInstance().getLinearLayout().getChildAt(i);
	}

	/** Item i of the tab's head: 0-2 page titles (with red dots on 0 and 1), 3 search, 4 edit. */
	View head(int i) {
		// The head row is the first child of the first LinearLayout found in the tab's view.
		return ((ViewGroup) find(tongs.getView(), android.widget.LinearLayout.class).getChildAt(0)).getChildAt(i);
	}

	static boolean red(View item) {
		// An item counts as showing a red dot when its second child is visible; the same rule is
		// used for bottom-bar items and head titles.
		return ((ViewGroup) item).getChildAt(1).getVisibility() == View.VISIBLE;
	}

	void search(String text) {
		// Head item 3 opens the search dialog; the text goes into its EditText and the positive
		// button confirms it.
		head(3).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		find(d.getWindow().getDecorView(), EditText.class).setText(text);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs work posted by the click, so the caller can check the toast
		// or list right after.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The rows of a list as the user reads them. */
	static String rows(ListView lv) {
		ListAdapter a = lv.getAdapter();
		List<String> l = new ArrayList<>();
		// Rows start after the header views and stop before the footer views; without an adapter
		// the loop never runs and the result is "[]", the value edit waits to see change.
		for (int i = lv.getHeaderViewsCount(); a != null && i < a.getCount() - lv.getFooterViewsCount(); i++) {
			// Each row is rendered fresh with a null convertView and its text trimmed. The result
			// has List.toString form, such as "[A x, B y]", which is why the tests' patterns use
			// [^,]* and assume titles without commas.
			l.add(text(a.getView(i, null, lv)).trim());
		}
		return l.toString();
	}

	static boolean shown(Fragment f, int id) {
		return f.getView().findViewById(id).getVisibility() == View.VISIBLE;
	}

	static String count(Fragment f) {
		// The mTongsFabu text on a page, which the tests treat as that page's unread reminder
		// count, such as "3" for three reminders.
		return ((TextView) f.getView().findViewById(R.id.mTongsFabu)).getText().toString();
	}

	static void click(Fragment f, int id) {
		f.getView().findViewById(id).performClick();
	}

	/**
	 * Mia owns an open ballot that Bob voted on and commented on, and a ballot that has already
	 * ended; she also voted on Bob's ballot. That gives three ballot reminders: over, response and
	 * comment.
	 */
	@Test
	public void ballotsWithRemindersMarkReadClear() throws Exception {
		int me = me("Mia"), bob = user("Bob");
		int lunch = ballot(me, "Lunch place", System.currentTimeMillis() + DAY);
		int old = ballot(me, "Old question", System.currentTimeMillis() - 1000);
		api("vote/" + lunch + "/A/option?userId=" + bob);
		api("vote/" + lunch + "/comment?userId=" + bob + "&message=hi");
		int asks = ballot(bob, "Bob asks", System.currentTimeMillis() + DAY);
		api("vote/" + asks + "/B/option?userId=" + me);
		Fragment f = page(me, 0);
		ListView lv = pulled(f.getView().findViewById(R.id.listView_fragment_tongs_content_fabu));
		// The list, the count of 3 and the tab dot are polled in one condition, so the assertions
		// below see all of them loaded.
		waitFor("my ballots and reminders", () -> rows(lv).contains("Lunch place") && count(f).equals("3") && red(tab(1)));
		// Rows are newest first: Bob's ballot, which Mia joined, then the ended one with no
		// voters, then Lunch place with Bob's vote.
		assertTrue(rows(lv), rows(lv).matches("\\[[^,]*Bob asks [^,]*1人参与[^,]*, [^,]*Old question 已结束 0人参与[^,]*, [^,]*Lunch place [^,]*1人参与[^,]*\\]"));
		// the footer below the last ballot opens nothing
		lv.performItemClick(null, lv.getCount() - 1, 0);
		// All three reminders concern ballots, so only the ballots head shows a dot, and the
		// reminder bar is visible.
		assertTrue(shown(f, R.id.Fragment_tongs_fabu_Linear_pop) && red(head(0)) && !red(head(1)));

		click(f, R.id.Fragment_tongs_fabu_Linear_pop);
		// The reminders are rows of the ListView inside the latest popup window.
		ListView pop = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
		assertEquals("[Mia 您发起的一个投票已经结束, Bob 参加了您的投票, Bob 评论了你的投票]", rows(pop).replace("  ", " "));
		// Deleting row 1, the response, marks it read on the server and lowers the count from 3 to
		// 2 without opening anything.
		row(pop, 1).findViewById(R.id.itemSquareReceiverDelete).performClick();
		waitFor("response read", () -> reminds("publish/response", me).isEmpty());
		assertEquals("2", count(f));
		// Clicking the body of row 0 instead opens the ended ballot by id and marks that reminder
		// read, which leaves a count of 1.
		row(pop, 0).findViewById(R.id.push_item_).performClick();
		Intent open = started(main, SquareContentNewActivity.class);
		assertEquals(old + "", open.getStringExtra("voteId"));
		waitFor("over read", () -> reminds("publish/over", me).isEmpty());
		assertEquals("1", count(f));
		assertEquals("[Bob 评论了你的投票]", rows(pop).replace("  ", " "));
		// Only Bob's comment on Lunch place is still unread.
		assertEquals(lunch + ",", reminds("publish/comment", me));

		// A first tap on the clear-all control leaves the comment unread, as checked next; the
		// clear happens only on the second tap.
		click(f, R.id.publish_delect_all);
		assertEquals(lunch + ",", reminds("publish/comment", me));
		click(f, R.id.publish_delect_all);
		waitFor("cleared", () -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", reminds("publish/comment", me));
		// With no reminders left, the bar hides and both the head dot and the tab dot are gone.
		assertTrue(!shown(f, R.id.Fragment_tongs_fabu_Linear_pop) && !red(head(0)) && !red(tab(1)));
	}

	/**
	 * Both of Mia's activities get a reminder, an attendance and a comment, and her ballot gets a
	 * vote, so both heads show dots.
	 */
	@Test
	public void activitiesWithRemindersClear() throws Exception {
		int me = me("Mia"), bob = user("Bob");
		int hike = activity(me, "Hiking"), games = activity(me, "Board games");
		api("vote/" + hike + "/attendActivity?userId=" + bob);
		api("vote/" + games + "/comment?userId=" + bob + "&message=count+me+in");
		int picnic = activity(bob, "Picnic");
		api("vote/" + picnic + "/attendActivity?userId=" + me);
		int lunch = ballot(me, "Lunch place", System.currentTimeMillis() + DAY);
		api("vote/" + lunch + "/A/option?userId=" + bob);
		Fragment f = page(me, 1);
		ListView lv = pulled(f.getView().findViewById(R.id.listView_fragment_tongs_content_fabu));
		waitFor("my activities and reminders", () -> rows(lv).contains("Hiking") && count(f).equals("2"));
		// The activities list also holds Picnic, which Mia attended, next to her own activities,
		// newest first.
		assertTrue(rows(lv), rows(lv).matches("\\[[^,]*Picnic [^,]*1人参与[^,]*, [^,]*Board games [^,]*0人参与[^,]*, [^,]*Hiking [^,]*1人参与[^,]*\\]"));
		assertTrue(red(head(0)) && red(head(1)) && red(tab(1)));

		// Clearing on the activities page, again with two taps, removes both activity reminders;
		// Lunch place's vote is a ballot reminder and stays unread.
		click(f, R.id.publish_delect_all);
		click(f, R.id.publish_delect_all);
		waitFor("cleared", () -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", reminds("publish/comment", me));
		assertEquals(lunch + ",", reminds("publish/response", me));
		// That remaining ballot reminder keeps the ballots head dot and the tab dot on.
		assertTrue(!shown(f, R.id.Fragment_tongs_fabu_Linear_pop) && red(head(0)) && !red(head(1)) && red(tab(1)));
	}

	/**
	 * Each page has one reminder. Deleting the ballot one clears only the ballots head; opening
	 * the activity one then clears the activities head and, last, the tab dot.
	 */
	@Test
	public void redDotsGoWhenEachPageHasReadItsLastReminder() throws Exception {
		int me = me("Mia"), bob = user("Bob");
		int lunch = ballot(me, "Lunch place", System.currentTimeMillis() + DAY), hike = activity(me, "Hiking");
		api("vote/" + lunch + "/A/option?userId=" + bob);
		api("vote/" + hike + "/attendActivity?userId=" + bob);
		Fragment f = page(me, 0);
		// The count is 1 on the ballots page even though two reminders exist, so the count is per
		// page.
		waitFor("reminders", () -> count(f).equals("1") && red(head(0)) && red(head(1)) && red(tab(1)));
		click(f, R.id.Fragment_tongs_fabu_Linear_pop);
		row(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class), 0)
				.findViewById(R.id.itemSquareReceiverDelete).performClick();
		// The bar and the dots change as soon as the click happens, before the server shows the
		// reminder read, which is waited for next.
		assertTrue(!shown(f, R.id.Fragment_tongs_fabu_Linear_pop) && !red(head(0)) && red(head(1)) && red(tab(1)));
		// Both reminders are of the response kind, so after the ballot's is read only Hiking's
		// remains.
		waitFor("ballot reminder read", () -> reminds("publish/response", me).equals(hike + ","));

		head(1).performClick();
		Fragment a = frag(1);
		click(a, R.id.Fragment_tongs_fabu_Linear_pop);
		ListView pop = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
		assertEquals("[Bob 参加了您的活动]", rows(pop).replace("  ", " "));
		row(pop, 0).findViewById(R.id.push_item_).performClick();
		// An activity reminder opens DetailActivity rather than the ballot screen.
		Intent open = started(main, DetailActivity.class);
		assertEquals(hike + "", open.getStringExtra("voteId"));
		assertTrue(!shown(a, R.id.Fragment_tongs_fabu_Linear_pop) && !red(head(1)) && !red(tab(1)));
		waitFor("activity reminder read", () -> reminds("publish/response", me).isEmpty());
	}

	/**
	 * Only the two favourited items are listed, newest first, and "Not kept" is left out; the
	 * second row, Bob's ballot, opens the ballot screen with its id.
	 */
	@Test
	public void favourites() throws Exception {
		int me = me("Mia"), bob = user("Bob");
		int asks = ballot(bob, "Bob asks", System.currentTimeMillis() + DAY);
		ballot(bob, "Not kept", System.currentTimeMillis() + DAY);
		int picnic = activity(bob, "Picnic");
		api("vote/" + asks + "/favorite?userId=" + me);
		api("vote/" + picnic + "/favorite?userId=" + me);
		Fragment f = page(me, 2);
		ListView lv = pulled(f.getView().findViewById(R.id.listView_fragment_tongs_content));
		waitFor("my favourites", () -> rows(lv).contains("Bob asks"));
		assertTrue(rows(lv), rows(lv).matches("\\[[^,]*Picnic [^,]*, [^,]*Bob asks [^,]*\\]"));
		tap(lv, 1);
		Intent open = started(main, SquareContentNewActivity.class);
		assertEquals(asks + "", open.getStringExtra("voteId"));
	}

	/**
	 * Each page searches its own list; head item 3 applies to whichever page is showing.
	 */
	@Test
	public void searchEachList() throws Exception {
		int me = me("Mia"), bob = user("Bob");
		int lunch = ballot(me, "Lunch place", System.currentTimeMillis() + DAY);
		ballot(me, "Dinner place", System.currentTimeMillis() + DAY);
		ballot(me, "Weekend plan", System.currentTimeMillis() + DAY);
		int walk = activity(me, "Lunch walk");
		activity(me, "Hiking trip");
		int asks = ballot(bob, "Bob asks", System.currentTimeMillis() + DAY), tea = ballot(bob, "Tea or coffee", System.currentTimeMillis() + DAY);
		api("vote/" + asks + "/favorite?userId=" + me);
		api("vote/" + tea + "/favorite?userId=" + me);
		Fragment f = page(me, 0);
		ListView lv = pulled(f.getView().findViewById(R.id.listView_fragment_tongs_content_fabu));
		waitFor("my ballots", () -> rows(lv).contains("Weekend plan"));
		// An empty query only raises a prompt toast.
		search("");
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		search("Lunch");
		waitFor("found ballots", () -> !rows(lv).contains("Weekend"));
		assertTrue(rows(lv), rows(lv).matches("\\[[^,]*Lunch place [^,]*\\]"));
		tap(lv, 0);
		assertEquals(lunch + "", started(main).getStringExtra("voteId"));
		// A query that matches nothing is reported by a toast; the list is not checked after it.
		search("nothing like it");
		waitFor("nothing found", () -> "没有您想要的内容！".equals(ShadowToast.getTextOfLatestToast()));

		// Switching to the activities page first makes the same query filter activities instead of
		// ballots.
		head(1).performClick();
		Fragment a = frag(1);
		ListView al = pulled(a.getView().findViewById(R.id.listView_fragment_tongs_content_fabu));
		waitFor("my activities", () -> rows(al).contains("Hiking"));
		search("Lunch");
		waitFor("found activities", () -> !rows(al).contains("Hiking"));
		assertTrue(rows(al), rows(al).matches("\\[[^,]*Lunch walk [^,]*\\]"));
		tap(al, 0);
		assertEquals(walk + "", started(main).getStringExtra("voteId"));

		head(2).performClick();
		Fragment c = frag(2);
		ListView cl = pulled(c.getView().findViewById(R.id.listView_fragment_tongs_content));
		waitFor("my favourites", () -> rows(cl).contains("Tea or coffee"));
		search("Tea");
		waitFor("found favourites", () -> !rows(cl).contains("Bob asks"));
		assertTrue(rows(cl), rows(cl).matches("\\[[^,]*Tea or coffee [^,]*\\]"));
	}

	/** Opens the edit screen of the given page; returns it once its list has loaded. */
	<T extends Activity> T edit(Class<T> cls, int me, int n) throws Exception {
		// Opens page n and then its edit screen from head item 4, and waits until the delete list
		// is no longer "[]", so this needs page n to have items.
		page(me, n);
		head(4).performClick();
		T d = follow(main, cls);
		waitFor("list to delete", () -> !rows(pulled(d.getWindow().getDecorView().findViewById(R.id.delect_zrcListView))).equals("[]"));
		return d;
	}

	@Test
	public void deleteSeveralBallotsOrFavourites() throws Exception {
		int me = me("Mia"), bob = user("Bob");
		int a = ballot(me, "First", System.currentTimeMillis() + DAY), b = ballot(me, "Second", System.currentTimeMillis() + DAY);
		int c = ballot(me, "Third", System.currentTimeMillis() + DAY), asks = ballot(bob, "Bob asks", System.currentTimeMillis() + DAY);
		api("vote/" + asks + "/B/option?userId=" + me);
		activity(me, "Hiking");
		DelectActivityNew d = edit(DelectActivityNew.class, me, 0);
		ListView lv = pulled(d.getWindow().getDecorView().findViewById(R.id.delect_zrcListView));
		assertEquals("投票删除", ((TextView) d.findViewById(R.id.textView_square_title)).getText());
		// Only Mia's own ballots are offered, newest first; Bob's ballot that she voted on and her
		// activity are not.
		assertTrue(rows(lv), rows(lv).matches("\\[[^,]*Third [^,]*, [^,]*Second [^,]*, [^,]*First [^,]*\\]"));
		// With nothing chosen, the delete button only warns.
		d.findViewById(R.id.delect_btn).performClick();
		assertEquals("至少选择一条数据!", ShadowToast.getTextOfLatestToast());
		tap(lv, 0);
		// Rows 0 and 2 are Third and First, so the counter shows 2.
		tap(lv, 2);
		assertEquals("2", ((TextView) d.findViewById(R.id.delect_number)).getText());
		d.findViewById(R.id.delect_btn).performClick();
		waitFor("deleted", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(rows(lv), rows(lv).matches("\\[[^,]*Second [^,]*\\]"));
		String mine = api("vote/list/myCustomeVote?pageNo=1&pageSize=10&userId=" + me);
		// Ids are matched as "voteId":<id>, with the trailing comma so that id 1 cannot match 12;
		// Second and Bob's ballot remain in Mia's list.
		assertTrue(mine.contains("\"voteId\":" + b + ",") && mine.contains("\"voteId\":" + asks + ",") && !mine.contains("\"voteId\":" + a + ",") && !mine.contains("\"voteId\":" + c + ","));
		// Leaving the edit screen makes the ballots page reload, hence the wait for Third to
		// vanish.
		d.findViewById(R.id.tongs_dele_break).performClick();
		ListView fl = pulled(frag(0).getView().findViewById(R.id.listView_fragment_tongs_content_fabu));
		waitFor("ballots refreshed", () -> !rows(fl).contains("Third"));
		assertTrue(rows(fl), rows(fl).matches("\\[[^,]*Bob asks [^,]*, [^,]*Second [^,]*\\]"));

		api("vote/" + asks + "/favorite?userId=" + me);
		api("vote/" + b + "/favorite?userId=" + me);
		// The favourites page uses the same edit screen class, with a different title.
		DelectActivityNew fav = edit(DelectActivityNew.class, me, 2);
		ListView favs = pulled(fav.getWindow().getDecorView().findViewById(R.id.delect_zrcListView));
		assertEquals("收藏删除", ((TextView) fav.findViewById(R.id.textView_square_title)).getText());
		assertTrue(rows(favs), rows(favs).matches("\\[[^,]*Bob asks [^,]*, [^,]*Second [^,]*\\]"));
		// Select-all picks both rows.
		fav.findViewById(R.id.delect_allselect).performClick();
		assertEquals("2", ((TextView) fav.findViewById(R.id.delect_number)).getText());
		fav.findViewById(R.id.delect_btn).performClick();
		// Once the last row is gone, the screen shows its default_title view.
		waitFor("favourites deleted", () -> fav.findViewById(R.id.default_title).getVisibility() == View.VISIBLE);
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(api("vote/list/favorite?pageNo=1&pageSize=10&userId=" + me).contains("\"list\":[]"));
		// Removing a favourite leaves the ballot itself on the server.
		assertTrue(api("vote/" + b + "?userId=" + me).contains("\"voteTitle\":\"Second\""));
	}

	@Test
	public void deleteSeveralActivities() throws Exception {
		int me = me("Mia"), bob = user("Bob");
		int hike = activity(me, "Hiking"), games = activity(me, "Board games"), swim = activity(me, "Swimming");
		int picnic = activity(bob, "Picnic");
		api("vote/" + picnic + "/attendActivity?userId=" + me);
		DelectActivity_ActivityNew d = edit(DelectActivity_ActivityNew.class, me, 1);
		ListView lv = pulled(d.getWindow().getDecorView().findViewById(R.id.delect_zrcListView));
		assertEquals("活动删除", ((TextView) d.findViewById(R.id.textView_square_title)).getText());
		assertTrue(rows(lv), rows(lv).matches("\\[[^,]*Swimming [^,]*, [^,]*Board games [^,]*, [^,]*Hiking [^,]*\\]"));
		d.findViewById(R.id.delect_btn).performClick();
		assertEquals("至少选择一条数据!", ShadowToast.getTextOfLatestToast());
		tap(lv, 0);
		tap(lv, 1);
		// Tapping row 1 twice selects and then unselects Board games, so only Swimming and Hiking
		// stay chosen and the counter shows 2.
		tap(lv, 1);
		tap(lv, 2);
		assertEquals("2", ((TextView) d.findViewById(R.id.delect_number)).getText());
		d.findViewById(R.id.delect_btn).performClick();
		waitFor("deleted", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(rows(lv), rows(lv).matches("\\[[^,]*Board games [^,]*\\]"));
		String mine = api("vote/list/myCustomeActivitys?pageNo=1&pageSize=10&userId=" + me);
		assertTrue(mine.contains("\"voteId\":" + games + ",") && mine.contains("\"voteId\":" + picnic + ",") && !mine.contains("\"voteId\":" + hike + ",")
				&& !mine.contains("\"voteId\":" + swim + ","));
		d.findViewById(R.id.tongs_dele_break).performClick();
		// The back control finishes the edit screen.
		assertTrue(d.isFinishing());
		ListView al = pulled(frag(1).getView().findViewById(R.id.listView_fragment_tongs_content_fabu));
		waitFor("activities refreshed", () -> !rows(al).contains("Hiking"));
		// Picnic, which Mia attended, stays, and her deleted activities are gone.
		assertTrue(rows(al), rows(al).matches("\\[[^,]*Picnic [^,]*, [^,]*Board games [^,]*\\]"));
	}
}
