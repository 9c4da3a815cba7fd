/*
 * Robolectric tests for the detail page of goods 101. They cover following and unfollowing it, the
 * login redirect for guests, the shop, similar-goods and comment sections, opening a chat, and
 * writing an order comment from a web page. setUp prepares the server through TestSupport and
 * stores 杭州市 as the user's city. openDetail opens the page and waits until its name field shows
 * 北欧布艺三人沙发, so no click happens before the detail has loaded. The tests compare what screens show
 * with rows in StandInServer's tables, such as goodsCollections and comments.
 */
package com.hx.o2o.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshMultiColumnListView;
import com.hx.chatlib.export.ChatManager;
import com.hx.o2o.R;
import com.hx.o2o.TestSupport;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.module.cls.search.ProductListActivity;
import com.hx.o2o.module.main.product.CollectionActivity;
import com.hx.o2o.module.main.product.ProductComInputNewActivity;
import com.hx.o2o.module.main.product.ProductDetailActivity;
import com.hx.o2o.module.others.web.HtmlActivity;
import com.hx.o2o.server.StandInServer;
import com.o2o.api.domain.vo.goods.ProductAttentionSimpleVo;
import com.o2o.api.domain.vo.goods.ProductGoodsBriefVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

	/**
	 * Robolectric application, used as the Context for the explicit intents.
	 */
	private Application app;

	@Before
	public void setUp() {
		TestSupport.server();
		app = RuntimeEnvironment.getApplication();
		// the city the user picked (as CityActivity stores it): 杭州
		UserDataManager.setCity("{\"regionId\":330100,\"regionName\":\"杭州市\"}");
	}

	/** The detail page of goods 101 (北欧布艺三人沙发, shop 顾家沙发), once loaded. */
	private ProductDetailActivity openDetail() {
		// Each call opens a new activity, so later checks see what the page loads afresh.
		Intent intent = new Intent(app, ProductDetailActivity.class).putExtra("pdtId", "101");
		ProductDetailActivity detail = TestSupport.open(ProductDetailActivity.class, intent);
		// Waiting on the product name makes sure the detail request has returned before anything
		// is clicked.
		assertTrue(TestSupport.idleUntil(() -> "北欧布艺三人沙发".equals(text(detail, R.id.tv_pdtnm)), 10000));
		return detail;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static List<Map<String, Object>> collections() {
		// Read again on each call, so sizes checked after a click reflect the current rows.
		return StandInServer.state().table("goodsCollections");
	}

	@Test
	public void collectingListsTheUserAmongThoseWhoLikedIt_collectingAgainCancels() {
		// Following stores one row for user 1001 with productId 1, which differs from the pdtId
		// extra 101.
		TestSupport.login("13800000001", "123456");
		ProductDetailActivity detail = openDetail();
		detail.findViewById(R.id.tv_footer_collect).performClick();
		// The footer label switches to 已关注 once the follow request returns, with the toast 关注成功.
		assertTrue(TestSupport.idleUntil(() -> "已关注".equals(text(detail, R.id.tv_footer_collect)), 10000));
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, collections().size());
		assertEquals("1001", String.valueOf(collections().get(0).get("userId")));
		assertEquals("1", String.valueOf(collections().get(0).get("productId")));

		// opened again: the state check marks it followed, the liked-by row shows one user
		ProductDetailActivity again = openDetail();
		assertTrue(TestSupport.idleUntil(() -> "已关注".equals(text(again, R.id.tv_footer_collect))
				&& "1位网友关注了".equals(text(again, R.id.tv_collection_count)), 10000));
		// rl_collection opens CollectionActivity, where exactly one ProductAttentionSimpleVo with
		// nickname 小明 is expected.
		again.findViewById(R.id.rl_collection).performClick();
		CollectionActivity users = (CollectionActivity) TestSupport.follow(again);
		// The cast to PullToRefreshBase<ListView> is unchecked; getRefreshableView gives the inner
		// ListView whose adapter is read.
		ListView list = ((PullToRefreshBase<ListView>) users.findViewById(R.id.plv_shops)).getRefreshableView();
		assertTrue(TestSupport.idleUntil(() -> list.getAdapter() != null && count(list.getAdapter()) == 1, 10000));
		assertEquals("小明", attention(list.getAdapter()).getNickname());

		// A tap on a followed product unfollows it: the label goes back to 关注, the toast reads
		// 已取消关注 and the table is empty.
		again.findViewById(R.id.tv_footer_collect).performClick();
		assertTrue(TestSupport.idleUntil(() -> "关注".equals(text(again, R.id.tv_footer_collect)), 10000));
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
		assertEquals(0, collections().size());
	}

	@Test
	public void collectingWithoutLoginOpensTheLogin() {
		// No login here, so the tap must start LoginActivity instead of sending a follow, leaving
		// the table empty.
		ProductDetailActivity detail = openDetail();
		detail.findViewById(R.id.tv_footer_collect).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertNotNull(next);
		// Matched by class-name suffix, so the login activity's package does not matter.
		assertTrue(next.getComponent().getClassName().endsWith("LoginActivity"));
		assertEquals(0, collections().size());
	}

	/**
	 * Counts only ProductAttentionSimpleVo items; items of other types in the adapter are ignored.
	 */
	private static int count(Adapter adapter) {
		int n = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			n += adapter.getItem(i) instanceof ProductAttentionSimpleVo ? 1 : 0;
		}
		return n;
	}

	/**
	 * First ProductAttentionSimpleVo in adapter order, or null when there is none.
	 */
	private static ProductAttentionSimpleVo attention(Adapter adapter) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof ProductAttentionSimpleVo) {
				return (ProductAttentionSimpleVo) adapter.getItem(i);
			}
		}
		return null;
	}

	@Test
	public void theDetailShowsShopGoodsSimilarGoodsAndComments_allSimilarListsTheClassSorted() {
		// The shop section must name 顾家沙发 and its other goods, and the comment section must show a
		// count of 2 and one comment body.
		ProductDetailActivity detail = openDetail();
		String shown = TestSupport.texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("顾家沙发") && shown.contains("头层牛皮沙发") && shown.contains("小户型布艺沙发"));
		assertTrue(shown.contains("2位网友评价了") && shown.contains("颜色和图片一样。"));

		detail.findViewById(R.id.lin_all_similar_pdt).performClick();
		ProductListActivity similar = (ProductListActivity) TestSupport.follow(detail);
		// thirdClass 111 is passed as a String extra, and that list is expected to hold two goods.
		assertEquals("111", similar.getIntent().getStringExtra("thirdClass"));
		assertTrue(TestSupport.idleUntil(() -> products(similar).size() == 2, 10000));
		assertTrue(products(similar).containsAll(Arrays.asList("北欧布艺三人沙发", "小户型布艺沙发")));
		// btn_condition_item3 puts 小户型布艺沙发 first; btn_condition_item2 gives the reverse order.
		similar.findViewById(R.id.btn_condition_item3).performClick();
		assertTrue(TestSupport.idleUntil(() -> products(similar).equals(Arrays.asList("小户型布艺沙发", "北欧布艺三人沙发")), 10000));
		similar.findViewById(R.id.btn_condition_item2).performClick();
		assertTrue(TestSupport.idleUntil(() -> products(similar).equals(Arrays.asList("北欧布艺三人沙发", "小户型布艺沙发")), 10000));
	}

	/** The product names a ProductListActivity shows (without its update-time row). */
	private static List<String> products(Activity list) {
		// Items whose productGoodsId is 0 are skipped, since they are not goods; a null adapter
		// yields an empty list.
		Adapter adapter = ((PullToRefreshMultiColumnListView) list.findViewById(R.id.lv_photos)).getRefreshableView().getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			ProductGoodsBriefVo vo = (ProductGoodsBriefVo) adapter.getItem(i);
			if (vo.getProductGoodsId() != 0) {
				names.add(vo.getPdtName());
			}
		}
		return names;
	}

	@Test
	public void consultPicksTheShopsServiceAndOpensTheChat() {
		// the chat manager is held from the first application of this JVM
		ChatManager.instance = null;
		// consultFirst is given the service name expected for shop 顾家沙发.
		TestSupport.login("13800000001", "123456");
		ProductDetailActivity detail = openDetail();
		detail.findViewById(R.id.tv_footer_chat).performClick();
		TestSupport.consultFirst("顾家客服小李");
	}

	@Test
	public void anOrdersGoodsCommentIsStoredWithItsThreeRatings_aShortOneIsRefused() {
		TestSupport.login("13900000003", "888888");
		HtmlActivity order = TestSupport.open(HtmlActivity.class, new Intent(app, HtmlActivity.class).putExtra("url", "http://127.0.0.1/order").putExtra("title", "订单详情"));
		WebView page = ((PullToRefreshBase<WebView>) order.findViewById(R.id.wb_html5)).getRefreshableView();
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
				"apk://native.addOrderGoodsComment?productId=103&pdtype=0&attrInfo=蓝色&buyOrderSn=S1");
		ProductComInputNewActivity input = (ProductComInputNewActivity) TestSupport.follow(order);
		EditText text = (EditText) input.findViewById(R.id.et_comment_input);
		// Submit is the fourth child of relRight, as on ProductCommentInputActivity.
		TextView submit = (TextView) input.relRight.getChildAt(3);
		// 还行 is two characters, under five, so it is refused.
		text.setText("还行");
		submit.performClick();
		assertEquals("评论内容不满5个字", ShadowToast.getTextOfLatestToast());
		((RatingBar) input.findViewById(R.id.ratb_comment_star_quality)).setRating(5);
		((RatingBar) input.findViewById(R.id.ratb_comment_star_serve)).setRating(3);
		((RatingBar) input.findViewById(R.id.ratb_comment_star_desc)).setRating(4);
		// The quality, service and description ratings 5, 3 and 4 are set before this valid text;
		// the stored commentRank must be 4.
		text.setText("蓝色很正，做工不错");
		submit.performClick();
		assertTrue(TestSupport.idleUntil(input::isFinishing, 10000));
		// Finishing with RESULT_OK is asserted on the input screen.
		assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
		Map<String, Object> stored = null;
		// Found by content, since the table may hold other comments; the last match wins.
		for (Map<String, Object> c : StandInServer.state().table("comments")) {
			if ("蓝色很正，做工不错".equals(c.get("content"))) {
				stored = c;
			}
		}
		assertNotNull(stored);
		assertEquals("1003", String.valueOf(stored.get("userId")));
		// objectId must be 2, not the 103 given in the link.
		assertEquals("2", String.valueOf(stored.get("objectId")));
		// commentRank is compared as the Integer 4, not as a string.
		assertEquals(4, stored.get("commentRank"));
	}
}
