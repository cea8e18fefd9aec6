/*
 * Walks the sign-up and forgotten-password flows screen by screen: the login screen, then the
 * phone step (LoginBindPhone), then the code step (LoginBindPhoneTest), then either RegActivity or
 * FogetPassword. Each step is started fresh from the intent the previous step launched, and the
 * code to enter is read from the in-process server through Main.lastCode. After the UI flow, the
 * results are checked against the server through summary and api calls, and against the saved
 * account.
 */
package cn.talsato.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import voteserver.Main;

import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.view.WheelView;

/** Registration (phone, code, profile, trade) and the forgotten password. */
public class RegisterJobsTest extends JobTest {

	/** Step 1 (a fresh screen, as its clicks are rate-limited): enters the phone and asks for a code. */
	static LoginBindPhone askCode(Intent from, String phone) {
		// A copy of the intent is started, so the caller can reuse the original for later
		// attempts.
		LoginBindPhone a = start(LoginBindPhone.class, new Intent(from));
		type(a, R.id.input_bind_phone, phone);
		click(a, R.id.top_right4);
		return a;
	}

	static LoginBindPhoneTest enterCode(Intent from, String code) {
		LoginBindPhoneTest a = start(LoginBindPhoneTest.class, new Intent(from));
		type(a, R.id.input_bind_phone_test, code);
		click(a, R.id.top_right4);
		return a;
	}

	/** Phone and code steps; returns the intent of the screen after them, which must be of the class given. */
	static Intent phoneAndCode(Intent bind, String phone, Class<?> next) throws Exception {
		// The code step is started twice from the same launched intent: once here to read its
		// caption, and again inside enterCode for each code typed.
		Intent codeStep = started(askCode(bind, phone), LoginBindPhoneTest.class);
		LoginBindPhoneTest t = start(LoginBindPhoneTest.class, new Intent(codeStep));
		assertEquals("验证码已发送至：" + phone, text(t, R.id.bind_phone_test));
		// Prefixing "x" guarantees a wrong code, so the error toast is checked before the real
		// code advances the flow.
		enterCode(codeStep, "x" + Main.lastCode(phone));
		toasted("验证码错误");
		return started(enterCode(codeStep, Main.lastCode(phone)), next);
	}

	@Test
	public void registerWithProfile() throws Exception {
		Login_bindingActivity login = start(Login_bindingActivity.class, null);
		click(login, R.id.login_reg);
		Intent bind = started(login);
		// "what" 4 selects the sign-up mode of the shared phone and code screens;
		// codeStepCountsDownAndResends starts them with the same value and never opens the login
		// screen.
		assertEquals(4, bind.getIntExtra("what", 0));
		assertEquals("注册", text(askCode(bind, ""), R.id.top_title));
		toasted("请先输入手机号");
		askCode(bind, "1234567");
		toasted("请输入正确的手机号码");
		// numbers of the 14, 17 and 19 ranges are phone numbers too
		started(askCode(bind, "170" + newPhone().substring(3)), LoginBindPhoneTest.class);
		String taken = newPhone();
		newUser(taken, "pw", "Old");
		askCode(bind, taken);
		toasted("该手机号已注册");
		String phone = newPhone();
		Intent profile = phoneAndCode(bind, phone, RegActivity.class);

		// The camera writes to a file on external storage, and the gallery pick goes through
		// MediaStore, so both must exist before the avatar buttons are used.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		RegActivity reg = top(start(RegActivity.class, profile));
		ImageView head = reg.findViewById(R.id.reg_headPic);
		Drawable shown = head.getDrawable();
		// avatar from the camera, then changed to one from the gallery
		click(reg, R.id.reg_headPic);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alert_take_pic).performClick();
		Intent camera = shadowOf(reg).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The photo is written to the output path the app handed the camera. The result then comes
		// back with no data, as a camera returns it when an output path was given.
		picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(reg).receiveResult(camera, Activity.RESULT_OK, null);
		// The old value is read before the assignment, so this checks that a new Drawable replaced
		// it, and keeps that new one for the gallery check below.
		assertNotSame(shown, shown = head.getDrawable());
		click(reg, R.id.reg_headPic);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alert_get_img).performClick();
		pick(reg, picture());
		assertNotSame(shown, head.getDrawable());
		type(reg, R.id.reg_password, "regpw1");
		click(reg, R.id.btn_logins);
		toasted("昵称不能为空");
		type(reg, R.id.reg_nickName, "Dora");
		RadioGroup sex = reg.findViewById(R.id.reg_sexRadioButton);
		// The second radio button is stored on the server as sex 2, as asserted below.
		sex.check(sex.getChildAt(1).getId());
		// the birthday it requires stands outside the optional block
		assertTrue(reg.findViewById(R.id.reg_birthday).isShown());
		String birthday = birthday(reg);
		// Month and day may be one or two digits, so a date such as 2004-3-7 also matches.
		assertTrue(birthday, birthday.matches("\\d{4}-\\d+-\\d+"));
		click(reg, R.id.show_reg_arrow);
		assertEquals(View.VISIBLE, reg.findViewById(R.id.reg_arrow).getVisibility());
		city(reg, R.id.reg_trade);
		assertEquals("北京 海淀区", text(reg, R.id.reg_trade));
		click(reg, R.id.reg_education);
		ListView edu = ShadowDialog.getLatestDialog().findViewById(R.id.listView_dialog_fragment);
		shadowOf(edu).performItemClick(3);
		assertEquals("本科", text(reg, R.id.reg_education));
		trade(reg, R.id.reg_job, 2);
		assertEquals("教育", text(reg, R.id.reg_job));
		type(reg, R.id.reg_address, "Main St 1");
		click(reg, R.id.btn_logins);
		toasted("注册成功");
		// The server stores the choices as codes: the Beijing Haidian city as addressId 1108, and
		// the third trade item (index 2) as tradeId 3.
		int id = intoMain(reg);
		JSONObject u = summary(id);
		assertEquals("Dora", u.getString("nickName"));
		assertEquals(2, u.getInt("sex"));
		// The server keeps the birthday as the millisecond value Util.getTime gives for the shown
		// date, compared here as a string.
		assertEquals(Util.getTime(birthday) + "", u.getString("birthday"));
		assertEquals("1108", u.getString("addressId"));
		assertEquals("3", u.getString("tradeId"));
		assertEquals("本科", u.getString("education"));
		assertEquals("Main St 1", u.getString("currentAddress"));
		assertTrue(hasHead(id));
		assertEquals(phone, account().getString("userName", null));
		assertTrue(api("user/token?loginName=" + phone + "&password=regpw1").contains("\"userId\":" + id));
		// the whole profile and the avatar filled at registration earn what the rules promise
		MainFragment2 m = meTab(id, -1);
		click(m, R.id.person_doudou_help);
		assertEquals("1.注册送豆200个，【注册】", rule(R.id.doudou_income1, false));
		assertEquals("2.完善个人资料得30豆，去【完善】", rule(R.id.doudou_income2, false));
		// 200 for signing up plus 30 for the complete profile gives the 230 shown.
		assertEquals("230", text(m, R.id.data_doudou));
		// one who skips the optional block and the avatar: 5 less for each of those four fields and the avatar
		RegActivity bare = top(start(RegActivity.class, phoneAndCode(bind, newPhone(), RegActivity.class)));
		type(bare, R.id.reg_nickName, "Sid");
		type(bare, R.id.reg_password, "pw");
		birthday(bare);
		click(bare, R.id.btn_logins);
		toasted("注册成功");
		// Five items are missing (four optional fields and the avatar), at 5 each: 230 − 25 = 205.
		assertEquals("205", text(meTab(intoMain(bare), -1), R.id.data_doudou));
	}

	/** Picks a birthday twenty years back on the registration's wheels; returns it as shown. */
	static String birthday(RegActivity reg) {
		click(reg, R.id.reg_birthday);
		View wheels = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
		WheelView year = wheels.findViewById(R.id.birth_year);
		// The index is counted back from the end of the year wheel's items, so the result depends
		// on how many years the adapter holds.
		year.setCurrentItem(year.getAdapter().getItemsCount() - 20);
		wheels.findViewById(R.id.choose_sure).performClick();
		return text(reg, R.id.reg_birthday);
	}

	@Test
	public void codeStepCountsDownAndResends() throws Exception {
		String phone = newPhone();
		Intent step = started(askCode(new Intent().putExtra("what", 4), phone), LoginBindPhoneTest.class);
		String first = Main.lastCode(phone);
		LoginBindPhoneTest t = start(LoginBindPhoneTest.class, step);
		// Advancing the main looper clock by 3 seconds moves the countdown on by three, so 57
		// remains.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("57秒", text(t, R.id.time_second));
		click(t, R.id.reset_send);
		// The resend shows a dialog while the request runs; waiting for it to close makes sure the
		// new code exists before the clock moves on.
		waitFor("a new code", () -> !ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// After the resend and 2 more seconds, 58 remains, which proves the countdown started
		// over.
		assertEquals("58秒", text(t, R.id.time_second));
		// The resend replaced the first code, so the first code is now rejected.
		enterCode(step, first);
		toasted("验证码错误");
		started(enterCode(step, Main.lastCode(phone)), RegActivity.class);
	}

	@Test
	public void forgotPassword() throws Exception {
		String phone = newPhone();
		int id = newUser(phone, "oldpw", "Eve");
		Login_bindingActivity login = start(Login_bindingActivity.class, null);
		click(login, R.id.login_forget_password_bind);
		Intent bind = started(login);
		assertEquals("忘记密码", text(askCode(bind, newPhone()), R.id.top_title));
		// In this mode the check is the reverse of sign-up: a phone with no account is turned
		// away.
		toasted("您的手机号未注册过");
		FogetPassword f = start(FogetPassword.class, phoneAndCode(bind, phone, FogetPassword.class));
		click(f, R.id.top_right4);
		toasted("密码不能为空");
		type(f, R.id.forget_input_new_pass, "newpw2");
		click(f, R.id.top_right4);
		toasted("密码修改成功");
		assertTrue(f.isFinishing());
		assertTrue(api("user/token?loginName=" + phone + "&password=newpw2").contains("\"userId\":" + id));
		// A login with the old password returns 4001 rather than a user id.
		assertTrue(api("user/token?loginName=" + phone + "&password=oldpw").contains("4001"));
	}
}
