/*
 * Signs in through the password screen, the remembered-account screen and the QQ and Sina Weibo
 * buttons. Each test then checks the user id reached in the main screen, the values stored in
 * account(), and the server-side nickname and sex. Third-party sign-in is fed through
 * "sharesdk.<platform>.*" system properties that signInAccount sets before the screen starts.
 */
package cn.talsato.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.easemob.chat.EMChatManager;

import org.json.JSONObject;
import org.junit.Test;

/** Log-in with a password and with QQ / Sina Weibo. */
public class LoginJobsTest extends JobTest {

	@Test
	public void logInWithAccountAndPassword() throws Exception {
		String phone = newPhone();
		int id = newUser(phone, "secret1", "Bob");
		Login_bindingActivity a = start(Login_bindingActivity.class, null);
		click(a, R.id.btn_login_bindingt);
		// Checks run in this order: empty user name, empty password, wrong password, unknown user.
		toasted("用户名不能为空");
		type(a, R.id.login_userName, phone);
		click(a, R.id.btn_login_bindingt);
		toasted("密码不能为空");
		type(a, R.id.login_passWord, "wrong");
		click(a, R.id.btn_login_bindingt);
		toasted("用户名或密码错误");
		type(a, R.id.login_userName, newPhone());
		click(a, R.id.btn_login_bindingt);
		toasted("指定用户不存在");
		type(a, R.id.login_userName, phone);
		type(a, R.id.login_passWord, "secret1");
		click(a, R.id.btn_login_bindingt);
		assertEquals(id, intoMain(a));
		assertEquals(phone, account().getString("userName", null));
		assertEquals("secret1", account().getString("password", null));
		assertEquals("Bob", account().getString("nickName", null));
		// Chat log-in uses the numeric user id as its user name.
		waitFor("the chat log-in", () -> (id + "").equals(EMChatManager.getInstance().getCurrentUser()));
	}

	@Test
	public void logInAgainWithRememberedAccount() throws Exception {
		String phone = newPhone();
		int id = newUser(phone, "secret4", "Cat");
		signIn(phone, "secret4", id);
		// An empty password and no "source" leave a remembered account whose nickname is shown,
		// but a password still has to be typed.
		account().edit().putString("password", "").remove("source").commit();
		LoginActivity a = start(LoginActivity.class, null);
		assertEquals("Cat", ((TextView) a.findViewById(R.id.login_userName)).getText().toString());
		click(a, R.id.btn_logins);
		toasted("密码不能为空");
		type(a, R.id.login_password, "secret5");
		click(a, R.id.btn_logins);
		toasted("用户密码错误");
		type(a, R.id.login_password, "secret4");
		click(a, R.id.btn_logins);
		assertEquals(id, intoMain(a));
		assertEquals("secret4", account().getString("password", null));
		// Password log-in stores source 0; QQ stores 1 and Sina Weibo stores 2.
		assertEquals(0, account().getInt("source", -1));
	}

	static void signInAccount(String platform, String uid, String name, String gender) {
		// The platform's uid, name and gender fake the third-party account; the avatar points at
		// the test server's logo.
		System.setProperty("sharesdk." + platform + ".uid", uid);
		System.setProperty("sharesdk." + platform + ".name", name);
		System.setProperty("sharesdk." + platform + ".gender", gender);
		System.setProperty("sharesdk." + platform + ".icon", server.getUrl() + "mobile/images/logo512.png");
	}

	@Test
	public void logInWithQQ() throws Exception {
		// Without a uid the QQ sign-in fails with "登录失败".
		System.clearProperty("sharesdk.QQ.uid");
		Login_bindingActivity a = start(Login_bindingActivity.class, null);
		click(a, R.id.login_qq);
		toasted("登录失败");
		String uid = "qq" + newPhone();
		signInAccount("QQ", uid, "QQ Ann", "女");
		a = start(Login_bindingActivity.class, null);
		click(a, R.id.login_qq);
		int id = intoMain(a);
		JSONObject u = summary(id);
		assertEquals("QQ Ann", u.getString("nickName"));
		// Gender "女" gives sex 2, "m" gives 1 and "f" gives 2.
		assertEquals(2, u.getInt("sex"));
		waitFor("the avatar upload", () -> hasHead(id));
		assertEquals(1, account().getInt("source", 0));
		assertEquals(uid, account().getString("userName", null));
		assertTrue(account().getBoolean("ThirdLog", false));
		// the same QQ account from the remembered-account screen logs into the same user
		LoginActivity again = start(LoginActivity.class, null);
		click(again, R.id.login_qq_login);
		assertEquals(id, intoMain(again));
		assertTrue(again.isFinishing());
	}

	@Test
	public void logInWithSinaWeibo() throws Exception {
		String uid = "wb" + newPhone();
		signInAccount("SinaWeibo", uid, "Weibo Bo", "m");
		// A remembered user name makes LoginActivity offer its third-party buttons.
		account().edit().putString("userName", newPhone()).commit();
		LoginActivity a = start(LoginActivity.class, null);
		click(a, R.id.login_sina_login);
		int id = intoMain(a);
		JSONObject u = summary(id);
		assertEquals("Weibo Bo", u.getString("nickName"));
		assertEquals(1, u.getInt("sex"));
		assertEquals(2, account().getInt("source", 0));
		waitFor("the avatar upload", () -> hasHead(id));
		Login_bindingActivity b = start(Login_bindingActivity.class, null);
		click(b, R.id.login_sina);
		assertEquals(id, intoMain(b));
		String uid2 = "wb" + newPhone();
		signInAccount("SinaWeibo", uid2, "Weibo Cy", "f");
		b = start(Login_bindingActivity.class, null);
		click(b, R.id.login_sina);
		int other = intoMain(b);
		// A different Weibo uid creates a different user, and account() now remembers that uid.
		assertNotEquals(id, other);
		assertEquals(2, summary(other).getInt("sex"));
		assertEquals(uid2, account().getString("userName", null));
	}
}
