/*
 * Shows the paged comments for one photo in a pull-to-refresh list and lets a logged-in user write
 * one. initData reads photoId and albumType from the intent. sendRequest posts them with
 * currentPage and a page size of 20. Its callback replaces the list on page 1 or appends later
 * pages, limits pulling to pull-down once the last page is reached, and hands the list to
 * LvAdapter. Pulling down reloads from page 1 and pulling up asks for the next page. onResume also
 * reloads page 1 each time the screen comes back.
 */
package com.hx.o2o.module.main.photodetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.hx.o2o.framework.view.CircleImageView;
import com.hx.o2o.framework.view.PullRefreshComplete;
import com.hx.o2o.module.usr.login.LoginActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.o2o.api.domain.basic.JsonResult;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.query.photo.PhotoCommentQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoCommentActivity extends HXBaseActivity {

	/** 评论输入按钮 */
	private TextView gotoComment;
	/** pulltofresh listview */
	private PullToRefreshListView pullToRefreshListView;

	/** adapter */
	private LvAdapter mLvAdapter;

	/** 当前页 */
	public int currentPage;

	/** 照片评论数据 */
	private List<PhotoCommentQuery> photoComments;

	/** 照片id */
	private String photoId;
	
	/**
	 * Read from the intent extras and sent as photoComment.albumType.
	 */
	private String albumType;

	@Override
	protected int getContentLayoutId() {
		return R.layout.comment_view_block_layout;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading from page 1 on every resume means a comment posted on the input screen appears
		// on return.
		currentPage = 1;
		sendRequest();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);

		gotoComment = (TextView) findViewById(R.id.comment_goto);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_comment);

		currentPage = 1;
		// The adapter is built while photoComments is still null; sendRequest supplies the list
		// later through reSet.
		mLvAdapter = new LvAdapter(context, photoComments, pullToRefreshListView);
	}

	@Override
	protected void initData(Bundle onSavedInstance) {
		super.initData(onSavedInstance);
		// The context is this activity, so its own intent extras supply photoId and albumType.
		Bundle bundle = ((Activity) context).getIntent().getExtras();
		photoId = bundle.getString("photoId");
		albumType = bundle.getString("albumType");
		
		sendRequest();
	}

	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		setTitle(getString(R.string.comment_title));

		gotoComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoginBlock block = new LoginBlock(context);
				// 1.登录验证
				if (!block.checkLogin()) {
					// 2.未登录就跳转到登录界面
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				} else {
					// 2.已登录
					CheckStateBlock stateBlock = new CheckStateBlock(context);
					// Status -2 opens the input screen and status 1 shows the already-commented
					// toast; any other status does nothing.
					stateBlock.setiCheckComplete(new CheckStateBlock.ICheckComplete() {
						@Override
						public void updateState(int status) {
							switch (status) {
							case -2:
								Intent it = new Intent(context, PhotoCommentInputActivity.class);
								/** 只传送数据，无返回结果 */
								Bundle bundle = new Bundle();
								bundle.putString("photoId", photoId);
								it.putExtras(bundle);
								startActivity(it);
								break;
							case 1:
								ContentUtil.makeToast(context, getString(R.string.comment_already_text));
								break;
							}
						}
					});
					// The listener is registered before the check starts so the status can reach
					// it.
					stateBlock.checkPhotoComment(photoId);	
				}
			}
		});

		pullToRefreshListView.setAdapter(mLvAdapter);
		// BOTH allows pulling in either direction; sendRequest narrows it to PULL_FROM_START at
		// the last page, and onRefresh restores it.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

					@Override
					public void onPullEvent(PullToRefreshBase<ListView> refreshView,
							PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
						// On every pull event the loading drawable is removed and the labels are
						// set for the current direction.
						LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy) pullToRefreshListView
								.getLoadingLayoutProxy();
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

		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@SuppressWarnings("deprecation")
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// Restores pull-up after a pull-down refresh, undoing the limit set when the last
				// page arrived.
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

				if (PullToRefreshBase.Mode.PULL_FROM_START == pullToRefreshListView.getCurrentMode()) {
					// Pull-down starts again from page 1 and scrolls the list to the top.
					currentPage = 1;
					sendRequest();
					((ListView) pullToRefreshListView.getRefreshableView()).setSelectionFromTop(0, 0);
				} else if (PullToRefreshBase.Mode.PULL_FROM_END == pullToRefreshListView.getCurrentMode()) {
					// Pull-up asks for the next page; sendRequest takes the counter back if that
					// request fails.
					currentPage++;
					sendRequest();
				}
			}
		});
	}

	
	/**
	 * Requests one page of 20 comments for photoId and albumType at currentPage.
	 */
	private void sendRequest() {
		String url = HttpConstant.PHOTO_COMMENT_URL;
		Map<String, String> params = new HashMap<String, String>();
		params.put("photoComment.photoId", photoId);
		params.put("photoComment.currentPage", currentPage + "");
		params.put("photoComment.onePageCount", "20");
		params.put("photoComment.albumType", albumType);
		HttpControl baseControl = new HttpControl(context);
		baseControl.commit(2, url, params, true, new HttpControl.IsScuccessCallBack() {
			@Override
			public void isSuccess(boolean isScuccess, String responseString) {
				// The refresh indicator is ended first, so it stops on success, failure or a parse
				// error.
				new PullRefreshComplete(pullToRefreshListView).execute();  
				try {
					// 解析json串
					if (isScuccess) {
						JsonResult json = JsonParser.stringToJsonResultPage(
								responseString, PhotoCommentQuery.class);
						if (json.isOk()) {
							//进行分页处理
							Page page = ((Page)json.getData()) ;
							List<PhotoCommentQuery> dataList = page.getList();
							// Example: page 1 replaces the list, while page 3 appends up to 20
							// more comments to the pages already loaded.
							if(currentPage == 1){
								photoComments = dataList;
							}else if(currentPage > 1){
								photoComments.addAll(dataList);
							}
							// Example: with countPage 3, loading page 3 limits the list to
							// pull-down, so no further page is requested.
							if(currentPage >= page.getCountPage()){
								pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}
							mLvAdapter.reSet(photoComments);
						} else {
							ContentUtil.makeToast(context, (json.getMessage() == null ? "请求失败" : json.getMessage()));
							// Stepping back lets the next pull-up request the same page again;
							// page 1 never drops below 1.
							if (currentPage > 1) {
								currentPage--;
							}
						}
					} else if (currentPage > 1) {
						currentPage--;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@SuppressLint("InflateParams")
	class LvAdapter extends BaseLvAdapter<PhotoCommentQuery> {

		public LvAdapter(Context context, List<PhotoCommentQuery> data, View viewLv) {
			super(context, data, viewLv);
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder mViewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.comment_view_block_item, null);
				mViewHolder = new ViewHolder(convertView);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			
			PhotoCommentQuery comment = dataList.get(position);
			
			String imgUserHead=dataList.get(position).getImgUrl();
			// The avatar URL is the base URL, the image path and a size suffix; a path "a/b"
			// becomes URL + "a/b.100x100.jpg".
			imgUserHead = HttpConstant.URL + imgUserHead + ".100x100.jpg";
			if(imgUserHead!= null && !imgUserHead.trim().equals("")){
				common.getImageLoader().displayImage(
						imgUserHead,
						mViewHolder.imgUserHeader,
						common.getImageOptions(),
						new ImageLoadingListener() {
									@Override
									public void onLoadingStarted(
											String arg0, View arg1) {
									}

									@Override
									public void onLoadingFailed(
											String arg0, View arg1,
											FailReason arg2) {
									}

									@Override
									public void onLoadingComplete(
											String arg0, View arg1,
											Bitmap arg2) {
										((ImageView) arg1).setImageBitmap(arg2);
									}

									@Override
									public void onLoadingCancelled(
											String arg0, View arg1) {
									}
								});
				mViewHolder.imgUserHeader.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			
			mViewHolder.userName.setText(comment.getNickname());

			mViewHolder.userCommentContent.setText(comment.getContent());

			// The creation date is shown in the form "yyyy.MM.dd HH:mm".
			mViewHolder.publishTime.setText(DateTimeUtil.format(comment.getCreateDate(), "yyyy.MM.dd HH:mm"));

			// A null or 0 rank is shown as 1 star; a rank of 3 fills three stars.
			mViewHolder.setStarLevel(comment.getCommentRank() == null?1 : (comment.getCommentRank() == 0 ? 1 : comment.getCommentRank()));
			return convertView;
		}

	}

	/**
	 * Holds the widgets of one comment row, with the five star images kept in order from star1 to
	 * star5.
	 */
	class ViewHolder {
		TextView userName;
		TextView publishTime;
		TextView userCommentContent;
		CircleImageView imgUserHeader;
		// 星星
		List<ImageView> imgShopStars;
		TextView imgStarValue;

		ViewHolder(View convertView) {
			imgShopStars = new ArrayList<ImageView>();
			userName = (TextView) convertView.findViewById(R.id.tv_username);
			publishTime = (TextView) convertView.findViewById(R.id.tv_time);
			userCommentContent = (TextView) convertView.findViewById(R.id.tv_user_comment);
			imgUserHeader = (CircleImageView) convertView.findViewById(R.id.img_userheader);
			imgStarValue = (TextView) convertView.findViewById(R.id.img_star_value_tv);
			imgShopStars.add((ImageView) convertView.findViewById(R.id.img_star1));
			imgShopStars.add((ImageView) convertView.findViewById(R.id.img_star2));
			imgShopStars.add((ImageView) convertView.findViewById(R.id.img_star3));
			imgShopStars.add((ImageView) convertView.findViewById(R.id.img_star4));
			imgShopStars.add((ImageView) convertView.findViewById(R.id.img_star5));
		}

		/**
		 * Resets all five stars to the empty drawable and then fills the first commentRank of
		 * them, so a recycled row keeps no stars from its previous comment. The label text is
		 * COMMENT_STAR_VALUE at rank minus 1; a rank of 4 reads index 3.
		 */
		public void setStarLevel(Integer commentRank) {
			for (int i = 0; i < 5; i++) {
				imgShopStars.get(i).setImageDrawable(getResources().getDrawable(R.drawable.xingxing));
			}
			for (int i = 0; i < commentRank; i++) {
				imgShopStars.get(i).setImageDrawable(getResources().getDrawable(R.drawable.xingxing2));
			}
			Integer r = (commentRank != null && commentRank > 0) ? commentRank : 1;
			imgStarValue.setText(Dictionary.COMMENT_STAR_VALUE[r - 1]);
		}
	}

}
