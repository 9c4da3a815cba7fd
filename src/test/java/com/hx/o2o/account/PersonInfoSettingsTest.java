package com.hx.o2o.account;

import static com.hx.o2o.account.AccountTest.toast;
import static com.hx.o2o.account.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.hx.o2o.R;
import com.hx.o2o.TestSupport;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.module.main.MainActivity;
import com.hx.o2o.module.main.NavActivity;
import com.hx.o2o.module.others.web.HtmlActivity;
import com.hx.o2o.module.usr.help.HelpActivity;
import com.hx.o2o.module.usr.login.LoginActivity;
import com.hx.o2o.module.usr.personinfo.NameChangeActivity;
import com.hx.o2o.module.usr.personinfo.PassResetActivity;
import com.hx.o2o.module.usr.personinfo.PersonInfoActivity;
import com.hx.o2o.module.usr.personinfo.SexChangeActivity;
import com.hx.o2o.module.usr.setting.SettingActivity;
import com.hx.o2o.module.usr.setting.SuggestionActivity;
import com.hx.o2o.server.StandInServer;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Personal info (name, password) and the settings (version, cache, feedback, logout) from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoSettingsTest {

	/**
	 * The application Robolectric builds for the test, used for string resources, package info and
	 * the activities it was asked to start.
	 */
	private Application app;

	@Before
	public void setUp() {
		// Puts the server back at its seed with nobody logged in, so a name, password or number
		// changed by one test does not leak into the next.
		TestSupport.server();
		app = RuntimeEnvironment.getApplication();
	}

	/** The app from its launcher on the mine tab, with the user's profile shown. */
	private MainActivity mineTab(String name) {
		// NavActivity is set up only so it starts MainActivity; MainActivity is then built from
		// that very intent, taken from the application's started list.
		Robolectric.buildActivity(NavActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		// Lets MainActivity's startup work run on the main looper before the tab is clicked.
		TestSupport.idleFor(300);
		main.findViewById(R.id.tv_mine).performClick();
		// The name reaches the screen asynchronously, so the visible texts are polled for up to 10
		// s and the assert fails if it never shows.
		assertTrue(TestSupport.idleUntil(() -> TestSupport.texts(main.getWindow().getDecorView()).contains(name), 10000));
		return main;
	}

	/**
	 * Fails with a NullPointerException when the id is absent and a ClassCastException when it is
	 * not a TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Map<String, Object> user(String phone) {
		return StandInServer.state().find("users", "mobilephone", phone);
	}

	/** Clicks the button of the shown dialog that has the text. */
	private static void clickDialogButton(String label) {
		// The latest dialog shown anywhere in the test, not only one from the current screen.
		Dialog dialog = ShadowDialog.getLatestDialog();
		// find returns null when no view has exactly this text, so a wrong label fails at the
		// click below with a NullPointerException.
		View button = find(dialog.getWindow().getDecorView(), label);
		button.performClick();
		// Gives the click's handlers 100 ms of looper time before the caller checks toasts or
		// state.
		TestSupport.idleFor(100);
	}

	/**
	 * Depth-first search that tests a view before its children and returns the first TextView
	 * whose whole text equals the label; buttons match too, as they extend TextView.
	 */
	private static View find(View v, String label) {
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), label);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	@Test
	public void nameChangeIsReadBackAndPasswordResetLogsOut() {
		// Seed account whose nickname is 小明 and password 123456.
		TestSupport.login("13800000001", "123456");
		MainActivity main = mineTab("小明");
		main.findViewById(R.id.mine_account_manage_linearL).performClick();
		PersonInfoActivity info = (PersonInfoActivity) TestSupport.follow(main);
		assertEquals("小明", text(info, R.id.tv_name));

		info.findViewById(R.id.ll_name).performClick();
		NameChangeActivity change = (NameChangeActivity) TestSupport.follow(info);
		// The save button is the fourth child of the title bar's right area; the index must follow
		// that layout.
		TextView save = (TextView) change.relRight.getChildAt(3);
		// Saving before any name is typed must be refused with MSG0017.
		save.performClick();
		assertEquals(app.getString(R.string.MSG0017), ShadowToast.getTextOfLatestToast());
		type(change, R.id.et_newname, "小明同学");
		save.performClick();
		assertTrue(toast(app.getString(R.string.MSG0005)));
		// The server row holds the new name, showing the request reached it.
		assertEquals("小明同学", user("13800000001").get("nickname"));
		// A new PersonInfoActivity is opened from the tab, so its name must come from the server
		// and not from the earlier screen.
		main.findViewById(R.id.mine_account_manage_linearL).performClick();
		Activity again = TestSupport.follow(main);
		assertTrue(TestSupport.idleUntil(() -> "小明同学".equals(text(again, R.id.tv_name)), 10000));

		// The first info screen, still alive, opens the password reset.
		info.findViewById(R.id.tv_person_info_pass_reset).performClick();
		PassResetActivity reset = (PassResetActivity) TestSupport.follow(info);
		// Submitting with all three fields empty gives MSG0007.
		reset.findViewById(R.id.btn_submit).performClick();
		assertEquals(app.getString(R.string.MSG0007), ShadowToast.getTextOfLatestToast());
		// 000000 is not this user's old password, so the server's 原密码错误 message is expected.
		type(reset, R.id.et_old_pass, "000000");
		type(reset, R.id.et_new_pass, "654321");
		type(reset, R.id.et_confirm_pass, "654321");
		reset.findViewById(R.id.btn_submit).performClick();
		assertTrue(toast("原密码错误"));
		// Only the old field is retyped; the new and confirm fields still hold 654321.
		type(reset, R.id.et_old_pass, "123456");
		reset.findViewById(R.id.btn_submit).performClick();
		assertTrue(toast(app.getString(R.string.MSG0005)));
		assertEquals("654321", user("13800000001").get("password"));
		// A successful reset clears the session and starts LoginActivity.
		assertEquals("", UserDataManager.sessionId);
		assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
		// Logging in again with 654321 proves the server now checks the new password.
		TestSupport.login("13800000001", "654321");
	}

	@Test
	public void phoneNumberChangeIsVerifiedByItsCode() {
		TestSupport.login("13800000001", "123456");
		MainActivity main = mineTab("小明");
		main.findViewById(R.id.mine_account_manage_linearL).performClick();
		Activity info = TestSupport.follow(main);
		info.findViewById(R.id.ll_tel).performClick();
		Activity change = TestSupport.follow(info);
		// An empty number gives MSG0013.
		change.findViewById(R.id.btn_next).performClick();
		assertEquals(app.getString(R.string.MSG0013), ShadowToast.getTextOfLatestToast());
		// The number already on the account gives MSG0014.
		type(change, R.id.et_phone_number, "13800000001");
		change.findViewById(R.id.btn_next).performClick();
		assertEquals(app.getString(R.string.MSG0014), ShadowToast.getTextOfLatestToast());
		// A new number makes the app ask the server and then open the code screen;
		// peekNextStartedActivity waits for that intent without taking it, leaving it for follow.
		type(change, R.id.et_phone_number, "13600000006");
		change.findViewById(R.id.btn_next).performClick();
		assertTrue(TestSupport.idleUntil(() -> shadowOf(change).peekNextStartedActivity() != null, 10000));
		Activity verify = TestSupport.follow(change);
		// A wrong code gives MSG0011.
		type(verify, R.id.et_vertify_number, "000000");
		verify.findViewById(R.id.btn_confirm).performClick();
		assertEquals(app.getString(R.string.MSG0011), ShadowToast.getTextOfLatestToast());
		// The valid code is read from the checkCodes row the server stored for the new number.
		String code = String.valueOf(StandInServer.state().select("checkCodes", "mobilephone", "13600000006").get(0).get("code"));
		type(verify, R.id.et_vertify_number, code);
		verify.findViewById(R.id.btn_confirm).performClick();
		assertTrue(toast(app.getString(R.string.MSG0005)));
		// User 1001 is the account signed in as 13800000001; its stored number is now the new one.
		assertEquals("13600000006", StandInServer.state().find("users", "userId", 1001).get("mobilephone"));
		Activity finish = TestSupport.follow(verify);
		// The finish screen masks the middle four digits: 13600000006 shows as 136****0006.
		assertTrue(text(finish, R.id.tvPhoneNumber).contains("136****0006"));
		finish.findViewById(R.id.btn_relogin).performClick();
		// The relogin button clears the session.
		assertEquals("", UserDataManager.sessionId);
	}

	@Test
	public void helpEntriesSayTheyAreComing() {
		// Opened with no login; the customer-service entry only shows the wait_text toast.
		Activity help = TestSupport.open(HelpActivity.class, null);
		help.findViewById(R.id.rl_help_custom).performClick();
		assertEquals(app.getString(R.string.wait_text), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsCheckVersionClearCacheTakeFeedbackAndLogOut() throws Exception {
		TestSupport.login("13800000002", "abc123");
		MainActivity main = mineTab("小红");
		// The left image button on the mine tab opens the settings screen.
		main.findViewById(R.id.mine_imageB_left).performClick();
		SettingActivity settings = (SettingActivity) TestSupport.follow(main);

		// The manifest's version 1.0 is older than the server's 1.1: the update is offered.
		assertEquals("版本1.0", text(settings, R.id.tv_version));
		settings.findViewById(R.id.ll_check_update).performClick();
		assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("1.1版：修正了已知问题"), 10000));
		// Declining the offered update closes the dialog with no other effect checked.
		clickDialogButton("以后再说");
		// The installed version is the latest one: nothing to do.
		PackageInfo pkg = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		// Raising the installed versionName to the server's 1.1 makes the next check report
		// nothing newer.
		pkg.versionName = "1.1";
		settings.findViewById(R.id.ll_check_update).performClick();
		assertTrue(toast("已是最新版本"));

		settings.findViewById(R.id.ll_clean_cache).performClick();
		// Confirming the clear-cache dialog shows the 缓存已清除 toast.
		clickDialogButton("确定");
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

		settings.findViewById(R.id.ll_suggestion).performClick();
		SuggestionActivity suggestion = (SuggestionActivity) TestSupport.follow(settings);
		// Like the name screen, the send button is the fourth child of the title bar's right area.
		TextView send = (TextView) suggestion.relRight.getChildAt(3);
		// An empty text gives MSG0031.
		send.performClick();
		assertEquals(app.getString(R.string.MSG0031), ShadowToast.getTextOfLatestToast());
		// A one-character text is still refused, with MSG0033.
		type(suggestion, R.id.et_appfeedbackl, "好");
		send.performClick();
		assertEquals(app.getString(R.string.MSG0033), ShadowToast.getTextOfLatestToast());
		type(suggestion, R.id.et_appfeedbackl, "希望增加更多的城市");
		send.performClick();
		assertTrue(toast(app.getString(R.string.MSG0012)));
		// Only the third, accepted text reaches the server, so the feedbacks table holds exactly
		// one row.
		List<Map<String, Object>> feedbacks = StandInServer.state().table("feedbacks");
		assertEquals(1, feedbacks.size());
		assertEquals("希望增加更多的城市", feedbacks.get(0).get("feedbackContent"));
		// Compared as a long through Number, so the check holds whichever numeric type the stored
		// row uses; 1002 is the account signed in as 13800000002.
		assertEquals(1002L, ((Number) feedbacks.get(0).get("userId")).longValue());

		// Logging out clears the session and finishes the settings screen.
		settings.findViewById(R.id.tv_logout).performClick();
		assertEquals("", UserDataManager.sessionId);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void sexChangeAndANewProfilePictureAreReadBack() {
		TestSupport.login("13800000001", "123456");
		MainActivity main = mineTab("小明");
		main.findViewById(R.id.mine_account_manage_linearL).performClick();
		PersonInfoActivity info = (PersonInfoActivity) TestSupport.follow(main);
		// The seed gender for this account shows as 男.
		assertEquals("男", text(info, R.id.tv_sex));
		info.findViewById(R.id.ll_sex).performClick();
		SexChangeActivity sex = (SexChangeActivity) TestSupport.follow(info);
		// Picking woman saves at once and closes the screen, with no separate save step.
		sex.findViewById(R.id.tv_woman).performClick();
		assertTrue(toast(app.getString(R.string.MSG0005)));
		assertTrue(sex.isFinishing());
		// The server stores the choice as gender 2.
		assertEquals(2, user("13800000001").get("gender"));
		main.findViewById(R.id.mine_account_manage_linearL).performClick();
		PersonInfoActivity again = (PersonInfoActivity) TestSupport.follow(main);
		assertTrue(TestSupport.idleUntil(() -> "女".equals(text(again, R.id.tv_sex)), 10000));

		// The picture: picked from the gallery, cropped by the host's crop screen, uploaded.
		again.findViewById(R.id.img_user).performClick();
		// The avatar click shows a popup window; its album button starts the gallery pick.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_album).performClick();
		Intent pick = shadowOf(again).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picked image Uri is built by hand; the test only checks that it is passed on to the
		// crop intent.
		Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
		// Delivers the result to the screen as though the gallery had returned it.
		shadowOf(again).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(again).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());
		// 100 px square, so the later check can tell this picture from the 64 px one shown before.
		Bitmap cropped = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// Clears the earlier MSG0005 toast from the gender change, so only the upload's toast can
		// satisfy the check below.
		ShadowToast.reset();
		shadowOf(again).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertTrue(toast(app.getString(R.string.MSG0005)));
		// The user's stored imgUrl now names an image the server holds.
		assertTrue(StandInServer.state().images.containsKey(user("13800000001").get("imgUrl")));

		// The profile, opened again, shows the picture behind the new URL: the 100 px crop, where
		// the one before was 64 px.
		main.findViewById(R.id.mine_account_manage_linearL).performClick();
		ImageView picture = (ImageView) TestSupport.follow(main).findViewById(R.id.img_user);
		assertTrue(TestSupport.idleUntil(() -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 100, 10000));
	}

	@Test
	public void serviceTermsOpenTheirPage() {
		TestSupport.login("13800000002", "abc123");
		MainActivity main = mineTab("小红");
		main.findViewById(R.id.mine_imageB_left).performClick();
		Activity settings = TestSupport.follow(main);
		// The terms entry opens HtmlActivity, passing the page address and title as intent extras.
		settings.findViewById(R.id.ll_terms).performClick();
		Activity terms = TestSupport.follow(settings);
		assertTrue(terms instanceof HtmlActivity);
		assertEquals(HttpConstant.SETTING_SERVICE_TERMS_URL, terms.getIntent().getStringExtra("url"));
		assertEquals(app.getString(R.string.setting_terms), terms.getIntent().getStringExtra("title"));
		// The WebView sits inside the pull-to-refresh wrapper, and getRefreshableView returns it.
		WebView web = ((PullToRefreshWebView) terms.findViewById(R.id.wb_html5)).getRefreshableView();
		// String.valueOf turns a not-yet-loaded null into "null", and startsWith also accepts a
		// loaded URL that extends the terms URL.
		assertTrue(TestSupport.idleUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(HttpConstant.SETTING_SERVICE_TERMS_URL), 5000));
	}
}
