/*
 * Exercises the app's messaging through Robolectric: chat via ChatBlock2, ChatManager and
 * ChattingActivity; JPush notification routing; system messages; the InteractiveService WebSocket;
 * the immediate chat with its history and cards; and groups through the SDK's group manager. Tests
 * that need data add rows to StandInServer's messages or chats tables before logging in. They then
 * open screens with TestSupport and wait with bounded polling, never fixed assertions on timing
 * alone. setUp clears statics that would otherwise carry state from earlier tests in the same JVM.
 * Chat user keys include System.nanoTime, so messages stored by earlier tests can't match, and
 * peers are addressed by the key with "C" in front.
 */
package com.hx.o2o.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.hx.chatlib.export.ChatManager;
import com.hx.chatlib.framework.storage.IMessageSqlManager;
import com.hx.chatlib.module.chatting.ChattingActivity;
import com.hx.o2o.R;
import com.hx.o2o.TestSupport;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.bean.UserProfileBean;
import com.hx.o2o.framework.block.ChatBlock2;
import com.hx.o2o.module.main.product.ProductActivity;
import com.hx.o2o.module.cls.search.ProductListActivity;
import com.hx.o2o.module.main.shop.ShopActivity;
import com.hx.o2o.module.main.MainActivity;
import com.hx.o2o.module.main.NavActivity;
import com.hx.o2o.module.usr.mymessage.chat.ChatPhotoDetailActivity;
import com.o2o.api.domain.vo.goods.ProductGoodsBriefVo;
import java.math.BigDecimal;
import com.hx.o2o.module.usr.mymessage.chat.ImmediateChatActivity;
import com.hx.o2o.framework.service.InteractiveService;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import com.hx.o2o.module.usr.mymessage.MyMessageActivity;
import com.hx.o2o.module.usr.mymessage.jpush.JpushMessageActivity;
import com.hx.o2o.module.others.web.HtmlActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import android.webkit.WebView;
import org.robolectric.shadows.ShadowAlertDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hx.o2o.server.StandInServer;
import com.o2o.api.domain.system.SystemMsg;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	private Application app;

	@Before
	public void setUp() {
		// The server is reset first; the clears below then drop screens and managers that still
		// refer to an earlier test's application.
		TestSupport.server();
		// held from earlier tests of this JVM: the chat manager (with the application it was made
		// for), the main screen, the city and the chat's photo page
		ChatManager.instance = null;
		HXBaseActivity.mainActivity = null;
		InteractiveService.setMainAct(null);
		UserDataManager.mCityRegion = null;
		UserDataManager.setChatPhotoData(null);
		app = RuntimeEnvironment.getApplication();
	}

	/** Waits (bounded) for the condition, letting the screens lay out and draw frames meanwhile. */
	private static boolean shown(BooleanSupplier condition, long millis) {
		// Each poll also advances the main looper by one 16 ms frame, so delayed posts such as
		// layout and animation steps run while waiting.
		return TestSupport.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			return condition.getAsBoolean();
		}, millis);
	}

	private static boolean chatLogin(ChatBlock2 block, String userKey) {
		// block.login returns before the connection is made, so the connect status is awaited for
		// up to 5 s.
		block.login(userKey);
		return TestSupport.idleUntil(() -> ChatManager.instance.getCurrentConnetStatus() == ChatManager.CHAT_CONNECT_STATUS.CONNECT, 5000);
	}

	/** The row of a list showing the name, or null. */
	private static View row(ListView list, String name) {
		// Only rows currently laid out as children are searched; a row scrolled out of view is not
		// found.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView nm = list.getChildAt(i).findViewById(R.id.tv_username);
			if (nm != null && name.equals(nm.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** One user writes from the chat screen; the other, logged in later, finds it unread in the message screen. */
	@Test
	public void chatArrivesUnreadInConversationList() {
		// Unique keys keep messages stored in the chat database by other tests out of these
		// counts.
		String a = "ua" + System.nanoTime();
		String b = "ub" + System.nanoTime();
		ChatBlock2 block = new ChatBlock2(app);
		assertTrue("chat login", chatLogin(block, a));

		UserProfileBean peer = new UserProfileBean();
		peer.setUserKey("C" + b);
		peer.setNickNm("小红");
		block.chat(peer);
		// The chat screen is started from the application context, so its intent is read from the
		// application's shadow and then opened.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ChattingActivity.class.getName(), started.getComponent().getClassName());
		ChattingActivity chat = TestSupport.open(ChattingActivity.class, started);
		assertEquals("小红", ((TextView) chat.findViewById(R.id.title)).getText().toString());

		// an empty message is not sent
		chat.findViewById(R.id.chatting_send_btn).performClick();
		// An empty input sends nothing, so nothing is stored for the peer.
		assertEquals(0, IMessageSqlManager.queryMessages("C" + b).size());

		((EditText) chat.findViewById(R.id.chatting_content_et)).setText("你好，沙发还有货吗");
		chat.findViewById(R.id.chatting_send_btn).performClick();
		TestSupport.idleFor(300);
		assertEquals(1, IMessageSqlManager.queryMessages("C" + b).size());
		// After a send the message is stored once and the input field is cleared.
		assertEquals("", ((EditText) chat.findViewById(R.id.chatting_content_et)).getText().toString());

		// The same block logs in as the receiver, so the message addressed to "C" + b is delivered
		// and counted as unread.
		assertTrue("second user logged in", chatLogin(block, b));
		assertTrue("delivered", TestSupport.idleUntil(() -> ChatManager.instance.getAllUnreadMsgCount() > 0, 5000));

		MyMessageActivity messages = TestSupport.open(MyMessageActivity.class, null);
		ListView list = ((PullToRefreshListView) messages.findViewById(R.id.lv_messages)).getRefreshableView();
		// The wait's result is not asserted here; the assertion below does that and prints the
		// list's texts on failure.
		TestSupport.idleUntil(() -> row(list, "C" + a) != null, 2000);
		View row = row(list, "C" + a);
		assertNotNull(TestSupport.texts(list), row);
		assertEquals("你好，沙发还有货吗", ((TextView) row.findViewById(R.id.tv_userprifile)).getText().toString());
		// One unread message gives a count of "1" on the sender's row.
		assertEquals("1", ((TextView) row.findViewById(R.id.tv_msgcount)).getText().toString());
	}

	private static Bundle extra(String json) {
		Bundle bundle = new Bundle();
		bundle.putString(JPushInterface.EXTRA_EXTRA, json);
		return bundle;
	}

	/** An opened notification opens the shop or product its extras name; unreadable extras open the system messages. */
	@Test
	public void pushOpensThePageItsExtrasName() {
		// The jump field holds JSON nested as strings. A key s with 12 inside leads to
		// ShopActivity with shopID "12", and g with 7 leads to ProductActivity with pdtId "7".
		JPushInterface.sendPush(app, JPushInterface.ACTION_NOTIFICATION_OPENED, extra("{\"jump\":\"{\\\"s\\\":\\\"{\\\\\\\"s\\\\\\\":\\\\\\\"12\\\\\\\"}\\\"}\"}"));
		TestSupport.idleFor(100);
		Intent shop = shadowOf(app).getNextStartedActivity();
		assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("12", shop.getStringExtra("shopID"));

		JPushInterface.sendPush(app, JPushInterface.ACTION_NOTIFICATION_OPENED, extra("{\"jump\":\"{\\\"g\\\":\\\"{\\\\\\\"g\\\\\\\":\\\\\\\"7\\\\\\\"}\\\"}\"}"));
		TestSupport.idleFor(100);
		Intent product = shadowOf(app).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("7", product.getStringExtra("pdtId"));

		// A key u holding t and u leads to HtmlActivity with those as title and url; extras that
		// are not JSON fall back to JpushMessageActivity.
		JPushInterface.sendPush(app, JPushInterface.ACTION_NOTIFICATION_OPENED, extra("{\"jump\":\"{\\\"u\\\":\\\"{\\\\\\\"t\\\\\\\":\\\\\\\"家装节\\\\\\\",\\\\\\\"u\\\\\\\":\\\\\\\"http://127.0.0.1/a.htm\\\\\\\"}\\\"}\"}"));
		TestSupport.idleFor(100);
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(HtmlActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("家装节", web.getStringExtra("title"));
		assertEquals("http://127.0.0.1/a.htm", web.getStringExtra("url"));

		JPushInterface.sendPush(app, JPushInterface.ACTION_NOTIFICATION_OPENED, extra("not json"));
		TestSupport.idleFor(100);
		assertEquals(JpushMessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** The system messages to everyone and to the logged-in user, newest first; a message with an action opens its page. */
	@Test
	public void systemMessagesListed() {
		Map<String, Object> msg = new LinkedHashMap<String, Object>();
		msg.put("title", "沙发专场");
		msg.put("promotionInfo", "沙发类目全场八折。");
		// A send time of now is what gives the row its "今日" label, checked below.
		msg.put("sendTime", System.currentTimeMillis());
		msg.put("subsequentPerformance", "{\"c\":\"{\\\"c\\\":\\\"5\\\"}\"}");
		StandInServer.state().table("messages").add(msg);
		TestSupport.login("13800000001", "123456");

		JpushMessageActivity screen = TestSupport.open(JpushMessageActivity.class, null);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_messages)).getRefreshableView();
		// the list's loading rows count as items too: wait for the messages themselves
		assertTrue(shown(() -> systemPage(list) != null && list.getChildCount() > 1, 5000));
		// The added message comes first, followed by the seeded ones; systemPage leaves a trailing
		// comma after each title.
		assertEquals("沙发专场,家装节开幕,订单已发货,红包到账,欢迎使用,", systemPage(list));
		assertTrue(TestSupport.texts(list.getChildAt(1)).contains("今日"));

		// The message's subsequentPerformance names c with 5, so its action opens
		// ProductListActivity with clsId "5".
		list.getChildAt(1).findViewById(R.id.tv_jump).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5", next.getStringExtra("clsId"));
	}

	/** Chat while not logged in to the chat: the message is kept as failed; the chat login wants an account. */
	@Test
	public void chatWhileNotLoggedIn() {
		ChatBlock2 block = new ChatBlock2(app);
		// An empty user key is refused at once with false.
		assertFalse(block.login(""));
		assertTrue("chat login", chatLogin(block, "uc" + System.nanoTime()));
		block.logout();
		// The logout is awaited so the send below happens with no chat user.
		TestSupport.idleUntil(() -> ChatManager.instance.getUserInfo() == null, 2000);

		String peer = "Cud" + System.nanoTime();
		ChatManager.instance.chat(peer, null, null);
		ChattingActivity chat = TestSupport.open(ChattingActivity.class, shadowOf(app).getNextStartedActivity());
		((EditText) chat.findViewById(R.id.chatting_content_et)).setText("在吗");
		chat.findViewById(R.id.chatting_send_btn).performClick();
		TestSupport.idleFor(600);
		// Sent without a chat login, the message is still stored, but with status FAILED.
		assertEquals(ECMessage.MessageStatus.FAILED, IMessageSqlManager.queryMessages(peer).get(0).getMsgStatus());
	}

	/** The WebSocket service keeps the client key the server sends and marks unread on a chat message. */
	@Test
	public void webSocketRoutesChatToUnreadFlag() {
		// Started before the login, the socket is reopened with the session once the user logs in.
		ServiceController<InteractiveService> controller = Robolectric.buildService(InteractiveService.class).create();
		InteractiveService service = controller.get();
		assertTrue("socket open", TestSupport.idleUntil(() -> InteractiveService.isReceiveMsg, 5000));
		TestSupport.login("13800000001", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View flag = main.findViewById(R.id.tv_msgflag);
		assertEquals(View.GONE, flag.getVisibility());
		// push returns how many sockets it reached for the key. Polling until one is reached waits
		// for the socket reopened for key 1001, which this test treats as the logged-in user's.
		assertTrue("socket of the user", TestSupport.idleUntil(() -> StandInServer.socket().push("1001", "{\"type\":\"PUSH\"}") == 1, 15000));
		// Answering that push, the service stores a client key beginning with "client" in the
		// UserProfile preferences.
		assertTrue(TestSupport.idleUntil(() -> app.getSharedPreferences("UserProfile", 0).getString("clientKey", "").startsWith("client"), 5000));

		String chat = "{\"type\":\"CHAT\",\"sendUserKey\":\"1002\",\"sendNickName\":\"小红\","
				+ "\"receiveUserKey\":\"1001\",\"data\":\"{\\\"type\\\":\\\"MESSAGE\\\",\\\"message\\\":\\\"你好\\\"}\"}";
		// In the background the message becomes a notification; the chat isn't open for it later.
		ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
		other.topActivity = new ComponentName("com.example.other", "com.example.other.Main");
		// A running task whose top activity belongs to another package puts the app in the
		// background, so the chat becomes a notification and the flag stays hidden.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(other));
		assertEquals(1, StandInServer.socket().push("1001", chat));
		NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue("notification", TestSupport.idleUntil(() -> shadowOf(notes).size() == 1, 5000));
		assertEquals(View.GONE, flag.getVisibility());
		// With no tasks reported, the next chat message takes the in-app path and shows the unread
		// flag.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());

		assertEquals(1, StandInServer.socket().push("1001", chat));
		assertTrue("unread flag", TestSupport.idleUntil(() -> flag.getVisibility() == View.VISIBLE, 5000));

		// Opened from the notification, the chat tells the service it is in front and gets the next one.
		Intent tapped = shadowOf(shadowOf(notes).getAllNotifications().get(0).contentIntent).getSavedIntent();
		ImmediateChatActivity screen = TestSupport.open(ImmediateChatActivity.class, tapped);
		// Robolectric records started services instead of running them, so each one is handed to
		// the service's onStartCommand. This is how it learns the chat is in front.
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			service.onStartCommand(started, 0, 1);
		}
		assertEquals(1, StandInServer.socket().push("1001", chat.replace("你好", "还在吗")));
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_chat_body)).getRefreshableView();
		assertTrue(TestSupport.idleUntil(() -> TestSupport.texts(list).contains("还在吗"), 5000));
		// Destroying the controller stops the service and its socket at the end of the test.
		controller.destroy();
	}

	private static void chat(String from, String to, String text) {
		Map<String, Object> msg = new LinkedHashMap<String, Object>();
		msg.put("type", "CHAT");
		msg.put("sendUserKey", from);
		msg.put("receiveUserKey", to);
		msg.put("sendDateTime", "2025-06-01 10:00");
		msg.put("data", "{\"type\":\"MESSAGE\",\"message\":\"" + text + "\"}");
		// The row goes straight into the server's chats table with a fixed send time, for the
		// history screens to load.
		StandInServer.state().table("chats").add(msg);
	}

	/** The immediate chat loads the history between the two users. */
	@Test
	public void chatHistoryLoads() {
		chat("1001", "1002", "这张床有现货吗");
		chat("1002", "1001", "有的，今天可以发货");
		// A message from a third user belongs to another conversation and must not appear below.
		chat("1003", "1001", "别的会话");
		TestSupport.login("13800000001", "123456");
		UserProfileBean peer = new UserProfileBean();
		peer.setUserKey("1002");
		peer.setNickNm("小红");
		// OppositeUsrPrf names the peer whose history the screen loads.
		Intent intent = new Intent(app, ImmediateChatActivity.class).putExtra("OppositeUsrPrf", peer);
		ImmediateChatActivity screen = TestSupport.open(ImmediateChatActivity.class, intent);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_chat_body)).getRefreshableView();
		assertTrue(shown(() -> TestSupport.texts(list).contains("今天可以发货"), 5000));
		String texts = TestSupport.texts(list);
		assertTrue(texts, texts.contains("这张床有现货吗"));
		assertFalse(texts, texts.contains("别的会话"));
	}

	/** A group created through the SDK's group manager; a member invited; the members queried. */
	@Test
	public void groupCreatedAndMembersQueried() {
		String owner = "ug" + System.nanoTime();
		assertTrue("chat login", chatLogin(new ChatBlock2(app), owner));
		ECGroupManager groups = ECDevice.getECGroupManager();
		List<ECGroup> created = new ArrayList<ECGroup>();
		ECGroup group = new ECGroup();
		group.setName("家装交流群");
		group.setOwner("C" + owner);
		// The callback collects the created group, so the wait can detect it and the group id can
		// be read.
		groups.createGroup(group, (error, result) -> created.add(result));
		assertTrue(TestSupport.idleUntil(() -> !created.isEmpty(), 3000));
		String groupId = created.get(0).getGroupId();
		assertNotNull(groupId);

		String guest = "Cgg" + System.nanoTime();
		groups.inviteJoinGroup(groupId, "", new String[] { guest }, 2, (error, id, members) -> {
		});
		List<String> accounts = new ArrayList<String>();
		// The query runs after the invite, so both the owner and the guest are expected.
		groups.queryGroupMembers(groupId, (error, members) -> {
			for (ECGroupMember member : members) {
				accounts.add(member.getVoipAccount());
			}
		});
		// Exactly two accounts: a duplicate or a missing member fails the wait.
		assertTrue(TestSupport.idleUntil(() -> accounts.size() == 2, 3000));
		assertTrue(accounts.toString(), accounts.contains("C" + owner) && accounts.contains(guest));
	}

	/** From the app's start: the mine tab's message entry opens the messages; their system page lists the system messages. */
	@Test
	public void mineTabMessagesSystemPage() {
		TestSupport.login("13800000001", "123456");
		// The same launch route as the account tests: NavActivity's start intent builds
		// MainActivity.
		Robolectric.buildActivity(NavActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		main.findViewById(R.id.tv_mine).performClick();
		TestSupport.idleFor(200);
		main.findViewById(R.id.mine_frameL_right).performClick();
		MyMessageActivity messages = (MyMessageActivity) TestSupport.follow(main);
		messages.findViewById(R.id.msg_header_system_relativeL).performClick();
		assertEquals(View.VISIBLE, messages.findViewById(R.id.msg_header_system_line).getVisibility());
		// the pager scrolls to the page while drawn
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		String[] shown = new String[1];
		assertTrue(TestSupport.idleUntil(() -> {
			messages.getWindow().getDecorView().draw(canvas);
			// The assignment keeps the last titles found for the exact check below.
			return (shown[0] = systemPage(messages.getWindow().getDecorView())) != null && shown[0].contains("欢迎使用");
		}, 5000));
		// Only the seeded messages are listed here, since this test adds none.
		assertEquals("家装节开幕,订单已发货,红包到账,欢迎使用,", shown[0]);
	}

	/** The titles of the system messages a list in the view shows, or null. */
	private static String systemPage(View view) {
		// Depth first: the first ListView whose adapter holds any SystemMsg wins. Other items,
		// such as loading rows, are skipped; for titles A and B the result is "A,B,".
		if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
			StringBuilder titles = new StringBuilder();
			for (int i = 0; i < ((ListView) view).getAdapter().getCount(); i++) {
				if (((ListView) view).getAdapter().getItem(i) instanceof SystemMsg) {
					titles.append(((SystemMsg) ((ListView) view).getAdapter().getItem(i)).getTitle()).append(',');
				}
			}
			if (titles.length() > 0) {
				return titles.toString();
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String found = systemPage(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The row of the chat list whose card has the title, or null. */
	private static View card(ListView list, int titleId, String title) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView tv = list.getChildAt(i).findViewById(titleId);
			// isShown skips title views that are hidden inside a row's layout, so only the card
			// actually displayed matches.
			if (tv != null && tv.isShown() && title.equals(tv.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Opened from a product: the history's cards are shown and the product is sent as a card after
	 * them; a product card opens the product, a photo card the photo.
	 */
	@Test
	public void immediateChatCardsOpenProductAndPhoto() {
		chat("1002", "1001", "有的");
		Map<String, Object> photo = new LinkedHashMap<String, Object>();
		photo.put("type", "CHAT");
		photo.put("sendUserKey", "1002");
		photo.put("receiveUserKey", "1001");
		photo.put("sendDateTime", "2025-06-01 10:05");
		// A PHOTO message carries photoInfo, from which the photo card and its detail page are
		// built.
		photo.put("data", "{\"type\":\"PHOTO\",\"title\":\"北欧客厅\",\"photoUrl\":\"photo/1\",\"photoInfo\":"
				+ "{\"photoId\":1,\"photoName\":\"北欧客厅\",\"photoUrl\":\"photo/1\",\"albumType\":\"shop\",\"objectId\":2}}");
		StandInServer.state().table("chats").add(photo);
		TestSupport.login("13800000001", "123456");
		UserProfileBean peer = new UserProfileBean();
		peer.setUserKey("1002");
		peer.setNickNm("小红");
		ProductGoodsBriefVo goods = new ProductGoodsBriefVo();
		goods.setProductGoodsId(101);
		goods.setPdtName("头层牛皮沙发");
		goods.setGoodsImgUrl("goods/101");
		goods.setReferencePrice(new BigDecimal("2999"));
		// warePrf makes the screen send the product as a card after the loaded history.
		Intent intent = new Intent(app, ImmediateChatActivity.class).putExtra("OppositeUsrPrf", peer).putExtra("warePrf", goods);
		ImmediateChatActivity screen = TestSupport.open(ImmediateChatActivity.class, intent);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_chat_body)).getRefreshableView();
		assertTrue(shown(() -> card(list, R.id.tv_user_title, "头层牛皮沙发") != null, 5000));
		// Three items: the text, the photo card and the sent product card, counted after removing
		// the list's headers and footers.
		assertEquals(3, list.getAdapter().getCount() - ((HeaderViewListAdapter) list.getAdapter()).getHeadersCount()
				- ((HeaderViewListAdapter) list.getAdapter()).getFootersCount());
		assertTrue(TestSupport.texts(list).contains("有的"));

		// Clicking the user's own product card opens ProductActivity with the goods id as pdtId.
		card(list, R.id.tv_user_title, "头层牛皮沙发").findViewById(R.id.lin_user_phototext).performClick();
		Intent product = shadowOf(screen).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("101", product.getStringExtra("pdtId"));

		card(list, R.id.tv_shop_title, "北欧客厅").findViewById(R.id.lin_shop_phototext).performClick();
		ChatPhotoDetailActivity detail = (ChatPhotoDetailActivity) TestSupport.follow(screen);
		// The photo detail page titles itself by position over count: one photo gives "1/1".
		assertEquals("1/1", ((TextView) detail.findViewById(R.id.photodetail_tv_title)).getText().toString());
	}

	/** A web page's consult link: the service picked, the chat opens with the product's card, which opens the product. */
	@Test
	public void consultLinkSendsProductCard() {
		TestSupport.login("13800000001", "123456");
		HtmlActivity html = TestSupport.open(HtmlActivity.class, new Intent(app, HtmlActivity.class).putExtra("url", "http://127.0.0.1/goods").putExtra("title", "商品"));
		@SuppressWarnings("unchecked")
		WebView page = ((PullToRefreshBase<WebView>) html.findViewById(R.id.wb_html5)).getRefreshableView();
		// The page's WebViewClient is called directly with the consult link; its query carries the
		// shop and the product's fields.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "apk://native.consultpromotion?shopId=2&productGoodsId=101"
				+ "&pdtName=头层牛皮沙发&goodsImgUrl=goods/101&referencePrice=2999.00&pgType=0");
		assertTrue(TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000));
		// Picking the first entry of the customer-service dialog opens the chat with that person.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ChattingActivity.class.getName(), started.getComponent().getClassName());
		ChattingActivity chat = TestSupport.open(ChattingActivity.class, started);
		assertEquals("顾家客服小李", ((TextView) chat.findViewById(R.id.title)).getText().toString());
		ListView list = chat.findViewById(R.id.chatting_history_lv);
		// The chat holds exactly one row, the product card sent on opening.
		assertEquals(1, list.getChildCount());
		TextView card = list.getChildAt(0).findViewById(R.id.chatting_content_itv);
		assertEquals("头层牛皮沙发", card.getText().toString());
		card.performClick();
		Intent product = shadowOf(app).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("101", product.getStringExtra("pdtId"));
		// productType comes from the link's pgType, 0 here.
		assertEquals("0", product.getStringExtra("productType"));
	}
}
