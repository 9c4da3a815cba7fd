/*
 * Shows the system message list in its own screen, loading messages from the server ten per page
 * into a pull-to-refresh list. initValue sets the first page and builds the adapter, initWidget
 * sets the title, the list mode, the pull labels and the refresh listener, and initData sends the
 * first request. currentPage is shared between the refresh listener and the request callback:
 * pull-down resets it, pull-up raises it, and a failed later page lowers it again. The callback
 * builds mdata page by page and hands it to the adapter, whose rows expand or collapse their text
 * or pass the message's JSON payload to MyReceiver.
 */
package com.hx.o2o.module.usr.mymessage.jpush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DateTimeUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.view.PullRefreshComplete;
import com.o2o.api.domain.basic.JsonResult;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.system.SystemMsg;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushMessageActivity extends HXBaseActivity{
	
    /**
     * The pull-to-refresh list in the screen layout; its mode decides whether pull-up paging is
     * offered.
     */
    private PullToRefreshListView mPullToRefreshListView;
    private LvAdapter mLvAdapter;
    /**
     * 1-based page index sent as the currentPage parameter; starts at 1 in initValue.
     */
    private int currentPage;
    /**
     * All pages loaded so far, in order; null until the first successful response.
     */
    private List<SystemMsg> mdata;

    @Override
    protected int getContentLayoutId() {
        return R.layout.msg_fragment;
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
        this.currentPage = 1;
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_messages);
        // mdata is still null here, so the adapter has no data until the first response calls
        // reSet.
        mLvAdapter = new LvAdapter(context, mdata, mPullToRefreshListView);
    }
    @Override
    protected void initData(Bundle onSavedInstance) {
    	super.initData(onSavedInstance);
    	// Loads page 1 when the screen starts.
    	sendRequest();
    }

    @Override
    protected void initWidget(Bundle onSavedInstance) {
    	super.initWidget(onSavedInstance);
    	setTitle(R.string.jpush_title);
    	mPullToRefreshListView.setAdapter(mLvAdapter);
    	// BOTH offers pull-down refresh and pull-up paging until the last page is reached.
    	mPullToRefreshListView.setMode(Mode.BOTH);
        mPullToRefreshListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, State state, Mode direction) {
                // The loading drawable is removed, and the labels are chosen from the direction of
                // the current pull.
                LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy)mPullToRefreshListView.getLoadingLayoutProxy();
                mLoadingLayoutProxy.setLoadingDrawable(null);
                if (Mode.PULL_FROM_START == mPullToRefreshListView.getCurrentMode()) {
                    mLoadingLayoutProxy.setPullLabel("下拉刷新");
                    mLoadingLayoutProxy.setReleaseLabel("释放刷新");
                    mLoadingLayoutProxy.setRefreshingLabel("正在刷新...");
                } else if (Mode.PULL_FROM_END == mPullToRefreshListView.getCurrentMode()) {
                    mLoadingLayoutProxy.setPullLabel("上拉加载");
                    mLoadingLayoutProxy.setReleaseLabel("释放加载");
                    mLoadingLayoutProxy.setRefreshingLabel("正在加载...");
                }
            }
        });
    	mPullToRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>(){
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Brings back pull-up in case reaching the last page had limited the list to
				// pull-down.
				mPullToRefreshListView.setMode(Mode.BOTH);
				if (Mode.PULL_FROM_START == mPullToRefreshListView.getCurrentMode()) {
                    currentPage = 1;
                    // Reloads page 1 and scrolls the list back to the top row.
                    sendRequest();
                    ((ListView)mPullToRefreshListView.getRefreshableView()).setSelectionFromTop(0, 0);
                } else if (Mode.PULL_FROM_END == mPullToRefreshListView.getCurrentMode()) {
                    // currentPage rises before the request and is rolled back when the load fails.
                    currentPage++;
                    sendRequest();
                }
			}
    	});
    }

    /**
     * Posts one page request built from currentPage with ten items per page; the callback, not the
     * return, carries the outcome.
     */
    private void sendRequest() {
        String url = HttpConstant.ROBOT_MSG_LIST_URL;
        Map<String , String > params = new HashMap<String , String >();
        params.put("currentPage", ""+currentPage);
        params.put("onePageCount", "10");
        params.put("client", "0");
        HttpControl baseControl = new HttpControl(context);
        baseControl.commit(2 ,url, params, true, new HttpControl.IsScuccessCallBack() {
            @Override
            public void isSuccess(boolean isSuccess, String responseStr) {
                // Runs before the outcome is checked, so it happens on success, on a server error
                // and on a failed request.
                new PullRefreshComplete(mPullToRefreshListView).execute();
                if (isSuccess) {
                    JsonResult json = JsonParser.stringToJsonResultPage(responseStr, SystemMsg.class);
                    if (json.isOk()) {
                        Page<SystemMsg> page = (Page<SystemMsg>) json.getData();
                        if (currentPage == 1 || mdata == null) {
                            // Page 1, or the first page that loads, replaces the list, discarding
                            // pages gathered earlier.
                            mdata = page.getList();
                        } else if (currentPage > 1) {
                            // Appending relies on mdata already set by an earlier load.
                            mdata.addAll(page.getList());
                        }
                        // Example: countPage 4 and currentPage 4 remove pull-up, so no page 5 is
                        // asked for; any larger currentPage does the same.
                        if (currentPage >= page.getCountPage()) {
                        	mPullToRefreshListView.setMode(Mode.PULL_FROM_START);
                        }
                        // The adapter receives the whole list gathered so far, not only the new
                        // page.
                        mLvAdapter.reSet(mdata);
                    } else {
                        // Uses a fixed text when the server sends no message; page 1 is never
                        // lowered.
                        ContentUtil.makeToast(context, json.getMessage()==null?"请求失败":json.getMessage());
                        if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                } else if (currentPage > 1) {
                    // Failed request: the pull-up increment is taken back, so the next pull-up
                    // asks for the same page.
                    currentPage--;
                }
            }
        });
    }

    /**
     * 消息框适配器
     */
    class LvAdapter extends BaseLvAdapter<SystemMsg> {
        public LvAdapter(Context context, List<SystemMsg> data, View view) {
            super(context, data, view);
        }

        @SuppressLint("InflateParams")
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row carries its holder in its tag, so views are looked up only when a row
            // is inflated.
            ViewHolder mViewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.msg_jpush_item, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            final SystemMsg msg = dataList.get(position);
            mViewHolder.title.setText(msg.getTitle());
            StringBuilder timestr = new StringBuilder();
            // Compares dates without the time part. Example: sent today at 14:30 gives "今日
            // 14:30"; sent on an earlier day of March 7 gives "03月07日".
            if (DateTimeUtil.getDataWithOutTime(msg.getSendTime()).equals(DateTimeUtil.getDataWithOutTime(new Date()))) {
                timestr.append("今日  ").append(DateTimeUtil.format(msg.getSendTime(), "HH:mm"));
            } else {
                timestr.append(DateTimeUtil.format(msg.getSendTime(), "MM月dd日"));
            }
            mViewHolder.time.setText(timestr.toString());
            mViewHolder.content.setText(msg.getPromotionInfo());
            mViewHolder.contentAll.setText(msg.getPromotionInfo());
            // Rows are recycled, so each bind starts with the short text shown and the full text
            // hidden.
            mViewHolder.content.setVisibility(View.VISIBLE);
            mViewHolder.contentAll.setVisibility(View.GONE);
            // If both text views report the same measured height, a line break is added to the end
            // of the full text.
            if(mViewHolder.content.getMeasuredHeight()==mViewHolder.contentAll.getMeasuredHeight()){
            	mViewHolder.contentAll.setText(mViewHolder.contentAll.getText().toString()+"\n");
            }
            // Only the last row shows the bottom view.
            if (position == dataList.size() - 1) {
                mViewHolder.mBottom.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.mBottom.setVisibility(View.GONE);
            }
            // Resets the label to the collapsed text for a row that may have been left expanded.
            mViewHolder.jumpLin.setText(R.string.jpush_lookup);
            final ViewHolder holder = mViewHolder;
            mViewHolder.jumpLin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	// With no payload or a blank one, flag stays false and the click only switches
                	// between short and full text.
                	String str;
					try {
						str = msg.getSubsequentPerformance();
	                	boolean flag = false;
	                	JSONObject jo = null;
	                	if(str!=null){
	                		if(!str.trim().equals("")){
		                		jo = new JSONObject(str);
		                		// flag comes from the map MyReceiver.getData builds from the
		                		// parsed payload.
		                		flag = (Boolean) MyReceiver.getData(jo).get("flag");
		                	}
	                	}
	                	// flag 为假时切换内容的展开/收起，否则交由 MyReceiver 处理
		                if(!flag){
		                	if(holder.content.getVisibility()==View.VISIBLE){
			                	holder.content.setVisibility(View.GONE);
			                	holder.contentAll.setVisibility(View.VISIBLE);
			                	holder.jumpLin.setText(R.string.jpush_backup);
			                }else{
			                	holder.contentAll.setVisibility(View.GONE);
			                	holder.content.setVisibility(View.VISIBLE);
			                	holder.jumpLin.setText(R.string.jpush_lookup);
			                }
		                }else{
		                	// jo is set whenever flag is true, because flag is only read after
		                	// parsing succeeds.
		                	MyReceiver.parseExtra(context, jo);
		                }
					} catch (JSONException e) {
						// A payload that is not valid JSON prints its trace and leaves the row as
						// it was.
						e.printStackTrace();
					}
                }
            });
            return convertView;
        }
    }

    /**
     * 消息框视图
     */
    class ViewHolder {
        /**
         * Views of one row, found once in the constructor and reused while the row is recycled.
         */
        TextView title, time, content, contentAll, jumpLin;
        ImageView imgContent;
        View mBottom;

        public ViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.tv_title);
            time = (TextView) convertView.findViewById(R.id.tv_time);
            content = (TextView) convertView.findViewById(R.id.tv_content);
            contentAll = (TextView) convertView.findViewById(R.id.tv_content_all);
            imgContent = (ImageView) convertView.findViewById(R.id.img_content);
            jumpLin = (TextView) convertView.findViewById(R.id.tv_jump);
            mBottom = convertView.findViewById(R.id.v_bottom);
        }
    }
}
