/*
 * Tests QQ and WeChat sign-in against StandInServer, starting each from the login screen that
 * loginFromMineTab reaches. A first sign-in makes the login screen start
 * ThirdPartyRegisterActivity for a result. bindPhone completes that screen with a phone and its
 * code, then hands the result back to the login screen by hand, because each screen here is built
 * on its own. The QQ test sets the static Tencent.loginError to make one attempt fail; the WeChat
 * test reads WXAPIFactory.lastRequest to see the auth request.
 */
package com.hx.o2o.account;

import static com.hx.o2o.account.AccountTest.loginFromMineTab;
import static com.hx.o2o.account.AccountTest.toast;
import static com.hx.o2o.account.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.TextView;


import com.hx.o2o.R;
import com.hx.o2o.TestSupport;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.framework.block.thirdpartylogin.ThirdPartyRegisterActivity;
import com.hx.o2o.module.usr.login.LoginActivity;
import com.hx.o2o.server.StandInServer;
import com.hx.o2o.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** QQ and WeChat sign-in: the first time binds a phone number, the next time logs straight in. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}

	/** Binds the phone on the registration screen the login started and hands its result back. */
	private static void bindPhone(LoginActivity login, String phone, boolean expired) {
		// A one-element array lets the lambda keep the intent it found. The poll consumes
		// started-for-result intents as it goes, so any intent for another screen is skipped.
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		assertTrue("registration asked for", TestSupport.idleUntil(() -> {
			ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
			if (next != null && next.intent.getComponent().getClassName().equals(ThirdPartyRegisterActivity.class.getName())) {
				started[0] = next;
			}
			return started[0] != null;
		}, 10000));
		ThirdPartyRegisterActivity reg = TestSupport.open(ThirdPartyRegisterActivity.class, started[0].intent);
		reg.findViewById(R.id.btn_next).performClick();
		// Clicking next with no phone is refused locally with MSG0013 before any request.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.MSG0013), ShadowToast.getTextOfLatestToast());
		type(reg, R.id.et_telephone, phone);
		reg.findViewById(R.id.tv_get_vertify_number).performClick();

		TextView send = (TextView) reg.findViewById(R.id.tv_get_vertify_number);
		assertTrue(TestSupport.idleUntil(() -> send.getText().toString().startsWith("重新发送短信"), 10000));
		// Takes the first checkCodes row for the phone, with no scene filter, so the phone must
		// have no earlier codes in this test.
		String code = String.valueOf(StandInServer.state().select("checkCodes", "mobilephone", phone).get(0).get("code"));
		type(reg, R.id.et_checksum, code);
		// Clearing thirdPartyPending before the binding request makes the server refuse it; the QQ
		// test expects its expiry message in this case.
		if (expired) {
			StandInServer.state().table("thirdPartyPending").clear();
		}
		reg.findViewById(R.id.btn_next).performClick();
		assertTrue(TestSupport.idleUntil(reg::isFinishing, 10000));
		// Delivers the registration screen's result code and intent to the login screen's result
		// handling, then idles briefly so the login request it starts can go out.
		shadowOf(login).receiveResult(started[0].intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		TestSupport.idleFor(100);
	}

	@Test
	public void qqLoginBindsAPhoneOnceThenLogsIn() {
		LoginActivity login = loginFromMineTab();
		Tencent.loginError = "网络不可用";
		login.findViewById(R.id.lin_qq).performClick();
		// The toast is expected to contain the error after "msg:"; its actual text is the
		// assertion's message when this fails.
		assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), TestSupport.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("msg:网络不可用"), 10000));
		assertEquals("", UserDataManager.sessionId);

		// The server refuses the binding: its message is shown and nobody is logged in.
		login.findViewById(R.id.lin_qq).performClick();
		// The first binding is made to fail so the refusal path can be checked before a real
		// binding.
		bindPhone(login, "13800000002", true);
		assertEquals("登录已过期,请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals("", UserDataManager.sessionId);

		login.findViewById(R.id.lin_qq).performClick();
		bindPhone(login, "13800000002", false);
		assertTrue(TestSupport.idleUntil(() -> !"".equals(UserDataManager.sessionId), 10000));
		assertEquals("小红", new LoginBlock(login).getUserProfile().getNickNm());
		// Only the successful binding adds a row; the refused one left thirdPartyUsers empty.
		assertEquals(1, StandInServer.state().table("thirdPartyUsers").size());
	}

	@Test
	public void weixinLoginTakesTheAuthCodeAndRegisters() {
		LoginActivity login = loginFromMineTab();
		login.findViewById(R.id.lin_weixin_friend).performClick();
		// The WeChat click sends a SendAuth request instead of logging in at once.
		assertTrue(WXAPIFactory.lastRequest instanceof SendAuth.Req);
		// WeChat answers through the app's WXEntryActivity, which hands the code to the login screen.
		Activity entry = TestSupport.follow(login);
		assertTrue(entry instanceof WXEntryActivity && entry.isFinishing());
		// onResume is called on the login screen so it picks up the code that WXEntryActivity
		// passed on; that starts the registration bindPhone waits for.
		new Instrumentation().callActivityOnResume(login);
		bindPhone(login, "13700000011", false);
		assertTrue(TestSupport.idleUntil(() -> !"".equals(UserDataManager.sessionId), 10000));
		assertNotNull(StandInServer.state().find("users", "mobilephone", "13700000011"));
	}
}
