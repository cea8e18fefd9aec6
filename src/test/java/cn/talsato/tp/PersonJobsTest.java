/*
 * Checks the me tab and the profile screens against the server. Each test creates users through
 * the api, opens the me tab with meTab, acts on views by id, and confirms saves by reading the
 * user back with summary or api. meTab's second argument gives the push the tab is opened by; -1
 * is used where no push applies. editText is the shared routine for the one-field edit screens: it
 * takes the intent the profile screen launched, runs that screen on its own, and hands its result
 * back by hand.
 */
package cn.talsato.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.fragment_launch.LaunchPtrtyActivity;
import cn.talsato.tp.fragment_person.*;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.view.WheelView;

/** My profile summary, the points rules, editing my profile, logging out. */
public class PersonJobsTest extends JobTest {

	/**
	 * Amy's sex 2, address 3301 and trade 3 appear on the tab as the woman icon, a province and
	 * city pair, and a job name; her balance reads 215.
	 */
	@Test
	public void profileSummaryAndBigAvatar() throws Exception {
		int id = user("Amy");
		api("user/" + id + "?sex=2&addressId=3301&tradeId=3");
		signIn(phone, "pw", id);
		avatar(id);
		MainFragment2 m = meTab(id, -1);
		assertEquals("215", text(m, R.id.data_doudou));
		assertEquals("Amy", text(m, R.id.data_name));
		assertEquals("浙江 杭州", text(m, R.id.person_city_textview));
		assertEquals("教育", text(m, R.id.person_job_textview));
		assertEquals(R.drawable.woman, shadowOf(((ImageView) m.findViewById(R.id.data_grade)).getDrawable()).getCreatedFromResId());
		click(m, R.id.data_photograph);
		Dialog d = ShadowDialog.getLatestDialog();
		ImageView big = d.findViewById(R.id.head_big);
		waitFor("the big avatar", () -> big.getDrawable() != null);
		// Tapping the big image closes its dialog.
		big.performClick();
		assertFalse(d.isShowing());
		// opened by the points pushes: 1 the records page, 2 the donation requests
		for (int rec = 1; rec <= 2; rec++) {
			MainFragment2 p = meTab(id, rec);
			Intent i = started(p, MyAccountDouActivity.class);
			// itemNumber is the push value less one, so push 1 opens page 0 and push 2 opens page
			// 1; the balance goes along as douCount.
			assertEquals(rec - 1, i.getIntExtra("itemNumber", -1));
			assertEquals(215, i.getIntExtra("douCount", 0));
		}
	}

	/**
	 * Every rule link in the points help dialog closes it. Each link opens its own screen, except
	 * the second, which has none and switches to the square tab instead.
	 */
	@Test
	public void pointsRulesAndTheirLinks() throws Exception {
		MainFragment2 m = meTab(me("Cai"), -1);
		int[] rules = { R.id.doudou_income2, R.id.doudou_income3, R.id.doudou_income5, R.id.doudou_income6 };
		Class<?>[] opens = { PersonInfoSetting.class, null, MyAccountDouActivity.class, LaunchPtrtyActivity.class };
		for (int k = 0; k < rules.length; k++) {
			click(m, R.id.person_doudou_help);
			rule(rules[k], true);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			if (opens[k] != null) {
				started(m, opens[k]);
			} else {
				assertTrue(tabShown(m, "广场"));
			}
		}
		click(m, R.id.person_doudou_help);
		// This button only closes the help dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_know).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void logOut() throws Exception {
		// Source 0 returns to the plain login screen and 1 to the binding login. Either way the
		// main screen finishes and the stored password becomes the empty string.
		for (int source = 0; source <= 1; source++) {
			int id = me("Dan");
			// commit writes synchronously, so the source is stored before the tab opens.
			account().edit().putInt("source", source).commit();
			MainFragment2 m = meTab(id, -1);
			click(m, R.id.data_exit);
			Class<?> login = source == 0 ? LoginActivity.class : Login_bindingActivity.class;
			started(m, login);
			assertTrue(m.isFinishing());
			assertEquals("", account().getString("password", null));
		}
	}

	@Test
	public void editProfile() throws Exception {
		// The avatar pick below runs with external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		int id = me("Nia");
		MainFragment2 m = meTab(id, -1);
		click(m, R.id.person_city_textview);
		Intent edit = started(m, PersonInfoSetting.class);
		// Robolectric only records started activities, so the recorded intent is started here by
		// hand.
		PersonInfoSetting p = top(start(PersonInfoSetting.class, new Intent(edit)));
		waitFor("the profile", () -> text(p, R.id.person_nick_name).equals("Nia"));
		click(p, R.id.edit_head_img);
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_get_img).performClick();
		pick(p, picture());
		click(p, R.id.person_setting_sex);
		// The choice whose view id is 1 is picked; it shows as the female text and is saved as sex
		// 2.
		ShadowDialog.getLatestDialog().findViewById(1).performClick();
		assertEquals("女滴", text(p, R.id.person_sex));
		click(p, R.id.person_setting_birthday);
		View wheels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((WheelView) wheels.findViewById(R.id.birth_month)).setCurrentItem(11);
		((WheelView) wheels.findViewById(R.id.birth_day)).setCurrentItem(30);
		// Month item 11 and day item 30 make a date later than today, which is refused with a
		// toast.
		wheels.findViewById(R.id.choose_sure).performClick();
		toasted("您选择的日期大于当前日期");
		((WheelView) wheels.findViewById(R.id.birth_year)).setCurrentItem(90);
		((WheelView) wheels.findViewById(R.id.birth_month)).setCurrentItem(5);
		((WheelView) wheels.findViewById(R.id.birth_day)).setCurrentItem(14);
		// Wheel items are zero-based offsets: year 90 from 1900, month 5 and day 14 give
		// 1990-6-15.
		wheels.findViewById(R.id.choose_sure).performClick();
		assertEquals("1990-6-15", text(p, R.id.person_birthday));
		click(p, R.id.person_setting_education);
		// Item 4 of the education list.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_dialog_fragment)).performItemClick(4);
		assertEquals("硕士", text(p, R.id.person_education));
		city(p, R.id.person_setting_city);
		assertEquals("北京 海淀区 ", text(p, R.id.person_city));
		trade(p, R.id.person_setting_job, 1);
		assertEquals("金融", text(p, R.id.person_job));
		// tags: an empty one and a repeated one are refused; one is deleted with a long press
		for (String tag : new String[] { " ", "hiking", "chess", "hiking" }) {
			click(p, R.id.addMyTag);
			Dialog d = ShadowDialog.getLatestDialog();
			((TextView) d.findViewById(R.id.add_tag_dialg_content)).setText(tag);
			d.findViewById(R.id.add_tag_dialg_ok).performClick();
		}
		toasted("亲、你还没有添东西哦~~");
		toasted("亲、您已经添加过该标签啦~~");
		ViewGroup tags = p.findViewById(R.id.person_mytags);
		// Only the two distinct tags were added.
		assertEquals(2, tags.getChildCount());
		// Tags are saved to the server as they are added, before the profile is saved.
		waitFor("the tags", () -> api("user/" + id + "/detail").contains("\"tagNames\":[\"hiking\",\"chess\"]"));
		tags.getChildAt(0).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.add_tag_dialg_ok).performClick();
		assertEquals(1, tags.getChildCount());
		waitFor("the tag deleted", () -> api("user/" + id + "/detail").contains("\"tagNames\":[\"chess\"]"));
		// top_right4 saves the profile and closes the screen.
		click(p, R.id.top_right4);
		toasted("修改成功");
		assertTrue(p.isFinishing());
		waitFor("the avatar", () -> hasHead(id));
		JSONObject u = summary(id);
		assertEquals(2, u.getInt("sex"));
		// The birthday is stored as the milliseconds Util.getTime gives for the shown date text.
		assertEquals(Util.getTime("1990-6-15") + "", u.getString("birthday"));
		assertEquals("硕士", u.getString("education"));
		assertEquals("北京 海淀区", u.getString("addressName"));
		// Trade choice 1 is saved as tradeId 2.
		assertEquals("2", u.getString("tradeId"));
		// back on the me tab, which shows the new profile
		shadowOf(m).receiveResult(edit, 2, null);
		// Handing result code 2 back to the tab makes it show the new city and job.
		waitFor("the new city", () -> text(m, R.id.person_city_textview).equals("北京 海淀区"));
		assertEquals("金融", text(m, R.id.person_job_textview));
	}

	/** Edits one text of the profile in its own screen (nickname or address): an empty one first. */
	static void editText(PersonInfoSetting p, int row, String key, Class<? extends Activity> cls, String was, String now, String empty) throws Exception {
		click(p, row);
		// The field screen is started for a result, and its intent carries the old value under
		// key.
		Intent asked = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals(was, asked.getStringExtra(key));
		Activity e = start(cls, new Intent(asked));
		View root = e.getWindow().getDecorView();
		EditText field = find(root, EditText.class);
		assertEquals(was, field.getText().toString());
		// A blank value is refused with the given toast, and the screen stays open.
		field.setText(" ");
		label(root, "保存").performClick();
		toasted(empty);
		field.setText(now);
		label(root, "保存").performClick();
		assertTrue(e.isFinishing());
		// The field screen's result code and intent are passed back by hand, so the profile screen
		// shows the new text.
		shadowOf(p).receiveResult(asked, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
	}

	@Test
	public void editNicknameAndAddress() throws Exception {
		int id = me("Ola");
		SettingActivity s = start(SettingActivity.class, new Intent().putExtra("userID", id));
		click(s, R.id.person_info_set);
		PersonInfoSetting p = follow(s, PersonInfoSetting.class);
		waitFor("the profile", () -> text(p, R.id.person_nick_name).equals("Ola"));
		editText(p, R.id.person_setting_nickname, "nick", EditNickName.class, "Ola", "Olga", "请输入昵称");
		assertEquals("Olga", text(p, R.id.person_nick_name));
		// The address starts out empty.
		editText(p, R.id.person_setting_address, "address", EditAddress.class, "", "12 Elm St", "请输入地址");
		assertEquals("12 Elm St", text(p, R.id.person_address));
		click(p, R.id.top_right4);
		toasted("修改成功");
		JSONObject u = summary(id);
		assertEquals("Olga", u.getString("nickName"));
		assertEquals("12 Elm St", u.getString("currentAddress"));
	}
}
