/*
 * Shows the user's liked scene photos as a date timeline: pages of photos are fetched from the
 * server, grouped by a day label, and each list row shows one label above a grid of that day's
 * photos. Pull-down clears the shared lists and reloads page 1, pull-up asks for the next page,
 * and FinishRefresh ends the refresh and turns off pull-up once the last page is reached. In edit
 * mode, grid checkboxes add or remove photo ids in delIdMap, which the fragment later joins into
 * one delete request before reloading from page 1. sphotoList, stimeList and contrastTime are
 * shared state between loading and the adapters.
 */
package com.hx.o2o.module.usr.mycollection;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hx.o2o.R;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.base.HXBaseFragment;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DipUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.module.usr.likedscene.LikedScenePhotoDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.vo.photo.PhotosVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneFragment extends HXBaseFragment {

	private PullToRefreshListView refreshlv;

	private ListView listView;

	/**
	 * Outer list adapter with one row per date label; it holds the same list objects as stimeList
	 * and sphotoList.
	 */
	CollectionPhotoAdapter adpter;

	/**
	 * Ids of photos selected for deletion; each value equals its key, so the map works as a set.
	 * Checkbox changes fill it, and leaving edit mode or a successful delete clears it.
	 */
	@SuppressLint("UseSparseArrays")
	public Map<Integer, Integer> delIdMap = new HashMap<Integer, Integer>();

	/**
	 * 1-based page sent to the server; pull-up raises it before requesting, and a failed parse
	 * lowers it again.
	 */
	private Integer currentPage = 1;

	private String onePageCount = "10";

	/**
	 * Label of the last photo grouped; a run of photos with the same label adds one entry to
	 * stimeList. It is reset to "" whenever the lists are cleared, so the first photo of a fresh
	 * load always adds its label.
	 */
	private String contrastTime = "";

	/**
	 * Distinct day labels in arrival order, one list row each.
	 */
	private List<String> stimeList = new ArrayList<String>();

	/**
	 * Every photo loaded so far across all pages, in server order.
	 */
	List<PhotosVo> sphotoList = new ArrayList<PhotosVo>();

	/**
	 * Total pages reported by the last parsed response; null until one arrives, and FinishRefresh
	 * skips its page check while it is null.
	 */
	private Integer countPage;

	RelativeLayout scene_photolist_no_data_rla;

	@Override
	protected int getContentLayoutId() {
		return R.layout.main_scene_photolist_fragment_layout;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Every visibility change, to visible or hidden, runs initFragment from the base class.
		super.setUserVisibleHint(isVisibleToUser);
		initFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void resume() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initValue() {
		super.initValue();
	}

	@Override
	public void initData() {
		super.initData();
		System.out.println("initData");
		// Requests page currentPage, then ends any refresh indicator; countPage is still null here
		// on first load, so the pull mode stays as set in initWidget.
		sendRequest(null, null,null);
		new FinishRefresh().execute();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		scene_photolist_no_data_rla = (RelativeLayout) findViewById(R.id.scene_photolist_no_data_rla);
		refreshlv = (PullToRefreshListView) common
				.findViewById(R.id.scene_photo_list);
		// Pull-down reloads from page 1 and pull-up loads the next page.
		refreshlv.setMode(PullToRefreshBase.Mode.BOTH);
		listView = refreshlv.getRefreshableView();
		setOnRefreshListener();
		// Passing the live lists lets sendRequest fill them in place and then call reLoad.
		adpter = new CollectionPhotoAdapter(context, stimeList, listView, sphotoList);
		listView.setAdapter(adpter);
	}

	public void showDelPhotoDigLog() {
		// With nothing selected, only a toast asking the user to choose scene photos is shown.
		int size = delIdMap.size();
		if (size > 0) {
			final AlertDialog dig = new AlertDialog.Builder(context).create();
			// The dialog is shown first, then its window content is replaced with the custom
			// delete layout.
			dig.show();
			Window window = dig.getWindow();
			window.setContentView(R.layout.diglog_photo_del_view);
			TextView dig_photo_num = (TextView) window
					.findViewById(R.id.dig_photo_num);
			TextView dig_photo_del_yes = (TextView) window
					.findViewById(R.id.dig_photo_del_yes);
			TextView dig_photo_del_no = (TextView) window
					.findViewById(R.id.dig_photo_del_no);
			// Shows how many photos are selected when the dialog opens.
			dig_photo_num.setText(size + "");
			dig_photo_del_yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// size was captured when the dialog opened, not when Yes is tapped.
					if (size > 0) {
						DelPhotoIdsRequest();
						dig.cancel();
					} else {
						dig.cancel();
					}
				}
			});

			dig_photo_del_no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dig.cancel();
				}
			});
		} else {
			ContentUtil.makeToast(context, "请选择要删除的情景图");
		}
	}

	// 设置编辑模式下的刷新样式
	public void setGridViewDel(boolean isdel) {
		// Pulling is disabled while selecting. Leaving edit mode restores both directions and
		// drops all selections.
		adpter.setGridViewDel(isdel);
		if (isdel) {
			refreshlv.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			refreshlv.setMode(PullToRefreshBase.Mode.BOTH);
			delIdMap.clear();
		}
	}

	public void DelPhotoIdsRequest() {
		// Sends the comma-joined ids with status "1". Only an "ok" value of "true" changes state;
		// any other reply, or one that fails to parse, leaves the list and selection unchanged.
		String photoIds = getDelPhotoIds();
		HttpControl mdelPhotosControl = new HttpControl(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("photoId", photoIds);
		params.put("status", "1");
		mdelPhotosControl.commit(2, HttpConstant.DEL_PHOTO_URL,
				params, true, new HttpControl.IsScuccessCallBack() {

					@Override
					public void isSuccess(boolean result, String resultData) {
						if (result) {
							try {
								JSONObject jo = new JSONObject(resultData);
								String joStr = jo.getString("ok");
								System.out.println(joStr);
								if (joStr.equals("true")) {
									// Same reset as pull-down, plus clearing selections; the mode
									// goes back to BOTH because edit mode had disabled pulling.
									currentPage = 1;
									sphotoList.clear();
									stimeList.clear();
									contrastTime = "";
									delIdMap.clear();
									refreshlv.setMode(PullToRefreshBase.Mode.BOTH);
									sendRequest(null, null,null);
								}
							} catch (Exception e) {
							}
						}
					}
				});
		addHttpRequest(mdelPhotosControl);

	}

	/**
	 * Joins the selected ids with commas and drops the trailing one, so ids 3 and 15 become
	 * "3,15," and then "3,15". The order follows HashMap iteration. The map must not be empty,
	 * since deleteCharAt(-1) on an empty buffer throws.
	 */
	public String getDelPhotoIds() {
		Set<Integer> keySet = delIdMap.keySet();
		StringBuffer sb = new StringBuffer();
		for (Integer photoId : keySet) {
			sb.append(photoId + ",");
		}
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	@SuppressLint("SimpleDateFormat")
	public void sendRequest(String styleId, String spaceId, String type) {
		try {
			HttpControl mGetCollocationPhotoControl = new HttpControl(context);
			Map<String, String> params = new HashMap<String, String>();
			// Day label pattern; the adapter formats with the same pattern, so labels built here
			// match the photos it filters per row.
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd yyyy");
			params.put("currentPage", currentPage.toString());
			params.put("onePageCount", onePageCount);
			mGetCollocationPhotoControl.commit(2,
					HttpConstant.Liked_PHOTO_URL, params, true,
					new HttpControl.IsScuccessCallBack() {
						@Override
						public void isSuccess(boolean result, String resultData) {
							// The result flag is not checked here; the reply is always parsed, and
							// any parse error goes to the catch below.
							try {
								JSONObject jo = new JSONObject(resultData);
								String joStr = jo.getString("data");
								Page<PhotosVo> page = JsonParser.parsePage(
										joStr, PhotosVo.class);
								// Stored for FinishRefresh, which compares it with currentPage.
								countPage = page.getCountPage();
								List<PhotosVo> resplist = page.getList();
								// Which view is visible depends only on this response's list, not
								// on pages loaded earlier.
								if (resplist != null) {
									if (resplist.size() > 0) {
										refreshlv.setVisibility(View.VISIBLE);
										scene_photolist_no_data_rla
												.setVisibility(View.GONE);
									} else {
										refreshlv.setVisibility(View.GONE);
										scene_photolist_no_data_rla
												.setVisibility(View.VISIBLE);
									}

									// New photos are appended, then the page object is given the
									// full list before it is stored. The stored data then uses the
									// same order as sphotoList, which is where the grid click's
									// photoIndex points.
									sphotoList.addAll(page.getList());
									page.setList(sphotoList);
									UserDataManager.setLikedScenePhotoData(page);
									// Labels are added only when the date changes from the
									// previous photo, so dates A, A, B add A then B. The first
									// photo without a date stops labeling the rest of this page.
									for (int i = 0; i < resplist.size(); i++) {
										PhotosVo photosVo = resplist.get(i);
										Date timeDate = photosVo.getTimeDate();
										if (timeDate == null) {
											break;
										}
										String str1 = sdf.format(timeDate);
										if (!contrastTime.equals(str1)) {
											contrastTime = str1;
											stimeList.add(str1);
										}
									}
									adpter.reLoad(stimeList, sphotoList);
								} else {
									refreshlv.setVisibility(View.GONE);
									scene_photolist_no_data_rla
											.setVisibility(View.VISIBLE);
								}
								new FinishRefresh().execute();
							} catch (Exception e) {
								e.printStackTrace();
								// Going back one page lets the next pull-up retry the page that
								// failed; page 1 never drops below 1.
								if (currentPage > 1) {
									currentPage--;
								}
								new FinishRefresh().execute();
							}

						}

					});
			addHttpRequest(mGetCollocationPhotoControl);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setOnRefreshListener() {
		refreshlv
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page is raised before the request, so the request asks for the next
						// page.
						currentPage++;
						sendRequest(null, null,null);

					}

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Clears all accumulated state so the reply rebuilds the list from page 1.
						// It restores BOTH because FinishRefresh may have limited pulling to
						// pull-down only.
						currentPage = 1;
						sphotoList.clear();
						stimeList.clear();
						contrastTime = "";
						sendRequest(null, null,null);
						refreshlv.setMode(PullToRefreshBase.Mode.BOTH);
					}
				});
	}

	/**
	 * Does no background work; onPostExecute runs afterwards on the UI thread, so the refresh is
	 * completed there and not inside the refresh listener callback.
	 */
	public class FinishRefresh extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			refreshlv.onRefreshComplete();
			if (countPage!=null) {
				// Turns off pull-up once the last page has loaded; for example, with countPage 3,
				// after page 3 only pull-down remains.
				if (currentPage>=countPage) {
					refreshlv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
				}
			}
		}
	}

	/**
	 * Rows are day labels; each row filters the full photo list for its own label and builds its
	 * own grid adapter.
	 */
	class CollectionPhotoAdapter extends BaseAdapter {

		LayoutInflater inflater;

		List<String> timelist;

		List<PhotosVo> photolist;

		private boolean isgddel = false;

		List<Integer> delitem = new ArrayList<Integer>();

		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd yyyy");

		@SuppressLint("SimpleDateFormat")
		public CollectionPhotoAdapter(Context context, List<String> data,
				View view, List<PhotosVo> list) {
			timelist = data;
			photolist = list;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The row count follows the labels, not the photos.
			return timelist == null ? 0 : timelist.size();
		}

		/**
		 * Swaps in the given lists and redraws all rows.
		 */
		public void reLoad(List<String> timelist, List<PhotosVo> photolist) {
			this.timelist = timelist;
			this.photolist = photolist;
			this.notifyDataSetChanged();

		}

		@Override
		public Object getItem(int position) {
			Object o = null;
			try {
				if (timelist != null)
					o = timelist.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return o;
		}

		@Override
		public long getItemId(int position) {
			// The row position itself serves as the id.
			long l = 0;
			try {
				if (timelist != null)
					l = position;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return l;
		}

		// 设置是否显示删除勾选框
		public void setGridViewDel(boolean isdel) {
			this.isgddel = isdel;
			notifyDataSetChanged();
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_scene_photo_list, null);
				Viewholder vh = new Viewholder();
				vh.photo_time = (TextView) convertView
						.findViewById(R.id.photo_time);
				vh.letf_line = (TextView) convertView
						.findViewById(R.id.letf_line);
				vh.letf_line_top = (TextView) convertView
						.findViewById(R.id.letf_line_top);
				vh.photo_gridview = (GridView) convertView
						.findViewById(R.id.photo_gridview);
				convertView.setTag(vh);
			}
			Viewholder vh = (Viewholder) convertView.getTag();
			// Each bind scans every loaded photo and keeps those whose formatted date equals this
			// row's label; undated photos are skipped.
			final String time = timelist.get(position);
			vh.photo_time.setText(time);
			// The upper line segment is hidden on the first row, so the timeline starts at the
			// first date.
			if (position == 0) {
				vh.letf_line_top.setVisibility(View.GONE);
			} else {
				vh.letf_line_top.setVisibility(View.VISIBLE);
			}

			final List<PhotosVo> timePhotos = new ArrayList<PhotosVo>();
			for (int i = 0; i < photolist.size(); i++) {
				PhotosVo photosVo = photolist.get(i);
				if (photosVo.getTimeDate() == null) {
					continue;
				}
				String timer = sdf.format(photosVo.getTimeDate());
				if (timer.equals(time)) {
					timePhotos.add(photosVo);
				}
			}
			// A new grid adapter is created on every bind, so its check flags start fresh while
			// delIdMap keeps the selected ids.
			final PhotoGridViewAdapter adapter = new PhotoGridViewAdapter(
					context, timePhotos, vh.photo_gridview);

			vh.photo_gridview.setAdapter(adapter);

			// 左侧时间线高度随GridView高度变化
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			// Measured with no constraints; the line's height is then the measured grid height
			// plus 24 dp converted to pixels by DipUtil.
			vh.photo_gridview.measure(w, h);
			int gridHight = vh.photo_gridview.getMeasuredHeight();
			int marginHight = DipUtil.dip2px(context, 24);
			vh.letf_line.getLayoutParams().height = gridHight + marginHight;
			vh.photo_gridview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Looks up the tapped photo's index in the full list by id, treating
							// two null ids as equal, and opens the detail screen with that index
							// and type "shop".
							PhotosVo photosVo = timePhotos.get(position);
							Integer photoId = photosVo.getPhotoId();
							for (int i = 0; i < photolist.size(); i++) {
								PhotosVo vo = photolist.get(i);
								if (photoId == null ? vo.getPhotoId() == null
										: photoId.equals(vo.getPhotoId())) {
									Intent intent = new Intent(context,
											LikedScenePhotoDetailActivity.class);
									Bundle bundle = new Bundle();
									bundle.putInt("photoIndex", i);
									bundle.putString("type", "shop");
									intent.putExtras(bundle);
									context.startActivity(intent);
								}
							}
						}
					});

			// Applies the current edit mode and adds one unchecked flag per photo.
			adapter.reload(isgddel);
			return convertView;
		}

		private class Viewholder {
			TextView photo_time;
			TextView letf_line;
			TextView letf_line_top;
			GridView photo_gridview;
		}
	}

	class PhotoGridViewAdapter extends BaseLvAdapter<PhotosVo> {

		/**
		 * Image loader taken from the base class's common object.
		 */
		ImageLoader mImgLoader = common.getImageLoader();

		boolean isDel = false;

		/**
		 * Per-position checked flags; empty until reload fills them.
		 */
		List<Boolean> delchecklist = new ArrayList<Boolean>();

		public PhotoGridViewAdapter(Context context, List<PhotosVo> data,
				View view) {
			super(context, data, view);
		}

		public void reload(boolean isDel) {
			this.isDel = isDel;
			notifyDataSetChanged();
			// Each call adds one false flag per photo on top of any flags already in the list.
			for (int i = 0; i < dataList.size(); i++) {
				delchecklist.add(false);
			}
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_scene_photo_list_grid_view, null);
				Viewholder vh = new Viewholder();
				vh.photo_grid_view_img = (ImageView) convertView
						.findViewById(R.id.photo_grid_view_img);
				vh.photo_grid_view_del_check = (CheckBox) convertView
						.findViewById(R.id.photo_grid_view_del_check);
				convertView.setTag(vh);
			}
			final Viewholder vh = (Viewholder) convertView.getTag();

			if (isDel) {
				vh.photo_grid_view_del_check.setVisibility(View.VISIBLE);
			} else {
				vh.photo_grid_view_del_check.setVisibility(View.GONE);
			}

			final PhotosVo vo = dataList.get(position);
			Viewholder viewHolder = vh;
			// The image URL is the server base, then the photo path, then a fixed size suffix.
			String imgUrl = HttpConstant.URL + vo.getPhotoUrl()
					+ ".600x600_60.jpg";
			// The default image is shown while loading and after a failure; a cancelled load
			// leaves the view unchanged.
			mImgLoader.displayImage(imgUrl, vh.photo_grid_view_img,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imgUrl, View view) {
							updateImageView(null, viewHolder, null);
						}

						@Override
						public void onLoadingFailed(String imgUrl, View view,
								FailReason failReason) {
							updateImageView(null, viewHolder, null);
						}

						@Override
						public void onLoadingComplete(String imgUrl,
								View view, Bitmap loadedImage) {
							updateImageView(loadedImage, viewHolder, null);
						}

						@Override
						public void onLoadingCancelled(String imgUrl, View view) {
						}
					});

			// The old listener is detached while the saved state is applied, so binding does not
			// toggle any photo.
			vh.photo_grid_view_del_check.setOnCheckedChangeListener(null);
			// The saved flag is restored only after reload has filled the list.
			if (delchecklist.size() > 0)
				vh.photo_grid_view_del_check.setChecked(delchecklist
						.get(position));

			vh.photo_grid_view_del_check
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Toggles the photo's presence in the map whatever isChecked is, so
							// the first change adds the id and the second removes it. This keeps
							// the map matching the box only because binding detaches the listener
							// before calling setChecked.
							Integer photoId = vo.getPhotoId();
							if (delIdMap.containsKey(photoId)) {
								delIdMap.remove(photoId);
							} else {
								delIdMap.put(vo.getPhotoId(), vo.getPhotoId());
							}
						}
					});

			return convertView;
		}

		/**
		 * A null bitmap falls back to the default image; exceptions are printed and do not escape.
		 */
		private void updateImageView(Bitmap bitmap, Viewholder viewHolder,
				Integer position) {
			try {
				if (bitmap != null) {
					viewHolder.photo_grid_view_img.setImageBitmap(bitmap);
				} else {
					viewHolder.photo_grid_view_img
							.setImageResource(R.drawable.default_small);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		class Viewholder {
			ImageView photo_grid_view_img;
			CheckBox photo_grid_view_del_check;
		}
	}
}
