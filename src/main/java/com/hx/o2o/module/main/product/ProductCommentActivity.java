/*
 * Loads a product's comments page by page from the server into a pull-to-refresh list and lets a
 * logged-in user open the comment input screen. initData reads the product id and name from the
 * launching intent, and onResume resets to page 1; both call sendRequest. Its callback replaces or
 * extends mDateList and hands the list to the adapter through reSet. The adapter's getView then
 * fills each row from the list: photos, avatar, text, date and stars. currentPage is shared by the
 * refresh listener, onResume and the response callback: pulls move it, and failed later-page loads
 * move it back.
 */
package com.hx.o2o.module.main.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.hx.o2o.framework.block.CheckStateBlock;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.framework.constant.Dictionary;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DateTimeUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.view.CircleImageView;
import com.hx.o2o.framework.view.PullRefreshComplete;
import com.hx.o2o.module.main.shop.ShopCommentPhotoDetailActivity;
import com.hx.o2o.module.usr.login.LoginActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.o2o.api.domain.basic.JsonResult;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.vo.product.ProductCommentBriefVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductCommentActivity extends HXBaseActivity {

	private TextView gotoComment;
	private PullToRefreshListView pullToRefreshListView;
	private LvAdapter mLvAdapter;
	/**
	 * Comments loaded so far, null until the first successful response; page 1 replaces it with
	 * the server's list and later pages append to that same list.
	 */
	private List<ProductCommentBriefVo> mDateList;

	private String pdtName;
	private String productId;
	/**
	 * One-based page number sent with each request; it is set to 1 by onResume and pull-down,
	 * raised by pull-up, and lowered again when a later-page load fails.
	 */
	public int currentPage;

	/**
	 * Caches one row's views; the five photo slots and five stars are added in layout order, so
	 * index i in either list is slot or star i.
	 */
	class ViewHolder {

		public ViewHolder(View convertView) {
			this.imgUserHeader = (CircleImageView) convertView
					.findViewById(R.id.img_userheader);

			this.userName = (TextView) convertView
					.findViewById(R.id.tv_username);
			this.publishTime = (TextView) convertView
					.findViewById(R.id.tv_time);
			this.userCommentContent = (TextView) convertView
					.findViewById(R.id.tv_user_comment);
			this.imgStarValue = (TextView) convertView
					.findViewById(R.id.img_star_value_tv);
			this.commentimgLin = (LinearLayout) convertView
					.findViewById(R.id.comment_img_ll);
			commentImgs.add((ImageView) convertView
					.findViewById(R.id.comment_img_1));
			commentImgs.add((ImageView) convertView
					.findViewById(R.id.comment_img_2));
			commentImgs.add((ImageView) convertView
					.findViewById(R.id.comment_img_3));
			commentImgs.add((ImageView) convertView
					.findViewById(R.id.comment_img_4));
			commentImgs.add((ImageView) convertView
					.findViewById(R.id.comment_img_5));
			imgcommentStars.add((ImageView) convertView
					.findViewById(R.id.img_star1));
			imgcommentStars.add((ImageView) convertView
					.findViewById(R.id.img_star2));
			imgcommentStars.add((ImageView) convertView
					.findViewById(R.id.img_star3));
			imgcommentStars.add((ImageView) convertView
					.findViewById(R.id.img_star4));
			imgcommentStars.add((ImageView) convertView
					.findViewById(R.id.img_star5));

		}

		CircleImageView imgUserHeader;
		TextView userName;
		TextView publishTime;
		TextView userCommentContent;

		TextView imgStarValue;

		LinearLayout commentimgLin;

		// 评论星级
		List<ImageView> imgcommentStars = new ArrayList<>();
		List<ImageView> commentImgs = new ArrayList<ImageView>();

		/**
		 * Every star is first reset to xingxing because rows are recycled and a previous comment's
		 * fill would otherwise remain. Then the first rank stars get xingxing2, so rank 3 fills
		 * stars 0 to 2. The label comes from index rank - 1, so rank 3 reads entry 2.
		 */
		public void setStarLevel(Integer rank) {
			for (int i = 0; i < 5; i++) {
				imgcommentStars.get(i).setImageDrawable(
						getResources().getDrawable(R.drawable.xingxing));
			}

			for (int i = 0; i < rank; i++) {
				imgcommentStars.get(i).setImageDrawable(
						getResources().getDrawable(R.drawable.xingxing2));
			}

			imgStarValue.setText(Dictionary.COMMENT_STAR_VALUE[rank - 1]);
		}
	}

	class LvAdapter extends BaseLvAdapter<ProductCommentBriefVo> {

		public LvAdapter(Context context, List<ProductCommentBriefVo> data,
				View viewLv) {
			super(context, data, viewLv);

		}

		/**
		 * Reuses a recycled row through its tag, or inflates one and stores a new ViewHolder on
		 * it, then binds the comment at this position.
		 */
		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder mViewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.comment_view_block_item, null);
				mViewHolder = new ViewHolder(convertView);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			ProductCommentBriefVo comment = dataList.get(position);

			List<String> imgs = comment.getImgUrl();
			if (imgs != null && !imgs.isEmpty()) {
				mViewHolder.commentimgLin.setVisibility(View.VISIBLE);
				// All slots are hidden first so a recycled row never keeps the previous comment's
				// photos. Only the slots filled below become visible again.
				for (int i = 0; i < mViewHolder.commentImgs.size(); i++) {
					mViewHolder.commentImgs.get(i).setVisibility(View.GONE);
				}

				for (int i = 0; i < imgs.size(); i++) {
					// Empty URLs leave their slot hidden, and indexes past 4 are dropped because
					// there are only five slots; a URL keeps its own index, so the third URL
					// always lands in slot 2.
					if (!"".equals(imgs.get(i)) && i <= 4) {

						final ImageView commentImgV = mViewHolder.commentImgs
								.get(i);
						LinearLayout.LayoutParams imglp = (LinearLayout.LayoutParams) commentImgV
								.getLayoutParams();

						// Thumbnails are square at one sixth of the screen width; on a 1080 px
						// wide screen that is 180 by 180.
						int w = Tools.getScreenWidth(context) / 6;
						imglp.width = w;
						imglp.height = w;
						commentImgV.setScaleType(ImageView.ScaleType.FIT_XY);
						commentImgV.setLayoutParams(imglp);
						final int index = i;
						// The stored relative path is prefixed with HttpConstant.URL and suffixed
						// with ".100x100.jpg" to request the small version.
						common.getImageLoader().displayImage(
								HttpConstant.URL + imgs.get(i)
								+ ".100x100.jpg", commentImgV,
								common.getImageOptions());
						commentImgV.setVisibility(View.VISIBLE);

						// position and index are copied into finals so the click opens the photo
						// viewer with this comment's full URL list and the tapped position.
						// imgCount counts every entry, empty ones included.
						final int indexItem = position;
						commentImgV.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								Intent intent = new Intent(context,
										ShopCommentPhotoDetailActivity.class);
								Bundle bundle = new Bundle();
								bundle.putInt(
										"imgCount",
										dataList.get(indexItem).getImgUrl()
												.size());
								bundle.putInt("imgIndex", index);
								bundle.putStringArrayList("urlList",
										(ArrayList<String>) dataList
												.get(indexItem).getImgUrl());
								intent.putExtras(bundle);
								(ProductCommentActivity.this)
										.startActivity(intent);
							}
						});

					}
				}

			} else {
				mViewHolder.commentimgLin.setVisibility(View.GONE);
			}

			// The default avatar is set first so a recycled row does not show the previous user's
			// picture while the new one loads.
			mViewHolder.imgUserHeader
					.setImageResource(R.drawable.profile_default_header);

			String imgUserHead = HttpConstant.URL
					+ comment.getUserHeadImgUrl() + ".100x100.jpg";
			if (imgUserHead != null && !imgUserHead.trim().equals("")) {
				final ViewHolder holder = mViewHolder;
				// On failure the listener puts the default avatar back; on success it sets the
				// bitmap on the view the loader reports.
				common.getImageLoader().displayImage(imgUserHead,
						mViewHolder.imgUserHeader, new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String arg0, View arg1) {

							}

							@Override
							public void onLoadingFailed(String arg0,
									View arg1, FailReason arg2) {
								holder.imgUserHeader
										.setImageResource(R.drawable.profile_default_header);

							}

							@Override
							public void onLoadingComplete(String arg0,
									View arg1, Bitmap arg2) {
								((CircleImageView) arg1).setImageBitmap(arg2);
							}

							@Override
							public void onLoadingCancelled(String arg0,
									View arg1) {

							}

						});

				mViewHolder.imgUserHeader.setScaleType(ImageView.ScaleType.FIT_XY);
			}

			mViewHolder.userName.setText(comment.getNickname());
			mViewHolder.userCommentContent.setText(comment.getContent());
			// The creation date is shown as month-day hour:minute, for example 03-15 09:40.
			mViewHolder.publishTime.setText(DateTimeUtil.format(
					comment.getCreateDate(), "MM-dd HH:mm"));

			// A missing or zero rank is shown as one star, which keeps setStarLevel's rank - 1
			// index at 0 or above.
			int rank = 1;
			if (comment.getCommentRank() != null
					&& comment.getCommentRank() != 0) {
				rank = comment.getCommentRank();
			}

			mViewHolder.setStarLevel(rank);
			return convertView;
		}

	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.comment_view_block_layout;
	}

	/**
	 * The first page is reloaded each time the screen returns to the foreground, such as after
	 * coming back from the input screen, so new comments show up.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		this.currentPage = 1;
		sendRequest();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * The adapter is built while mDateList is still null; rows only appear once sendRequest's
	 * callback passes the loaded list through reSet.
	 */
	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);
		gotoComment = (TextView) this.findViewById(R.id.comment_goto);
		pullToRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.lv_comment);

		currentPage = 1;
		mLvAdapter = new LvAdapter(context, mDateList, pullToRefreshListView);

	}

	@Override
	protected void initData(Bundle onSavedInstance) {
		super.initData(onSavedInstance);

		// The launching intent must carry extras: pdtId goes out with every request, and pdtNm is
		// only forwarded to the input screen.
		Bundle bundle = ((Activity) context).getIntent().getExtras();
		this.productId = bundle.getString("pdtId");
		this.pdtName = bundle.getString("pdtNm");
		sendRequest();
	}

	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);

		this.setTitle(getString(R.string.comment_title));
		gotoComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A user who is not logged in is sent to the login screen. Otherwise
				// CheckStateBlock checks this product, and its callback reacts to two states.
				// State -4 opens the input screen with the same id and name, and state 3 shows the
				// comment_already_text toast. Any other state does nothing.
				LoginBlock block = new LoginBlock(context);
				if (!block.checkLogin()) {
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				} else {
					CheckStateBlock stateBlock = new CheckStateBlock(context);
					stateBlock
							.setiCheckComplete(new CheckStateBlock.ICheckComplete() {

								@Override
								public void updateState(int state) {
									if (state == -4) {
										Intent i = new Intent(
												ProductCommentActivity.this.context,
												ProductCommentInputActivity.class);
										Bundle bundle = new Bundle();
										bundle.putString("pdtId",
												ProductCommentActivity.this.productId);
										bundle.putString("pdtNm",
												ProductCommentActivity.this.pdtName);
										i.putExtras(bundle);
										ProductCommentActivity.this
												.startActivity(i);
									} else if (state == 3) {
										ContentUtil
												.makeToast(
														ProductCommentActivity.this.context,
														ProductCommentActivity.this
																.getString(R.string.comment_already_text));
									}
								}
							});
					stateBlock.checkWareComment(ProductCommentActivity.this.productId);
				}

			}
		});
		pullToRefreshListView.setAdapter(mLvAdapter);
		// BOTH enables pull-down refresh and pull-up loading; sendRequest narrows it to pull-down
		// only once the last page is loaded.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView
				.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

					@Override
					public void onPullEvent(PullToRefreshBase<ListView> refreshView,
							PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {

						// On each pull, the loading drawable is cleared and the labels are set for
						// the direction. Pull-down shows "pull to refresh", "release to refresh"
						// and "refreshing"; pull-up shows "pull to load", "release to load" and
						// "loading".
						LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy) pullToRefreshListView.getLoadingLayoutProxy();
						mLoadingLayoutProxy.setLoadingDrawable(null);
						if (PullToRefreshBase.Mode.PULL_FROM_START == pullToRefreshListView.getCurrentMode()) {
							mLoadingLayoutProxy.setPullLabel("下拉刷新");
							mLoadingLayoutProxy.setReleaseLabel("释放刷新");
							mLoadingLayoutProxy.setRefreshingLabel("正在刷新...");
						} else if (PullToRefreshBase.Mode.PULL_FROM_END == pullToRefreshListView.getCurrentMode()) {
							mLoadingLayoutProxy.setPullLabel("上拉加载");
							mLoadingLayoutProxy.setReleaseLabel("释放加载");
							mLoadingLayoutProxy.setRefreshingLabel("正在加载...");
						}

					}
				});
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {

						// BOTH is restored on every refresh, so pull-up comes back after a
						// pull-down, even if the last page had disabled it.
						pullToRefreshListView
								.setMode(PullToRefreshBase.Mode.BOTH);
						// 下拉刷新
						if (PullToRefreshBase.Mode.PULL_FROM_START == pullToRefreshListView.getCurrentMode()) {

							currentPage = 1;
							// After a full reload is requested, the list jumps back to the top.
							sendRequest();
							((ListView) pullToRefreshListView
									.getRefreshableView())
									.setSelectionFromTop(0, 0);

						} else if (PullToRefreshBase.Mode.PULL_FROM_END == pullToRefreshListView.getCurrentMode()) {
							// The page number moves forward before the request is sent. It is
							// rolled back in sendRequest when the load fails.
							currentPage++;
							sendRequest();
						}
					}
				});
	}

	/**
	 * Asks for page currentPage of this product's comments, 20 per page. The callback always stops
	 * the refresh indicator first. On success it merges the page into mDateList and disables
	 * pull-up once the last page is reached. On a server error it shows the server's message, or
	 * "请求失败" ("request failed") when there is none. Exceptions raised while handling the response
	 * are only printed.
	 */
	private void sendRequest() {
		String url = HttpConstant.WARE_COMMENT_URL;
		Map<String, String> params = new HashMap<String, String>();
		params.put("productGoodsId", productId);
		params.put("currentPage", currentPage + "");
		params.put("onePageCount", "20");

		HttpControl baseControl = new HttpControl(context);
		baseControl.commit(2, url, params, true,
				new HttpControl.IsScuccessCallBack() {

					@Override
					public void isSuccess(boolean result, String response) {
						new PullRefreshComplete(pullToRefreshListView)
								.execute();
						JsonResult json;
						try {
							if (result) {
								json = JsonParser.stringToJsonResultPage(
										response, ProductCommentBriefVo.class);
								if (json.isOk()) {

									Page<ProductCommentBriefVo> page = (Page<ProductCommentBriefVo>) json
											.getData();

									List<ProductCommentBriefVo> dataList = page
											.getList();

									// Page 1 replaces the list; page 2 with 20 rows turns 20
									// loaded comments into 40.
									if (currentPage == 1) {
										mDateList = dataList;
									} else if (currentPage > 1) {
										mDateList.addAll(dataList);
									}
									// With countPage 3, loading page 3 leaves only pull-down
									// enabled until the next refresh sets BOTH again.
									if (currentPage >= page.getCountPage()) // 判断是否到最后一页
									{
										pullToRefreshListView
												.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
									}

									// The adapter receives the same list object that later pages
									// append to.
									mLvAdapter.reSet(mDateList);

								} else {
									ContentUtil
											.makeToast(
													ProductCommentActivity.this.context,
													json.getMessage() == null ? "请求失败"
															: json.getMessage());
									// The increment made by pull-up is undone, so the next pull-up
									// asks for the same page again; page 1 is never lowered.
									if (currentPage > 1) {
										currentPage--;
									}
								}
							} else if (currentPage > 1) {
								// A transport failure undoes the pull-up increment the same way.
								currentPage--;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
	}

}
