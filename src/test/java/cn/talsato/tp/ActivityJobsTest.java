/*
 * Drives activity and ballot screens end to end under Robolectric against the test server from
 * SquareBase. Each test creates data through api and helpers, opens a screen, acts on the header
 * views by their text, and waits for toasts or refreshed text. It then checks the server state
 * through the API. Dialogs and started intents are fetched from Robolectric shadows, and the
 * results of child activities are delivered by hand.
 */
package cn.talsato.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.zf.myandroidtest_85_photoview.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.talsato.tp.commonality.UploadUtil;
import cn.talsato.tp.fragment_square.DetailActivityForPhoto;
import cn.talsato.tp.photos.NewTestPicActivity;
import cn.talsato.tp.view.WheelView;

/** Activities: open, sign up, reopening an ended activity or ballot and reporting, photos and album, full-screen photo, map. */
public class ActivityJobsTest extends SquareBase {

	/** A photo put into the activity's album by the signed-in user, as DetailTask uploads it. */
	static void photo(int act) throws Exception {
		// Creates a real temporary image file and posts it to the activity's media endpoint, so
		// its uploader is the signed-in user.
		UploadUtil.uploadFile(app(), picture(File.createTempFile("photo", ".jpg")), server.getUrl() + "service/rest/actAcitvity/" + act + "/media");
	}

	@Test
	public void openActivityAndSignUp() throws Exception {
		int ann = user("Ann"), me = me("Mia");
		// The deadline is one day ahead, so the header reads 23 hours remaining once the elapsed
		// milliseconds are truncated.
		int act = activity(ann, "Hiking day", "West Lake", System.currentTimeMillis() + DAY);
		api("vote/" + act + "/comment?userId=" + ann + "&message=water");
		DetailActivity a = open(DetailActivity.class, act, me, "Hiking day");
		// a comment tapped in the list is the one answered
		waitFor("the comment", () -> rows(list(a)).toString().contains("water"));
		tap(list(a), 0);
		// Tapping the first comment row opens a reply dialog whose hint names the commenter.
		assertEquals("回复：Ann", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.comment_reply_dialog_edit)).getHint().toString());
		String h = text(head(list(a)));
		// (?s) lets .* cross the newlines, pinning the order of the header sections: title,
		// sponsor, deadline, time, place, fee, seats, map, sign-up, album and report.
		assertTrue(h, h.matches("(?s)Hiking day Ann .*报名截止：23小时后 Hiking day! 活动时间：.*活动地点：West Lake\n费用：对方买单\n名额：不限   已报名：0人 查看地图> 我要报名 活动相册（0）.*举报 "));
		click(head(list(a)), "我要报名");
		waitFor("signed up", () -> "报名成功".equals(toast()));
		waitFor("joined", () -> text(head(list(a))).contains("已报名：1人"));
		assertTrue(!text(head(list(a))).contains("我要报名") && text(head(list(a))).contains("上传照片"));
		// partake confirms the sign-up reached the server, not just the screen.
		assertTrue(api("vote/activityDetail/" + act + "?userId=" + me).contains("\"partake\":true"));

		long now = System.currentTimeMillis();
		// participantNum=1 gives a single seat, which Bob takes next.
		int full = data(api("vote/createCustomeActivity?userId=" + ann + "&topic=Chess&publishDate=" + now + "&endDate=" + (now + DAY)
				+ "&eachNumber=0&participantNum=1&feeType=0&actType=0&actStartTime=" + now + "&actEndTime=" + (now + DAY) + "&actAddress=Library&content=one+seat"));
		DetailActivity f = open(DetailActivity.class, full, me, "Chess");
		// Bob joins after the screen has loaded, so the button is still shown when Mia taps it and
		// the server refuses.
		api("vote/" + full + "/attendActivity?userId=" + user("Bob"));
		click(head(list(f)), "我要报名");
		waitFor("no seat left", () -> "失败".equals(toast()));
		assertTrue(api("vote/activityDetail/" + full + "?userId=" + me).contains("\"partake\":false"));
		// Organisation activities show a type and the remaining seats, and accept sign-ups too.
		OrgDetailActivity o = open(OrgDetailActivity.class, orgVote(3), me, "新品体验日");
		assertTrue(text(head(list(o))), text(head(list(o))).contains("活动类型：全部") && text(head(list(o))).contains("剩余名额：不限"));
		click(head(list(o)), "我要报名");
		waitFor("signed up with the organisation", () -> "报名成功".equals(toast()));
	}

	@Test
	public void reopenEndedAndReport() throws Exception {
		int me = me("Mia"), ann = user("Ann");
		// An end time one second in the past makes the activity already ended.
		int act = activity(me, "Old picnic", "Park", System.currentTimeMillis() - 1000);
		DetailActivity a = open(DetailActivity.class, act, me, "Old picnic");
		assertTrue(text(head(list(a))), text(head(list(a))).contains("报名截止：已结束"));
		click(head(list(a)), "重新开启");
		Dialog d = ShadowDialog.getLatestDialog();
		// Confirming without changing the date keeps the past deadline, and the dialog rejects it.
		d.findViewById(R.id.reopen_detail_activity_ok).performClick();
		assertEquals("截止时间需晚于现在", toast());
		WheelView year = (WheelView) d.findViewById(R.id.reopen_detail_activity_year);
		// Moving the year wheel one step puts the deadline about a year ahead.
		year.setCurrentItem(year.getCurrentItem() + 1);
		d.findViewById(R.id.reopen_detail_activity_ok).performClick();
		waitFor("reopened", () -> "活动已重新开启".equals(toast()));
		// A year after an end a second in the past is just under 365 days, shown as 364.
		waitFor("open again", () -> text(head(list(a))).contains("报名截止：364天后"));
		assertTrue(!text(head(list(a))).contains("重新开启"));
		// More than 300 days ahead proves the server stored the new end time.
		assertTrue(new JSONObject(api("vote/" + act)).getJSONObject("data").getLong("endTime") > System.currentTimeMillis() + 300 * DAY);

		// Ballots use the same reopen dialog; the extra query sets an end date already passed.
		int v = ballot(me, "Old poll", "&endDate=" + (System.currentTimeMillis() - 1000), "tea", "coffee");
		SquareContentNewActivity s = open(SquareContentNewActivity.class, v, me, "Old poll");
		click(head(list(s)), "重新开启");
		d = ShadowDialog.getLatestDialog();
		year = (WheelView) d.findViewById(R.id.reopen_detail_activity_year);
		year.setCurrentItem(year.getCurrentItem() + 1);
		d.findViewById(R.id.reopen_detail_activity_ok).performClick();
		waitFor("ballot reopened", () -> "投票已重新开启".equals(toast()));
		waitFor("ballot open again", () -> text(head(list(s))).contains("截止：364天后"));
		assertTrue(!text(head(list(s))).contains("重新开启"));

		// an ended activity of Ann's that I joined, opened from my activities (style 1), is not mine to reopen
		int party = activity(ann, "Noisy party", "Bar", System.currentTimeMillis() + 1000);
		api("vote/" + party + "/attendActivity?userId=" + me);
		// Waits out the party's one-second deadline so it is ended when opened.
		Thread.sleep(1000);
		// style 1 opens the screen as one of my activities. Reopening stays hidden because Ann
		// created it.
		DetailActivity b = start(DetailActivity.class, detail(party, me).putExtra("style", 1));
		waitFor("joined activity", () -> text(head(list(b))).contains("报名截止：已结束"));
		assertTrue(text(head(list(b))), !text(head(list(b))).contains("重新开启"));
		click(head(list(b)), "举报");
		waitFor("reported", () -> "举报成功".equals(toast()));
	}

	@Test
	public void uploadPhotosToAlbum() throws Exception {
		int me = me("Mia");
		int act = activity(me, "Beach day", "Beach", System.currentTimeMillis() + DAY);
		// Three real image files feed the fake media provider that the gallery screen queries.
		for (int i = 0; i < 3; i++) {
			Media.PATHS.add(picture(File.createTempFile("gallery", ".jpg")).getPath());
		}
		Robolectric.setupContentProvider(Media.class, "media");
		// The photo flow checks for mounted external storage before it proceeds.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DetailActivity a = open(DetailActivity.class, act, me, "Beach day");
		click(head(list(a)), "上传照片");
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		Intent pick = started(a);
		NewTestPicActivity gallery = start(NewTestPicActivity.class, pick);
		GridView grid = find(root(gallery), GridView.class);
		// Selecting positions 0 and 2 makes the done button read 2 of a maximum of 9.
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 2, 2);
		click(root(gallery), "完成(2/9)");
		assertTrue(gallery.isFinishing());
		// Robolectric does not deliver results between activities by itself, so the gallery's
		// result is handed back to the detail screen.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
		waitFor("uploaded", () -> "上传成功".equals(toast()));
		waitFor("album", () -> text(head(list(a))).contains("活动相册（2）"));
		// Only the two chosen pictures reach the album, not all three.
		assertEquals(2, new JSONObject(api("vote/activityDetailPhotos?activityId=" + act)).getJSONArray("data").length());
	}

	@Test
	public void albumAndPhoto() throws Exception {
		int me = me("Mia");
		int act = activity(me, "Zoo trip", "Zoo", System.currentTimeMillis() + DAY);
		photo(act);
		photo(act);
		JSONArray ps = new JSONObject(api("vote/activityDetailPhotos?orderType=time&activityId=" + act)).getJSONArray("data");
		// The second entry in time order gets Bob's like, so it leads the hot order.
		int older = ps.getJSONObject(1).getInt("actMediaId");
		api("vote/dianzanForActivityMedia?userId=" + user("Bob") + "&mediaId=" + older);
		DetailActivity a = open(DetailActivity.class, act, me, "活动相册（2）");
		click(head(list(a)), "活动相册（2）   查看全部>");
		CheckMoreImg album = start(CheckMoreImg.class, started(a));
		waitFor("album", () -> text(root(album)).contains("2张"));
		// Each tile shows the uploader and its like count; the default order puts the liked photo
		// first.
		assertTrue(text(root(album)), text(root(album)).contains("Zoo trip Mia 1 Mia 0 2张"));
		album.findViewById(R.id.activity_checkmore_img_timeSort).performClick();
		waitFor("newest first", () -> text(root(album)).contains("Mia 0 Mia 1 2张"));
		album.findViewById(R.id.activity_checkmore_img_hotSort).performClick();
		waitFor("most liked first", () -> text(root(album)).contains("Mia 1 Mia 0 2张"));
		GridView grid = find(root(album), GridView.class);
		// The first tile under hot order is the photo with one like.
		grid.performItemClick(null, 0, 0);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DetailActivityForPhoto p = start(DetailActivityForPhoto.class, started(album));
		// Runs the work posted to the main thread so the photo screen is filled before its text is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(root(p)), text(root(p)).startsWith("来自:Mia 1 "));
		View like = p.findViewById(R.id.detail_ImageView_dianzan);
		like.performClick();
		waitFor("liked", () -> "点赞成功!".equals(toast()));
		// The like count goes from 1 to 2, and the API agrees next.
		assertTrue(text(root(p)), text(root(p)).startsWith("来自:Mia 2 "));
		assertTrue(api("vote/activityDetailPhotos?orderType=hot&userId=" + me + "&activityId=" + act).matches(".*\"isdianzan\":true,\"dianzanNum\":\"2\".*"));
		like.performClick();
		waitFor("unliked", () -> "取消成功!".equals(toast()));
		assertTrue(api("vote/activityDetailPhotos?orderType=hot&userId=" + me + "&activityId=" + act).matches(".*\"isdianzan\":false,\"dianzanNum\":\"1\".*"));
		ImageView photo = find(root(p), PhotoView.class);
		// Waits until the downloaded bitmap replaces any placeholder before long-pressing to save.
		waitFor("photo loaded", () -> photo.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 40);
		photo.performLongClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.save_ok).performClick();
		waitFor("saved", () -> "保存成功".equals(toast()));
		// A save writes the file under hibang/ using the photo's fullPath.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "hibang/" + ps.getJSONObject(1).getString("fullPath")).length() > 0);
	}

	@Test
	public void mapOfThePlace() throws Exception {
		int me = me("Mia");
		int act = activity(user("Ann"), "Palace walk", "故宫博物院", System.currentTimeMillis() + DAY);
		// The map button builds a geo query for the place name; this intent matches it.
		Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode("故宫博物院")));
		ResolveInfo maps = new ResolveInfo();
		maps.activityInfo = new ActivityInfo();
		maps.activityInfo.packageName = "maps";
		maps.activityInfo.name = "maps.Map";
		// Registers a handler for the geo intent so the screen finds a map app and enables the
		// button.
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(geo, maps);
		DetailActivity a = open(DetailActivity.class, act, me, "Palace walk");
		waitFor("place found", () -> label(head(list(a)), "查看地图>").isEnabled());
		click(head(list(a)), "查看地图>");
		// The started intent carries the same geo URI, encoded place name included.
		assertEquals(geo.getData(), started(a).getData());
	}
}
