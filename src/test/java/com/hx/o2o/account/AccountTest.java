/*
 * Drives the account screens through Robolectric against StandInServer, reaching LoginActivity the
 * way a user does: from the launcher, through the mine tab's account entry. Each test clicks
 * buttons and types into fields, then checks three things: the latest toast, the server's tables,
 * and the session in UserDataManager. setUp resets the server and clears the session before every
 * test, so seeded accounts such as 13800000001 with password 123456 start logged out. Verification
 * codes are read straight from the server's checkCodes table by phone and scene. The helpers
 * loginFromMineTab, type and toast are package-level statics that ThirdPartyLoginTest reuses.
 */
package com.hx.o2o.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.TestSupport;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.module.b2c.ForgetPasswordActivity;
import com.hx.o2o.module.main.MainActivity;
import com.hx.o2o.module.main.NavActivity;
import com.hx.o2o.module.usr.login.LoginActivity;
import com.hx.o2o.module.usr.login.RegisterActivity;
import com.hx.o2o.server.StandInServer;
import com.hx.o2o.server.State;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Login, registration and password recovery, from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private Application app;

	@Before
	public void setUp() {
		TestSupport.server();
		app = RuntimeEnvironment.getApplication();
	}

	/** The app from its launcher, on the mine tab, asking for login by its account entry. */
	static LoginActivity loginFromMineTab() {
		Application app = RuntimeEnvironment.getApplication();
		// NavActivity is built only for the intent it starts. That intent, taken from the
		// application's shadow, builds MainActivity, so the test follows the real launch route
		// instead of opening the main screen directly.
		Robolectric.buildActivity(NavActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		// A fixed pause, not a wait for a condition: it lets the tab's background calls answer
		// before the next click.
		TestSupport.idleFor(300);
		main.findViewById(R.id.tv_mine).performClick();
		TestSupport.idleFor(300);
		main.findViewById(R.id.mine_account_manage_linearL).performClick();
		// follow opens whatever the main screen started last. If the account entry started nothing
		// it returns null and the assertion below fails.
		Activity next = TestSupport.follow(main);
		assertTrue("login asked for", next instanceof LoginActivity);
		return (LoginActivity) next;
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static boolean toast(String text) {
		// Waits up to 10 s because these toasts come after a server reply; calling equals on the
		// expected text tolerates a null latest toast.
		return TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	private static String code(String phone, String scene) {
		// Returns the code of the first row for this phone whose scene matches, such as "register"
		// for sign-up or "find" for password recovery. It returns null when there is none.
		for (Map<String, Object> c : StandInServer.state().select("checkCodes", "mobilephone", phone)) {
			if (State.same(c.get("scene"), scene)) {
				return State.str(c.get("code"));
			}
		}
		return null;
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServersMessageAndEmptyFieldsBeforeAnyRequest() {
		LoginActivity login = loginFromMineTab();
		// The empty-field checks happen before any request, so their toasts can be read at once.
		// The empty sessions table below shows that nothing reached the server.
		login.findViewById(R.id.login_bt).performClick();
		assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_username_et, "13800000001");
		login.findViewById(R.id.login_bt).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertTrue(StandInServer.state().sessions.isEmpty());

		// A wrong password brings the server's message, leaves the session empty and keeps the
		// login screen open.
		type(login, R.id.login_password_et, "654321");
		login.findViewById(R.id.login_bt).performClick();
		assertTrue(toast("密码错误"));
		assertEquals("", UserDataManager.sessionId);
		assertFalse(login.isFinishing());

		type(login, R.id.login_password_et, "123456");
		login.findViewById(R.id.login_bt).performClick();
		// With the right password the session is set, the profile is stored (readable through
		// LoginBlock), and the login screen finishes.
		assertTrue(TestSupport.idleUntil(() -> !"".equals(UserDataManager.sessionId), 10000));
		assertEquals("小明", new LoginBlock(app).getUserProfile().getNickNm());
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginReturnsToTheTabItWasAskedFor() {
		LoginActivity fromMine = loginFromMineTab();
		// The static LoginActivity.mainActivity still refers to the main screen of the mine-tab
		// login. A second login opened with fragmentIndex 2 must switch that same screen to tab 2
		// when it succeeds.
		MainActivity main = LoginActivity.mainActivity;
		Intent intent = new Intent(app, LoginActivity.class).putExtra("fragmentIndex", 2);
		LoginActivity login = TestSupport.open(LoginActivity.class, intent);
		type(login, R.id.login_username_et, "13800000001");
		type(login, R.id.login_password_et, "123456");
		login.findViewById(R.id.login_bt).performClick();
		assertTrue(TestSupport.idleUntil(login::isFinishing, 10000));
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAGS[2]).isVisible());
		assertFalse(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAGS[3]).isVisible());
		// Closing the login asked for from the mine tab (index 1000) leaves the tab as it is.
		fromMine.finish();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAGS[2]).isVisible());
	}

	@Test
	public void registerThenLogIn() {
		LoginActivity login = loginFromMineTab();
		boolean[] completed = { false };
		// The flag is flipped by the listener and is only checked after the login screen's
		// onResume has run.
		LoginActivity.setLoginCompleteListener(() -> completed[0] = true);
		login.findViewById(R.id.register_tv).performClick();
		RegisterActivity reg = (RegisterActivity) TestSupport.follow(login);
		reg.findViewById(R.id.tv_get_vertify_number).performClick();
		// Asking for a code with no phone typed is refused locally with MSG0013; clicking next
		// with only the phone gives MSG0027.
		assertEquals(app.getString(R.string.MSG0013), ShadowToast.getTextOfLatestToast());

		String phone = "13700000009";
		type(reg, R.id.et_tel, phone);
		reg.findViewById(R.id.btn_next).performClick();
		assertEquals(app.getString(R.string.MSG0027), ShadowToast.getTextOfLatestToast());
		reg.findViewById(R.id.tv_get_vertify_number).performClick();
		// The code has come when the button counts down to sending it again.
		TextView send = (TextView) reg.findViewById(R.id.tv_get_vertify_number);
		// The countdown text shows only after the code request has answered, so from here the
		// checkCodes row for the phone exists.
		assertTrue(TestSupport.idleUntil(() -> send.getText().toString().startsWith("重新发送短信"), 10000));
		type(reg, R.id.et_pass, "secret1");
		type(reg, R.id.et_confirm_pass, "secret2");
		type(reg, R.id.et_vertify_number, code(phone, "register"));
		reg.findViewById(R.id.btn_next).performClick();
		// Mismatched passwords are refused with MSG0022 before registering, which is why no user
		// row exists yet.
		assertEquals(app.getString(R.string.MSG0022), ShadowToast.getTextOfLatestToast());
		assertNull(StandInServer.state().find("users", "mobilephone", phone));

		type(reg, R.id.et_confirm_pass, "secret1");
		reg.findViewById(R.id.btn_next).performClick();
		assertTrue(toast("注册成功"));
		assertNotNull(StandInServer.state().find("users", "mobilephone", phone));
		assertEquals(phone, new LoginBlock(app).getUserProfile().getAccount());
		// back on the login screen, the registration completes the login it was opened for
		ReflectionHelpers.callInstanceMethod(login, "onResume");
		assertTrue(login.isFinishing());
		assertTrue(completed[0]);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

		// Logging out and back in through the login screen proves the registered password works on
		// the server.
		new LoginBlock(login).Logout();
		assertEquals("", UserDataManager.sessionId);
		TestSupport.login(phone, "secret1");
	}

	@Test
	public void passwordResetThenLoginWithTheNewOne() {
		LoginActivity login = loginFromMineTab();
		login.findViewById(R.id.login_forget_tv).performClick();
		ForgetPasswordActivity forget = (ForgetPasswordActivity) TestSupport.follow(login);
		forget.findViewById(R.id.register_check_bt).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

		type(forget, R.id.register_username_et, "13800000002");
		forget.findViewById(R.id.register_check_bt).performClick();
		// The static shallchecknum becomes non-null once the code request has answered.
		assertTrue(TestSupport.idleUntil(() -> ForgetPasswordActivity.shallchecknum != null, 10000));
		// A wrong code is refused with a toast and no next screen is started.
		type(forget, R.id.register_messagecheck_et, "000");
		forget.findViewById(R.id.register_next_tv).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.register_messagecheck_et, code("13800000002", "find"));
		forget.findViewById(R.id.register_next_tv).performClick();
		// The right code starts the second step, where the new password is typed twice.
		Activity again = TestSupport.follow(forget);
		type(again, R.id.register2_password_et, "newpass");
		type(again, R.id.register2_password2_et, "newpass");
		again.findViewById(R.id.register2_bt).performClick();
		assertTrue(toast("修改成功"));
		assertEquals("newpass", StandInServer.state().find("users", "mobilephone", "13800000002").get("password"));

		// Opened again, the screen doesn't go on with the code the earlier one asked for.
		ForgetPasswordActivity reopened = TestSupport.open(ForgetPasswordActivity.class, null);
		type(reopened, R.id.register_username_et, "13800000002");
		// shallchecknum is static, so it still holds the code the earlier screen received. The
		// fresh screen must refuse it and start nothing.
		type(reopened, R.id.register_messagecheck_et, ForgetPasswordActivity.shallchecknum);
		reopened.findViewById(R.id.register_next_tv).performClick();
		assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(reopened).getNextStartedActivity());

		TestSupport.login("13800000002", "newpass");
	}
}
