/*
 * Exercises the settings screens reachable from the me tab. Each test changes something through
 * the UI and then checks three things: what the server stores (through held), what the device
 * keeps in preferences, and what the screen shows when opened again. Screens started for a result
 * are launched from their recorded intents, and their results are handed back to the parent by
 * hand with receiveResult; the parent only updates its rows once that happens. Helpers build the
 * common states: a user's settings screen, the bindings screen once loaded, and a QQ-only account
 * signed in on the device.
 */
package cn.talsato.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import voteserver.Main;

import cn.talsato.tp.fragment_person.*;

/** The settings screens: bindings, password, privacy lists and switches, push, font, feedback, updates, about, log-out. */
public class SettingsJobsTest extends JobTest {
	/** The settings screen as the me tab opens it. */
	static SettingActivity settings(int id) throws Exception {
		return open(meTab(id, -1), R.id.data_set, SettingActivity.class);
	}

	static <T extends Activity> T open(Activity from, int id, Class<T> cls) throws Exception {
		click(from, id);
		// Returns the screen the click launched, as follow creates it from the source activity.
		return follow(from, cls);
	}

	static AccountSetActivity bindings(int id, String phoneState) throws Exception {
		AccountSetActivity a = start(AccountSetActivity.class, new Intent().putExtra("userID", id));
		// The bindings arrive after the screen starts, so the phone row's text tells when loading
		// is done.
		waitFor("the bindings", () -> text(a, R.id.bind_phone).equals(phoneState));
		return a;
	}

	/** What the server holds of the user's settings of the given kind (binding, push, privacy). */
	static JSONObject held(int id, String kind) {
		try {
			// Many callers run inside waitFor lambdas, which cannot throw checked exceptions, so a
			// parse failure is turned into an AssertionError.
			return new JSONObject(api("account/" + id + "/settings/" + kind)).getJSONObject("data");
		} catch (JSONException e) {
			throw new AssertionError(e);
		}
	}

	/** A QQ account signed in on the device (no phone); returns the id. */
	static int qqUser() throws Exception {
		String uid = "qq" + newPhone();
		// source=1 registers an account by third-party uid alone; the "qq" prefix plus a fresh
		// phone number keeps each uid unique.
		int id = new JSONObject(api("user/register?source=1&uid=" + uid + "&nickName=Qi")).getJSONObject("data").getInt("userId");
		signIn(uid, uid, id);
		return id;
	}

	@Test
	public void clearImageCache() throws Exception {
		int id = me("Pia");
		avatar(id);
		SettingActivity s = settings(id);
		open(s, R.id.person_info_set, PersonInfoSetting.class);
		File cache = new File(Environment.getExternalStorageDirectory(), "doudou/imgcache");
		// Opening the profile screen loads the avatar, which leaves one file in the image cache.
		waitFor("the cached avatar", () -> cache.list() != null && cache.list().length == 1);
		click(s, R.id.clear_cache_set);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancle_clear).performClick();
		// Cancelling the dialog leaves the cached file in place; only confirming empties the
		// folder.
		assertEquals(1, cache.list().length);
		click(s, R.id.clear_cache_set);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_clear).performClick();
		toasted("缓存清理完成");
		assertEquals(0, cache.list().length);
	}

	static AlertDialog updateDialog(SettingActivity s) throws Exception {
		click(s, R.id.check_update_set);
		// While the check runs, the latest dialog is a ProgressDialog; the offer is the next
		// AlertDialog to appear.
		waitFor("the update offer", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 1.1，是否下载更新？", shadowOf(d).getMessage().toString());
		return d;
	}

	@Test
	public void checkForUpdates() throws Exception {
		// The first argument is the version code. Code 1 means no update; code 2 with name 1.1
		// makes the server offer 1.1.
		server.publishVersion(1, "1.0");
		SettingActivity s = settings(me("Quy"));
		click(s, R.id.check_update_set);
		toasted("当前已是最新版本");
		server.publishVersion(2, "1.1");
		try {
			AlertDialog d = updateDialog(s);
			d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			waitFor("the offer closed", () -> !d.isShowing());
			// After the first offer is declined, a second check must offer the update again.
			updateDialog(s).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			toasted("正在下载新版本…");
			waitFor("the installer", () -> shadowOf(s).peekNextStartedActivity() != null);
			Intent install = started(s);
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The installer receives the downloaded file, whose bytes are exactly what the server
			// served for 1.1.
			assertEquals("doudou 1.1", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
		} finally {
			// Restoring code 1 means a later test sees no pending update even if this one failed.
			server.publishVersion(1, "1.0");
		}
	}

	@Test
	public void accountBindings() throws Exception {
		int id = me("Ray");
		SettingActivity s = settings(id);
		AccountSetActivity a = open(s, R.id.account_set, AccountSetActivity.class);
		waitFor("the bindings", () -> text(a, R.id.bind_phone).equals("已绑定"));
		// logged in with QQ there is no account security at all
		int qq = qqUser();
		// The ThirdLog flag in the account preferences marks a third-party sign-in; with it set,
		// the settings screen hides the account row entirely.
		account().edit().putBoolean("ThirdLog", true).commit();
		assertEquals(View.GONE, settings(qq).findViewById(R.id.account_set).getVisibility());
	}

	@Test
	public void bindAPhoneWithACode() throws Exception {
		int qq = qqUser();
		AccountSetActivity a = bindings(qq, "未绑定");
		click(a, R.id.bind_phone);
		Intent step1 = started(a, NoBindPhone.class);
		// Each attempt starts a fresh phone step from a copy of the same launched intent, as the
		// sign-up phone step is driven.
		NoBindPhone n = start(NoBindPhone.class, new Intent(step1));
		type(n, R.id.input_bind_phone, "12345");
		click(n, R.id.top_right4);
		toasted("请输入正确的手机号码");
		String taken = newPhone();
		newUser(taken, "secret", "Tom");
		// The taken number must be registered first, so the phone step is restarted after newUser.
		NoBindPhone n1 = start(NoBindPhone.class, new Intent(step1));
		type(n1, R.id.input_bind_phone, taken);
		click(n1, R.id.top_right4);
		toasted("您的手机号已经注册过了");
		String now = newPhone();
		NoBindPhone n2 = start(NoBindPhone.class, new Intent(step1));
		type(n2, R.id.input_bind_phone, now);
		click(n2, R.id.top_right4);
		Intent step2 = started(n2, NoBindPhoneTest.class);
		NoBindPhoneTest t = start(NoBindPhoneTest.class, new Intent(step2));
		assertEquals("验证码已发送至：" + now, text(t, R.id.bind_phone_test));
		type(t, R.id.input_bind_phone_test, "x");
		click(t, R.id.top_right4);
		toasted("验证码校验失败 请重试");
		NoBindPhoneTest t2 = start(NoBindPhoneTest.class, new Intent(step2));
		type(t2, R.id.input_bind_phone_test, Main.lastCode(now));
		click(t2, R.id.top_right4);
		assertEquals(now, text(follow(t2, BindPhoneActivity.class), R.id.bind_phone_text));
		// Results travel up by hand: the code step's result reaches the phone step, which finishes
		// and passes its own result on to the bindings screen; only then does the phone row read
		// as bound.
		shadowOf(n2).receiveResult(step2, shadowOf(t2).getResultCode(), shadowOf(t2).getResultIntent());
		assertTrue(n2.isFinishing());
		shadowOf(a).receiveResult(step1, shadowOf(n2).getResultCode(), shadowOf(n2).getResultIntent());
		assertEquals("已绑定", text(a, R.id.bind_phone));
		// The server now stores the new number as the QQ account's telephoneNo.
		assertEquals(now, held(qq, "binding").getString("telephoneNo"));
	}

	/** Asks for a code for the typed phone and enters the given one (null: the one sent) in the dialog that comes. */
	static void codeDialog(BindPhoneActivity b, String code) throws Exception {
		click(b, R.id.replace_phone_number);
		waitFor("the code dialog", () -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_go_bind) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.dialog_input_bind_phone)).setText(code != null ? code : Main.lastCode(text(b, R.id.show_bind_phone)));
		d.findViewById(R.id.dialog_go_bind).performClick();
	}

	@Test
	public void changeTheBoundPhone() throws Exception {
		int id = me("Sam");
		String other = newPhone(), now = newPhone();
		newUser(other, "pw", "Other");
		AccountSetActivity a = bindings(id, "已绑定");
		BindPhoneActivity b = open(a, R.id.bind_phone, BindPhoneActivity.class);
		// phone is the login number of the user me created; the new number must replace it.
		assertEquals(phone, text(b, R.id.bind_phone_text));
		click(b, R.id.replace_phone_number);
		toasted("输入手机号不能为空");
		type(b, R.id.show_bind_phone, other);
		click(b, R.id.replace_phone_number);
		toasted("您的手机号已经注册过了");
		type(b, R.id.show_bind_phone, now);
		// With an empty code the dialog stays open, so the next lines reuse it to enter a wrong
		// code.
		codeDialog(b, "");
		toasted("验证码不能为空");
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_bind_phone)).setText("x");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_go_bind).performClick();
		toasted("验证码校验失败 请重试");
		codeDialog(b, null);
		toasted("修改成功");
		assertEquals(now, text(b, R.id.bind_phone_text));
		// The parent screen gets the new number back in the "phone" result extra.
		assertEquals(now, shadowOf(b).getResultIntent().getStringExtra("phone"));
		assertEquals(now, held(id, "binding").getString("telephoneNo"));
		// The new number becomes the login name, and the password stays as it was.
		assertTrue(api("user/token?loginName=" + now + "&password=pw").contains("\"userId\":" + id));
	}

	@Test
	public void qqWeChatAndWeiboForms() throws Exception {
		int id = me("Tia");
		AccountSetActivity a = bindings(id, "已绑定");
		// Each row holds the button on the bindings screen, the form screen it opens, the form's
		// title, the account and password field ids, and the account to enter.
		Object[][] forms = { { R.id.bind_QQ, BindQQActivity.class, "绑定QQ号", R.id.input_qq_account, R.id.input_qq_password, "10001" },
				{ R.id.bind_wx, BindWxActivity.class, "绑定微信号", R.id.input_wx_account, R.id.input_wx_password, "tia_wx" },
				{ R.id.bind_sina, BindSinaActivity.class, "绑定微博号", R.id.input_sina_account, R.id.input_sina_password, "tia@weibo" } };
		for (Object[] f : forms) {
			assertEquals("未绑定", text(a, (Integer) f[0]));
			click(a, (Integer) f[0]);
			Intent asked = started(a, (Class<?>) f[1]);
			@SuppressWarnings("unchecked")
			Activity b = start((Class<Activity>) f[1], asked);
			assertEquals(f[2], text(b, R.id.top_title));
			type(b, (Integer) f[3], (String) f[5]);
			type(b, (Integer) f[4], "secret");
			click(b, R.id.top_right1);
			// The form closes only after the server accepts the binding, so the toast is read
			// after the wait.
			waitFor("the form to close", b::isFinishing);
			assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
			// Only the result code is passed back; the bindings screen rereads its state from
			// that.
			shadowOf(a).receiveResult(asked, shadowOf(b).getResultCode(), null);
			assertEquals("已绑定", text(a, (Integer) f[0]));
		}
		JSONObject bound = held(id, "binding");
		assertEquals("10001 tia_wx tia@weibo", bound.getString("qqNO") + " " + bound.getString("wechatNo") + " " + bound.getString("sinaMicroblogNo"));
		// A freshly opened bindings screen loads all three rows as bound from the server.
		AccountSetActivity again = bindings(id, "已绑定");
		assertEquals("已绑定 已绑定 已绑定", text(again, R.id.bind_QQ) + " " + text(again, R.id.bind_wx) + " " + text(again, R.id.bind_sina));
	}

	@Test
	public void changePassword() throws Exception {
		int id = me("Uma");
		ResetPassword r = open(bindings(id, "已绑定"), R.id.reset_password, ResetPassword.class);
		click(r, R.id.top_right4);
		// The checks run in order: the old password is checked first, then whether it matches,
		// then whether a new one was typed.
		toasted("原密码不能为空");
		type(r, R.id.input_old_password, "nope");
		click(r, R.id.top_right4);
		toasted("密码输入错误");
		type(r, R.id.input_old_password, "pw");
		click(r, R.id.top_right4);
		toasted("请输入新密码");
		type(r, R.id.input_new_password, "pw2");
		click(r, R.id.top_right4);
		toasted("修改成功");
		assertTrue(r.isFinishing());
		// The saved password in the account preferences follows the change, so later automatic
		// sign-ins use pw2.
		assertEquals("pw2", account().getString("password", null));
		// 4001 in the reply means the old password no longer logs in.
		assertTrue(api("user/token?loginName=" + phone + "&password=pw").contains("4001"));
		assertTrue(api("user/token?loginName=" + phone + "&password=pw2").contains("\"userId\":" + id));
	}

	@Test
	public void pushSettings() throws Exception {
		int id = me("Vic");
		SettingActivity s = settings(id);
		MesagePushSetting p = open(s, R.id.message_push_set, MesagePushSetting.class);
		CompoundButton message = p.findViewById(R.id.message_slipswitch), voice = p.findViewById(R.id.voice_slipswitch);
		// A new user starts with messages and sound switched on and do-not-disturb off.
		waitFor("the settings", () -> message.isChecked() && voice.isChecked());
		assertEquals("关闭", text(p, R.id.dnd_style));
		message.performClick();
		voice.performClick();
		click(p, R.id.dnd_style);
		// The do-not-disturb choices live in a popup window; the night option is stored on the
		// server as notDisturbStatus 2.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dnd_night).performClick();
		assertEquals("夜晚", text(p, R.id.dnd_style));
		waitFor("the settings saved", () -> {
			JSONObject j = held(id, "push");
			return j.optInt("isRemind") == 0 && j.optInt("isRing") == 0 && j.optInt("notDisturbStatus") == 2;
		});
		// Vibration was not touched, so it stays at 1.
		assertEquals(1, held(id, "push").getInt("isVibration"));
		// shown again from what the phone keeps
		MesagePushSetting again = open(s, R.id.message_push_set, MesagePushSetting.class);
		assertFalse(((CompoundButton) again.findViewById(R.id.message_slipswitch)).isChecked());
		assertTrue(((CompoundButton) again.findViewById(R.id.vibration_slipswitch)).isChecked());
		assertEquals("夜晚", text(again, R.id.dnd_style));
	}

	@Test
	public void fontSize() throws Exception {
		SettingActivity s = settings(me("Wes"));
		for (int[] pick : new int[][] { { R.id.font_big, 18 }, { R.id.font_small, 14 } }) {
			click(s, R.id.font_set);
			Intent asked = started(s, FontSetting.class);
			FontSetting f = start(FontSetting.class, asked);
			// Worked case: before big is picked, middle is checked (the default); on the second
			// pass, big is checked from the first pass, before small is picked.
			assertTrue(((CompoundButton) f.findViewById(pick[0] == R.id.font_big ? R.id.font_middle : R.id.font_big)).isChecked());
			click(f, pick[0]);
			assertTrue(f.isFinishing());
			shadowOf(s).receiveResult(asked, shadowOf(f).getResultCode(), null);
			// Dividing the pixel size by scaledDensity gives sp, so the settings text shows 18 sp
			// after big and 14 sp after small.
			assertEquals(pick[1], ((TextView) s.findViewById(R.id.about_set)).getTextSize() / s.getResources().getDisplayMetrics().scaledDensity, 0.01);
		}
		// Small was picked last, and it is kept in the default preferences as "1".
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app()).getString("affairinfo_fontsize", null));
	}

	@Test
	public void privacySwitches() throws Exception {
		int id = me("Xia");
		int other = newUser(newPhone(), "pw", "Yan");
		PrivacySetting p = open(settings(id), R.id.privacy_set, PrivacySetting.class);
		CompoundButton contacts = p.findViewById(R.id.contact_slipswitch), search = p.findViewById(R.id.search_phone_slipswitch);
		waitFor("the switches", () -> contacts.isChecked() && search.isChecked());
		// The other user's friend search by Xia's phone number finds Xia only while isSearchByTel
		// is 1.
		String find = "friend/list/" + other + "/likeall?likeString=" + phone;
		assertTrue(api(find).contains("\"Xia\""));
		contacts.performClick();
		// Each switch saves on its own; the contacts switch maps to isPushByTel and the search
		// switch to isSearchByTel.
		waitFor("saved", () -> held(id, "privacy").optInt("isPushByTel") == 0);
		search.performClick();
		waitFor("saved", () -> held(id, "privacy").optInt("isSearchByTel") == 0);
		// Only the search switch hides Xia from the phone-number search.
		assertFalse(api(find).contains("\"Xia\""));
		search.performClick();
		waitFor("saved", () -> held(id, "privacy").optInt("isSearchByTel") == 1);
		assertTrue(api(find).contains("\"Xia\""));
		// A fresh screen loads its switches from the server: search back on, contacts still off.
		PrivacySetting again = start(PrivacySetting.class, new Intent().putExtra("userID", id));
		CompoundButton search2 = again.findViewById(R.id.search_phone_slipswitch);
		waitFor("the switches", search2::isChecked);
		assertFalse(((CompoundButton) again.findViewById(R.id.contact_slipswitch)).isChecked());
	}
	/** A privacy list (81 blacklist, 82 shielded, 83 hidden from): empty, a friend added through ChooseFriendActivity, removed. */
	@SuppressWarnings("unchecked")
	/** Rows made here outside the grid, held as the grid holds its own while their avatars load (the loader keeps only weak references). */
	final List<View> madeRows = new ArrayList<>();

	/** The first row of the grid, made as the grid makes it. */
	View row(GridView grid) {
		// A null convertView makes the adapter build a new row, just as the grid does for a row it
		// has not shown yet.
		View row = grid.getAdapter().getView(0, null, grid);
		madeRows.add(row);
		return row;
	}

	void privacyList(int button, Class<? extends Activity> cls, String title, String kind, String empty) throws Exception {
		int id = me("Zoe"), amy = newUser(newPhone(), "pw", "Amy"), bo = newUser(newPhone(), "pw", "Bo");
		befriend(id, amy);
		befriend(id, bo);
		// Starting from a fresh privacy screen, with two friends added, means the list opens empty
		// and shows its empty toast.
		Activity l = open(start(PrivacySetting.class, new Intent().putExtra("userID", id)), button, cls);
		assertEquals(title, text(l, R.id.top_title));
		toasted(empty);
		click(l, R.id.top_right4);
		Intent asked = started(l, ChooseFriendActivity.class);
		// The chooser is told which list it adds to: 0 for black, 1 for shield, 2 for visible.
		assertEquals(kind.equals("black") ? 0 : kind.equals("shield") ? 1 : 2, asked.getIntExtra("privacyType", -1));
		ChooseFriendActivity c = start(ChooseFriendActivity.class, asked);
		ListView friends = find(c.getWindow().getDecorView(), ListView.class);
		waitFor("the friends", () -> friends.getAdapter() != null);
		View sure = label(c.getWindow().getDecorView(), "确定");
		sure.performClick();
		// Confirming with nothing checked only shows a toast and adds nobody.
		toasted("请选择好友");
		// The list adapter holds friend names, so Bo's row is found by name.
		friends.setItemChecked(((ArrayAdapter<String>) friends.getAdapter()).getPosition("Bo"), true);
		sure.performClick();
		toasted("添加成功");
		assertTrue(c.isFinishing());
		// Once the chooser's result is delivered, the list screen reloads from the server and
		// shows the one entry.
		shadowOf(l).receiveResult(asked, shadowOf(c).getResultCode(), null);
		GridView grid = l.findViewById(R.id.black_listview);
		waitFor("the list", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		assertEquals("Bo", ((TextView) row(grid).findViewById(R.id.friend_name)).getText().toString());
		// The kind joins the path, so the blacklist is read from account/id/settings/black/list.
		assertTrue(held(id, kind + "/list").toString().contains("\"Bo\""));
		// Calling the listener directly at position 0 puts the grid into delete mode. A new row is
		// then made so it reflects that mode and shows its delete button.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		View row = row(grid);
		assertEquals(View.VISIBLE, row.findViewById(R.id.delete_list).getVisibility());
		row.findViewById(R.id.delete_list).performClick();
		// Deleting asks for confirmation, and only confirming removes Bo on the server and then in
		// the grid.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_clear).performClick();
		toasted("删除成功");
		assertFalse(held(id, kind + "/list").toString().contains("\"Bo\""));
		waitFor("the list without Bo", () -> grid.getAdapter().getCount() == 0);
	}

	@Test
	public void blacklist() throws Exception {
		// Each list test passes the settings button, the list screen, its title, the server kind
		// and the empty toast.
		privacyList(R.id.black_list, BlackListActivity.class, "黑名单", "black", "黑名单列表为空");
	}

	@Test
	public void shieldedUsers() throws Exception {
		privacyList(R.id.shield_hisinfo, ShieldListActivity.class, "屏蔽他(她)投票信息", "shield", "屏蔽列表为空");
	}

	@Test
	public void usersMyInformationIsHiddenFrom() throws Exception {
		privacyList(R.id.visible_meinfo, VisibleListActivity.class, "对他(她)隐藏我的信息", "visible", "隐藏列表为空");
	}

	@Test
	public void feedback() throws Exception {
		FeedbackSetting f = open(settings(me("Ann")), R.id.feedback_set, FeedbackSetting.class);
		click(f, R.id.top_right4);
		toasted("反馈意见不能是空哦");
		type(f, R.id.input_feed_back, "Dark mode please");
		click(f, R.id.top_right4);
		waitFor("the thanks", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.prompt_text) != null);
		assertEquals("跪谢啦！我们马上检查，马上改噢~", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.prompt_text)).getText().toString());
		// The text box is emptied after a successful submit.
		assertEquals("", text(f, R.id.input_feed_back));
	}

	@Test
	public void about() throws Exception {
		AboutChooseActivity a = open(settings(me("Bea")), R.id.about_set, AboutChooseActivity.class);
		click(a, R.id.about_button_td);
		Dialog d = ShadowDialog.getLatestDialog();
		View box = d.findViewById(R.id.ballot_friend_about_characteristic);
		assertEquals("功能特点", ((TextView) box.findViewById(R.id.about_title)).getText().toString());
		// The feature box's own back button closes the dialog, while the head's back button
		// finishes the whole about screen.
		box.findViewById(R.id.about_btn_back).performClick();
		assertFalse(d.isShowing());
		a.findViewById(R.id.ballot_friend_about_head).findViewById(R.id.about_btn_back).performClick();
		assertTrue(a.isFinishing());
	}
}
