/*
 * Shows the system message list as a pull-to-refresh list that loads messages from the server ten
 * per page. initWidget sets up the list, the pull labels and the refresh listener, then sends the
 * first request. sendRequest sends the page in currentPage, and its callback replaces or extends
 * mdata before handing it to the adapter. currentPage is shared with the refresh listener, which
 * resets it on pull-down and raises it on pull-up; the callback lowers it again when a later page
 * fails. Each row can expand or collapse its text, or pass the message's JSON payload to
 * MyReceiver.
 */
package com.hx.o2o.module.usr.mymessage.jpush;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.hx.o2o.framework.base.HXBaseFragment;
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

/**
 * 系统消息 fragment
 */
public class JPushMessageFragment extends HXBaseFragment {
    private PullToRefreshListView listView;
    private LvAdapter mLvAdapter;
    /**
     * 1-based page index sent as the currentPage parameter; initValue and a pull-down set it back
     * to 1.
     */
    private int currentPage;
    /**
     * Every page loaded so far, in order; null until the first successful response.
     */
    private List<SystemMsg> mdata;

    @Override
    protected int getContentLayoutId() {
        System.out.println("contentLayout");
        return R.layout.msg_fragment;
    }

    /**
     * initFragment runs on every visibility change, both when the page becomes visible and when it
     * is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        initFragment();
    }

    public void initValue() {
        super.initValue();
        System.out.println("initValue");
        this.currentPage = 1;
        listView = (PullToRefreshListView) findViewById(R.id.lv_messages);
        // On the first call mdata is still null, so the adapter starts without data until a
        // response calls reSet.
        mLvAdapter = new LvAdapter(getActivity(), mdata, listView);
    }

    public void initWidget() {
        super.initWidget();
        listView.setAdapter(mLvAdapter);
        // BOTH allows pull-down refresh and pull-up paging; the callback narrows it to pull-down
        // only after the last page.
        listView.setMode(Mode.BOTH);
        listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, State state, Mode direction) {
                // Labels follow the direction of the current pull, and the loading drawable is
                // removed for both directions.
                LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy)listView.getLoadingLayoutProxy();
                mLoadingLayoutProxy.setLoadingDrawable(null);
                if (Mode.PULL_FROM_START == listView.getCurrentMode()) {
                    mLoadingLayoutProxy.setPullLabel("下拉刷新");
                    mLoadingLayoutProxy.setReleaseLabel("释放刷新");
                    mLoadingLayoutProxy.setRefreshingLabel("正在刷新...");
                } else if (Mode.PULL_FROM_END == listView.getCurrentMode()) {
                    mLoadingLayoutProxy.setPullLabel("上拉加载");
                    mLoadingLayoutProxy.setReleaseLabel("释放加载");
                    mLoadingLayoutProxy.setRefreshingLabel("正在加载...");
                }
            }
        });
        listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Brings back pull-up in case the last page had limited the list to pull-down.
                listView.setMode(Mode.BOTH);
                if (Mode.PULL_FROM_START == listView.getCurrentMode()) {
                    currentPage = 1;
                    // Reloads from page 1 and scrolls the list to its top row.
                    sendRequest();
                    ((ListView)listView.getRefreshableView()).setSelectionFromTop(0, 0);
                } else if (Mode.PULL_FROM_END == listView.getCurrentMode()) {
                    // The page number is advanced before the request and goes back when the
                    // request fails.
                    currentPage++;
                    sendRequest();
                }
            }
        });
        // First load, for page 1.
        sendRequest();
    }

    /**
     * Posts one page request built from currentPage with ten items per page; the result arrives
     * later in the callback, not on return.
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
                new PullRefreshComplete((PullToRefreshListView)listView).execute();
                if (isSuccess) {
                    JsonResult json = JsonParser.stringToJsonResultPage(responseStr, SystemMsg.class);
                    if (json.isOk()) {
                        Page<SystemMsg> page = (Page<SystemMsg>) json.getData();
                        // Example: a pull-down sets page 1, so the new list replaces the old one;
                        // a pull-up to page 2 appends its ten items to the first ten.
                        if (currentPage == 1 || mdata == null) {
                            mdata = page.getList();
                        } else if (currentPage > 1) {
                            // Appends to the pages already held; a page above 1 arriving
                            // while mdata is null takes the branch above instead.
                            mdata.addAll(page.getList());
                        }
                        // Example: with countPage 3 and currentPage 3, pull-up is removed so no
                        // page 4 is requested; currentPage above countPage is treated the same
                        // way.
                        if (currentPage >= page.getCountPage()) {
                            listView.setMode(Mode.PULL_FROM_START);
                        }
                        mLvAdapter.reSet(mdata);
                    } else {
                        // A missing server message falls back to a fixed text; page 1 is never
                        // lowered below 1.
                        ContentUtil.makeToast(context, json.getMessage()==null?"请求失败":json.getMessage());
                        if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                } else if (currentPage > 1) {
                    // Failed request: the page raised by pull-up is given back, so the next
                    // pull-up asks for it again.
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
            // Reuses the holder stored in the tag of a recycled row, so findViewById runs only
            // when a row is first inflated.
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
            // Only the date part is compared. Example: a message sent today at 09:05 shows "今日
            // 09:05"; one from an earlier day shows its date as yyyy/MM/dd.
            if (DateTimeUtil.getDataWithOutTime(msg.getSendTime()).equals(DateTimeUtil.getDataWithOutTime(new Date()))) {
                timestr.append("今日  ").append(DateTimeUtil.format(msg.getSendTime(), "HH:mm"));
            } else {
                timestr.append(DateTimeUtil.format(msg.getSendTime(), "yyyy/MM/dd"));
            }
            mViewHolder.time.setText(timestr.toString());
            mViewHolder.content.setText(msg.getPromotionInfo());
            mViewHolder.contentAll.setText(msg.getPromotionInfo());
            // A recycled row may have been left expanded, so every bind starts collapsed.
            mViewHolder.content.setVisibility(View.VISIBLE);
            mViewHolder.contentAll.setVisibility(View.GONE);
            // When the short and full views report the same measured height, a line break is
            // appended to the full text.
            if(mViewHolder.content.getMeasuredHeight()==mViewHolder.contentAll.getMeasuredHeight()){
            	mViewHolder.contentAll.setText(mViewHolder.contentAll.getText().toString()+"\n");
            }
            // The bottom view is shown only on the last row of the list.
            if (position == dataList.size() - 1) {
                mViewHolder.mBottom.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.mBottom.setVisibility(View.GONE);
            }
            // Resets the label to the collapsed text, since a recycled row may still show the
            // expanded label.
            mViewHolder.jumpLin.setText(R.string.jpush_lookup);
            final ViewHolder holder = mViewHolder;
            mViewHolder.jumpLin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank or missing payload leaves flag false, so the click only toggles the
                    // text.
                    String str;
					try {
						str = msg.getSubsequentPerformance();
	                	boolean flag = false;
	                	JSONObject jo = null;
	                	if(str!=null){
	                		if(!str.trim().equals("")){
		                		jo = new JSONObject(str);
		                		// Reads "flag" from the map MyReceiver.getData builds from the
		                		// payload.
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
		                	// jo is always set here, because flag can only become true after the
		                	// payload was parsed.
		                	MyReceiver.parseExtra(context, jo);
		                }
					} catch (JSONException e) {
						// Unparseable payload: the trace is printed and the row is left unchanged.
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
         * Views of one row, looked up once when the row is inflated.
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
