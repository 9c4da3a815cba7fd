/*
 * Robolectric tests that drive the photo screens end to end against StandInServer, checking both
 * what the screens show and the rows that StandInServer.state() holds afterwards. The tests cover
 * photo detail paging, product pins, following (laud) and the more popup that leads to a shop,
 * plus photo comments. They also cover sharing to WeChat, Weibo, QQ, Qzone and Tencent Weibo,
 * saving to the album, and uploading a picked picture as a new photo share. Most tests first load
 * an album page into UserDataManager with photoPage and then open PhotoDetailActivity at index 0
 * with detail, so photoPage must run before detail. Tests that post anything call
 * TestSupport.login before acting, and the later steps depend on that session.
 */
package com.hx.o2o.photo;

import static com.hx.o2o.TestSupport.follow;
import static com.hx.o2o.TestSupport.idleFor;
import static com.hx.o2o.TestSupport.idleUntil;
import static com.hx.o2o.TestSupport.open;
import static com.hx.o2o.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.TestSupport;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.block.shareblock.BShareBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.view.event.ZoomOnTouchEvent;
import com.hx.o2o.framework.view.warpimageview.WarpImageView;
import com.hx.o2o.module.main.MainActivity;
import com.hx.o2o.module.main.NavActivity;
import com.hx.o2o.module.main.photodetail.PhotoCommentActivity;
import com.hx.o2o.module.main.photodetail.PhotoCommentInputActivity;
import com.hx.o2o.module.main.photodetail.PhotoDetailActivity;
import com.hx.o2o.module.main.share.PhotoShareActivity;
import com.hx.o2o.module.main.shop.ShopActivity;
import com.hx.o2o.module.main.shop.ShopScenePhotoDetailActivity;
import com.hx.o2o.module.usr.login.LoginActivity;
import com.hx.o2o.server.StandInServer;
import com.o2o.api.domain.vo.photo.PhotoProductVo;
import com.o2o.api.domain.vo.photo.PhotosVo;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.t.Weibo;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Photo detail (tags, step, follow; a shop's scenes from the start), photo comments, social share and save to album, photo share upload. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	@Before
	public void setUp() {
		// Runs before every test, so each test reads and writes through the server set up by
		// TestSupport.server().
		TestSupport.server();
	}


	/** The page of the album's photos as a list screen leaves it in UserDataManager. */
	private static void photoPage(String albumType) throws Exception {
		// Fetches the photo list over HTTP, with the album type ("shop" or "user") as the only
		// query parameter.
		try (InputStream in = new URL(HttpConstant.PHOTO_URL + "?photoInfoQuery.albumType=" + albumType).openStream()) {
			// Only the "data" member of the response is kept; getString throws if it is missing,
			// which fails the calling test.
			String data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("data");
			// The detail screen pages through whatever page is stored here, so the album type
			// fetched decides which photos it shows.
			UserDataManager.setScenePhotoData(JsonParser.parsePage(data, PhotosVo.class));
		}
	}

	private static PhotoDetailActivity detail(String type) {
		// Index 0 with the same type passed to photoPage, so the screen starts at the first photo
		// of the stored page.
		Intent intent = new Intent().putExtra("photoIndex", 0).putExtra("type", type);
		intent.setClassName("com.hx.o2o", PhotoDetailActivity.class.getName());
		return open(PhotoDetailActivity.class, intent);
	}

	private static void touch(View v) {
		// Goes through dispatchTouchEvent with a down at (1,1) and an up 10 ms later. The view's
		// own touch handling decides what the gesture means, for views that react to touches
		// rather than to performClick.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** A tap handed to the view's own touch listener. */
	private static void tap(View v) {
		// Calls the listener directly instead of dispatching, so parent views cannot intercept the
		// touch; idleFor(100) then lets posted work run.
		shadowOf(v).getOnTouchListener().onTouch(v, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(v).getOnTouchListener().onTouch(v, MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		idleFor(100);
	}

	/** Lets the screen draw its frames for the given time (a pager settles while drawn). */
	private static void frames(Activity activity, int millis) {
		// The bitmap is only a drawing target of 320 by 480 pixels; nothing reads it back.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		// Steps in 16 ms slices, so 1000 ms runs t = 0, 16, …, 992: 63 iterations, or 1008 ms in
		// all.
		for (int t = 0; t < millis; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			// Drawing after each looper step lets the pager's scroll advance during draw, which is
			// how a smooth setCurrentItem reaches its page.
			activity.getWindow().getDecorView().draw(canvas);
		}
	}

	/** Waits past the time in which a second tap is dropped as a double tap. */
	private static void nextTap() {
		// Advances the main looper directly, then once more through TestSupport.idleFor, 1100 ms
		// each.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		idleFor(1100);
	}

	private static Map<String, Object> photo(int id) {
		// Returns the "photos" row whose photoId equals id, as the server currently holds it.
		return StandInServer.state().find("photos", "photoId", id);
	}

	@Test
	public void detailShowsTagsStepsToTheNextPhotoFollowsItAndLinksItsShop() throws Exception {
		photoPage("shop");
		PhotoDetailActivity detail = detail("shop");
		TextView title = (TextView) detail.findViewById(R.id.photodetail_tv_title);
		// "1/6" is the 1-based position of index 0 out of the six photos on the shop album page.
		assertEquals("1/6", title.getText().toString());
		TextView laud = (TextView) detail.findViewById(R.id.tv_laud);
		// "关注" marks a photo that this user does not yet follow; the detail shows it once the
		// photo's state has loaded.
		assertTrue(idleUntil(() -> "关注".equals(laud.getText().toString()), 5000));

		WarpImageView photo = (WarpImageView) detail.findViewById(R.id.wpimg_photo);
		// Waits until the bitmap has loaded and the tag layer holds exactly one pin, one per
		// product of the first photo.
		assertTrue("photo and its tag shown", idleUntil(() -> photo.getBitmapPhoto() != null && photo.getTag() != null
				&& photo.getTag().getChildCount() == 1, 5000));
		photo.getTag().getChildAt(0).performClick();
		// Clicking a pin starts the product screen with that pin's product id passed as a string
		// extra.
		assertEquals("101", shadowOf(detail).getNextStartedActivity().getStringExtra("pdtId"));
		// Mapped again with two products: one pin each, and each opens its own product.
		List<HashMap<String, Float>> points = new ArrayList<HashMap<String, Float>>();
		// Two points and two products in matching order: id 101 gets x = 100 and id 102 gets x =
		// 200, both at y = 100.
		List<PhotoProductVo> goods = new ArrayList<PhotoProductVo>();
		for (int id = 101; id <= 102; id++) {
			HashMap<String, Float> point = new HashMap<String, Float>();
			point.put("x", 100f * (id - 100));
			point.put("y", 100f);
			points.add(point);
			PhotoProductVo vo = new PhotoProductVo();
			vo.setProductGoodsId(id);
			goods.add(vo);
		}
		// setPdts replaces the pins; the count check below shows the old single pin does not
		// remain alongside the new ones.
		photo.getTag().setPdts(points, goods);
		assertEquals(2, photo.getTag().getChildCount());
		// Child 1 is the second pin, and it must open 102, so pins follow the order of the lists.
		photo.getTag().getChildAt(1).performClick();
		assertEquals("102", shadowOf(detail).getNextStartedActivity().getStringExtra("pdtId"));

		((ViewPager) detail.findViewById(R.id.vp_Photos)).setCurrentItem(1, true);
		// A full second of frames lets the smooth scroll settle before the title is read.
		frames(detail, 1000);
		assertEquals("2/6", title.getText().toString());

		detail.findViewById(R.id.lin_laud).performClick();
		// A guest's follow tap goes to the login screen instead of calling the server.
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		TestSupport.login("13800000001", "123456");
		// The first follow tap was made moments earlier, so this wait keeps the next tap from
		// being dropped as a double tap.
		nextTap();
		detail.findViewById(R.id.lin_laud).performClick();
		assertTrue(idleUntil(() -> "已关注".equals(laud.getText().toString()), 5000));
		assertEquals("已关注！", ShadowToast.getTextOfLatestToast());
		// The server count rises from 2 to 3, so a follow adds exactly one to laudCnt of photo 2.
		assertEquals(3, ((Number) photo(2).get("laudCnt")).intValue());

		nextTap();
		// A second tap on a followed photo unfollows it, bringing laudCnt back to 2.
		detail.findViewById(R.id.lin_laud).performClick();
		assertTrue(idleUntil(() -> "关注".equals(laud.getText().toString()), 5000));
		assertEquals(2, ((Number) photo(2).get("laudCnt")).intValue());

		// lin_more reacts to a raw touch, so it is dispatched rather than clicked; the popup loads
		// its shop details from the server.
		touch(detail.findViewById(R.id.lin_more));
		View pop = latestPopup().getContentView();
		assertTrue(idleUntil(() -> texts(pop).contains("顾家沙发") && texts(pop).contains("现代简约"), 5000));
		pop.findViewById(R.id.rel_popheader).performClick();
		// Photo 2 belongs to shop 2, so the popup header opens the shop with shopID "2".
		assertEquals("2", shadowOf(detail).getNextStartedActivity().getStringExtra("shopID"));
	}

	@Test
	public void tappingThePhotoHidesThenShowsTheHeaderAndFooter() throws Exception {
		photoPage("shop");
		PhotoDetailActivity detail = detail("shop");
		// Taps go to frame_content, the area around the photo, whose touch listener toggles the
		// header and footer.
		View frame = detail.findViewById(R.id.frame_content);
		View header = detail.findViewById(R.id.photodetail_rel_header);
		View laud = detail.findViewById(R.id.tv_laud);
		assertEquals(View.VISIBLE, header.getVisibility());
		tap(frame);
		// The first tap makes them INVISIBLE, not GONE, so the layout does not change size.
		assertEquals(View.INVISIBLE, header.getVisibility());
		assertEquals(View.INVISIBLE, laud.getVisibility());
		tap(frame);
		assertEquals(View.VISIBLE, header.getVisibility());
		assertEquals(View.VISIBLE, laud.getVisibility());

		// A single tap on the photo itself reaches its listener on the UI thread.
		WarpImageView photo = (WarpImageView) detail.findViewById(R.id.wpimg_photo);
		assertTrue(idleUntil(() -> photo.getBitmapPhoto() != null, 5000));
		// A one-element array lets the anonymous listener record the calling thread for the
		// assertion below.
		Thread[] clicked = new Thread[1];
		// Installs a fresh ZoomOnTouchEvent in place of the screen's own listener, so only its
		// onClick callback is observed.
		photo.setOnTouchListener(new ZoomOnTouchEvent(detail, photo, new ZoomOnTouchEvent.OnAmplifyListener() {
			@Override
			public void onAmplify(float zoomCoe) {
			}

			@Override
			public void onClick() {
				clicked[0] = Thread.currentThread();
			}
		}));
		tap(photo);
		assertTrue(idleUntil(() -> clicked[0] != null, 5000));
		// onClick must run on the main looper's thread, where views may be changed.
		assertEquals(Looper.getMainLooper().getThread(), clicked[0]);
	}

	@Test
	public void commentIsListedAndAShortOneRefused() throws Exception {
		// Logged in first: posting a comment needs a session, and the "already commented" check at
		// the end depends on this user.
		TestSupport.login("13800000001", "123456");
		photoPage("shop");
		PhotoDetailActivity detail = detail("shop");
		// The comment entry reacts to a raw touch and starts the comment list for the current
		// photo, index 0, whose id is "1".
		touch(detail.findViewById(R.id.lin_comment));
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals("1", next.getStringExtra("photoId"));
		// Builds the list screen from the exact intent the detail screen sent, so its extras are
		// what the app passed.
		ActivityController<PhotoCommentActivity> list = Robolectric.buildActivity(PhotoCommentActivity.class, next).setup();
		View root = list.get().findViewById(R.id.lv_comment);
		assertTrue(idleUntil(() -> texts(root).contains("这个搭配好看！"), 5000));

		list.get().findViewById(R.id.comment_goto).performClick();
		assertTrue(idleUntil(() -> shadowOf(list.get()).peekNextStartedActivity() != null, 5000));
		Activity input = follow(list.get());
		assertTrue(input instanceof PhotoCommentInputActivity);
		EditText text = (EditText) input.findViewById(R.id.et_comment_input);
		// The submit control has no id of its own here; it is the fourth child of the rel_right
		// header.
		View submit = ((ViewGroup) input.findViewById(R.id.rel_right)).getChildAt(3);
		// Three spaces count as too short, so the input is refused with the under-5-characters
		// toast and nothing is posted.
		text.setText("   ");
		submit.performClick();
		assertEquals("评论内容不满5个字", ShadowToast.getTextOfLatestToast());

		// Seven characters pass the check; after the post succeeds, the input screen finishes
		// itself.
		text.setText("灯光配得真不错");
		submit.performClick();
		assertTrue(idleUntil(input::isFinishing, 5000));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The photo's commentCount rises from 1 to 2 on the server.
		assertEquals(2, ((Number) photo(1).get("commentCount")).intValue());

		// Pausing and resuming the list makes it reload and show the new comment with the poster's
		// nickname.
		list.pause().resume();
		assertTrue(idleUntil(() -> texts(root).contains("灯光配得真不错"), 5000));
		assertTrue(texts(root).contains("小明"));
		list.get().findViewById(R.id.comment_goto).performClick();
		String already = list.get().getString(R.string.comment_already_text);
		// A second comment attempt by the same user on the same photo is refused with
		// comment_already_text.
		assertTrue(idleUntil(() -> already.equals(ShadowToast.getTextOfLatestToast()), 5000));
	}

	private static PopupWindow latestPopup() {
		// The popup most recently shown by any screen of the application, or null if none has been
		// shown.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static View shareEntry(PhotoDetailActivity detail, int id) {
		// Each call touches the share button again and waits for a showing popup, so every entry
		// is reached from a freshly opened share menu.
		touch(detail.findViewById(R.id.lin_share));
		assertTrue(idleUntil(() -> latestPopup() != null
				&& latestPopup().isShowing(), 5000));
		PopupWindow pop = latestPopup();
		return pop.getContentView().findViewById(id);
	}

	@Test
	public void shareToWeChatAndWeiboHandsOverTitleAndLinkAndSaveToAlbumWritesTheFile() throws Exception {
		photoPage("shop");
		PhotoDetailActivity detail = detail("shop");
		// lastRequest is static, so it is cleared first to make sure the assertion reads this
		// share's request.
		WXAPIFactory.lastRequest = null;
		shareEntry(detail, R.id.lin_weixin_friend).performClick();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
		assertNotNull(req);
		// WXSceneSession is a share to a friend chat rather than to Moments.
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("北欧客厅", req.message.title);
		// The shared link is O2O_SHARE plus the shop photo page for photo id 1.
		assertEquals(HttpConstant.O2O_SHARE + "o2o-consumer/photo/shareshopphoto_1.htm",
				((WXWebpageObject) req.message.mediaObject).webpageUrl);
		// The share is also reported to the server, which stores a "shares" row whose objectId is
		// the string "1".
		assertTrue(idleUntil(() -> StandInServer.state().find("shares", "objectId", "1") != null, 5000));

		WeiboShareSDK.lastRequest = null;
		shareEntry(detail, R.id.lin_sina_weibo).performClick();
		assertEquals(((WXWebpageObject) req.message.mediaObject).webpageUrl,
				WeiboShareSDK.lastRequest.multiMessage.textObject.text);
		assertNotNull(WeiboShareSDK.lastRequest.multiMessage.imageObject);

		// The save goes to the external cache directory; the count of 1 below assumes that
		// directory held no files before.
		File dir = detail.getExternalCacheDir();
		shareEntry(detail, R.id.lin_save_album).performClick();
		assertTrue(idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		File[] saved = dir.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].length() > 0);
	}

	private static void pick(PhotoShareActivity share, byte[] bytes) throws Exception {
		ContentValues values = new ContentValues();
		// The display name includes the byte count, so two picks in one test insert different
		// rows; 13 bytes give "picked13.png".
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked" + bytes.length + ".png");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Uri uri = share.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		String path;
		// The DATA column gives the file path the resolver assigned, and the bytes are then
		// written to that path.
		try (Cursor row = share.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			row.moveToFirst();
			path = row.getString(0);
		}
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		}
		share.findViewById(R.id.img_open_alum).performClick();
		// Item 1 of the dialog is the album choice; it must send an ACTION_PICK for external
		// images.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		// Answers that pick with the inserted row's uri, as the gallery would, so the app reads
		// the bytes written above.
		shadowOf(share).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
	}

	private static void choose(PhotoShareActivity share, int layout, String label) {
		share.findViewById(layout).performClick();
		PopupWindow pop = latestPopup();
		ListView conditions = (ListView) pop.getContentView().findViewById(R.id.lv_conditions);
		// Lets the list lay out its rows; only rows that exist as children are searched.
		idleFor(100);
		for (int i = 0; i < conditions.getChildCount(); i++) {
			// Each row holds up to three choices: left, center and right cells.
			for (int id : new int[] { R.id.tv_condition_left, R.id.tv_condition_center, R.id.tv_condition_right }) {
				TextView cell = (TextView) conditions.getChildAt(i).findViewById(id);
				if (label.equals(cell.getText().toString())) {
					cell.performClick();
					return;
				}
			}
		}
		// Reached only when no cell's text equals the label, and the message lists what was
		// offered.
		throw new AssertionError(label + " not offered: " + texts(conditions));
	}

	@Test
	public void sharePickedPictureAddsItToTheServersPhotosAndAFailedUploadIsReported() throws Exception {
		TestSupport.login("13800000001", "123456");
		photoPage("user");
		PhotoDetailActivity detail = detail("user");
		// On a user album, the right header button opens PhotoShareActivity.
		detail.findViewById(R.id.photodetail_rel_right).performClick();
		PhotoShareActivity share = (PhotoShareActivity) follow(detail);
		View remove = share.findViewById(R.id.img_remove_photo);

		pick(share, "not a picture".getBytes(StandardCharsets.UTF_8));
		// Bytes that do not decode as a picture fail the upload, and the remove button stays GONE.
		assertTrue(idleUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals(View.GONE, remove.getVisibility());

		// Counts this user's photos before the share, so the check below is relative to what the
		// server already held.
		int before = StandInServer.state().select("photos", "userId", 1001).size();
		// A photo of a camera's size is shown scaled down.
		ByteArrayOutputStream camera = new ByteArrayOutputStream();
		// A 4000 by 3000 JPEG at quality 90, the size a camera produces.
		Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, camera);
		pick(share, camera.toByteArray());
		assertTrue(idleUntil(() -> remove.getVisibility() == View.VISIBLE, 5000));
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		ImageView preview = (ImageView) share.findViewById(R.id.img_open_alum);
		// The preview is narrower than 4000 pixels, so the picture was scaled down before display.
		assertTrue(((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth() < 4000);
		((EditText) share.findViewById(R.id.input_photo_name)).setText("阳台一角");
		// Labels are matched against the cells the style and space popups offer.
		choose(share, R.id.ll_select_style, "北欧");
		choose(share, R.id.ll_select_space, "卧室");
		assertEquals("北欧", ((TextView) share.findViewById(R.id.photo_share_style_tag_tv)).getText().toString());
		((ViewGroup) share.findViewById(R.id.rel_right)).getChildAt(3).performClick();
		// Submitting a complete share finishes the screen once the server accepts it.
		assertTrue(idleUntil(share::isFinishing, 5000));

		List<Map<String, Object>> mine = StandInServer.state().select("photos", "userId", 1001);
		assertEquals(before + 1, mine.size());
		// The new photo is the last row this user owns in the photos table.
		Map<String, Object> added = mine.get(mine.size() - 1);
		assertEquals("阳台一角", added.get("photoName"));
		// The server stores ids: style 北欧 as 1 and space 卧室 as 2.
		assertEquals(1, added.get("styleId"));
		assertEquals(2, added.get("spaceId"));
		// photoUrl must name an image the upload stored, so the share points at the uploaded
		// bytes.
		assertTrue(StandInServer.state().images.containsKey(added.get("photoUrl")));
	}

	@Test
	public void shopScenePhotoFromTheCategoryTabStepsAndIsLauded() {
		TestSupport.login("13800000001", "123456");
		// Launching NavActivity as the launcher would makes it start MainActivity, which is read
		// back as the next started activity.
		Robolectric.buildActivity(NavActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		MainActivity main = open(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		main.findViewById(R.id.tv_cls).performClick();
		// Up to 15 s for the category tab to load and wire its first brand image.
		assertTrue(idleUntil(() -> main.findViewById(R.id.img_brand1) != null
				&& main.findViewById(R.id.img_brand1).hasOnClickListeners(), 15000));
		main.findViewById(R.id.img_brand1).performClick();
		ShopActivity shop = (ShopActivity) follow(main);
		assertEquals("1", shop.getIntent().getStringExtra("shopID"));
		ViewGroup scenes = (ViewGroup) shop.findViewById(R.id.mlv_scene);
		// Shop 1's scene list holds exactly one row.
		assertTrue(idleUntil(() -> scenes.getChildCount() == 1, 10000));
		ViewGroup right = (ViewGroup) scenes.getChildAt(0).findViewById(R.id.ll_right);
		// The first picture of the right column opens the scene detail positioned at "2/2".
		right.getChildAt(0).findViewById(R.id.waterfall_image).performClick();
		Activity detail = follow(shop);
		assertTrue(detail instanceof ShopScenePhotoDetailActivity);
		TextView title = (TextView) detail.findViewById(R.id.photodetail_tv_title);
		assertEquals("2/2", title.getText().toString());

		((ViewPager) detail.findViewById(R.id.vp_Photos)).setCurrentItem(0, true);
		// Steps back to the first scene and lets the pager settle before the title is read.
		frames(detail, 1000);
		assertEquals("1/2", title.getText().toString());
		TextView laud = (TextView) detail.findViewById(R.id.tv_laud);
		assertTrue(idleUntil(() -> "关注".equals(laud.getText().toString()), 5000));
		// Keeps the follow tap from being dropped as a double tap.
		nextTap();
		detail.findViewById(R.id.lin_laud).performClick();
		assertTrue(idleUntil(() -> "已关注".equals(laud.getText().toString()), 5000));
		// Following photo 3 raises its laudCnt to 9 on the server.
		assertEquals(9, ((Number) photo(3).get("laudCnt")).intValue());
	}

	@Test
	public void shareToQQFriendQzoneAndTencentWeiboNeedsQQ() throws Exception {
		// Logs out of any QQ session a previous test left, so the first Tencent Weibo attempt
		// below has none.
		Tencent qq = Tencent.createInstance("YOUR_QQ_APP_ID", RuntimeEnvironment.getApplication());
		qq.logout(RuntimeEnvironment.getApplication());
		// isTencentLogin, lastShare and lastText are static, so they are reset before this test
		// reads them.
		BShareBlock.isTencentLogin = false;
		Tencent.lastShare = null;
		Weibo.lastText = null;
		String noQQ = RuntimeEnvironment.getApplication().getString(R.string.MSG0026);
		photoPage("shop");
		PhotoDetailActivity detail = detail("shop");
		shareEntry(detail, R.id.lin_qq).performClick();
		// Without the QQ package installed, the QQ entry only shows MSG0026 and sends nothing.
		assertEquals(noQQ, ShadowToast.getTextOfLatestToast());
		assertEquals(null, Tencent.lastShare);

		PackageInfo mobileQQ = new PackageInfo();
		mobileQQ.packageName = BShareBlock.QQ_PACKAGENAME;
		// Registers a package named QQ_PACKAGENAME so the app finds QQ installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mobileQQ);
		String link = HttpConstant.O2O_SHARE + "o2o-consumer/photo/shareshopphoto_1.htm";
		shareEntry(detail, R.id.lin_qq).performClick();
		assertEquals("北欧客厅", Tencent.lastShare.getString("title"));
		assertEquals(link, Tencent.lastShare.getString("targetUrl"));
		assertTrue(idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// A QQ share that succeeds adds one "shares" row for photo 1.
		assertTrue(idleUntil(() -> StandInServer.state().select("shares", "objectId", "1").size() == 1, 5000));

		shareEntry(detail, R.id.lin_qzone).performClick();
		ArrayList<String> images = Tencent.lastShare.getStringArrayList("imageUrl");
		// Qzone receives a list holding a single image URL, with the same link, and adds a second
		// share row.
		assertEquals(1, images.size());
		assertEquals(link, Tencent.lastShare.getString("targetUrl"));
		assertTrue(idleUntil(() -> StandInServer.state().select("shares", "objectId", "1").size() == 2, 5000));

		// Tencent Weibo asks for a QQ session first: the one the app's QQ sign-in makes.
		shareEntry(detail, R.id.lin_qq_weibo).performClick();
		// Tencent Weibo still refuses with the no-QQ message, because only the share entries ran
		// and no QQ sign-in has happened yet.
		assertEquals(noQQ, ShadowToast.getTextOfLatestToast());
		assertEquals(null, Weibo.lastText);
		// Signing in with QQ on the login screen creates the session Tencent Weibo needs; the 300
		// ms idle lets it finish.
		open(LoginActivity.class, null).findViewById(R.id.lin_qq).performClick();
		idleFor(300);
		shareEntry(detail, R.id.lin_qq_weibo).performClick();
		assertTrue(idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// The Weibo text is the photo title, a newline, then the share link; it adds a third share
		// row.
		assertEquals("北欧客厅\n" + link, Weibo.lastText);
		assertTrue(idleUntil(() -> StandInServer.state().select("shares", "objectId", "1").size() == 3, 5000));
	}
}
