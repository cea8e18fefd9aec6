/*
 * End-to-end tests of the ballot detail screens for text and numeric ballots, both for users and
 * for organisations. Each test sets up users, ballots and prior votes through the base class
 * helpers, opens a screen as a given viewer, and taps labelled views. Because server replies
 * arrive asynchronously, it waits for a toast or for rendered text. Where it matters, it checks
 * the server's own lists afterwards. `choose`, `faces` and `parcel` handle option picking, emoji
 * pagers and intent copying for the screens that need them.
 */
package cn.talsato.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.talsato.tp.fragment_launch.LaunchTextActivity;

/** Ballot details with results, voting, comments, favourites, shares, a similar ballot, who voted. */
public class BallotJobsTest extends SquareBase {

	/**
	 * The tap goes to the label's parent, the option row that contains the label, rather than to
	 * the label text.
	 */
	static void choose(View head, String option) {
		((View) label(head, option).getParent()).performClick();
	}

	/** The first page of an emoji pager, once laid out. */
	static GridView faces(View pager) {
		// Running queued main-looper work first lets the pager add any pages it posted before it
		// is measured.
		shadowOf(Looper.getMainLooper()).idle();
		// Fixed 320x200 exact specs give the pager real bounds, so its first page is laid out
		// before the GridView is searched for. Without them the pager would have no size.
		pager.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 320, 200);
		return find(pager, GridView.class);
	}

	/** The intent as another screen receives it on a phone: a copy through a Parcel (Robolectric hands over the same extras). */
	static Intent parcel(Intent i) {
		Parcel p = Parcel.obtain();
		i.writeToParcel(p, 0);
		// The write leaves the parcel positioned at its end, so it must be rewound to 0 before the
		// copy is read back.
		p.setDataPosition(0);
		Intent c = Intent.CREATOR.createFromParcel(p);
		// Recycling only after `createFromParcel` is safe, because the new intent no longer
		// depends on the parcel.
		p.recycle();
		return c;
	}

	@Test
	public void textBallotResultsAndVote() throws Exception {
		int owner = user("Ann"), bob = user("Bob"), me = me("Mia");
		int v = ballot(owner, "Lunch?", "", "noodles", "rice", "dumplings");
		// The earlier vote for option A makes the participant line show one voter before the
		// viewer has voted.
		api("vote/" + v + "/A/option?userId=" + bob);
		SquareContentNewActivity a = open(SquareContentNewActivity.class, v, me, "Lunch?");
		View h = head(list(a));
		// The expected string is the header's texts joined together, so the three options, the
		// vote button and the one-person participant line must appear in that order.
		assertTrue(text(h), text(h).contains("A.   noodles B.   rice C.   dumplings 投票 1人参与：Bob"));
		click(h, "投票");
		// Voting with no option picked only produces a toast, so this check can be immediate.
		assertEquals("请先选择一个选项", toast());
		choose(h, "rice");
		click(h, "投票");
		waitFor("voted", () -> "投票成功".equals(toast()));
		waitFor("results", () -> text(head(list(a))).contains("B. rice   1人"));
		// After the viewer's vote for B the counts are A 1, B 1, C 0, and the participant line
		// lists both voters.
		assertTrue(text(head(list(a))), text(head(list(a))).matches(".*A. noodles   1人 B. rice   1人 C. dumplings   0人 性别分布 A  男 1人.*2人参与：Bob、Mia.*"));
		// Option index 1 is B. Its `value` is used as the optionId when asking the server who
		// voted for it, and the viewer's id must appear among them.
		assertTrue(api("vote/list/" + v + "/partakeuser?optionId=" + new JSONObject(api("vote/" + v)).getJSONObject("data").getJSONArray("options")
				.getJSONObject(1).getInt("value")).contains("\"userId\":" + me));

		int org = orgBallot("offical");
		OrgContentNewActivity o = open(OrgContentNewActivity.class, org, me, "你最喜欢哪个季节？");
		// The organisation ballot's header shows the organisation's name rather than a user's.
		assertTrue(text(head(list(o))), text(head(list(o))).contains("豆豆官方"));
		choose(head(list(o)), "秋");
		click(head(list(o)), "投票");
		waitFor("org results", () -> text(head(list(o))).matches(".*C. 秋   1人.*"));
	}

	@Test
	public void numericBallotFiguresAndVote() throws Exception {
		int owner = user("Ann"), me = me("Mia");
		// The range 4 to 12 is what makes the input 13 rejected below while 6 is accepted.
		int v = numeric(owner, "How many hours do you sleep?", 4, 12);
		api("vote/" + v + "/numeric/record/option?userId=" + user("Bob") + "&score=8");
		SquareDigitalNewActivity a = open(SquareDigitalNewActivity.class, v, me, "How many hours");
		View h = head(list(a));
		find(h, EditText.class).setText("13");
		click(h, "投票");
		// The out-of-range toast appears without a server round trip, so it is checked right away.
		assertEquals("请在4到12之间做出选择", toast());
		find(h, EditText.class).setText("6");
		click(h, "投票");
		waitFor("voted", () -> "投票成功".equals(toast()));
		waitFor("figures", () -> text(head(list(a))).contains("平均值"));
		// Average of Bob's 8 and the viewer's 6 is (8 + 6) / 2 = 7.00. Both voters fall in the
		// first gender group, and the empty group shows `-` as its average.
		assertTrue(text(head(list(a))), text(head(list(a))).contains("平均值：7.00 性别分布 男  2人   平均 7.00 女  0人   平均 - 年龄分布"));
		// voters without a birthday count in no age group
		assertTrue(text(head(list(a))), text(head(list(a))).contains("50岁以上  0人   平均 -"));

		// The organisation's numeric screen only needs to reach its figures view after a vote of
		// 8.
		OrgDigitalNewActivity o = open(OrgDigitalNewActivity.class, orgVote(1), me("Cy"), "你给我们的新手机打几分？");
		find(head(list(o)), EditText.class).setText("8");
		click(head(list(o)), "投票");
		waitFor("org figures", () -> text(head(list(o))).contains("平均值"));
	}

	@Test
	public void commentAndReplyWithEmoji() throws Exception {
		int owner = user("Ann"), me = me("Mia");
		int v = ballot(owner, "Tea or coffee?", "", "tea", "coffee");
		// The owner's comment exists before the screen opens, so it sits below the viewer's new
		// comment.
		api("vote/" + v + "/comment?userId=" + owner + "&message=" + enc("pick one"));
		SquareContentNewActivity a = open(SquareContentNewActivity.class, v, me, "Tea or coffee?");
		a.findViewById(R.id.activity_square_content_new_textview_entercomment).performClick();
		// Sending with an empty field shows a toast and posts nothing.
		assertEquals("請輸入內容", toast());
		((EditText) a.findViewById(R.id.activity_square_content_new_textview_commentcontent)).setText("tea ");
		a.findViewById(R.id.activity_square_content_new_face).performClick();
		// Grid item 1 inserts the second face. The result shows it before the typed text as
		// `[f02]`, and the trailing space is gone.
		faces(a.findViewById(R.id.activity_square_content_new_horizontalScrollView)).performItemClick(null, 1, 1);
		a.findViewById(R.id.activity_square_content_new_textview_entercomment).performClick();
		waitFor("commented", () -> rows(list(a)).toString().contains("Mia：[f02]tea, Ann：pick one"));
		TextView mine = (TextView) row(list(a), 0).findViewById(R.id.comment_content);
		// The face code in the posted comment renders as exactly one ImageSpan in the row's text.
		assertEquals(1, ((Spanned) mine.getText()).getSpans(0, mine.length(), ImageSpan.class).length);
		// Rows are newest first: row 0 is the viewer's comment and row 1 is the owner's, which is
		// the one being replied to.
		row(list(a), 1).findViewById(R.id.comment_content).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("回复：Ann", ((EditText) d.findViewById(R.id.comment_reply_dialog_edit)).getHint().toString());
		((EditText) d.findViewById(R.id.comment_reply_dialog_edit)).setText("me too");
		d.findViewById(R.id.comment_reply_dialog_face).performClick();
		// Item 0 adds the first face, shown as `[f01]` after the reply text.
		faces(d.findViewById(R.id.comment_reply_dialog_face_stone)).performItemClick(null, 0, 0);
		d.findViewById(R.id.comment_publish_btn).performClick();
		waitFor("replied", () -> rows(list(a)).toString().contains("Mia 回复 Ann：me too[f01]"));
		// The server list is newest first as well: index 0 is the reply, 1 the viewer's comment
		// and 2 the owner's.
		JSONArray c = new JSONObject(api("vote/" + v + "/commentnew")).getJSONObject("data").getJSONArray("list");
		assertEquals("me too[f01]", c.getJSONObject(0).getString("message"));
		// The reply's `parentId` must equal the owner's comment id at index 2, proving the reply
		// was attached to that comment.
		assertEquals(c.getJSONObject(2).getInt("commentId"), c.getJSONObject(0).getInt("parentId"));
	}

	@Test
	public void favouriteAndShare() throws Exception {
		int owner = user("Ann"), me = me("Mia");
		int v = ballot(owner, "Best city?", "", "Chengdu", "Hangzhou");
		SquareContentNewActivity a = open(SquareContentNewActivity.class, v, me, "Best city?");
		a.findViewById(R.id.activity_square_content_new_imageview_save).performClick();
		waitFor("kept", () -> "收藏成功".equals(toast()));
		a.findViewById(R.id.activity_square_content_new_imageview_save).performClick();
		// A second tap does not add a duplicate; it shows a different toast.
		waitFor("already kept", () -> "已收藏".equals(toast()));
		assertTrue(api("vote/list/favorite?userId=" + me).contains("\"voteId\":" + v));
		int before = peas(me);
		a.findViewById(R.id.activity_square_content_new_imageview_share).performClick();
		waitFor("shared", () -> "分享成功".equals(toast()));
		// One share adds 50 to the viewer's count.
		assertEquals(before + 50, peas(me));

		int n = numeric(owner, "Guess my age", 1, 99);
		SquareDigitalNewActivity d = open(SquareDigitalNewActivity.class, n, me, "Guess my age");
		d.findViewById(R.id.activity_digital_content_new_imageview_save).performClick();
		waitFor("kept numeric", () -> "收藏成功".equals(toast()));
		d.findViewById(R.id.activity_digital_content_new_imageview_share).performClick();
		waitFor("shared numeric", () -> "分享成功".equals(toast()));
		// The numeric ballot's share adds another 50, so the total rise is 100 from the same
		// starting value.
		assertEquals(before + 100, peas(me));
	}

	@Test
	public void launchSimilarBallot() throws Exception {
		int owner = user("Ann"), me = me("Mia");
		int v = ballot(owner, "Weekend trip?", "", "hills", "sea");
		SquareContentNewActivity a = open(SquareContentNewActivity.class, v, me, "Weekend trip?");
		a.findViewById(R.id.activity_square_content_new_imageview_board).performClick();
		// The board button starts the text-ballot launch screen with `key` 1 and finishes the
		// detail screen.
		Intent i = started(a);
		assertEquals(LaunchTextActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("key", 0));
		assertTrue(a.isFinishing());
		LaunchTextActivity l = start(LaunchTextActivity.class, i);
		// The launch screen is prefilled with the topic and the A and B options of the ballot it
		// was opened from.
		assertTrue(text(root(l)), text(root(l)).matches("发起文本票 Weekend trip\\? .*A\\. hills B\\. sea .*"));
	}

	@Test
	public void votersByOptionAndGroupChat() throws Exception {
		// Here the viewer is also the owner, which is what lets the group-chat steps below run
		// from the voters list.
		int owner = me("Ann"), bob = user("Bob"), cy = user("Cy");
		int v = ballot(owner, "Film tonight?", "", "yes", "no");
		api("vote/" + v + "/A/option?userId=" + bob);
		api("vote/" + v + "/A/option?userId=" + cy);
		api("vote/" + v + "/B/option?userId=" + user("Dan"));
		SquareContentNewActivity a = open(SquareContentNewActivity.class, v, owner, "Film tonight?");
		// The participant line includes a view-more tap target listing all three voters.
		click(head(list(a)), "3人参与：Bob、Cy、Dan   查看更多>");
		Intent i = started(a);
		assertEquals(v, i.getIntExtra("voteId", 0));
		// The voters screen receives a parcel copy, so it reads its extras the way it would on a
		// device.
		CheckMore c = start(CheckMore.class, parcel(i));
		waitFor("voters", () -> rows(list(c)).toString().contains("Dan"));
		c.findViewById(R.id.checkmore_add).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.add_grouanme_textview_ok).performClick();
		// An empty group name is refused with a toast, and the dialog stays open for the second
		// try.
		assertEquals("群组名称不能为空！", toast());
		((EditText) d.findViewById(R.id.add_grouanme_editText)).setText("影迷群");
		d.findViewById(R.id.add_grouanme_textview_ok).performClick();
		Intent chat = waitStarted(c);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// `chatType` 2 opens a group chat. Its `groupId` must equal the new group's `huanxinId` on
		// the server.
		assertEquals(2, chat.getIntExtra("chatType", 0));
		JSONObject g = new JSONObject(api("group/list/" + owner + "/mygroup")).getJSONObject("data").getJSONArray("list").getJSONObject(0);
		assertEquals("影迷群", g.getString("name"));
		assertEquals(chat.getStringExtra("groupId"), g.getString("huanxinId"));
		String members = api("group/list/" + g.getInt("groupId") + "/mymember");
		// The new group holds every voter of the ballot plus the owner.
		assertTrue(members, members.contains("Bob") && members.contains("Cy") && members.contains("Dan") && members.contains("Ann"));

		click(head(list(a)), "3人参与：Bob、Cy、Dan   查看更多>");
		CheckMore byOption = start(CheckMore.class, parcel(started(a)));
		waitFor("voters", () -> rows(list(byOption)).toString().contains("Dan"));
		// The view tagged "A" is the option filter. Tapping it limits the rows to option A's
		// voters, Bob and Cy, and leaves Dan, who chose B, out.
		all(root(byOption), x -> "A".equals(x.getTag()), new ArrayList<>()).get(0).performClick();
		waitFor("option A voters", () -> rows(list(byOption)).toString().matches(".*Film tonight\\? 全部 A \\. B \\. .*, Bob .*Cy\\]"));
	}
}
