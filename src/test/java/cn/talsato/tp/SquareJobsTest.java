/*
 * Drives the square tab of the main screen under Robolectric, against data that each test first
 * creates on the server through SquareBase's helpers. page opens MainFragment2, finds the square
 * fragment and then the list fragment of the wanted pager page, and keeps all three in fields for
 * the later steps. Filter, search and reminder steps reach their dialog or popup through
 * Robolectric's latest-dialog and latest-popup shadows, so each read must come right after the
 * click that opened it. Assertions compare rows as the adapter renders them, with the app's
 * Chinese labels and relative times.
 */
package cn.talsato.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.fragment_square.Fragment_square_new;
import zrc.widget.ZrcListView;

/** The square tab: ballots page by page, filter, search, activities, reminders. */
public class SquareJobsTest extends SquareBase {
	/**
	 * Set by page. control pauses and resumes the screen, main gives the started intents, and
	 * square holds the tab's buttons.
	 */
	ActivityController<MainFragment2> control;
	MainFragment2 main;
	Fragment_square_new square;

	/** Opens the main screen for the signed-in user; the square tab shows first. */
	ZrcListView page(int me, int n) throws Exception {
		// The signed-in user goes in the userId extra. setup() takes the activity through create,
		// start and resume before any search for the fragments.
		control = Robolectric.buildActivity(MainFragment2.class, new Intent(app(), MainFragment2.class).putExtra("userId", me)).setup();
		main = control.get();
		// The fragment frame is found by position: the first child of the first child of the
		// content view. A change to that layout's nesting breaks every test here.
		int frame = ((ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).getId();
		waitFor("square tab", () -> main.getSupportFragmentManager().findFragmentById(frame) != null);
		square = (Fragment_square_new) main.getSupportFragmentManager().findFragmentById(frame);
		// Page 1, the activities, is brought up by a click on publish_Frame. Page 0, the ballots,
		// shows without one.
		if (n == 1) {
			square.getView().findViewById(R.id.publish_Frame).performClick();
		}
		return list(n);
	}

	ZrcListView list(int n) throws Exception {
		int pager = square.getView().findViewById(R.id.frgament_squarenew_pager).getId();
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>. The page
		// fragment is therefore found by that tag once the pager has created it.
		waitFor("page " + n, () -> main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + n) != null);
		Fragment f = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + n);
		return find(f.getView(), ZrcListView.class);
	}

	static String first(ListView lv, int n) {
		List<String> r = rows(lv);
		// Joins at most the first n rows into one string and copes with fewer. For example, n=2
		// with rows a, b, c gives "[a, b]".
		return r.subList(0, Math.min(n, r.size())).toString();
	}

	void search(String s) {
		// The filtrate button opens the search dialog, which is then taken as the latest dialog.
		square.getView().findViewById(R.id.frgament_squarenew_filtrate).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.etSearch)).setText(s);
		d.findViewById(R.id.btnSearch).performClick();
	}

	/** Picks row n of the filter dialog. */
	void filter(int n) {
		square.getView().findViewById(R.id.frgament_squarenew_square).performClick();
		ListView l = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_dialog_fragment);
		// The clicked row view is built fresh from the adapter, and n serves as both position and
		// id.
		l.performItemClick(l.getAdapter().getView(n, null, l), n, n);
	}

	@Test
	public void ballotsPageByPage() throws Exception {
		int me = me("Mia"), ann = user("Ann");
		// Twelve ballots give a first page of ten, newest first: ballot 12 at row 0 down to ballot
		// 3 at row 9.
		for (int i = 1; i <= 12; i++) {
			ballot(ann, "Page ballot " + i, "", "x", "y");
		}
		ZrcListView lv = page(me, 0);
		waitFor("first page", () -> rows(lv).size() == 10);
		assertTrue(rows(lv).get(0), rows(lv).get(0).matches("Ann 发起了一个投票 Page ballot 12 刚刚 23小时后 0人参与"));
		assertTrue(rows(lv).get(9), rows(lv).get(9).contains("Page ballot 3 "));
		// Selecting the last loaded row makes the list load the next page, which holds ballots 2
		// and 1.
		lv.setSelection(9);
		waitFor("second page", () -> rows(lv).size() > 10);
		assertTrue(first(lv, 12), rows(lv).get(11).contains("Page ballot 1 "));
		// After a new ballot, a refresh must reload the list rather than append to it. Ballot 12
		// must then appear exactly once, with the fresh ballot on top.
		ballot(ann, "Fresh ballot", "", "x", "y");
		lv.refresh();
		waitFor("refreshed", () -> rows(lv).get(0).contains("Fresh ballot"));
		assertEquals(1, rows(lv).stream().filter(r -> r.contains("Page ballot 12 ")).count());
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Intent i = started(main);
		assertEquals(SquareContentNewActivity.class.getName(), i.getComponent().getClassName());
	}

	@Test
	public void filterBallots() throws Exception {
		int me = me("Mia"), ann = user("Ann"), bob = user("Bob");
		// Ann becomes Mia's friend by request and acceptance. Bob stays a stranger and sends one
		// ballot of type 1 and one of type 2, each with Mia in fans.
		api("friend/list/" + me + "/addFriend?friendUserId=" + ann);
		api("friend/list/" + ann + "/agree?friendUserId=" + me);
		ballot(ann, "Friend asks", "", "x", "y");
		ballot(bob, "Stranger asks", "", "x", "y");
		ballot(bob, "Secret for Mia", "&type=1&fans=[" + me + "]", "x", "y");
		ballot(bob, "God picks Mia", "&type=2&fans=[" + me + "]", "x", "y");
		ZrcListView lv = page(me, 0);
		waitFor("all", () -> first(lv, 4).contains("Friend asks"));
		// The org ballot's title comes from the server, which seeded it; the test does not create
		// it.
		String org = new JSONObject(api("vote/list/org")).getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("voteTitle");
		// Index n is the filter row. Row 0, all, has no single expected head, so its entry is
		// empty and the loop starts at 1.
		String[] expect = { "", "豆豆官方 发起了一个投票 你最喜欢哪个季节？", "星辰科技 发起了一个投票 " + org, "Ann 发起了一个投票 Friend asks",
				"Bob 向你发起了一个蜜投 Secret for Mia", "Bob 发起的问上帝选中你啦 God picks Mia" };
		for (int n = 1; n < expect.length; n++) {
			String e = expect[n];
			filter(n);
			waitFor("filter " + n, () -> rows(lv).size() > 0 && rows(lv).get(0).startsWith(e));
		}
		// After the last filter, row 5, only Bob's type 2 ballot remains.
		assertEquals(1, rows(lv).size());
		filter(3);
		waitFor("friends", () -> rows(lv).get(0).contains("Friend asks"));
		// The friends filter, row 3, keeps Ann's ballot and leaves out the stranger's.
		assertTrue(rows(lv).toString(), !rows(lv).toString().contains("Stranger asks"));
		filter(0);
		waitFor("all again", () -> first(lv, 4).contains("Stranger asks"));
	}

	@Test
	public void searchBallots() throws Exception {
		int me = me("Mia"), ann = user("Ann");
		ballot(ann, "Hot pot tonight?", "", "x", "y");
		ballot(ann, "Hot dog or burger?", "", "x", "y");
		ballot(ann, "Cold drinks", "", "x", "y");
		ZrcListView lv = page(me, 0);
		waitFor("all", () -> first(lv, 3).contains("Cold drinks"));
		// A blank query is refused with the search_isempty toast.
		search("  ");
		assertEquals(app().getString(R.string.search_isempty), ShadowToast.getTextOfLatestToast());
		search("Hot");
		waitFor("found", () -> !rows(lv).toString().contains("Cold drinks"));
		// Both Hot ballots are listed, newest first, and nothing else.
		assertTrue(rows(lv).toString(), rows(lv).toString().matches("\\[Ann .*Hot dog or burger\\? .*, Ann .*Hot pot tonight\\? .*\\]"));
		// A search that runs closes its dialog.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		search("nothing like this");
		waitFor("nothing found", () -> rows(lv).isEmpty());
	}

	@Test
	public void browseAndSearchActivities() throws Exception {
		int me = me("Mia"), ann = user("Ann");
		// Activities list newest first with their closing time and participant count. Clicking a
		// found activity opens DetailActivity with its id as text.
		int hike = activity(ann, "Kite festival", "Beach", System.currentTimeMillis() + DAY);
		activity(ann, "Go club", "Library", System.currentTimeMillis() + DAY);
		ZrcListView lv = page(me, 1);
		waitFor("activities", () -> first(lv, 2).contains("Go club"));
		assertTrue(first(lv, 2), first(lv, 2).matches("\\[Go club 23小时后 0人参与.*, Kite festival 23小时后 0人参与.*\\]"));
		search("Kite");
		waitFor("found", () -> !rows(lv).toString().contains("Go club"));
		assertEquals(1, rows(lv).size());
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Intent i = started(main);
		assertEquals(DetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(hike + "", i.getStringExtra("voteId"));
	}

	@Test
	public void remindersSeeAndClear() throws Exception {
		int me = me("Mia"), ann = user("Ann"), bob = user("Bob");
		// Two reminders are set up for Mia: Bob's type 1 ballot and Ann's reply to Mia's comment.
		int secret = ballot(bob, "Secret for Mia", "&type=1&fans=[" + me + "]", "x", "y");
		int talk = ballot(ann, "Talk here", "", "x", "y");
		// Mia's commentId is kept so that Ann's message hangs under it through parentId.
		int mine = new JSONObject(api("vote/" + talk + "/comment?userId=" + me + "&message=hello")).getJSONObject("data").getInt("commentId");
		api("vote/" + talk + "/comment?userId=" + ann + "&message=hi&parentId=" + mine);
		ZrcListView lv = page(me, 0);
		// The reminder bar is the first child of the list's parent. The red dot is taken by
		// position from the layout that MainApplication holds.
		View bar = ((ViewGroup) lv.getParent()).getChildAt(0);
		View red = ((ViewGroup) MainApplication.getInstance().getLinearLayout().getChildAt(0)).getChildAt(1);
		waitFor("reminders", () -> bar.getVisibility() == View.VISIBLE && red.getVisibility() == View.VISIBLE);
		assertEquals("新提醒  2 ", text(bar));
		bar.performClick();
		ListView pop = find(shadowOf((Application) app()).getLatestPopupWindow().getContentView(), ListView.class);
		assertEquals("[Bob  向你发起了一个蜜投！, Ann 回复了你的评论]", rows(pop).toString());
		// Opening the ballot reminder starts that ballot's detail and must bring remindNum to 0 on
		// the server.
		row(pop, 0).findViewById(R.id.push_item_).performClick();
		Intent i = started(main);
		assertEquals(secret + "", i.getStringExtra("voteId"));
		waitFor("read on the server", () -> api("user/" + me + "/allMessageNum").contains("\"remindNum\":0,"));
		// Pausing and resuming makes the screen reload its reminders, which leaves only Ann's
		// reply.
		control.pause().resume();
		waitFor("one left", () -> rows(pop).size() == 1 && "新提醒  1 ".equals(text(bar)));
		assertEquals("[Ann 回复了你的评论]", rows(pop).toString());
		// Deleting the last reminder hides both the bar and the dot, and replyNum must also reach
		// 0 on the server.
		row(pop, 0).findViewById(R.id.itemSquareReceiverDelete).performClick();
		waitFor("cleared", () -> bar.getVisibility() == View.GONE && red.getVisibility() == View.GONE);
		waitFor("all read on the server", () -> api("user/" + me + "/allMessageNum").contains("\"remindNum\":0,\"replyNum\":0"));
	}
}
