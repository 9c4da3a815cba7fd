/*
 * Shows a paged, pull-to-refresh list of the users recorded against one product, with each user's
 * nickname, mobile number, update time and avatar. initValue builds the list view, a 1-based page
 * counter, an empty user list and the adapter. initWidget attaches the pull listeners, and
 * initData reads the product id from the intent extras and requests the first page. Each pull sets
 * mCurrentPage before calling sendRequest, and its callback replaces or appends rows, switches the
 * pull mode and rolls the page counter back when nothing arrives. LvAdapter and ViewHolder bind
 * each ProductAttentionSimpleVo to a recycled row.
 */
package com.hx.o2o.module.main.product;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.httpcontrol.HttpControl.IsScuccessCallBack;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DateTimeUtil;
import com.hx.o2o.framework.utils.ImageUtils;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.view.event.PullRefreshCompleteEvent;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.vo.goods.ProductAttentionSimpleVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：点赞的用户列表
 * 
 */
public class CollectionActivity extends HXBaseActivity {
	private PullToRefreshListView mPlvShop;
	private ImageView mImgBackToTop;
	private LvAdapter mLvAdapter;

	private String mPdtNm;// 产品名
	private String mPdtId;// 产品Id

	/**
	 * 1-based page number sent as currentPage. A pull-up raises it before the request, and a
	 * failed or empty response lowers it again, so it names the last page that actually loaded.
	 */
	private int mCurrentPage;
	/**
	 * Rows shown by the adapter. A refresh to page 1 swaps in the server's list object, and later
	 * pages are appended to it.
	 */
	private List<ProductAttentionSimpleVo> mUsers;

	@Override
	protected int getContentLayoutId() {
		return R.layout.main_product_user_activity_layout;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);
		try {
			mPlvShop = (PullToRefreshListView) common
					.findViewById(R.id.plv_shops);
			mImgBackToTop = common.getImageView(R.id.img_backtotop);

			// sendRequest and the refresh listener read these fields, so they must hold values
			// before any request is made.
			mCurrentPage = 1;
			mUsers = new ArrayList<ProductAttentionSimpleVo>();
			mLvAdapter = new LvAdapter(context, mUsers, mPlvShop);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		try {
			setTitle(R.string.main_pop_title);

			mPlvShop.setAdapter(mLvAdapter);
			// 两种模式
			mPlvShop.setMode(Mode.BOTH);
			mPlvShop.setOnPullEventListener(new OnPullEventListener<ListView>() {
				@Override
				public void onPullEvent(PullToRefreshBase<ListView> refreshView,
						com.handmark.pulltorefresh.library.PullToRefreshBase.State state,
						Mode direction) {
					// Runs on every pull event and relabels the shared loading header by
					// direction. It shows refresh wording for a pull from the start and load-more
					// wording for a pull from the end.
					LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy) mPlvShop
							.getLoadingLayoutProxy();
					mLoadingLayoutProxy.setLoadingDrawable(null);
					if (Mode.PULL_FROM_START == mPlvShop.getCurrentMode()) {
						mLoadingLayoutProxy.setPullLabel("下拉刷新");
						mLoadingLayoutProxy.setReleaseLabel("释放刷新");
						mLoadingLayoutProxy.setRefreshingLabel("正在刷新...");
					} else if (Mode.PULL_FROM_END == mPlvShop.getCurrentMode()) {
						mLoadingLayoutProxy.setPullLabel("上拉加载");
						mLoadingLayoutProxy.setReleaseLabel("释放加载");
						mLoadingLayoutProxy.setRefreshingLabel("正在加载...");
					}
				}
			});

			mPlvShop.setOnRefreshListener(new OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					// A refresh goes back to page 1 so the callback replaces the list rather than
					// appending to it. A pull-up first bumps the page, for example from 2 to 3, so
					// the request asks for page 3.
					if (Mode.PULL_FROM_START == mPlvShop.getCurrentMode()) {
						// 下拉刷新
						mCurrentPage = 1;
						sendRequest(mPdtId);
						((ListView) mPlvShop.getRefreshableView())
								.setSelectionFromTop(0, 0);
					} else if (Mode.PULL_FROM_END == mPlvShop.getCurrentMode()) {
						// 上拉加载
						mCurrentPage += 1;
						sendRequest(mPdtId);
					}
				}
			});

			mImgBackToTop.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initData(Bundle onSavedInstance) {
		super.initData(onSavedInstance);
		try {
			// Needs the extras "pdtId" and "pdtNm". With no extras at all, the exception is caught
			// and printed and no request is sent.
			Bundle bundle = ((Activity) context).getIntent().getExtras();
			mPdtId = bundle.getString("pdtId");
			mPdtNm = bundle.getString("pdtNm");
			sendRequest(mPdtId);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests one page of ten rows for the product, using mCurrentPage as it stands when called.
	 * Callers must therefore set the page before calling.
	 */
	private void sendRequest(String pdtId) {
		HttpControl mGetShopsControl = new HttpControl(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("productGoodsId", pdtId);
		params.put("currentPage", mCurrentPage + "");
		params.put("onePageCount", "10");

		mGetShopsControl.commit(2,
				HttpConstant.COLLECTION_USER_URL, params, true, "",
				new IsScuccessCallBack() {
					@Override
					public void isSuccess(boolean result, String response) {
						// Ends the pull animation before the result is checked, so the spinner
						// stops on success, on empty data and on failure alike.
						new PullRefreshCompleteEvent(mPlvShop).execute();
						if (result) {
							// 解析返回值，判解析是否成功
							Page<ProductAttentionSimpleVo> results = parseProductAttentionSimpleVo(response);

							// On a null parse result or an empty page the method returns before
							// the page logic. The list and the mode stay as they were, and
							// mCurrentPage goes back by any increment made by the pull-up.
							if (results == null || results.getList().isEmpty()) {
								if (mCurrentPage > 1) {
									mCurrentPage -= 1;
								}
								ContentUtil.makeToast(context,
										getString(R.string.no_data_text));
								return;
							}
							// Page 1 replaces the rows and any later page appends them. For
							// example, after pages 1, 2 and 3 of ten rows each, the list holds up
							// to 30 users.
							if (mCurrentPage == 1) {
								// 刷新,替换数据
								mUsers = results.getList();
							} else if (mCurrentPage > 1) {
								mUsers.addAll(results.getList());
							}

							// Once the current page reaches the server's page count, pull-up
							// loading is switched off. Only pull-to-refresh stays, so no request
							// ever asks for a page past the last. Otherwise Mode.BOTH is restored.
							if (mCurrentPage >= results.getCountPage()) {
								// Example: with a count of 3 pages, loading page 3 leaves only
								// pull-to-refresh. A refresh that returns page 1 of 3 sets BOTH
								// again.
								mPlvShop.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							} else {
								mPlvShop.setMode(PullToRefreshBase.Mode.BOTH);
							}
							// Hands the adapter the current list, which after a refresh is a
							// different object from the one it was built with.
							mLvAdapter.reSet(mUsers);
						} else if (mCurrentPage > 1) {
							mCurrentPage -= 1;
						}
					}
				});
	}

	/**
	 * 解析返回值
	 */
	private Page<ProductAttentionSimpleVo> parseProductAttentionSimpleVo(
			String response) {
		// Returns null when the response is not JSON or has no "data" key, because the
		// JSONException is caught here. The caller treats that null like an empty page.
		Page<ProductAttentionSimpleVo> data = null;
		try {
			JSONObject jo = new JSONObject(response);
			String joStr = jo.getString("data");
			if (joStr != null) {
				data = JsonParser.parsePage(joStr,
						ProductAttentionSimpleVo.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	class LvAdapter extends BaseLvAdapter {
		/**
		 * Row layout inflated for each new, unrecycled row.
		 */
		int res = R.layout.main_product_user_list_item;

		public LvAdapter(Context context, List<ProductAttentionSimpleVo> data, View viewLv) {
			super(context, data, viewLv);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				ViewHolder mViewHolder;
				// Reuses a recycled row and the holder kept in its tag, so findViewById runs once
				// per inflated row.
				if (convertView == null) {
					convertView = inflater.inflate(res, null);
					mViewHolder = new ViewHolder(convertView);
					convertView.setTag(mViewHolder);
				} else {
					mViewHolder = (ViewHolder) convertView.getTag();
				}
				// Clears the recycled row first so that a user without an image URL, or a failed
				// bind, does not show the previous user's text or avatar.
				mViewHolder.init();

				ProductAttentionSimpleVo userVo = (ProductAttentionSimpleVo) dataList
						.get(position);
				mViewHolder.tvUserNm.setText(userVo.getNickname());
				mViewHolder.tvMobile.setText(userVo.getMobilephone());
				mViewHolder.tvTime.setText(DateTimeUtil.format(
						userVo.getUpdate_date(), "yyyy.MM.dd HH:mm"));

				// Without an image URL the row keeps the default logo set by init. Otherwise the
				// relative path is joined to HttpConstant.URL.
				if (userVo.getImgUrl() != null) {
					// Final copy so the anonymous listener can reach this row's views.
					final ViewHolder holder = mViewHolder;
					common.getImageLoader().displayImage(
							HttpConstant.URL + userVo.getImgUrl(),
							mViewHolder.imgLogo, common.getImageOptions(),
							new ImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
									// Shows the profile placeholder while the image loads and
									// again if it fails. A completed load is cut to a round bitmap
									// before display.
									holder.imgLogo.setImageDrawable(context
											.getResources().getDrawable(
													R.drawable.profile_default_header));
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									holder.imgLogo.setImageDrawable(context
											.getResources().getDrawable(
													R.drawable.profile_default_header));
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									holder.imgLogo.setImageBitmap(ImageUtils
											.toRoundBitmap(loadedImage));
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
								}
							});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

	}

	/**
	 * Caches a row's four child views and is stored as the row's tag. It reads the activity's
	 * context to load the default drawable.
	 */
	class ViewHolder {
		ImageView imgLogo;
		TextView tvUserNm;
		TextView tvMobile;
		TextView tvTime;

		public ViewHolder(View convertView) {
			try {
				imgLogo = (ImageView) convertView
						.findViewById(R.id.img_shop_logo);
				tvUserNm = (TextView) convertView.findViewById(R.id.tv_shopname);
				tvMobile = (TextView) convertView.findViewById(R.id.tv_marketname);
				tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Resets the row to its default shop logo and empty texts before new values are bound.
		 */
		public void init() {
			try {
				// 显示默认logo
				imgLogo.setImageDrawable(context.getResources().getDrawable(
						R.drawable.shop_header_default));
				tvUserNm.setText("");
				tvMobile.setText("");
				tvTime.setText("");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
