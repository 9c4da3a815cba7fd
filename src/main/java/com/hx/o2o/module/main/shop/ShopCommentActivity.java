/*
 * Shows a shop's comments in a pull-to-refresh list, loaded from the server twenty at a time, and
 * lets a logged-in user open the comment input screen. The shop id comes from the launching
 * Intent. sendRequest posts that id with currentPage and merges each returned page into
 * shopComments, which the inner adapter then renders. currentPage is shared state: onResume and
 * pull-down reset it to 1, pull-up raises it, and a failed network call lowers it again. Each row
 * is bound through a ViewHolder that caches five thumbnail views and five star views.
 */
package com.hx.o2o.module.main.shop;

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
import com.hx.o2o.module.usr.login.LoginActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.o2o.api.domain.basic.JsonResult;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.vo.shop.ShopCommentBriefVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Description 门店评价
 */
public class ShopCommentActivity extends HXBaseActivity {

	
	/**
	 * Read from the "shopId" Intent extra; it is sent with every list request and passed on to the
	 * comment input screen.
	 */
	private String shopId;						// 门店ID
	private LvAdapter mLvAdapter;				// 评论Listview Adapter
	/**
	 * One-based number of the page most recently requested; the response handler uses it to choose
	 * between replacing and appending.
	 */
	public int currentPage; 					// 分页数
	
	private TextView gotoComment;				// 写评论
	private PullToRefreshListView pullToRefreshListView;	// 评论列表
	
	/**
	 * Stays null until the first page arrives; page 1 replaces it and each later page is appended
	 * to it.
	 */
	private List<ShopCommentBriefVo> shopComments;		// 所有评论信息
	
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.comment_view_block_layout;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The list is rebuilt from page one each time the screen comes back to the front, for
		// example after the comment input screen closes.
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
		
		
		// 获取控件
		gotoComment = (TextView) findViewById(R.id.comment_goto);
		
		// 初始化评价列表Listview
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_comment);
		currentPage = 1;
		// shopComments is still null here, so the adapter starts without data and receives the
		// list later through reSet.
		mLvAdapter = new LvAdapter(context, shopComments , pullToRefreshListView);
		
	}

	@Override
	protected void initData(Bundle onSavedInstance) {
		super.initData(onSavedInstance);
		
		// Requires the launching Intent to carry extras containing a "shopId" string.
		shopId = ((Activity)context).getIntent().getExtras().getString("shopId");
		
		sendRequest();
		
	}

	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		
		setTitle(getString(R.string.comment_title));
		
		// 点击写评论进入评论输入框
		gotoComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Users who are not logged in are sent to LoginActivity. Otherwise the server is
				// asked whether this shop was already commented on, and the answer arrives
				// asynchronously in updateState.
				LoginBlock block = new LoginBlock(context);
				
				if(!block.checkLogin()){
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}else{
					CheckStateBlock shopCommentCheck = new CheckStateBlock(context);
					
					shopCommentCheck.setiCheckComplete(new CheckStateBlock.ICheckComplete() {
						
						@Override
						public void updateState(int state) {

							// Any other state is ignored, so the tap has no visible effect.
							switch (state) {
							case -6:
								// 可以评论，进入评论输入
								Intent intent = new Intent(context, ShopCommentInputActivity.class);
								intent.putExtra("shopId", shopId);
								startActivity(intent);
								break;
						case 5:
							// 已评论过
							ContentUtil.makeToast(context, getString(R.string.comment_already_text));
							break;
						default:
								break;
							}
						}
					});
					//根据ShopId查询是否已经评论过此商家
					shopCommentCheck.checkShopComment(shopId);
				}
				
			}
		});
		
		pullToRefreshListView.setAdapter(mLvAdapter);
		// Both ends start out pullable; sendRequest narrows this to pull-down only once the last
		// page has been loaded.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		
		pullToRefreshListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
				// One loading-layout proxy serves both directions, so its labels are rewritten on
				// every pull event to match the current direction, and its icon is removed.
				LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy) pullToRefreshListView.getLoadingLayoutProxy();
				mLoadingLayoutProxy.setLoadingDrawable(null);

				if (PullToRefreshBase.Mode.PULL_FROM_START == (pullToRefreshListView.getCurrentMode())) {
					mLoadingLayoutProxy.setPullLabel("下拉刷新");
					mLoadingLayoutProxy.setReleaseLabel("释放刷新");
					mLoadingLayoutProxy.setRefreshingLabel("正在刷新...");
				} else if (PullToRefreshBase.Mode.PULL_FROM_END == (pullToRefreshListView.getCurrentMode())) {
					mLoadingLayoutProxy.setPullLabel("上拉加载");
					mLoadingLayoutProxy.setReleaseLabel("释放加载");
					mLoadingLayoutProxy.setRefreshingLabel("正在加载...");
				}
			}
		});

		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up loading is enabled again here, because reaching the last page may have
				// limited the list to pull-down only.
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);// 设置上拉下拉
				if (PullToRefreshBase.Mode.PULL_FROM_START == (pullToRefreshListView.getCurrentMode())) {
					// Pull-down starts over from page one and scrolls the list back to the top.
					currentPage = 1;
					sendRequest();
						
					((ListView) pullToRefreshListView.getRefreshableView()).setSelectionFromTop(0, 0);
				} else if (PullToRefreshBase.Mode.PULL_FROM_END == (pullToRefreshListView.getCurrentMode())) {
					// The page number goes up before the request is sent, and it is lowered
					// again if the request fails.
					currentPage++;
						
					// 上拉加载下一页数据
					sendRequest();
				}

			}
		
		});
	}
	
	
	/**
	 * 发送网络请求
	 */
	private void sendRequest() {

		String url = HttpConstant.SHOP_COMMENT_LIST_URL;
		
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("shopId", shopId);
		params.put("currentPage", currentPage + "");
		// The page size is fixed at twenty, so currentPage 3 asks for the third block of twenty
		// comments.
		params.put("onePageCount", 20 + "");

		HttpControl baseControl = new HttpControl(context);
		baseControl.commit(2, url, params, true, new HttpControl.IsScuccessCallBack() {

			@Override
			public void isSuccess(boolean result, String response) {
				// The refresh indicator is completed before the result is checked, so it stops on
				// both success and failure.
				new PullRefreshComplete(pullToRefreshListView).execute();
				if (result) {
					JsonResult json = JsonParser.stringToJsonResultPage(response, ShopCommentBriefVo.class);
					if (json.isOk()) {

						Page<ShopCommentBriefVo> page = (Page<ShopCommentBriefVo>) json.getData();
						// For example, page 1 replaces the list with its 20 items, and page 2 then
						// appends 20 more, giving 40.
						if (currentPage == 1) {
							shopComments = page.getList();
						} else if (currentPage > 1) {
							shopComments.addAll(page.getList());
						}
						// With countPage 3, loading page 3 switches the list to pull-down only,
						// which stops further pull-up requests until onRefresh enables them again.
						if(currentPage >= page.getCountPage())
						{
							pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
						mLvAdapter.reSet(shopComments);

					} else {
						// The server's message is shown when present, and fixed fallback text is
						// shown otherwise.
						ContentUtil.makeToast(context, (json.getMessage()==null?"请求失败":json.getMessage()));
					}

				} else if (currentPage > 1) {
					// When the network call fails, the pull-up increment is undone so the next
					// pull-up asks for the same page again; page 1 is never lowered.
					currentPage--;
				}
			}

		});
	}
	
	/**
	 * Binds one ShopCommentBriefVo per row and recycles row views through the ViewHolder stored as
	 * each view's tag.
	 */
	class LvAdapter extends BaseLvAdapter<ShopCommentBriefVo> {

		public LvAdapter(Context context, List<ShopCommentBriefVo> data, View viewLv) {
			super(context, data, viewLv);
		}

		
		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder mViewHolder;
			if (convertView == null) {
				// The row is inflated without a parent, which is why the InflateParams lint
				// warning is suppressed.
				convertView = inflater.inflate(R.layout.comment_view_block_item, null);
				mViewHolder = new ViewHolder(convertView);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			ShopCommentBriefVo comment = (ShopCommentBriefVo) dataList.get(position);
			
			List<String> imgs = comment.getImgUrl();
			if(imgs != null && !imgs.isEmpty()){
				
				mViewHolder.commentimgLin.setVisibility(View.VISIBLE);
				
				// All image views are hidden first so slots not reached in this loop do not show
				// whatever row last used this recycled view.
				for (ImageView imgV : mViewHolder.commentImgs) {
					imgV.setVisibility(View.INVISIBLE);
				}
				for(int i = 0; i < imgs.size(); i++){
					
					// Only indexes 0 to 4 are used, matching the five image slots. An empty URL
					// leaves its slot invisible but keeps its space, so ["a","","c"] shows slots 1
					// and 3 with a gap in slot 2.
					if(!"".equals(imgs.get(i)) && i <= 4){
						
						final ImageView commentImgV = mViewHolder.commentImgs.get(i);
						
						LinearLayout.LayoutParams imglp = (LinearLayout.LayoutParams) commentImgV.getLayoutParams();
						// Each thumbnail is a square one sixth of the screen width; on a 1080 px
						// wide screen that is 180 by 180.
						imglp.width = Tools.getScreenWidth(context)/6;
						imglp.height = imglp.width;
						commentImgV.setScaleType(ImageView.ScaleType.FIT_XY);
						commentImgV.setLayoutParams(imglp);
						// The thumbnail URL is the server base URL, then the stored path, then a
						// ".100x100.jpg" suffix.
						common.getImageLoader().displayImage(HttpConstant.URL+imgs.get(i)+".100x100.jpg", commentImgV, common.getImageOptions());
						commentImgV.setVisibility(View.VISIBLE);
						// Row position and slot index are copied into finals for the listener,
						// which reads dataList at click time rather than at bind time.
						final int indexItem = position;
						final int index = i;
						commentImgV.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context, ShopCommentPhotoDetailActivity.class);
								Bundle bundle = new Bundle();
								// The detail screen receives the comment's full URL list, its size
								// and the tapped index.
								bundle.putInt("imgCount", dataList.get(indexItem).getImgUrl().size());
								bundle.putInt("imgIndex", index);
								bundle.putStringArrayList("urlList", (ArrayList<String>) dataList.get(indexItem).getImgUrl());
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
						
					}						
				}
				
			}else{
				mViewHolder.commentimgLin.setVisibility(View.GONE);
			}
			
			String imgUserHead = HttpConstant.URL + comment.getUserHeadImgUrl()+".100x100.jpg";
			// The default header is set before loading starts, so a recycled row does not show the
			// previous user's avatar while the new one downloads.
			mViewHolder.imgUserHeader.setImageDrawable(getResources().getDrawable(R.drawable.profile_default_header));
			if (imgUserHead != null && !imgUserHead.trim().equals("")) {
				common.getImageLoader().displayImage(imgUserHead, mViewHolder.imgUserHeader,
						common.getImageOptions(), new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {
								((ImageView) view).setImageBitmap(loadedImage);
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {

							}
						});
				mViewHolder.imgUserHeader.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			mViewHolder.userName.setText(comment.getNickname());
			mViewHolder.userCommentContent.setText(comment.getContent());
			mViewHolder.publishTime.setText(DateTimeUtil.format(comment.getCreateDate(), "yyyy.MM.dd HH:mm"));
			// A missing or zero rank is shown as one star; for example, null gives one filled star
			// and the first label.
			mViewHolder.setStarLevel(((comment.getCommentRank() == null || comment.getCommentRank() == 0)? 1 : comment.getCommentRank()));

			return convertView;
		}

	}
	
	
	/**
	 * Caches the child views of one row so getView avoids repeated findViewById calls when views
	 * are recycled.
	 */
	class ViewHolder {
		CircleImageView imgUserHeader;
		TextView userName;					// 用户昵称
		TextView publishTime;					// 评论时间
		TextView userCommentContent;		// 用户评论的内容
		TextView imgStarValue;				// 星星值
		List<ImageView> imgcommentStars = new ArrayList<ImageView>();
		LinearLayout commentimgLin;
		List<ImageView> commentImgs = new ArrayList<ImageView>();

		
		public ViewHolder(View convertView) {
			imgUserHeader = (CircleImageView) convertView.findViewById(R.id.img_userheader);
			userName = (TextView) convertView.findViewById(R.id.tv_username);
			publishTime = (TextView) convertView.findViewById(R.id.tv_time);
			userCommentContent = (TextView) convertView.findViewById(R.id.tv_user_comment);
			imgStarValue = (TextView) convertView.findViewById(R.id.img_star_value_tv);
			commentimgLin = (LinearLayout) convertView.findViewById(R.id.comment_img_ll);
			// The order of these adds fixes the mapping from list index to on-screen slot, which
			// getView's index i relies on.
			commentImgs.add((ImageView) convertView.findViewById(R.id.comment_img_1));
			commentImgs.add((ImageView) convertView.findViewById(R.id.comment_img_2));
			commentImgs.add((ImageView) convertView.findViewById(R.id.comment_img_3));
			commentImgs.add((ImageView) convertView.findViewById(R.id.comment_img_4));
			commentImgs.add((ImageView) convertView.findViewById(R.id.comment_img_5));
			
			// Stars are added from first to fifth, so setStarLevel fills them from the left.
			imgcommentStars.add((ImageView) convertView.findViewById(R.id.img_star1));
			imgcommentStars.add((ImageView) convertView.findViewById(R.id.img_star2));
			imgcommentStars.add((ImageView) convertView.findViewById(R.id.img_star3));
			imgcommentStars.add((ImageView) convertView.findViewById(R.id.img_star4));
			imgcommentStars.add((ImageView) convertView.findViewById(R.id.img_star5));

		}
		
		/**
		 * Expects rank from 1 to 5. All five stars are reset to xingxing, then the first rank
		 * stars become xingxing2; rank 3 fills stars 1 to 3 and uses label index 2.
		 */
		public void setStarLevel(Integer rank){

			for (int i=0;i < 5;i++) {
				imgcommentStars.get(i).setImageDrawable(getResources().getDrawable(R.drawable.xingxing));
			}

			for (int i=0;i < rank;i++) {
				imgcommentStars.get(i).setImageDrawable(getResources().getDrawable(R.drawable.xingxing2));
			}

			imgStarValue.setText(Dictionary.COMMENT_STAR_VALUE[rank - 1]);
		}

	}


	
}
