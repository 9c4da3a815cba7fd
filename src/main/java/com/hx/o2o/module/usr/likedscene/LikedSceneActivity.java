/*
 * Shows the signed-in user's liked photos as a paged, pull-to-refresh, two-column waterfall list,
 * with an edit mode for unliking photos in bulk. sendRequest fetches one page of ten, appends it
 * to mPhotos and caches the merged page in UserDataManager and on the SD card. LvAdapter renders
 * mPhotos. Edit mode reads and writes mSelectPhotos; leaving edit mode with a selection sends one
 * unlike request and then reloads from page 1. currentPage, isEdit, mPhotos and mSelectPhotos are
 * shared by the click, refresh and HTTP callbacks, which all read and change them in place.
 */
package com.hx.o2o.module.usr.likedscene;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshMultiColumnListView;
import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.huewu.pla.lib.internal.PLA_AbsListView.OnScrollListener;
import com.hx.o2o.R;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.httpcontrol.HttpControl.IsScuccessCallBack;
import com.hx.o2o.framework.imageloader.ImageDownLoader.onImageLoaderListener;
import com.hx.o2o.framework.utils.AndroidUtil;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DipUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.view.event.PullRefreshCompleteEvent;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.vo.photo.PhotosVo;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 感兴趣的场景
 * 
 */
public class LikedSceneActivity extends HXBaseActivity {
	/**
	 * Sent to the detail screen as the "type" extra through mType.
	 */
	private static final String HTTP_PARAM_SHOP = "shop";

	private PullToRefreshMultiColumnListView mWaterfallListView;
	private LvAdapter mLvAdapter;

	private TextView mTvRight;

	/**
	 * Page number of the last request; decremented again when a later page fails so the next
	 * pull-up retries it.
	 */
	public int currentPage;

	/** 记录第一个条目位置 */
	private int mFirstItem;

	private ImageView mImgBackToTop;

	/**
	 * True while the list shows selection marks and photo taps toggle selection instead of opening
	 * the detail screen.
	 */
	private boolean isEdit;

	private String mType;

	/**
	 * Backing list for the adapter: replaced on page 1, appended to on later pages.
	 */
	private List<PhotosVo> mPhotos;

	/**
	 * Photos picked in edit mode; membership is tested with indexOf and remove, so it uses
	 * PhotosVo equality.
	 */
	private List<PhotosVo> mSelectPhotos;

	@Override
	protected int getContentLayoutId() {
		return R.layout.usr_likedscene_activity_layout;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared page cache so sendRequest does not continue paging from this screen's
		// last page next time.
		UserDataManager.setLikedScenePhotoData(null);
	}

	/**
	 * 初始化参数
	 */
	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);

		try {
			mWaterfallListView = (PullToRefreshMultiColumnListView) findViewById(R.id.lv_photos);
			mImgBackToTop = getImageView(R.id.img_backtotop);
			currentPage = 1;
			mType = HTTP_PARAM_SHOP;

			mSelectPhotos = new ArrayList<PhotosVo>();

			// mPhotos has not been assigned yet here; the adapter receives its data later through
			// reSet.
			mLvAdapter = new LvAdapter(context, mPhotos, mWaterfallListView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化请求
	 */
	@Override
	protected void initData(Bundle onSavedInstance) {
		super.initData(onSavedInstance);
		try {
			// 获取照片
			if (mPhotos == null) {
				// With no photos loaded, fetch page 1; otherwise rebuild mPhotos from the cached
				// page on a worker thread.
				sendRequest();
			} else {
				try {
					new Thread() {

						@Override
						public void run() {
							try {
								// Reads the cache twice; the list is only replaced and redrawn
								// when a cached page exists.
								if (UserDataManager.getLikedScenePhotoData() != null) {
									mPhotos = UserDataManager.getLikedScenePhotoData()
											.getList();
									// The adapter is updated through the handler, not from this
									// worker thread.
									getHandler().post(mRunUpdateListView);
								}
								super.run();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化组件
	 */
	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);

		setTitle(R.string.personalhome_attentionscene);

		try {
			// The title bar's right area holds several children: child 0 is hidden and child 3 is
			// the text used as the Edit/Delete button.
			relRight.setVisibility(View.VISIBLE);
			relRight.getChildAt(0).setVisibility(View.GONE);
			mTvRight = (TextView) relRight.getChildAt(3);
			mTvRight.setText(R.string.edit);
			mTvRight.setVisibility(View.VISIBLE);
			relRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Entering edit mode turns the button into Delete and the back button into a
					// text cancel button.
					if (!isEdit) {
						mTvRight.setText(R.string.del_text);
						isEdit = true;
						TextView tvLeft = (TextView) ((HXBaseActivity) context)
								.getBackButton().getChildAt(1);
						tvLeft.setVisibility(View.VISIBLE);
						ImageView imgBack = (ImageView) ((HXBaseActivity) context)
								.getBackButton().getChildAt(0);
						imgBack.setVisibility(View.GONE);
						((HXBaseActivity) context).getBackButton().setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// Cancel empties the selection first, so the simulated
										// click that leaves edit mode finds nothing to unlike and
										// sends no request.
										mSelectPhotos.clear();
										relRight.performClick();

									}
								});
						mLvAdapter.notifyDataSetChanged();
					} else {
						// Leaving edit mode restores the normal back button that finishes the
						// activity.
						mTvRight.setText(R.string.edit);
						isEdit = false;
						TextView tvLeft = (TextView) ((HXBaseActivity) context)
								.getBackButton().getChildAt(1);
						tvLeft.setVisibility(View.GONE);
						ImageView imgBack = (ImageView) ((HXBaseActivity) context)
								.getBackButton().getChildAt(0);
						imgBack.setVisibility(View.VISIBLE);
						((HXBaseActivity) context).getBackButton().setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										((Activity) context).finish();
									}
								});

						if (mSelectPhotos != null && mSelectPhotos.size() > 0) {
							String photoIdStr = "";
							// Joins the selected ids with a trailing comma, for example ids 7 and
							// 9 give "7,9,".
							for (int i = 0; i < mSelectPhotos.size(); i++) {
								photoIdStr += mSelectPhotos.get(i).getPhotoId() + ",";
							}
							sendRequestCancelLaud(photoIdStr);
						}
						mLvAdapter.notifyDataSetChanged();
					}
				}

			});
			mImgBackToTop.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					backToTop();
				}

			});

			mWaterfallListView.setAdapter(mLvAdapter);
			// Both directions are allowed at first; a response reaching the last page narrows this
			// to pull-down only.
			mWaterfallListView.setMode(Mode.BOTH);

			// 可上拉，下拉
			mWaterfallListView
					.setOnPullEventListener(new OnPullEventListener<MultiColumnListView>() {

						@Override
						public void onPullEvent(
								PullToRefreshBase<MultiColumnListView> refreshView,
								State state, Mode direction) {
							LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy) mWaterfallListView
									.getLoadingLayoutProxy();
							mLoadingLayoutProxy.setLoadingDrawable(null);
							// The labels depend on which end is being pulled; the loading drawable
							// is cleared for both.
							if (Mode.PULL_FROM_START == mWaterfallListView
									.getCurrentMode()) {
								mLoadingLayoutProxy.setPullLabel("下拉刷新");
								mLoadingLayoutProxy.setReleaseLabel("释放刷新");
								mLoadingLayoutProxy.setRefreshingLabel("正在刷新...");
							} else if (Mode.PULL_FROM_END == mWaterfallListView
									.getCurrentMode()) {
								mLoadingLayoutProxy.setPullLabel("上拉加载");
								mLoadingLayoutProxy.setReleaseLabel("释放加载");
								mLoadingLayoutProxy.setRefreshingLabel("正在加载...");
							}
						}
					});
			// 监听滑动状态
			mWaterfallListView.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
					// Scroll states 0, 1 and 2 are idle, touch scroll and fling; only idle clears
					// the adapter's isScroll flag.
					switch (scrollState) {
					// 当不滚动时
					case 0:
						mLvAdapter.isScroll = false;
						break;
					// 正在滚动时
					case 1:
						mLvAdapter.isScroll = true;
						break;
					// 手指抛起时（开始惯性滚动）
					case 2:
						mLvAdapter.isScroll = true;
						break;
					default:
						break;
					}
				}

				@Override
				public void onScroll(PLA_AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					try {
						// The adapter receives the visible range on every scroll event.
						mLvAdapter.startItem = firstVisibleItem;
						mLvAdapter.visibleCount = visibleItemCount;
						// 未处于顶部
						if (firstVisibleItem <= mFirstItem && firstVisibleItem != 0) {
							// 当前向上滑动
							if (firstVisibleItem < mFirstItem) {
								mImgBackToTop.setVisibility(View.VISIBLE);
							}
						} else {
							mImgBackToTop.setVisibility(View.GONE);
						}
						// Remembered so the next event can tell the scroll direction.
						mFirstItem = firstVisibleItem;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});
			mWaterfallListView
					.setOnRefreshListener(new OnRefreshListener<MultiColumnListView>() {

						@Override
						public void onRefresh(
								PullToRefreshBase<MultiColumnListView> refreshView) {
							// Resetting to BOTH brings pull-up back after a last-page response had
							// disabled it; the current pull direction is still read below.
							mWaterfallListView.setMode(Mode.BOTH);
							if (Mode.PULL_FROM_START == mWaterfallListView
									.getCurrentMode()) {
								currentPage = 1;
								// The cache is cleared so sendRequest does not move currentPage
								// past 1.
								UserDataManager.setLikedScenePhotoData(null);
								sendRequest();
								// A pull-down also leaves edit mode and drops the selection
								// without sending an unlike request.
								mTvRight.setText(R.string.edit);
								isEdit = false;
								TextView tvLeft = (TextView) ((HXBaseActivity) context)
										.getBackButton().getChildAt(1);
								tvLeft.setVisibility(View.GONE);
								ImageView imgBack = (ImageView) ((HXBaseActivity) context)
										.getBackButton().getChildAt(0);
								imgBack.setVisibility(View.VISIBLE);
								((HXBaseActivity) context).getBackButton()
										.setOnClickListener(
												new View.OnClickListener() {
													@Override
													public void onClick(View view) {
														((Activity) context).finish();
													}
												});

								mSelectPhotos.clear();
								((MultiColumnListView) mWaterfallListView
										.getRefreshableView()).setSelectionFromTop(0,
										0);
							} else if (Mode.PULL_FROM_END == mWaterfallListView
									.getCurrentMode()) {
								// Pull-up asks for the next page; sendRequest may still raise the
								// number further from the cache.
								currentPage++;
								sendRequest();
							}
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 返回顶部
	 */
	private void backToTop() {
		try {
			if (mWaterfallListView != null) {
				((MultiColumnListView) mWaterfallListView.getRefreshableView())
						.setSelectionFromTop(0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Run through the activity's handler to push the cached list into the adapter.
	 */
	Runnable mRunUpdateListView = new Runnable() {

		@Override
		public void run() {
			try {
				mLvAdapter.reSet(mPhotos);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * 使用Listview
	 */
	class LvAdapter extends BaseLvAdapter {

		@SuppressLint("UseSparseArrays")
		public LvAdapter(Context context, List<PhotosVo> data, View viewLv) {
			super(context, data, viewLv);
		}

		// 返回一个Position所代表的行
		@Override
		@SuppressLint("InflateParams")
		public View getView(final int position, View convertView, ViewGroup parent) {
			try {
				ViewHolder mViewHolder = null;
				// Views are recycled: new rows inflate the item layout and store a ViewHolder in
				// the tag, reused rows read it back.
				if (null == convertView) {
					convertView = inflater.inflate(R.layout.main_home_photos_item,
							null);
					mViewHolder = new ViewHolder(convertView);
					convertView.setTag(mViewHolder);
				} else {
					mViewHolder = (ViewHolder) convertView.getTag();
				}
				// The tile width is half the screen minus 3dp margins on each side and another
				// 5dp. For a 1080px screen where 3dp is 9px and 5dp is 15px: 540 - 9 - 9 - 15 =
				// 507.
				android.widget.FrameLayout.LayoutParams imgParams = (android.widget.FrameLayout.LayoutParams) mViewHolder.imgWaterfallItem
						.getLayoutParams();
				// 按半个屏幕宽度计算图片宽度
				imgParams.width = Tools.getScreenWidth(context) / 2;
				imgParams.setMargins(DipUtil.dip2px(context, 3), 0,
						DipUtil.dip2px(context, 3), DipUtil.dip2px(context, 0));
				imgParams.width = imgParams.width - imgParams.leftMargin
						- imgParams.rightMargin - DipUtil.dip2px(context, 5);
				// Integer division makes the height 3:4 portrait, so width 507 gives (507 / 3) * 4
				// = 676.
				imgParams.height = (imgParams.width / 3) * 4;
				// The item at position 1 gets a landscape height instead: (507 / 4) * 3 = 378.
				if (position == 1) {
					imgParams.height = (imgParams.width / 4) * 3;
				}
				mViewHolder.imgWaterfallItem.setLayoutParams(imgParams);
				// The placeholder is shown until the download finishes, so a recycled row never
				// keeps the previous row's image.
				mViewHolder.imgWaterfallItem.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.default_small));
				mViewHolder.linLaud.setVisibility(View.GONE);
				mViewHolder.linComment.setVisibility(View.GONE);

				// The image address is the server base plus the photo path and a fixed size
				// suffix.
				final String imgUrl = HttpConstant.URL
						+ ((PhotosVo) dataList.get(position)).getPhotoUrl()
						+ ".600x600_60.jpg";
				// The tag records which url this row currently wants.
				mViewHolder.imgWaterfallItem.setTag(imgUrl);
				final ViewHolder holder = mViewHolder;
				LikedSceneActivity.this.common.getImageDLoader().displayImage(imgUrl,
						new onImageLoaderListener() {
							@Override
							public void onImageLoader(Bitmap bitmap, String url) {
								// The loaded bitmap is applied only if the row has not been
								// recycled for another url since the request began.
								if (imgUrl.equals(holder.imgWaterfallItem.getTag())) {
									updateImageView(bitmap, holder, null);
								}
							}
						});

				mViewHolder.linLaud.setVisibility(View.VISIBLE);
				mViewHolder.linComment.setVisibility(View.VISIBLE);

				TextView tvLaud = (TextView) mViewHolder.linLaud.getChildAt(1);
				// A null like count or comment count is shown as "0".
				if (((PhotosVo) dataList.get(position)).getLaudCnt() != null) {
					tvLaud.setText(((PhotosVo) dataList.get(position)).getLaudCnt()
							+ "");
				} else {
					tvLaud.setText("0");
				}
				TextView tvComment = (TextView) mViewHolder.linComment.getChildAt(1);
				if (((PhotosVo) dataList.get(position)).getCommentCount() != null) {
					tvComment.setText(((PhotosVo) dataList.get(position))
							.getCommentCount() + "");
				} else {
					tvComment.setText("0");
				}

				final int index = position;
				// In normal mode a tap opens the detail screen at this list index; this listener
				// is replaced below in edit mode.
				mViewHolder.imgWaterfallItem.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent _intent = new Intent(context,
								LikedScenePhotoDetailActivity.class);
						Bundle _bundle = new Bundle();
						// The detail screen receives the row index, a null style object and the
						// "shop" type.
						_bundle.putInt("photoIndex", index);
						_bundle.putSerializable("styleInfo", null);
						_bundle.putString("type", mType);
						_intent.putExtras(_bundle);
						context.startActivity(_intent);
					}

				});
				if (isEdit) {
					// Selection marks are drawn from mSelectPhotos, so they survive recycling and
					// redraws.
					if (mSelectPhotos.indexOf(mPhotos.get(index)) == -1) {
						mViewHolder.imgUnSelect.setVisibility(View.VISIBLE);
						mViewHolder.imgSelect.setVisibility(View.GONE);
					} else {
						mViewHolder.imgUnSelect.setVisibility(View.GONE);
						mViewHolder.imgSelect.setVisibility(View.VISIBLE);
					}
					mViewHolder.imgWaterfallItem
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Each tap toggles membership in mSelectPhotos and swaps the
									// selected and unselected marks.
									if (mSelectPhotos.indexOf(mPhotos.get(index)) == -1) {
										holder.imgUnSelect.setVisibility(View.GONE);
										holder.imgSelect.setVisibility(View.VISIBLE);
										mSelectPhotos.add(mPhotos.get(index));
									} else {
										holder.imgUnSelect.setVisibility(View.VISIBLE);
										holder.imgSelect.setVisibility(View.GONE);
										mSelectPhotos.remove(mPhotos.get(index));
									}
								}
							});
				} else {
					mViewHolder.imgSelect.setVisibility(View.GONE);
					mViewHolder.imgUnSelect.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		/**
		 * Repeats the tile size calculation from getView, then sets the bitmap, or the placeholder
		 * when the bitmap is null.
		 */
		private void updateImageView(Bitmap bitmap, ViewHolder viewHolder,
				Integer position) {
			try {
				android.widget.FrameLayout.LayoutParams imgParams = (android.widget.FrameLayout.LayoutParams) viewHolder.imgWaterfallItem
						.getLayoutParams();
				// 按半个屏幕宽度计算图片宽度
				imgParams.width = Tools.getScreenWidth(context) / 2;
				imgParams.setMargins(DipUtil.dip2px(context, 3), 0,
						DipUtil.dip2px(context, 3), DipUtil.dip2px(context, 0));
				imgParams.width = imgParams.width - imgParams.leftMargin
						- imgParams.rightMargin
						- DipUtil.dip2px(context, 5);
				// Landscape height only when position is 1; getView passes null, so this branch
				// always gives the portrait height.
				if (position != null && position == 1) {
					imgParams.height = (imgParams.width / 4) * 3;
				} else {
					imgParams.height = (imgParams.width / 3) * 4;
				}
				viewHolder.imgWaterfallItem.setLayoutParams(imgParams);
				if (bitmap != null) {
					viewHolder.imgWaterfallItem.setImageBitmap(bitmap);
				} else {
					viewHolder.imgWaterfallItem.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.default_small));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Caches the item layout's views, found once per inflated row.
	 */
	class ViewHolder {
		ImageView imgWaterfallItem;
		LinearLayout linLaud;
		LinearLayout linComment;
		ImageView imgSelect;
		ImageView imgUnSelect;
		SoftReference<Bitmap> bitmap;

		public ViewHolder(View convertView) {
			try {
				imgWaterfallItem = (ImageView) convertView
						.findViewById(R.id.waterfall_image);
				linLaud = (LinearLayout) convertView.findViewById(R.id.lin_laud);
				linComment = (LinearLayout) convertView.findViewById(R.id.lin_comment);

				imgSelect = (ImageView) convertView.findViewById(R.id.img_select);
				imgUnSelect = (ImageView) convertView.findViewById(R.id.img_unselect);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void sendRequest() {
		try {
			HttpControl mGetCollocationPhotoControl = new HttpControl(context);
			Map<String, String> params = new HashMap<String, String>();
			// If the cache already holds this page or a later one, the request moves past it. For
			// example, a cached page 2 with currentPage 1 requests page 3.
			if (UserDataManager.getLikedScenePhotoData() != null) {
				if (UserDataManager.getLikedScenePhotoData().getCurrentPage() >= currentPage) {
					currentPage = UserDataManager.getLikedScenePhotoData()
							.getCurrentPage() + 1;
				}
			}
			// Sends the page number as a string with a fixed page size of 10.
			params.put("currentPage", new StringBuilder(String.valueOf(currentPage))
					.toString());
			params.put("onePageCount", "10");
			mGetCollocationPhotoControl.commit(2,
					HttpConstant.Liked_PHOTO_URL, params, true,
					new IsScuccessCallBack() {
						@Override
						public void isSuccess(boolean result, String response) {
							// 停止刷新
							new PullRefreshCompleteEvent(mWaterfallListView)
									.execute();
							if (result) {
								try {
									// A null result, for example from a response without "data",
									// counts as a failure and takes the page number back.
									Page<PhotosVo> results = parsePhotoInfoVo(response);
									if (results != null) {
										// Page 1 replaces the list and later pages append to it,
										// which keeps the row indexes used by edit mode
										// continuous.
										if (currentPage == 1) {
											mPhotos = results.getList();
										} else if (currentPage > 1) {
											mPhotos.addAll(results.getList());
										}
										// On the last page (currentPage >= countPage) only
										// pull-down remains, so there are no requests past the
										// end.
										if (currentPage >= results.getCountPage()) {
											mWaterfallListView
													.setMode(Mode.PULL_FROM_START);
										}
										// The cache stores the merged list, not just this page, so
										// restoring it in initData brings back every loaded row.
										results.setList(mPhotos);
										UserDataManager.setLikedScenePhotoData(results);
										Map<String, String> cacheMap = new HashMap<String, String>();
										String cacheStr = "";
										// On a serialization error the empty string is still
										// written under "bean".
										ObjectMapper mObjectMapper = new ObjectMapper();
										try {
											cacheStr = mObjectMapper
													.writeValueAsString(results);
										} catch (JsonGenerationException e) {
											e.printStackTrace();
										} catch (JsonMappingException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}
										cacheMap.put("bean", cacheStr);
										AndroidUtil.saveHashMapToSdCard(cacheMap);
										mLvAdapter.reSet(mPhotos);
									} else if (currentPage > 1) {
										currentPage--;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if (currentPage > 1) {
								// A failed request also rolls back the page number; page 1 is
								// never taken below 1.
								currentPage--;
							}
						}
					});
			addHttpRequest(mGetCollocationPhotoControl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析照片分页数据
	 * 
	 * @param response
	 */
	private Page<PhotosVo> parsePhotoInfoVo(String response) {
		Page<PhotosVo> results = null;
		try {
			JSONObject jo = new JSONObject(response);
			// org.json's getString throws JSONException when "data" is missing, and that path
			// returns null.
			String joStr = jo.getString("data");
			if (joStr != null) {
				results = (Page<PhotosVo>) JsonParser
						.parsePage(joStr, PhotosVo.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return results;
	}

	/**
	 * Takes the comma-joined id string built when leaving edit mode and sends it with status "1"
	 * in one request.
	 */
	private void sendRequestCancelLaud(String photoId) {
		HttpControl mCancelLaudControl = new HttpControl(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("photoId", photoId);
		params.put("status", "1");
		mCancelLaudControl.commit(2,
				HttpConstant.PHOTO_LAUD_URL, params, true, new IsScuccessCallBack() {
					@Override
					public void isSuccess(boolean result, String response) {
						if (result) {
							// Nothing happens on failure: the list and page state stay unchanged.
							ContentUtil.makeToast(context, "取消赞成功");
							// This reloads the list from page 1 after the unlike, as a pull-down
							// refresh does.
							currentPage = 1;
							UserDataManager.setLikedScenePhotoData(null);
							sendRequest();
						}
					}
				});
	}

}
