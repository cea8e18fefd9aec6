/*
 * Drives the launch screens the way a user would and checks both the screen state and what the
 * server stores afterwards. Each test starts a screen, or reaches it through MainFragment2's
 * launch dialog, and fills and taps its views. It follows started-for-result intents into child
 * pickers with child(), then hands their results back with back(). Published ballots are then read
 * through api() as different users. The userId in `me` is set before every test, and the map
 * position properties are cleared after every test.
 */
package cn.talsato.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.talsato.tp.commonality.MyWebViewShow;
import cn.talsato.tp.commonality.PoiKeywordSearchActivity;
import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.fragment_launch.BallotActivity;
import cn.talsato.tp.fragment_launch.BallotActivity_ChonF;
import cn.talsato.tp.fragment_launch.BallotActivity_comm;
import cn.talsato.tp.fragment_launch.BallotActivity_group;
import cn.talsato.tp.fragment_launch.LaunchPtrtyActivity;
import cn.talsato.tp.fragment_launch.LaunchTextActivity;
import cn.talsato.tp.fragment_launch.NearbyActivity;
import cn.talsato.tp.fragment_person.MyAccountDouActivity;
import cn.talsato.tp.fragment_person.PersonInfoSetting;
import cn.talsato.tp.url.Urlhelp;
import cn.talsato.tp.view.WheelView;

/** Launching text and numeric ballots and activities, who may see them, nearby people, the points rules. */
public class LaunchJobsTest extends JobTest {
	/**
	 * Id returned by me("Lena") in device(). It goes into every screen intent as "userId" and into
	 * API queries as the launching user.
	 */
	private int me;

	@After
	public void home() {
		// inviteNearbyPeople sets a fixed device position through these properties; clearing them
		// keeps that position out of tests that run later in the same JVM.
		System.clearProperty("amap.latitude");
		System.clearProperty("amap.longitude");
	}

	@Before
	public void device() throws Exception {
		// Every test runs with external storage reported as mounted; the picture picks below go
		// through the gallery.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		me = me("Lena");
	}

	/**
	 * Screen intent for `me` with a "key" extra. In textAndNumericDraftsKept, drafts under key 1
	 * and key 2 are restored separately, so the key selects which draft a screen reopens.
	 */
	Intent key(int key) {
		return new Intent().putExtra("userId", me).putExtra("key", key);
	}

	/** Opens a launch screen; waits for its balance ("剩余" and the given text). */
	static <T extends Activity> T open(Class<T> cls, Intent i, String balance) throws Exception {
		// The intent is copied so the caller's intent, such as `launch`, which is later passed to
		// receiveResult, is not changed by starting the screen.
		T a = top(start(cls, new Intent(i)));
		// An empty `balance` matches any text that begins with "剩余". Callers that don't care about
		// the amount pass "".
		waitFor("balance", () -> text(a, R.id.piao_launch_doudounumber).startsWith("剩余" + balance));
		return a;
	}

	/** MainFragment2's launch tab: item `which` of its dialog is started for a result. */
	static Intent launchTab(MainFragment2 main, int which) {
		((View) label(main.getWindow().getDecorView(), "发起").getParent()).performClick();
		// Item 0 opens the text ballot, 1 the numeric ballot and 2 the activity screen, as the
		// title checks in the tests show.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		// Consumes the started-for-result intent. Tests keep it so they can later pass a result
		// code for it back to `main`.
		return shadowOf(main).getNextStartedActivityForResult().intent;
	}

	/** The photo dialog's "gallery" button (the screens ignore a second click within 2 s). */
	static void galleryButton() throws InterruptedException {
		// Waits out the 2 s window before every press, so two photo picks in one test (text
		// ballot: an option image, then the theme) are both honoured.
		Thread.sleep(2000);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alert_get_img).performClick();
	}

	/** The last activity of the given class that `a` started. */
	static Intent startedOf(Activity a, Class<?> c) {
		Intent found = null;
		// Drains the whole started-activity queue, so a later call sees only activities started
		// after this one. It returns null when nothing of class `c` was started.
		for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null;) {
			if (i.getComponent().getClassName().equals(c.getName())) {
				found = i;
			}
		}
		return found;
	}

	static EditText option(Activity a, int i) {
		// Each option row holds its EditText at index 1. The tests also click index 2 of a row to
		// pick an image for that option and index 3 to remove the row.
		return (EditText) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.LinearLayout_fragment_launch_piao_xuanpiaocontent)).getChildAt(i)).getChildAt(1);
	}

	/** Starts the activity that `from` started for a result. */
	static <T extends Activity> T child(Activity from, Class<T> cls) {
		// peek leaves the intent queued, so back() can later take the same intent with getNext and
		// match the result to it.
		return top(start(cls, new Intent(shadowOf(from).peekNextStartedActivityForResult().intent)));
	}

	/** Hands the finished child's result back to `from`. */
	static void back(Activity from, Activity child) {
		// The child's result code and result intent reach `from` as if the child had finished,
		// answering the request that child() peeked.
		shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		top(from);
	}

	/** Ticks row i of a picker list (the rows carry their own check boxes). */
	static void tick(Activity a, int list, int i) {
		ListView lv = a.findViewById(list);
		find(row(lv, i), CheckBox.class).performClick();
	}

	static int rows(Activity a, int list) {
		ListView lv = a.findViewById(list);
		// Returns 0 while no adapter is set, so waitFor predicates can poll before the list loads.
		// Header rows are not counted.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount();
	}

	/** Opens a date dialog of the activity screen, turns its year wheel `years` ahead and confirms. */
	static void date(Activity a, int opener, int years) {
		click(a, opener);
		View d = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
		((WheelView) d.findViewById(R.id.birth_year)).setCurrentItem(years);
		d.findViewById(R.id.choose_sure).performClick();
	}

	static JSONObject vote(String id, int viewer) throws Exception {
		// Returns the "data" object of the ballot as `viewer` sees it.
		return new JSONObject(api("vote/" + id + "?userId=" + viewer)).getJSONObject("data");
	}

	@Test
	public void textBallotFromTheLaunchTab() throws Exception {
		MainFragment2 main = start(MainFragment2.class, new Intent().putExtra("userId", me));
		Intent launch = launchTab(main, 0);
		LaunchTextActivity l = open(LaunchTextActivity.class, launch, "200个Hi豆");
		assertEquals("发起文本票", text(l, R.id.top_title));
		// The title is checked before the options: with no title only "请输入标题" appears, and with a
		// title the missing options are reported next.
		click(l, R.id.piao_lauch_textview_fabuchooes);
		toasted("请输入标题");
		type(l, R.id.piao_lauch_editText_titlecontent, "Tea or coffee?");
		click(l, R.id.piao_lauch_textview_fabuchooes);
		toasted("请填写选项内容或添加图片");
		// Adding makes three rows (0, 1, 2). Removing row 2 leaves two. Removing row 1 then is
		// refused with the two-option minimum, and the next add brings the count back to three.
		click(l, R.id.fragment_launch_piao_xuanpiaocontent_add);
		((ViewGroup) option(l, 2).getParent()).getChildAt(3).performClick();
		((ViewGroup) option(l, 1).getParent()).getChildAt(3).performClick();
		toasted("亲最少两个哦。。");
		click(l, R.id.fragment_launch_piao_xuanpiaocontent_add);
		option(l, 0).setText("Tea");
		option(l, 1).setText("Coffee");
		option(l, 2).setText("Juice");
		((ViewGroup) option(l, 1).getParent()).getChildAt(2).performClick();
		galleryButton();
		pick(l, picture());
		// Two pictures for the theme give the ballot's mediaList length of 2.
		click(l, R.id.piao_lauch_huan_imageview_this_zhuti);
		galleryButton();
		pick(l, picture(), picture());
		click(l, R.id.launchtex_fabu_anonymity);
		toasted("匿名发起，参与奖励豆豆加倍");
		assertEquals("4", text(l, R.id.launch_participation_award));
		click(l, R.id.linearlayout_launch_fabu_wodexuanze);
		// Popup position 2 shows as "B", the second option. That is why Coffee, at index 1, has a
		// selectUserCount of 1: the launcher's own vote.
		find(shadowOf(l.getApplication()).getLatestPopupWindow().getContentView(), ListView.class).performItemClick(null, 2, 2);
		assertEquals("B", text(l, R.id.fragment_launch_piao_text_choose_text));
		click(l, R.id.piao_lauch_edittext_stop_time);
		View wheels = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
		((WheelView) wheels.findViewById(R.id.hour)).setCurrentItem(2);
		((WheelView) wheels.findViewById(R.id.minute)).setCurrentItem(30);
		wheels.findViewById(R.id.time_ok).performClick();
		assertEquals("2:30", text(l, R.id.fragment_launch_piao_textview_hore) + ":" + text(l, R.id.fragment_launch_piao_textview_mine));
		click(l, R.id.piao_lauch_textview_fabuchooes);
		waitFor("the new ballot", l::isFinishing);
		// The launch screen finishes with 101; passing the same code to `main` later switches it
		// to the "我的票" tab.
		assertEquals(101, shadowOf(l).getResultCode());
		// The new ballot's id comes from the voteId extra of the content screen that publishing
		// opens.
		String id = startedOf(l, SquareContentNewActivity.class).getStringExtra("voteId");
		// Max is not a friend, so finding the ballot in his "all" list shows it was published to
		// everyone.
		assertTrue(api("vote/list/all?userId=" + user("Max") + "&pageNo=1&pageSize=10").contains("\"voteId\":" + id + ","));
		JSONObject v = vote(id, me);
		assertEquals("Tea or coffee?", v.getString("voteTitle"));
		assertTrue(v.getBoolean("isAnonymous"));
		assertEquals(2, v.getJSONArray("mediaList").length());
		assertEquals("Coffee 1", v.getJSONArray("options").getJSONObject(1).getString("content") + " "
				+ v.getJSONArray("options").getJSONObject(1).getInt("selectUserCount"));
		assertTrue(v.getJSONArray("options").getJSONObject(1).getString("mediaPath").contains("."));
		assertEquals(3, v.getJSONArray("options").length());
		assertTrue(Math.abs(v.getLong("endTime") - System.currentTimeMillis() - 9000000L) < 60000);
		shadowOf(main).receiveResult(launch, 101, null);
		assertTrue(tabShown(main, "我的票"));
		// The new ballot is listed on the tab that 101 opened.
		waitFor("my ballots", () -> shows(main.getWindow().getDecorView(), "Tea or coffee?"));
	}

	@Test
	public void textAndNumericDraftsKept() throws Exception {
		ActivityController<LaunchTextActivity> c = Robolectric.buildActivity(LaunchTextActivity.class, key(1)).setup();
		LaunchTextActivity l = c.get();
		type(l, R.id.piao_lauch_editText_titlecontent, "Pizza or sushi?");
		option(l, 0).setText("Pizza");
		option(l, 1).setText("Sushi");
		// Leaving with the back button and then destroying the activity must keep the draft under
		// key 1.
		click(l, R.id.top_left);
		c.pause().stop().destroy();
		// The reopened screen restores the title and both options, and publishing sends the
		// restored text.
		LaunchTextActivity again = open(LaunchTextActivity.class, key(1), "");
		assertEquals("Pizza or sushi? Pizza Sushi", text(again, R.id.piao_lauch_editText_titlecontent) + " " + option(again, 0).getText() + " "
				+ option(again, 1).getText());
		click(again, R.id.piao_lauch_textview_fabuchooes);
		waitFor("the new ballot", again::isFinishing);
		JSONObject v = vote(startedOf(again, SquareContentNewActivity.class).getStringExtra("voteId"), me);
		assertEquals("Pizza or sushi? Sushi", v.getString("voteTitle") + " " + v.getJSONArray("options").getJSONObject(1).getString("content"));
		// A draft under key 2 is separate from key 1. The reopened screen shows its own title with
		// the reward at its default of 100.
		ActivityController<LaunchTextActivity> n = Robolectric.buildActivity(LaunchTextActivity.class, key(2)).setup();
		type(n.get(), R.id.piao_lauch_editText_titlecontent, "How many?");
		n.pause().stop().destroy();
		LaunchTextActivity d = start(LaunchTextActivity.class, key(2));
		assertEquals("How many? 100", text(d, R.id.piao_lauch_editText_titlecontent) + " " + text(d, R.id.piao_lauch_editText_dou));
	}

	@Test
	public void numericBallotAndCandyGuess() throws Exception {
		MainFragment2 main = start(MainFragment2.class, new Intent().putExtra("userId", me));
		LaunchTextActivity l = open(LaunchTextActivity.class, launchTab(main, 1), "200个Hi豆");
		assertEquals("发起数字票", text(l, R.id.top_title));
		type(l, R.id.piao_lauch_editText_titlecontent, "Guess my age");
		type(l, R.id.piao_choose_fanwei_little, "50");
		// A range whose lower bound exceeds its upper bound is rejected before the own answer is
		// checked.
		type(l, R.id.piao_choose_fanwei_big, "10");
		click(l, R.id.piao_lauch_textview_fabuchooes);
		toasted("亲，范围不科学哦。。我们是从小到大的~~~");
		type(l, R.id.piao_choose_fanwei_little, "18");
		type(l, R.id.piao_choose_fanwei_big, "99");
		// 120 lies outside 18..99, so the launcher's own answer is refused.
		type(l, R.id.piao_lauch_edittet_wodexuanz_shuzi, "120");
		click(l, R.id.piao_lauch_textview_fabuchooes);
		toasted("亲，自己的选择一定要在范围之内哦。~~");
		type(l, R.id.piao_lauch_edittet_wodexuanz_shuzi, "33");
		click(l, R.id.piao_lauch_textview_fabuchooes);
		waitFor("the new ballot", l::isFinishing);
		JSONObject v = vote(startedOf(l, SquareDigitalNewActivity.class).getStringExtra("voteId"), me);
		assertEquals("Guess my age 18-99 33", v.getString("voteTitle") + " " + v.getJSONArray("options").getJSONObject(0).getInt("minValue") + "-"
				+ v.getJSONArray("options").getJSONObject(0).getInt("maxValue") + " " + v.getString("answer"));

		// The balance fell from 200 to 100 after the first ballot, which was published with the
		// default reward of 100.
		LaunchTextActivity c = open(LaunchTextActivity.class, launchTab(main, 1), "100个Hi豆");
		assertEquals("猜糖果", text(c, R.id.fragment_luanch_moban));
		click(c, R.id.fragment_luanch_moban);
		ShadowDialog.getLatestDialog().findViewById(R.id.guess_sweet_explain_ok).performClick();
		Dialog count = ShadowDialog.getLatestDialog();
		((TextView) count.findViewById(R.id.delteed_editText)).setText("2000");
		count.findViewById(R.id.enter_sweet_nummber).performClick();
		toasted("请输入糖果数量或者糖果数量小于1000");
		((TextView) count.findViewById(R.id.delteed_editText)).setText("321");
		count.findViewById(R.id.enter_sweet_nummber).performClick();
		assertEquals(Urlhelp.HOST_NAME_APP_NAME + "hiapp/home.html?mynum=321", startedOf(c, MyWebViewShow.class).getStringExtra("url"));
		assertEquals("1-1000 321 false", text(c, R.id.piao_choose_fanwei_little) + "-" + text(c, R.id.piao_choose_fanwei_big) + " "
				+ text(c, R.id.piao_lauch_edittet_wodexuanz_shuzi) + " " + c.findViewById(R.id.piao_choose_fanwei_big).isEnabled());
		click(c, R.id.piao_lauch_textview_fabuchooes);
		waitFor("the candy ballot", c::isFinishing);
		v = vote(startedOf(c, SquareDigitalNewActivity.class).getStringExtra("voteId"), me);
		// The candy ballot carries a fixed title, candy=true, the launcher's count as answer and
		// one media item.
		assertEquals("见证群体智慧的力量: 快来猜猜我的罐子里有多少颗糖果! true 321 1", v.getString("voteTitle") + " " + v.getBoolean("candy") + " "
				+ v.getString("answer") + " " + v.getJSONArray("mediaList").length());
	}

	@Test
	public void chooseWhoMaySee() throws Exception {
		int ann = user("Ann"), bo = user("Bo"), fan = user("Fay");
		String catPhone = newPhone();
		int cat = newUser(catPhone, "pw", "Cat"), dan = user("Dan"), stranger = user("Sol");
		befriend(me, ann);
		befriend(me, bo);
		// Setup: Ann and Bo are friends, Fay votes on one of my ballots, Dan joins my group "Club"
		// and Cat is in my uploaded contacts. Sol has no link to me.
		String mine = new JSONObject(api("vote/custom/word?userId=" + me + "&topic=Hi&options=" + enc("{\"A\":\"a\",\"B\":\"b\"}")))
				.getString("data");
		api("vote/" + mine + "/" + vote(mine, me).getJSONArray("options").getJSONObject(0).getInt("value") + "/option?userId=" + fan);
		String club = new JSONObject(api("group/" + me + "/create?groupName=Club")).getString("data");
		api("group/" + club + "/adduser?friendUserId=" + enc("[" + dan + "]"));
		api("phoneNumList/upload?userId=" + me + "&phoneNumList="
				+ enc("[{\"phoneName\":\"Cat\",\"phoneNum\":\"" + catPhone + "\"}]"));

		LaunchTextActivity l = open(LaunchTextActivity.class, key(1), "");
		ViewGroup types = l.findViewById(R.id.piao_lauch_textview_type_four);
		// Choosing who may see is refused until the title and options are filled; after that the
		// same click opens BallotActivity for a result.
		types.getChildAt(1).performClick();
		toasted("亲，您还有未选择的项目。。~");
		type(l, R.id.piao_lauch_editText_titlecontent, "Secret party?");
		option(l, 0).setText("Yes");
		option(l, 1).setText("No");
		types.getChildAt(1).performClick();
		BallotActivity b = child(l, BallotActivity.class);
		waitFor("friends", () -> rows(b, R.id.listView_ballot) == 2);
		// Publishing from the picker with nobody selected is refused; select-all then counts both
		// friends.
		click(b, R.id.ballot_activity_fabu_ball);
		toasted("亲、您还没有选择好友哦。。。");
		click(b, R.id.friend_quanxuans);
		assertEquals("2个好友", text(b, R.id.ballotActivity_franend_number).trim());
		ListView heads = b.findViewById(R.id.listView_ballot);
		// Header rows 0, 1 and 2 open the contacts, groups and fans pickers; each result is handed
		// back to `b` before the next is opened.
		heads.performItemClick(null, 0, 0);
		BallotActivity_comm comm = child(b, BallotActivity_comm.class);
		waitFor("contacts", () -> rows(comm, R.id.listView_ballot) == 1);
		tick(comm, R.id.listView_ballot, 0);
		click(comm, R.id.ballot_friend_head_backs);
		back(b, comm);
		heads.performItemClick(null, 1, 1);
		BallotActivity_group group = child(b, BallotActivity_group.class);
		waitFor("groups", () -> rows(group, R.id.listView_ballot) == 1);
		click(group, R.id.friend_quanxuans);
		click(group, R.id.ballot_friend_head_backs);
		back(b, group);
		heads.performItemClick(null, 2, 2);
		BallotActivity_ChonF fans = child(b, BallotActivity_ChonF.class);
		waitFor("fans", () -> rows(fans, R.id.listView_ballot) == 1);
		click(fans, R.id.friend_quanxuans);
		click(fans, R.id.ballot_friend_head_backs);
		back(b, fans);
		// The summary adds each picker's count to the friend count: 2 friends, 1 contact, 1 group,
		// 1 fan.
		assertEquals("2个好友    1个通讯录好友     1个群组    1票友", text(b, R.id.ballotActivity_franend_number).trim());
		click(b, R.id.ballot_activity_fabu_ball);
		// The picker's result goes back to the launch screen, which then publishes the restricted
		// ballot.
		back(l, b);
		waitFor("the new ballot", l::isFinishing);
		toasted("发布成功，只有你指定的人能看到");
		// Everyone chosen, including Dan through the group and Cat through the contacts, gets the
		// ballot in their own list, while Sol does not see it among all ballots.
		for (int u : new int[] { ann, bo, fan, cat, dan }) {
			assertTrue(api("vote/list/mine?userId=" + u + "&pageNo=1&pageSize=10").contains("Secret party?"));
		}
		assertTrue(!api("vote/list/all?userId=" + stranger + "&pageNo=1&pageSize=50").contains("Secret party?"));
	}

	@Test
	public void rewardAndAwardSteps() throws Exception {
		LaunchTextActivity l = open(LaunchTextActivity.class, key(1), "");
		// The reward starts at 100, and minus at 100 is refused because 100 is the minimum.
		assertEquals("100", text(l, R.id.piao_lauch_editText_dou));
		click(l, R.id.piao_lauch_imageview_subtraction_dou);
		toasted("亲，全部投票最少100个豆豆哦。。~");
		click(l, R.id.piao_lauch_imageview_addition_dou);
		click(l, R.id.launch_participation_award_addition_doudou);
		click(l, R.id.launch_participation_numberpeo_addition_doudou);
		// One + each gives the reward step of 5 (100 → 105), an award of 7 and a head count of 5.
		assertEquals("105 7 5", text(l, R.id.piao_lauch_editText_dou) + " " + text(l, R.id.launch_participation_award) + " "
				+ text(l, R.id.launch_participation_numberpeo));
		type(l, R.id.piao_lauch_editText_titlecontent, "Who comes?");
		option(l, 0).setText("Me");
		option(l, 1).setText("Not me");
		((ViewGroup) l.findViewById(R.id.piao_lauch_textview_type_four)).getChildAt(1).performClick();
		assertEquals(BallotActivity.class.getName(), startedOf(l, BallotActivity.class).getComponent().getClassName());
		click(l, R.id.launchtex_fabu_anonymity);
		// After the visibility click and anonymity, the reward reads 50 and the award 2.
		assertEquals("50 2", text(l, R.id.piao_lauch_editText_dou) + " " + text(l, R.id.launch_participation_award));
		// At an award of 2, minus leaves it unchanged and is disabled, so 2 is the floor in this
		// state.
		click(l, R.id.launch_participation_award_subtraction_doudou);
		assertEquals("2", text(l, R.id.launch_participation_award));
		assertTrue(!l.findViewById(R.id.launch_participation_award_subtraction_doudou).isEnabled());
	}

	@Test
	public void activityWithPlaceTimesAndInvitees() throws Exception {
		int ann = user("Ann");
		befriend(me, ann);
		MainFragment2 main = start(MainFragment2.class, new Intent().putExtra("userId", me));
		Intent launch = launchTab(main, 2);
		LaunchPtrtyActivity p = open(LaunchPtrtyActivity.class, launch, "200个Hi豆");
		assertEquals("发起活动", text(p, R.id.top_title));
		// a date with oneself and back leaves the number of people open, and + counts up from it
		click(p, R.id.launch_ptrty_anonymity);
		click(p, R.id.launch_ptrty_anonymity);
		click(p, R.id.launch_participation_numberpeo_addition_doudou);
		assertEquals("5", text(p, R.id.launch_participation_numberpeo));
		type(p, R.id.launch_ptrty_title, "野餐");
		// With only a title set, the times are checked first.
		click(p, R.id.launch_ptrty_issue);
		toasted("您的时间不合理哦~~");
		click(p, R.id.launch_ptrty_site_map);
		PoiKeywordSearchActivity poi = child(p, PoiKeywordSearchActivity.class);
		find(poi.getWindow().getDecorView(), EditText.class).setText("故宫");
		label(poi.getWindow().getDecorView(), "搜索").performClick();
		ListView places = find(poi.getWindow().getDecorView(), ListView.class);
		// The place search for "故宫" is expected to return exactly one hit, whose name then fills
		// the address field.
		waitFor("places", () -> places.getAdapter() != null && places.getAdapter().getCount() == 1);
		places.performItemClick(null, 0, 0);
		back(p, poi);
		assertEquals("故宫博物院", text(p, R.id.launch_ptrty_site_text));
		// Start one year ahead, end two years ahead, registration closing one year ahead. The
		// stored span is therefore about 365 days, which passes the greater-than-300-days check
		// below.
		date(p, R.id.launch_ptrty_home_time, 1);
		date(p, R.id.launch_ptrty_end_time, 2);
		date(p, R.id.launch_ptrty_register_stop_time_text, 1);
		// With the times and place set, the missing description is what gets reported.
		click(p, R.id.launch_ptrty_issue);
		toasted("亲，您有未填写的内容~~");
		type(p, R.id.launch_ptrty_content, "带上吃的");
		click(p, R.id.balance_radio);
		click(p, R.id.launch_participation_award_addition_doudou);
		GridView pictures = p.findViewById(R.id.launch_ptrty_content_image);
		// The grid's last cell is the add-picture cell; two picks give an activityMediaList length
		// of 2.
		pictures.performItemClick(null, pictures.getCount() - 1, 0);
		galleryButton();
		pick(p, picture(), picture());
		((ViewGroup) p.findViewById(R.id.patrty_object_images)).getChildAt(1).performClick();
		BallotActivity b = child(p, BallotActivity.class);
		waitFor("friends", () -> rows(b, R.id.listView_ballot) == 1);
		tick(b, R.id.listView_ballot, 0);
		click(b, R.id.ballot_friend_head_backs);
		back(p, b);
		assertEquals("1", text(p, R.id.launch_participation_numberpeo));
		click(p, R.id.launch_ptrty_issue);
		waitFor("published", p::isFinishing);
		toasted("您的活动发表成功啦...");
		assertEquals(101, shadowOf(p).getResultCode());
		JSONObject v = new JSONObject(api("vote/list/allActivitys?userId=" + ann)).getJSONObject("data").getJSONArray("list").getJSONObject(0);
		// Expected stored values: title, address, content, feeType 1, actType 1, eachNumber 5 and
		// two pictures.
		assertEquals("野餐 故宫博物院 带上吃的 1 1 5 2", v.getString("voteTitle") + " " + v.getString("actAddress") + " " + v.getString("content") + " "
				+ v.getInt("feeType") + " " + v.getInt("actType") + " " + v.getInt("eachNumber") + " " + v.getJSONArray("activityMediaList").length());
		assertTrue(v.getLong("actEndTime") - v.getLong("actStartTime") > 300L * 86400000 && v.getLong("actStartTime") > System.currentTimeMillis());
		// Sol was not invited and does not see the activity.
		assertTrue(!api("vote/list/allActivitys?userId=" + user("Sol")).contains("野餐"));
		shadowOf(main).receiveResult(launch, 101, null);
		assertTrue(tabShown(main, "我的票"));
	}

	@Test
	public void inviteNearbyPeople() throws Exception {
		// The device position is set through these properties. Neo uploads a point under a
		// kilometre away; Fox is over a thousand kilometres away.
		System.setProperty("amap.latitude", "31.2397");
		System.setProperty("amap.longitude", "121.4998");
		int near = user("Neo"), far = user("Fox");
		api("postion/" + near + "/upload?latitude=31.2400&longitude=121.4900");
		api("postion/" + far + "/upload?latitude=39.9055&longitude=116.3976");
		MainFragment2 main = start(MainFragment2.class, new Intent().putExtra("userId", me));
		// Opening the main screen uploads my position. The test waits until a 10000-distance
		// search around me finds Neo before starting the nearby picker.
		waitFor("my position", () -> api("postion/" + me + "/getAround?distance=10000").contains("Neo"));
		LaunchPtrtyActivity p = top(start(LaunchPtrtyActivity.class, new Intent(launchTab(main, 2))));
		type(p, R.id.launch_ptrty_title, "看展");
		type(p, R.id.launch_ptrty_site_text, "东方明珠");
		type(p, R.id.launch_ptrty_content, "一起去");
		date(p, R.id.launch_ptrty_home_time, 1);
		date(p, R.id.launch_ptrty_end_time, 2);
		date(p, R.id.launch_ptrty_register_stop_time_text, 1);
		// Index 2 of the invitee images opens the nearby picker.
		View nearby = ((ViewGroup) p.findViewById(R.id.patrty_object_images)).getChildAt(2);
		nearby.performClick();
		NearbyActivity n = child(p, NearbyActivity.class);
		waitFor("people nearby", () -> rows(n, R.id.nearby_listview) == 1);
		assertTrue(shows(n.findViewById(R.id.nearby_listview), "Neo") && shows(n.findViewById(R.id.nearby_listview), "相距："));
		// Going back without choosing anyone makes publishing fail with the "nobody nearby chosen"
		// toast.
		click(n, R.id.nearby_head_backs);
		back(p, n);
		click(p, R.id.launch_ptrty_issue);
		toasted("亲，您未选择附近的人哦~~");
		nearby.performClick();
		NearbyActivity m = child(p, NearbyActivity.class);
		waitFor("people nearby", () -> rows(m, R.id.nearby_listview) == 1);
		// Select-all turns the button into "取消", and the returned selection lets the activity
		// publish.
		click(m, R.id.nearby_quanxuans);
		assertEquals("取消", text(m, R.id.nearby_quanxuans));
		click(m, R.id.nearby_head_backs);
		back(p, m);
		click(p, R.id.launch_ptrty_issue);
		waitFor("published", p::isFinishing);
		JSONObject v = new JSONObject(api("vote/list/allActivitys?userId=" + near)).getJSONObject("data").getJSONArray("list").getJSONObject(0);
		// An activity for nearby people is stored with actType 3, while the friend-invite activity
		// above has 1.
		assertEquals("看展 3", v.getString("voteTitle") + " " + v.getInt("actType"));
		assertTrue(!api("vote/list/allActivitys?userId=" + far).contains("看展"));
	}

	@Test
	public void pointsAndRules() throws Exception {
		MainFragment2 main = start(MainFragment2.class, new Intent().putExtra("userId", me));
		Intent launch = launchTab(main, 0);
		LaunchTextActivity l = open(LaunchTextActivity.class, launch, "200个Hi豆");
		click(l, R.id.fragment_launch_doudou_rule);
		// The first rule line is text only; the others are clicked and act on the screen that
		// opened the rules.
		assertEquals("1.注册送豆200个，【注册】", rule(R.id.doudou_income1, false));
		rule(R.id.doudou_income2, true);
		Intent info = shadowOf(l).getNextStartedActivityForResult().intent;
		// This rule opens PersonInfoSetting for a result with the user id under "userID", spelled
		// differently from the "userId" extra used elsewhere.
		assertEquals(PersonInfoSetting.class.getName() + " " + me, info.getComponent().getClassName() + " " + info.getIntExtra("userID", 0));
		click(l, R.id.fragment_launch_doudou_rule);
		rule(R.id.doudou_income5, true);
		Intent beans = shadowOf(l).getNextStartedActivityForResult().intent;
		// This rule opens the bean account with what=1 and the current balance of 200; what=1
		// shows as the pager's second page.
		assertEquals(MyAccountDouActivity.class.getName() + " 1 200", beans.getComponent().getClassName() + " " + beans.getIntExtra("what", 0) + " "
				+ beans.getIntExtra("douCount", 0));
		ViewPager pages = start(MyAccountDouActivity.class, beans).findViewById(R.id.viewPager_myaccount_doudou);
		assertEquals(1, pages.getCurrentItem());
		click(l, R.id.fragment_launch_doudou_rule);
		rule(R.id.doudou_income6, true);
		// This rule closes the text ballot screen and starts the activity screen with the same
		// userId.
		assertTrue(l.isFinishing());
		Intent party = startedOf(l, LaunchPtrtyActivity.class);
		assertEquals(me, party.getIntExtra("userId", 0));

		LaunchPtrtyActivity p = open(LaunchPtrtyActivity.class, party, "200个Hi豆");
		click(p, R.id.fragment_launch_doudou_rule);
		rule(R.id.doudou_income4, true);
		// On the activity screen this rule finishes with result code 102.
		assertEquals(102, shadowOf(p).getResultCode());

		LaunchTextActivity again = top(start(LaunchTextActivity.class, new Intent(launchTab(main, 0))));
		click(again, R.id.fragment_launch_doudou_rule);
		rule(R.id.doudou_income3, true);
		assertTrue(again.isFinishing());
		// The code this rule leaves on the text screen, passed back for the original launch
		// intent, switches `main` to the "广场" tab.
		shadowOf(main).receiveResult(launch, shadowOf(again).getResultCode(), null);
		assertTrue(tabShown(main, "广场"));
	}
}
