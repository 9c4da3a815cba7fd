/*
 * Shows the user's chat conversations in a pull-to-refresh list. getChatMsg fetches them from
 * ChatBlock2, and they are reloaded into mMessages on initData, on onResume and on a pull from the
 * top, then passed to LvAdAdapter through reSet. LvAdAdapter binds each row from the mMessages
 * field rather than from its own data, so the field and the adapter must be replaced together.
 * Tapping a row builds a UserProfileBean from the conversation's session id and name and opens a
 * chat through ChatBlock2. ViewHolder caches each row's views and clears them before every bind.
 */
package com.hx.o2o.module.usr.mymessage.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hx.chatlib.module.chatting.model.Conversation;
import com.hx.library.utils.DateTimeUtil;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseFragment;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.hx.o2o.framework.bean.UserProfileBean;
import com.hx.o2o.framework.block.ChatBlock2;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.utils.ImageUtils;
import com.hx.o2o.framework.view.PullRefreshComplete;
import com.hx.o2o.framework.view.event.PullRefreshCompleteEvent;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yuntongxun.ecsdk.ECMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 我的消息
 */
public class ChatMessageFragment extends HXBaseFragment {

	private PullToRefreshListView listView;
	/**
	 * Read by both the click handler and getView. It is null when there are no conversations,
	 * because getChatMsg returns null for an empty result.
	 */
	private List<Conversation> mMessages;
	private LvAdAdapter mLvAdapter;

	@Override
	protected int getContentLayoutId() {
		return R.layout.msg_fragment;
	}
	
	/**
	 * 可见性变化时初始化并结束刷新
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs on every visibility change, whether the fragment becomes visible or hidden. The
		// refresh indicator is then closed.
		initFragment();
		
		//加载完毕后关闭刷新
		new PullRefreshCompleteEvent(listView).execute();
		
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initValue() {
		super.initValue();
		mMessages = new ArrayList<Conversation>();
	}
	
	@Override
	public void initData() {
		super.initData();
		mMessages = getChatMsg();	
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads the conversations on each resume. mLvAdapter stays null until initWidget builds
		// it, hence the check.
		mMessages = getChatMsg();
		if(mLvAdapter!=null){
			mLvAdapter.reSet(mMessages);
		}
	}

	/**
	 * 初始化控件
	 */
	@Override
	public void initWidget() {
		super.initWidget();
		((RelativeLayout)findViewById(R.id.msg_message_item_root)).setPadding(0, 48, 0, 0);
		listView = (PullToRefreshListView) findViewById(R.id.lv_messages);
		mLvAdapter =  new LvAdAdapter(context, mMessages, listView);
		
	    listView.setAdapter(mLvAdapter);
	    mLvAdapter.reSet(mMessages);
	    
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	    	@Override
	    	public void onItemClick(AdapterView<?> parent, View view, int position,
	    			long id) {
	    		ChatBlock2 chatblock = new ChatBlock2(getActivity());
	    		UserProfileBean mOppositeUsr = new UserProfileBean();
	    		// A row's list position is one greater than its conversation's index in mMessages,
	    		// so row position 1 maps to mMessages.get(0).
	    		Conversation msg = mMessages.get(position-1);
	    		mOppositeUsr.setUserKey(msg.getSessionId());
	    		// Uses the session id as the nickname when the conversation has no username.
	    		mOppositeUsr.setNickNm(msg.getUsername()==null?msg.getSessionId():msg.getUsername());
	    		chatblock.chat(mOppositeUsr);
	    	}
	    });
	    listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
	    listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			   @Override
			   public void onRefresh(
			    PullToRefreshBase<ListView> refreshView) {
			    // Only a pull from the top reloads. The refresh indicator is closed first, then
			    // the conversations are fetched again and handed to the adapter.
			    if (PullToRefreshBase.Mode.PULL_FROM_START == listView
			      .getCurrentMode()) {
			   new PullRefreshComplete(listView).execute();
			   mMessages = getChatMsg();
			   mLvAdapter.reSet(mMessages);
			  } 
			  
			 }
			});
	    
		listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>(){
			  @Override
			  public void onPullEvent(
			    PullToRefreshBase<ListView> refreshView,
			    PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
			   LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy) listView
			     .getLoadingLayoutProxy();
			   // Removes the loading image and sets the pull, release and refreshing labels to
			   // match the pull direction: refresh wording for the top, load wording for the
			   // bottom.
			   mLoadingLayoutProxy.setLoadingDrawable(null);

			   if (PullToRefreshBase.Mode.PULL_FROM_START == listView
			     .getCurrentMode()) {
			    mLoadingLayoutProxy.setPullLabel("下拉刷新");
			    mLoadingLayoutProxy.setReleaseLabel("释放刷新");
			    mLoadingLayoutProxy.setRefreshingLabel("正在刷新...");
			   } else if (PullToRefreshBase.Mode.PULL_FROM_END == listView
			     .getCurrentMode()) {
			    mLoadingLayoutProxy.setPullLabel("上拉加载");
			    mLoadingLayoutProxy.setReleaseLabel("释放加载");
			    mLoadingLayoutProxy.setRefreshingLabel("正在加载...");
			   }
			  } 
		});
	}

	/**
	 * Builds a new ChatBlock2 on each call and returns all of its conversations. Returns null when
	 * ChatBlock2 gives null or an empty list.
	 */
	private List<Conversation> getChatMsg() {
		ChatBlock2 block = new ChatBlock2(getActivity());
		List<Conversation> list = block.getAllConversation();
		if(list==null || list.size()==0){
			list = null;
		}
		return list;
	}
	
	/**
	 * 列表框使用适配器
	 *
	 */
	class LvAdAdapter extends BaseLvAdapter {
		int res = R.layout.msg_message_item;
		
		public LvAdAdapter(Context context, List data, View view) {
			super(context, data, view);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				ViewHolder viewHolder;
				if (convertView == null) {
					convertView = inflater.inflate(res, null);
					viewHolder = new ViewHolder(convertView);
					convertView.setTag(viewHolder);
				}else{
					// A recycled view whose tag is not a ViewHolder gets a new holder, and that
					// holder is not stored back as the tag.
					try {
						viewHolder = (ViewHolder) convertView.getTag();
					} catch (ClassCastException e) {
						viewHolder = new ViewHolder(convertView);
					}
				}
				// Resets the row to the default avatar and empty texts, so a recycled view shows
				// nothing left over from its previous conversation.
				viewHolder.init();
				
				Conversation msg = mMessages.get(position);
				// The last row shows the long divider and hides the short one. Every other row
				// does the reverse.
				if(mMessages.size()==(position+1)){
					viewHolder.shortLine.setVisibility(View.GONE);
					viewHolder.lengthLine.setVisibility(View.VISIBLE);
				}else{
					viewHolder.shortLine.setVisibility(View.VISIBLE);
					viewHolder.lengthLine.setVisibility(View.GONE);
				}
				String data = msg.getContent();
				//在这里单独处理语音、图片、文件
				if (msg.getMsgType() == ECMessage.Type.VOICE.ordinal()){
					data = getString(R.string.app_voice);
				}else if (msg.getMsgType() == ECMessage.Type.FILE.ordinal()){
					data = getString(R.string.app_file);
				}else if (msg.getMsgType() == ECMessage.Type.IMAGE.ordinal()){
					data = getString(R.string.app_pic);
				}else if (msg.getMsgType() == ECMessage.Type.VIDEO.ordinal()){
					data = getString(R.string.app_video);
				}
				viewHolder.tvProfile.setText(data);
				
				StringBuffer timestr = new StringBuffer();
				// The day label compares calendar dates only. A message from today shows 今日 and
				// HH:mm. If the message time plus one day (86400000 ms) falls on today's date, it
				// was yesterday; for example, 22:10 yesterday plus 24 hours is 22:10 today. If the
				// time plus two days (172800000 ms) falls on today, the weekday name and time are
				// shown. Anything older shows yyyy/MM/dd.
				if(DateTimeUtil.getDataWithOutTime(new Date(msg.getDateTime())).equals(DateTimeUtil.getDataWithOutTime(new Date()))){//判断是否是今天
		        	timestr.append("今日  ").append(DateTimeUtil.format(new Date(msg.getDateTime()),"HH:mm"));
		        }else if(DateTimeUtil.getDataWithOutTime(new Date(msg.getDateTime()+86400000l)).equals(DateTimeUtil.getDataWithOutTime(new Date()))){//判断是否是昨天
		        	timestr.append("昨天  ").append(DateTimeUtil.format(new Date(msg.getDateTime()),"HH:mm"));
		        }else if(DateTimeUtil.getDataWithOutTime(new Date(msg.getDateTime()+172800000l)).equals(DateTimeUtil.getDataWithOutTime(new Date()))){//判断是否是前天
		        	Calendar c = Calendar.getInstance();
		        	c.setTimeInMillis(msg.getDateTime());
		        	timestr.append(DateTimeUtil.getDayOfWeek(c)+"  ")
		        			.append(DateTimeUtil.format(new Date(msg.getDateTime()),"HH:mm"));
		        }else{
		        	timestr.append(DateTimeUtil.format(new Date(msg.getDateTime()),"yyyy/MM/dd"));
		        }
				viewHolder.tvTime.setText(timestr);
				
				// Shows the session id when the username is null.
				viewHolder.tvNm.setText(msg.getUsername()==null?msg.getSessionId():msg.getUsername()+"");
				
				// A zero unread count hides the badge; any other count is shown as text.
				if(msg.getUnreadCount()==0){
					viewHolder.tvMsgCount.setVisibility(View.GONE);
				}else{
					viewHolder.tvMsgCount.setVisibility(View.VISIBLE);
					viewHolder.tvMsgCount.setText(msg.getUnreadCount()+"");
				}
				if(!TextUtils.isEmpty(msg.getAvatar())){
					// The avatar URL is HttpConstant.URL followed by the avatar path. The default
					// header image is shown while loading and on failure or cancel, and a loaded
					// bitmap is shown rounded by ImageUtils.toRoundBitmap.
					common.getImageLoader().displayImage(new StringBuilder(String.valueOf(HttpConstant.URL)).append(msg.getAvatar()).toString(), viewHolder.imgHeader, common.getImageOptions() , new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String arg0, View arg1) {
							((ImageView)arg1).setImageResource(R.drawable.shop_header_default);
						}
						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {
							((ImageView)arg1).setImageResource(R.drawable.shop_header_default);
						}
						@Override
						public void onLoadingComplete(String arg0, View arg1,
								Bitmap arg2) {
							((ImageView)arg1).setImageBitmap(ImageUtils.toRoundBitmap(arg2));
						}
						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
							((ImageView)arg1).setImageResource(R.drawable.shop_header_default);
						}
					});
				}else{
					viewHolder.imgHeader.setImageResource(R.drawable.shop_header_default);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}
	
	/**
	 * Holds a row's avatar, name, last-message, time and unread-badge views plus its two dividers,
	 * found once per inflated row.
	 */
	class ViewHolder{
		ImageView imgHeader;
		TextView tvNm;
		TextView tvProfile;
		TextView tvTime;
		TextView tvMsgCount;
		View shortLine;
		View lengthLine;
		
		public ViewHolder(View convertView){
			try {
				imgHeader = (ImageView)convertView.findViewById(R.id.img_header);
				tvNm = (TextView) convertView.findViewById(R.id.tv_username);
				tvProfile = (TextView) convertView.findViewById(R.id.tv_userprifile);
				tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				tvMsgCount = (TextView)convertView.findViewById(R.id.tv_msgcount);
				// The unread badge starts hidden; getView shows it only for a non-zero count.
				tvMsgCount.setVisibility(View.GONE);
				
				shortLine = convertView.findViewById(R.id.msg_message_short_line);
				lengthLine = convertView.findViewById(R.id.msg_message_length_line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public void init(){
			try{
				imgHeader.setImageResource(R.drawable.shop_header_default);
				tvNm.setText("");
				tvProfile.setText("");
				tvTime.setText("");
				tvMsgCount.setText("");
				tvMsgCount.setText("");
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
