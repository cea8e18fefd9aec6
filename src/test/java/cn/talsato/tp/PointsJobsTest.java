/*
 * Robolectric tests that drive the Hi-bean (points) screens reached from the me tab against a test
 * server, using helpers inherited from JobTest. Most tests seed server state through api calls and
 * then open the me tab with meTab. They move to MyAccountDouActivity with a click and follow, wait
 * for a list to fill, and compare its row texts. Several tests finish by polling an api endpoint
 * until its data array is empty, which shows that opening the screen marked those items read.
 */
package cn.talsato.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import cn.talsato.tp.commonality.CreditActivity;
import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.fragment_person.MyAccountDouActivity;
import cn.talsato.tp.fragment_person.MyAccountSeekActivity;

/** Points: records, donation requests, asking friends, enterprise rebates, the points mall. */
public class PointsJobsTest extends JobTest {

	/** The points screen as the me tab opens it with a click on the given view. */
	static MyAccountDouActivity points(MainFragment2 m, int id) throws Exception {
		// Clicks the me-tab view with this id, then uses follow to get the MyAccountDouActivity
		// that the click started.
		click(m, id);
		return follow(m, MyAccountDouActivity.class);
	}

	/** The asker asks the other for points (as MyAccountSeekActivity does). */
	static void ask(int asker, int of, int count) throws Exception {
		// friendUserId takes a bracketed id list; here it always holds a single friend, and the
		// message is fixed.
		api("user/" + asker + "/detail/peas/present/custom?userId=" + asker + "&friendUserId=[" + of + "]&peaCount=" + count + "&message=please");
	}

	@Test
	public void pointsRecordsMarkedRead() throws Exception {
		// A new user gets a system grant of 200. Setting the birthday and the education adds 5
		// each, and starting a vote with reward 20 costs 20, so four records are expected.
		int id = me("Eli");
		api("user/" + id + "?birthday=631152000000&education=" + enc("本科"));
		api("vote/custom/word?userId=" + id + "&reward=20&topic=Tea&options=" + enc("{\"A\":\"tea\",\"B\":\"milk\"}"));
		MainFragment2 m = meTab(id, -1);
		waitFor("the unread count", () -> text(m, R.id.red_zj_doudou_number).equals("4"));
		MyAccountDouActivity a = points(m, R.id.dou_gr_count);
		assertEquals("4", text(a, R.id.activity_red_zj_doudou_number));
		ListView list = pulled(a.findViewById(R.id.fragment_myaccount_doulist_listview_seeklist));
		waitFor("the records", () -> texts(list, R.id.doudou_add).size() == 4);
		// Records are listed newest first, the reverse of the order in which they were created.
		assertEquals(Arrays.asList("发起投票花费Hi豆", "完善学历获得Hi豆", "完善生日获得Hi豆", "系统分配获得Hi豆"), texts(list, R.id.mydoudou_shz));
		assertEquals(Arrays.asList("-20", "+5", "+5", "+200"), texts(list, R.id.doudou_add));
		// The peasinout endpoint only returns unread records, so an empty data array means the
		// screen marked all four as read.
		waitFor("the records marked read", () -> api("user/" + id + "/peasinout").contains("\"data\":[]"));
	}

	@Test
	public void donationRequestsAgreedAndRefused() throws Exception {
		// Fay, Gus and Hal each start with the 200 system grant.
		int id = me("Fay"), gus = user("Gus"), hal = user("Hal");
		ask(hal, id, 500);
		ask(gus, id, 10);
		ask(hal, id, 3);
		ask(gus, id, 6);
		MyAccountDouActivity a = follow(meTab(id, 2), MyAccountDouActivity.class);
		assertEquals("4", text(a, R.id.activity_red_jz_doudou_number));
		ListView list = pulled(a.findViewById(R.id.fragment_myaccount_doudou_listview_seeklist));
		int say = R.id.item_framgment_myaccount_doudou_seek_description;
		waitFor("the requests", () -> texts(list, say).size() == 4);
		// Requests appear newest first, so row 0 is Gus's 6, row 2 is Gus's 10 and row 3 is Hal's
		// 500.
		assertEquals(Arrays.asList("Gus 请求了 6 个Hi豆", "Hal 请求了 3 个Hi豆", "Gus 请求了 10 个Hi豆", "Hal 请求了 500 个Hi豆"), texts(list, say));
		waitFor("the requests marked read", () -> api("user/" + id + "/present").contains("\"data\":[]"));
		row(list, 2).findViewById(R.id.item_framgment_myaccount_doudou_seekok).performClick();
		toasted("捐豆成功");
		waitFor("the list again", () -> texts(list, say).get(2).equals("您同意了Gus 请求的 10 个Hi豆"));
		// Agreeing to Gus's 10 leaves 200 - 10 = 190 on the screen.
		assertEquals("190", text(a, R.id.fragment_myaccout_doulist_textview_number));
		Thread.sleep(500);
		row(list, 0).findViewById(R.id.item_framgment_myaccount_doudou_seekok).performClick();
		waitFor("the balance less both", () -> text(a, R.id.fragment_myaccout_doulist_textview_number).equals("184"));
		// Agreeing to row 0 (Gus's 6) brings Fay to 190 - 6 = 184 and Gus to 200 + 10 + 6 = 216.
		assertEquals(184, peas(id));
		assertEquals(216, peas(gus));
		Thread.sleep(500);
		row(list, 1).findViewById(R.id.item_framgment_myaccount_doudou_seekno).performClick();
		toasted("已拒绝");
		assertEquals("您拒绝了Hal 请求的 3 个Hi豆", texts(list, say).get(1));
		Thread.sleep(500);
		row(list, 3).findViewById(R.id.item_framgment_myaccount_doudou_seekok).performClick();
		// Hal's 500 exceeds Fay's 184, so the donation fails and neither balance changes.
		toasted("捐助失败");
		assertEquals(184, peas(id));
		assertEquals(200, peas(hal));
		// after a failure the request can be answered again
		Thread.sleep(500);
		row(list, 3).findViewById(R.id.item_framgment_myaccount_doudou_seekno).performClick();
		waitFor("the refusal", () -> texts(list, say).get(3).equals("您拒绝了Hal 请求的 500 个Hi豆"));
	}

	@Test
	public void askFriendsForPoints() throws Exception {
		// Only two friends are made, so the friend list in MyAccountSeekActivity should hold
		// exactly two rows.
		int id = me("Ida"), jo = user("Jo"), kit = user("Kit");
		befriend(id, jo);
		befriend(id, kit);
		MainFragment2 m = meTab(id, -1);
		MyAccountDouActivity a = points(m, R.id.dou_gr_count);
		waitFor("the donation page", () -> a.findViewById(R.id.fragment_myaccount_doulist_textview_seek) != null);
		click(a, R.id.fragment_myaccount_doulist_textview_seek);
		MyAccountSeekActivity s = follow(a, MyAccountSeekActivity.class);
		ListView friends = find(s.getWindow().getDecorView(), ListView.class);
		waitFor("the friends", () -> friends.getAdapter() != null);
		assertEquals(2, friends.getAdapter().getCount());
		View sure = label(s.getWindow().getDecorView(), "确定");
		sure.performClick();
		// Confirming with nobody checked is rejected before the count is checked.
		toasted("请选择好友");
		friends.setItemChecked(0, true);
		friends.setItemChecked(1, true);
		EditText count = find(s.getWindow().getDecorView(), EditText.class);
		count.setText("11");
		sure.performClick();
		// The limit is per friend: 11 is refused and 8 passes.
		toasted("每位好友最多可捐10豆");
		count.setText("8");
		sure.performClick();
		toasted("已向好友求捐");
		// A successful request closes the screen.
		assertTrue(s.isFinishing());
		for (int friend : new int[] { jo, kit }) {
			// Each friend's newest request, list index 0, must be the one just sent by Ida.
			JSONObject r = new JSONObject(api("user/" + friend + "/detail/peas/present/custom")).getJSONObject("data").getJSONArray("list").getJSONObject(0);
			assertEquals(8, r.getInt("peaCount"));
			assertEquals("Ida", r.getJSONObject("applier").getString("nickName"));
		}
	}

	@Test
	public void enterpriseRebates() throws Exception {
		int id = me("Lu");
		// Answering option A on each vote whose voteStyle is 2 is expected to earn exactly one
		// enterprise rebate of 5.
		JSONArray votes = orgVotes(star());
		for (int i = 0; i < votes.length(); i++) {
			if (votes.getJSONObject(i).getInt("voteStyle") == 2) {
				api("vote/" + votes.getJSONObject(i).getInt("voteId") + "/A/option?userId=" + id);
			}
		}
		MainFragment2 m = meTab(id, -1);
		waitFor("the unread count", () -> text(m, R.id.red_qy_doudou_number).equals("1"));
		MyAccountDouActivity a = points(m, R.id.dou_qy_count);
		assertEquals("1", text(a, R.id.activity_red_qy_doudou_number));
		ListView list = a.findViewById(R.id.fragment_myaccount_enterdou_listvew_list);
		waitFor("the rebates", () -> list.getAdapter() != null);
		// The shown balance is 200 + 5 = 205.
		assertEquals("205", text(a, R.id.fragment_myaccount_enterdou_textview_number));
		assertEquals(Arrays.asList("星辰科技"), texts(list, R.id.item_framgment_myaccount_enter_duixiang));
		assertEquals(Arrays.asList("5"), texts(list, R.id.item_framgment_myaccount_enter_number));
		assertEquals(Arrays.asList("收入"), texts(list, R.id.item_framgment_myaccount_enter_tradetype));
		waitFor("the rebates marked read", () -> api("user/" + id + "/orgfans").contains("\"data\":[]"));
		// the system re-creates the screen (a rotation): its pages come back for the same user
		MyAccountDouActivity again = Robolectric.buildActivity(MyAccountDouActivity.class, a.getIntent()).setup().recreate().get();
		waitFor("the rebates again", () -> "205".equals(text(again, R.id.fragment_myaccount_enterdou_textview_number)));
	}

	@Test
	public void pointsMall() throws Exception {
		int id = me("Mo");
		api("user/" + id + "?addressId=3301");
		MainFragment2 m = meTab(id, -1);
		click(m, R.id.dui_textview);
		CreditActivity c = follow(m, CreditActivity.class);
		String url = shadowOf(find(c.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
		// The mall page is loaded with the user id and the current balance (205 after setting the
		// address) as query parameters on the server's duiba/mall.html.
		assertEquals(server.getUrl() + "duiba/mall.html?uid=" + id + "&credits=205", url);
	}
}
