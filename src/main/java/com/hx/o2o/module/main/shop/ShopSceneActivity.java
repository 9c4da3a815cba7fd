/*
 * Shows a shop's photos in a two-column pull-to-refresh waterfall and pages them from the photo
 * service by the shop id passed in the intent. initValue builds the views and the adapter,
 * initData clears the shared photo page and sends the first request, and initWidget wires the
 * pull, scroll, refresh and back-to-top handlers. sendRequest posts the page number and merges
 * each reply into mPhotos, with a placeholder at index 0 for a header row. It pushes that list to
 * LvAdapter, stores the page in UserDataManager and writes it to the SD card for the detail
 * screens. LvAdapter draws row 0 as a last-update header and each later row k as photo k-1.
 */
package com.hx.o2o.module.main.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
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
import com.hx.o2o.framework.utils.AndroidUtil;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DateTimeUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.view.RoundImageView;
import com.hx.o2o.framework.view.event.PullRefreshCompleteEvent;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.vo.photo.PhotosVo;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopSceneActivity extends HXBaseActivity {

	private PullToRefreshMultiColumnListView mWaterfallListView;
	private LvAdapter mLvAdapter;

	/**
	 * Keys for the extras put into the detail-screen intent when a photo is clicked.
	 */
	public final static String PHOTO_INDEX = "photoIndex";
	public final static String TYPE = "type";
	public final static String STYLE_INFO = "styleInfo";

	/**
	 * Page number of the latest request: 1 after a pull from start, raised by a pull from end, and
	 * lowered again when a request for a later page fails.
	 */
	public int currentPage;// 页卡号
	private List<PhotosVo> mPhotos;
	private ImageView mImgBackToTop;
	/**
	 * First visible row from the previous onScroll call, compared with the new one to tell whether
	 * the list is moving back up.
	 */
	private int mFirstItem;
	/**
	 * Only assigned in initValue, to the shop album type, and forwarded to the detail screen with
	 * each click.
	 */
	private String mType;

	private String mShopId;
	private static final String HTTP_PARAM_SHOP = "shop";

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

	@Override
	protected int getContentLayoutId() {
		return R.layout.main_shop_shopscene_activity_layout;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    private Bitmap mBitmapDefault;
    /**
     * Time the first page last arrived; LvAdapter's header row formats it.
     */
    private long mUpdateTime;

	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);

		try {
			mWaterfallListView = (PullToRefreshMultiColumnListView) findViewById(R.id.lv_photos);
			mImgBackToTop = this.getImageView(R.id.img_backtotop);
            // Decoded once and reused by updateImageView as the image shown while a photo loads or
            // after it fails.
            mBitmapDefault = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.default_small);

			currentPage = 1;
			mType = HTTP_PARAM_SHOP;

			// mPhotos is still null here; the adapter receives its list through reSet after the
			// first successful response.
			mLvAdapter = new LvAdapter(context, mPhotos, mWaterfallListView);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void initData(Bundle onSavedInstance) {
		super.initData(onSavedInstance);

		// Clearing the shared page first keeps sendRequest from raising the page number from data
		// stored on an earlier visit; without a shopId extra no request is sent, and an intent
		// with no extras ends in the catch.
		try {
			// 删除之前的数据
			UserDataManager.setShopCasePhotoData(null);

			// 得到当前的Intent
			mShopId = ((Activity) context).getIntent().getExtras()
					.getString("shopId");

			if (mShopId != null) {
				sendRequest(mShopId, mType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		this.setTitle(R.string.shop_case_title);

		try {
			mWaterfallListView.setAdapter(mLvAdapter);

			// BOTH allows pull from start to reload and pull from end to fetch the next page,
			// until sendRequest finds that the last page has arrived.
			mWaterfallListView.setMode(Mode.BOTH);
			mWaterfallListView
					.setOnPullEventListener(new OnPullEventListener<MultiColumnListView>() {
						@Override
						public void onPullEvent(
								PullToRefreshBase<MultiColumnListView> refreshView,
								State state, Mode direction) {
							// The labels are reset on every pull event so that the indicator text
							// matches the direction being pulled; the loading drawable is cleared
							// each time.
							LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy) mWaterfallListView
									.getLoadingLayoutProxy();
							mLoadingLayoutProxy.setLoadingDrawable(null);
							if (Mode.PULL_FROM_START == mWaterfallListView
									.getCurrentMode()) {
								mLoadingLayoutProxy
										.setPullLabel("\u4e0b\u62c9\u5237\u65b0");
								mLoadingLayoutProxy
										.setReleaseLabel("\u91ca\u653e\u5237\u65b0");
								mLoadingLayoutProxy
										.setRefreshingLabel("\u6b63\u5728\u5237\u65b0...");
							} else if (Mode.PULL_FROM_END == mWaterfallListView
									.getCurrentMode()) {
								mLoadingLayoutProxy
										.setPullLabel("\u4e0a\u62c9\u52a0\u8f7d");
								mLoadingLayoutProxy
										.setReleaseLabel("\u91ca\u653e\u52a0\u8f7d");
								mLoadingLayoutProxy
										.setRefreshingLabel("\u6b63\u5728\u52a0\u8f7d...");
							}
						}
					});
			mWaterfallListView
					.setOnScrollListener(new PLA_AbsListView.OnScrollListener() {
						@Override
						public void onScrollStateChanged(PLA_AbsListView view,
								int scrollState) {
							// isScroll is true during touch scrolls and flings and false once the
							// list is idle, and the adapter reads it.
							switch (scrollState) {
							case OnScrollListener.SCROLL_STATE_IDLE:
								mLvAdapter.isScroll = false;// 停止滑动
								break;
							case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 滑动
								mLvAdapter.isScroll = true;
								break;
							case OnScrollListener.SCROLL_STATE_FLING:// 快速滑动
								mLvAdapter.isScroll = true;
								break;
							default:
								break;
							}
						}

						@Override
						public void onScroll(PLA_AbsListView view,
								int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {
							try {
								// 返回顶部按钮
								// 第一条数据
								mLvAdapter.startItem = firstVisibleItem;
								mLvAdapter.visibleCount = visibleItemCount;

								// 可能mImgBackToTop图片未加载，此时为空指针异常
								if (mImgBackToTop != null) {
									// The button appears only when the first visible row drops
									// below the previous one and is not row 0, that is, while
									// scrolling back up: 5 then 4 shows it, 5 then 5 leaves it as
									// it is, and 5 then 6, or any move to 0, hides it.
									if (firstVisibleItem <= mFirstItem
											&& firstVisibleItem != 0) {
										if (firstVisibleItem < mFirstItem) {
											mImgBackToTop
													.setVisibility(View.VISIBLE);
										}
									} else {
										mImgBackToTop
												.setVisibility(View.GONE);
									}
								}
								// Stored after the comparison so that the next callback compares
								// against this position.
								mFirstItem = firstVisibleItem;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			// 刷新后.获取数据的操作;
			mWaterfallListView
					.setOnRefreshListener(new OnRefreshListener<MultiColumnListView>() {
						@Override
						public void onRefresh(
								PullToRefreshBase<MultiColumnListView> refreshView) {
							mWaterfallListView.setMode(Mode.BOTH);
							// Pull from start restarts at page 1 and clears the shared page, so
							// sendRequest cannot raise the number from cached data, then jumps to
							// the top; pull from end asks for the next page.
							if (Mode.PULL_FROM_START == mWaterfallListView
									.getCurrentMode()) {
								currentPage = 1;
								UserDataManager.setShopCasePhotoData(null);
								sendRequest(mShopId, mType);

								((MultiColumnListView) mWaterfallListView
										.getRefreshableView())
										.setSelectionFromTop(0, 0);
							} else if (Mode.PULL_FROM_END == mWaterfallListView
									.getCurrentMode()) {
								currentPage++;
								sendRequest(mShopId, mType);
							}
						}
					});

			mImgBackToTop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backToTop();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 返回顶部
	public void backToTop() {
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
	 * Builds the query for the shop album and the page number, commits it through HttpControl and
	 * registers the control with addHttpRequest; the callback merges the reply.
	 */
	private void sendRequest(final String objectId, final String type) {
		try {
			HttpControl mGetCollocationPhotoControl = new HttpControl(context);
			Map<String, String> params = new HashMap<String, String>();
			params.put("photoInfoQuery.albumType", HTTP_PARAM_SHOP);
			params.put("photoInfoQuery.objectId", objectId);

			// A stored page at or past the requested number moves the request on: with stored page
			// 3 and currentPage 2, page 4 is sent, so the next pull from end continues after what
			// is already shown; with no stored page, currentPage is sent unchanged.
			if (UserDataManager.getShopCasePhotoData() != null
					&& UserDataManager.getShopCasePhotoData().getCurrentPage() >= currentPage) {
				currentPage = UserDataManager.getShopCasePhotoData()
						.getCurrentPage() + 1;
			}

			params.put("photoInfoQuery.currentPage",
					new StringBuilder().append(currentPage).toString());
			// Ten photos are asked for per page.
			params.put("photoInfoQuery.onePageCount", "10");

			mGetCollocationPhotoControl.commit(2,
					HttpConstant.PHOTO_URL, params, true,
					new IsScuccessCallBack() {

						@Override
						public void isSuccess(boolean result, String response) {
							// 数据执行完毕
							new PullRefreshCompleteEvent(mWaterfallListView)
									.execute();
							// The pull indicator has already been completed above, whether or not
							// the request succeeded; on failure a page above 1 is rolled back in
							// the else branch so that the next pull asks for it again.
							if (result) {
								try {
									Page<PhotosVo> results = parsePhotoInfoVo(response);
									if (results != null) {
										// Page 1 replaces the list, stamps mUpdateTime and inserts
										// an empty PhotosVo at index 0 for the header row, so 10
										// photos become 11 rows; later pages append to the
										// existing list.
										if (currentPage == 1) {
                                            mUpdateTime = System.currentTimeMillis();

											mPhotos = results.getList();

											// 添加一条假数据(最后更新时间)
											PhotosVo photosVo = new PhotosVo();
											mPhotos.add(0, photosVo);
										} else if (currentPage > 1) {
											mPhotos.addAll(results.getList());
										}

										if (mPhotos != null && mPhotos.isEmpty()) {
											ContentUtil.makeToast(context, getString(R.string.no_data_text));
										}

										// 判断是否下拉从而控制加载
										if (currentPage >= results.getCountPage()) {
											// Once currentPage reaches the page count, pull from
											// end is turned off: with 3 pages in total, receiving
											// page 3 leaves only pull from start.
											mWaterfallListView
													.setMode(Mode.PULL_FROM_START);
										} else {
											mWaterfallListView
													.setMode(Mode.BOTH);
										}
										// The page now carries the merged list rather than only
										// this reply's photos, so the stored and cached page hold
										// everything loaded so far.
										results.setList(mPhotos);

										mLvAdapter.reSet(mPhotos);

										// 设置APP数据
										UserDataManager
												.setShopCasePhotoData(results);

										// 清理最后更新日期的临时数据
										if (currentPage == 1) {
											// The header placeholder is dropped from the page's
											// list so that the stored and cached data index photos
											// from 0, matching the index getView passes to the
											// detail screen.
											results.getList().remove(0);
										}

										if (currentPage == results
												.getCountPage()) {
											PhotosVo photosVo = new PhotosVo();
											currentPage = results
													.getCountRecord();
											results.getList().add(currentPage,
													photosVo);
										}

										// Cache
										Map<String, String> cacheMap = new HashMap<String, String>();
										// The whole page is serialized under the key "bean", which
										// the detail activity and fragment read back when the
										// shared page is null.
										String cacheStr = JsonParser
												.objectToString(results);
										cacheMap.put("bean", cacheStr);
										AndroidUtil
												.saveHashMapToSdCard(cacheMap);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							} else if (currentPage > 1) {
								currentPage--;
							}

						}
					});

			this.addHttpRequest(mGetCollocationPhotoControl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the "data" member of the response as a string and parses it into a page of PhotosVo;
	 * it returns null when the JSON cannot be parsed, and sendRequest then leaves the list
	 * untouched.
	 */
	private Page<PhotosVo> parsePhotoInfoVo(String data) {
		String joStr;
		Page page = null;
		try {
			JSONObject jo = new JSONObject(data);
			joStr = jo.getString("data");
			if (joStr != null) {
				page = JsonParser.parsePage(joStr, PhotosVo.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return page;
	}

	@SuppressLint("SimpleDateFormat")
	class LvAdapter extends BaseLvAdapter {

		@SuppressLint("UseSparseArrays")
		public LvAdapter(Context context, List<PhotosVo> data, View viewLv) {
			super(context, data, viewLv);
		}

		@Override
		@SuppressLint("InflateParams")
		public View getView(final int positionTemp, View convertView,
				ViewGroup parent) {
			try {
				final ViewHolder mViewHolder;
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.main_home_photos_item, null);
					mViewHolder = new ViewHolder(convertView);
					convertView.setTag(mViewHolder);
				} else {
					mViewHolder = (ViewHolder) convertView.getTag();
				}

				// Each cell is half the screen width minus its side margins, and its height is 4/3
				// of that in integer steps: on a 720 px screen with 8 px margins the cell is
				// 360-16=344 wide and 344/3*4=456 high, and the header row uses width/3, which is
				// 114.
				FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) mViewHolder.imgWaterfallItem.getLayoutParams();
				imgParams.width = Tools.getScreenWidth(context) / 2;
				imgParams.width = imgParams.width - imgParams.leftMargin - imgParams.rightMargin;
				imgParams.height = imgParams.width / 3 * 4;
            	mViewHolder.imgWaterfallItem.setLayoutParams(imgParams);
                // Every bind resets the image to the default and hides all optional parts, so a
                // recycled view shows nothing from its previous row.
                mViewHolder.imgWaterfallItem.setImageDrawable(context.getResources().getDrawable(R.drawable.default_small));

				mViewHolder.linLaud.setVisibility(View.GONE);
				mViewHolder.linComment.setVisibility(View.GONE);
				mViewHolder.linUpdateTime.setVisibility(View.GONE);
                mViewHolder.imgWaterfallItem.setVisibility(View.VISIBLE);

				int position = positionTemp;
				// Row 0 is the header: it shows mUpdateTime as HH:mm, the day of the week from
				// DateTimeUtil and MM/dd, with the image hidden.
				if (position == 0) {
					imgParams.height = imgParams.width / 3;
					mViewHolder.imgWaterfallItem.setVisibility(View.INVISIBLE);
					mViewHolder.linUpdateTime.setVisibility(View.VISIBLE);

					Calendar ca = Calendar.getInstance();
					ca.setTimeInMillis(mUpdateTime);
					SimpleDateFormat smTime = new SimpleDateFormat("HH:mm");
					mViewHolder.tvTime.setText(new StringBuilder()
							.append(smTime.format(ca.getTime())).append(" 更新")
							.toString());

					SimpleDateFormat smDate = new SimpleDateFormat("MM/dd");
					mViewHolder.tvWeek
							.setText(DateTimeUtil.getDayOfWeek(ca));
					mViewHolder.tvDate
							.setText(" " + smDate.format(ca.getTime()));

					mViewHolder.imgWaterfallItem.setVisibility(View.GONE);
				} else {
					// Rows after the header are shifted by one, so row 1 shows photo 0.
					position = position == 0 ? position : position - 1;

					String imgUrl = new StringBuilder()
							.append(HttpConstant.URL)
							.append(((PhotosVo) dataList.get(position)).getPhotoUrl())
							.append(".600x600_60.jpg").toString();

                    // The tag holds the URL being loaded: the image host, then the photo path,
                    // then a fixed size suffix.
                    mViewHolder.imgWaterfallItem.setTag(imgUrl);
                    final ViewHolder holder = mViewHolder;
                    // The loader callbacks show the default bitmap when loading starts or fails
                    // and the loaded bitmap on success; a cancelled load leaves the view as it is.
                    common.getImageLoader().displayImage(imgUrl, mViewHolder.imgWaterfallItem, common.getImageOptions(), new ImageLoadingListener(){

                        @Override
                        public void onLoadingCancelled(String imageUri,
                                View view) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                View view, Bitmap loadedImage) {
                            updateImageView(loadedImage, holder, null);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri,
                                View view, FailReason failReason) {
                            updateImageView(null, holder, null);                      
                        }

                        @Override
                        public void onLoadingStarted(String imageUri,
                                View view) {
                            updateImageView(null, holder, null);
                        }
                        
                    });

					mViewHolder.linLaud.setVisibility(View.VISIBLE);
					mViewHolder.linComment.setVisibility(View.VISIBLE);

					TextView tvLaud = (TextView) mViewHolder.linLaud
							.getChildAt(1);
					// A null getLaudCnt or getCommentCount is shown as 0; child 1 of each of the
					// two layouts is read as its TextView.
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

					// 赋position的参数，当点击时传参数
					final int index = position;
					mViewHolder.imgWaterfallItem
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(context,
											ShopScenePhotoDetailActivity.class);
									Bundle bundle = new Bundle();
									bundle.putInt(PHOTO_INDEX, index);
									bundle.putString(TYPE, mType);

									// 传递店铺Id作为objectId
									bundle.putString("objectId", mShopId);
									intent.putExtras(bundle);
									context.startActivity(intent);
								}
							});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

        /**
         * A null bitmap falls back to mBitmapDefault.
         */
        private void updateImageView(Bitmap bitmap, ViewHolder viewHolder,
                Integer position) {
            try {
                if (bitmap != null) {
                    viewHolder.imgWaterfallItem.setImageBitmap(bitmap);
                } else {
                    viewHolder.imgWaterfallItem.setImageBitmap(mBitmapDefault);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

	// ViewHolder
	class ViewHolder {
		RoundImageView imgWaterfallItem;

		LinearLayout linLaud;
		LinearLayout linComment;

		LinearLayout linUpdateTime;
		TextView tvTime;
		TextView tvWeek;
		TextView tvDate;

		SoftReference<Bitmap> bitmap;

		/**
		 * Looks up the views of one item layout once, so getView only reads them back from the
		 * tag.
		 */
		public ViewHolder(View convertView) {
			try {
				imgWaterfallItem = (RoundImageView) convertView
						.findViewById(R.id.waterfall_image);
				imgWaterfallItem.isScene = true;

				linLaud = (LinearLayout) convertView.findViewById(R.id.lin_laud);
				linComment = (LinearLayout) convertView
						.findViewById(R.id.lin_comment);

				linUpdateTime = (LinearLayout) convertView.findViewById(R.id.lin_updatetime);
				tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				tvWeek = (TextView) convertView.findViewById(R.id.tv_week);
				tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
