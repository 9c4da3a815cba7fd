/*
 * Builds a one-to-one chat panel inside a caller-supplied LinearLayout, with an input box, a send
 * button and a pull-to-refresh message list drawn by the inner adapter. Typed text is wrapped as a
 * MessageDataText, packed into a Message with sender and receiver keys, handed to
 * InteractiveService through an Intent, then appended to the shared mChatRecords list; incoming
 * messages arrive through receiveMessage. Setting the opposite user requests chat history, whose
 * response replaces the list and then sends any pending text stored by sendPdtInfo. The sender
 * profile must be set first, because sending and row rendering both read its user key.
 */
package com.hx.o2o.framework.block;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hx.o2o.R;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.bean.UserProfileBean;
import com.hx.o2o.framework.bean.chat.MessageDataText;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.service.InteractiveService;
import com.hx.o2o.framework.utils.AndroidUtil;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DateTimeUtil;
import com.hx.o2o.framework.utils.ImageUtils;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.view.PullRefreshListView;
import com.hx.o2o.module.main.product.ProductActivity;
import com.hx.o2o.module.usr.mymessage.chat.ChatPhotoDetailActivity;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.vo.photo.PhotosVo;
import com.o2o.msg.api.domain.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatBlock extends BaseBlock {
	
    /**
     * Bundle keys for the extras put on the photo-detail Intent by the adapter's click handlers.
     */
    public final static String TYPE = "type";
    public final static String STYLE_INFO = "styleInfo";
	public final static String SYSTEMCODE_INFO = "systemCode";
	public final static String PHOTO_INDEX = "photoIndex"; //显示第几张照片

	/**
	 * Host container supplied by the caller; the inflated chat layout is added to it as a child.
	 */
	private LinearLayout mLinChatContent;
	
	private LayoutInflater mInflater;
	private RelativeLayout  mRelChatLayout;
	private PullToRefreshListView mLvChatList;
	/**
	 * Shared by the block and LvAdapter; after each change the list is handed to the adapter's
	 * reset so the view stays in step.
	 */
	private List<Message> mChatRecords;
	private EditText mEtvMsg;
	private Button mImgSend;
	
	/**
	 * Pending message text stored by sendPdtInfo and sent by sendMessage once a history request
	 * completes, whether it succeeded or failed.
	 */
	private String pdtText;
	
	private UserProfileBean mPrfBean;
	private UserProfileBean mOppositeUsr;
	
	/**
	 * Number of history pages loaded so far: requests ask for index + 1 and only a successful
	 * response advances it, so the first request asks for page 1 and the next refresh asks for
	 * page 2.
	 */
	private int mChatHistoryPageIndex;

	public ChatBlock(Context context){
		super(context);
	}

	/**
	 * The order matters: initValue inflates the layout and finds the views that initWidget
	 * attaches and wires, so swapping the two calls would dereference null views.
	 */
	public ChatBlock(Context context, LinearLayout linChatView ){
		super(context);
		mLinChatContent = linChatView;
		
		initValue();
		initData();
		initWidget();
	}

	@SuppressLint("InflateParams")
	private void initValue() {
		mInflater = LayoutInflater.from(context);
		// Inflated with a null root, so it takes its layout params only when initWidget adds it to
		// mLinChatContent.
		mRelChatLayout = (RelativeLayout) mInflater.inflate(R.layout.chat_layout, null);
		mLvChatList = (PullToRefreshListView)mRelChatLayout.findViewById(R.id.lv_chat_body);
		mEtvMsg = (EditText)mRelChatLayout.findViewById(R.id.et_input);
		mImgSend = (Button)mRelChatLayout.findViewById(R.id.img_send);
		
		mChatRecords = new ArrayList<Message>();
		mChatHistoryPageIndex = 0;
	}

	private void initData() {
		
	}

	private void initWidget() {
		mLinChatContent.addView(mRelChatLayout);
		mEtvMsg.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = mEtvMsg.getText()+"";
				// The button changes only on a transition: typing the first character enables it
				// and turns its text white, and deleting the last one disables it and restores the
				// send-button color.
				if(text.length()>0 && !mImgSend.isEnabled()){
					mImgSend.setEnabled(true);
					mImgSend.setTextColor(context.getResources().getColor(R.color.white));
				}
				else if(text.length()<=0 && mImgSend.isEnabled()){
					mImgSend.setEnabled(false);
					mImgSend.setTextColor(context.getResources().getColor(R.color.chat_sendbtn_text_color));
				}

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		mImgSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = mEtvMsg.getText()+"";
				// Whitespace-only input shows toast MSG0001 instead of sending; non-blank input is
				// sent untrimmed.
				if(!"".equals(text.trim())){
					MessageDataText msgData=new MessageDataText();
					msgData.setType("MESSAGE");
					msgData.setMessage(text);
					// The MessageDataText string becomes the Message data field, which the adapter
					// later parses back as JSON to choose between plain text and a card.
					sendMessage(msgData.toString());
					mEtvMsg.setText("");
				}else{
					ContentUtil.makeToast(context, context.getResources().getString(R.string.MSG0001));
				}
			}
		});
		LvAdapter mLvAdapter = new LvAdapter(context, mChatRecords);
		mLvChatList.setAdapter(mLvAdapter);
		// With mode DISABLED the pull gesture does nothing; the listener below loads the next
		// history page whenever refreshing is allowed.
		mLvChatList.setMode(PullToRefreshBase.Mode.DISABLED);
		//下拉刷新
		mLvChatList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				sendRequest();
			}
		});
	}

	public List<Message> getmChatRecords() {
		return mChatRecords;
	}

	/**
	 * Replaces only the reference held here; the adapter keeps drawing its own list until the next
	 * reset call passes the new one.
	 */
	public void setmChatRecords(List<Message> mChatRecords) {
		this.mChatRecords = mChatRecords;
	}

	/**
	 * Returns without effect when there is no sender profile or the text is null or empty; any
	 * exception while building or dispatching is printed and swallowed.
	 */
	private void sendMessage(String text) {
		if(mPrfBean != null && text != null && (!"".equals(text))){
			try {
				ContentUtil.makeLog(context, "msg...", text);
				Message mMessage = new Message();
				mMessage.setType("CHAT");
				mMessage.setData(text);
				mMessage.setSendUserKey(mPrfBean.getUserKey());
				mMessage.setSendClientKey(mPrfBean.getClientKey());
				mMessage.setSendNickName(mPrfBean.getNickNm());
				mMessage.setReceiveClientKey(mOppositeUsr.getClientKey());
				mMessage.setReceiveNikeName(mOppositeUsr.getNickNm());
				// Send and receive times are both set to the local clock as a month/day
				// hour:minute string, which the adapter shows as the row time.
				mMessage.setSendDateTime(DateTimeUtil.getSysDefaultFmt("MM/dd HH:mm"));
				mMessage.setReceiveDateTime(DateTimeUtil.getSysDefaultFmt("MM/dd HH:mm"));
				mMessage.setReceiveUserKey(mOppositeUsr.getUserKey());
				
				// Login is checked only after the message is built; when logged out, toast MSG0004
				// appears and the message is neither dispatched nor added to the list.
				LoginBlock mLoginBlock = new LoginBlock(context);
				boolean isLogin = mLoginBlock.checkLogin();
				if(isLogin){
					// The whole Message is serialized to JSON and passed under the "msg" extra, so
					// InteractiveService receives it as a string, not an object.
					String msg = JsonParser.objectToString(mMessage);
					
					Intent interactiveIntent = null;
					interactiveIntent = new Intent(context, InteractiveService.class);
					Bundle bundle = new Bundle();
					bundle.putString("msg", msg);
					interactiveIntent.putExtras(bundle);
					context.startService(interactiveIntent);
					
					// Appended locally right after the hand-off, without waiting for any delivery
					// result.
					mChatRecords.add(mMessage);
					// The cast expects the refreshable ListView to wrap LvAdapter in a
					// HeaderViewListAdapter, so the wrapped adapter is taken out to call reset.
					HeaderViewListAdapter hvlAdapter = (HeaderViewListAdapter) mLvChatList.getRefreshableView().getAdapter();  
					((LvAdapter)hvlAdapter.getWrappedAdapter()).reset(mChatRecords);
				}else{
					ContentUtil.makeToast(context, context.getResources().getString(R.string.MSG0004));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Appends an incoming message and redraws the list; as it touches the adapter, callers must be
	 * on the UI thread.
	 */
	public void receiveMessage(Message msg) {
		mChatRecords.add(msg);
		HeaderViewListAdapter hvlAdapter = (HeaderViewListAdapter) mLvChatList.getRefreshableView().getAdapter();  
		((LvAdapter)hvlAdapter.getWrappedAdapter()).reset(mChatRecords);
	}
	
	/**
	 * Draws each Message as one chat_item row with a current-user side and an opposite side,
	 * choosing the side per row from the sender key.
	 */
	class LvAdapter extends BaseAdapter{
		
		private List<Message> mDataList;
		
		public LvAdapter(Context context, List<Message> dataList) {
			this.mDataList = dataList;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			// View-holder pattern: the holder is made once per inflated row and read back from the
			// tag when the row is reused.
			if(null == convertView){ 
				convertView = mInflater.inflate(R.layout.chat_item, null);
				mViewHolder = new ViewHolder(convertView);
				convertView.setTag(mViewHolder);
			}else{
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			Message currentRecord = this.mDataList.get(position);
			// Rows whose sender key equals the current profile's user key go on the current-user
			// side and all others on the opposite side; mPrfBean must already be set.
			if(mPrfBean.getUserKey().equals(currentRecord.getSendUserKey())){
				setCurrentRecord(mViewHolder, currentRecord);
			}else{
				setUsrRecord(mViewHolder, currentRecord);
			}
			return convertView;
		}

		@Override
		public int getCount() {
			return mDataList.size();
		}
		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * All views are first made visible, then filled, then the opposite side is hidden, because
		 * a recycled row may still show either side from its previous message.
		 */
		private void setCurrentRecord(ViewHolder viewHolder,
				Message record) {
			viewHolder.imgHeaderUsr.setVisibility(View.VISIBLE);
			viewHolder.tvUsrText.setVisibility(View.VISIBLE);
			viewHolder.tvUsrTime.setVisibility(View.VISIBLE);
			viewHolder.imgUsrTimer.setVisibility(View.VISIBLE);
			viewHolder.linSpecialTextUsr.setVisibility(View.VISIBLE);
			
			viewHolder.imgHeaderCurrentUsr.setVisibility(View.VISIBLE);
			viewHolder.tvCurrentUsrText.setVisibility(View.VISIBLE);
			viewHolder.tvCurrentUsrTime.setVisibility(View.VISIBLE);
			viewHolder.imgCurrentUsrTimer.setVisibility(View.VISIBLE);
			viewHolder.linSpecialTextCurrentUsr.setVisibility(View.VISIBLE);
			// The avatar is decoded from the drawable and rounded on every bind.
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_header);
			viewHolder.imgHeaderCurrentUsr.setImageBitmap(ImageUtils.toRoundBitmap(bitmap));
			viewHolder.tvCurrentUsrTime.setText(record.getSendDateTime());
			try{
				// Three outcomes: parsed with type MESSAGE shows the message text, parsed with
				// another type shows the card, and a null result or an exception shows the raw
				// data string with the card hidden.
				final MessageDataText msgData = JsonParser.parse(record.getData(), MessageDataText.class);
				if(msgData!=null){
					if("MESSAGE".equals(msgData.getType())){
						viewHolder.tvCurrentUsrText.setText(msgData.getMessage()+"");
						viewHolder.linSpecialTextCurrentUsr.setVisibility(View.GONE);
					}else{
						setCurrentSpecailText(viewHolder, msgData);
					}
				}else{
					viewHolder.tvCurrentUsrText.setText(record.getData()+"");
					viewHolder.linSpecialTextCurrentUsr.setVisibility(View.GONE);
				}
			}catch(Exception ex){
				ex.printStackTrace();
				viewHolder.tvCurrentUsrText.setText(record.getData()+"");
				viewHolder.linSpecialTextCurrentUsr.setVisibility(View.GONE);
			}
			viewHolder.imgHeaderUsr.setVisibility(View.GONE);
			viewHolder.tvUsrText.setVisibility(View.GONE);
			viewHolder.tvUsrTime.setVisibility(View.GONE);
			viewHolder.imgUsrTimer.setVisibility(View.GONE);
			viewHolder.linSpecialTextUsr.setVisibility(View.GONE);
		}

		/**
		 * Mirror of setCurrentRecord for the opposite side, using the shop header avatar and the
		 * shop-side views, and hiding the current-user side at the end.
		 */
		private void setUsrRecord(ViewHolder viewHolder,
				Message record) {
			viewHolder.imgHeaderUsr.setVisibility(View.VISIBLE);
			viewHolder.tvUsrText.setVisibility(View.VISIBLE);
			viewHolder.tvUsrTime.setVisibility(View.VISIBLE);
			viewHolder.imgCurrentUsrTimer.setVisibility(View.VISIBLE);
			viewHolder.linSpecialTextUsr.setVisibility(View.VISIBLE);
			
			viewHolder.imgHeaderCurrentUsr.setVisibility(View.VISIBLE);
			viewHolder.tvCurrentUsrText.setVisibility(View.VISIBLE);
			viewHolder.tvCurrentUsrTime.setVisibility(View.VISIBLE);
			viewHolder.linSpecialTextCurrentUsr.setVisibility(View.VISIBLE);
			viewHolder.imgUsrTimer.setVisibility(View.VISIBLE);
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_header_default);
			viewHolder.imgHeaderUsr.setImageBitmap(ImageUtils.toRoundBitmap(bitmap));
			viewHolder.tvUsrTime.setText(record.getSendDateTime());
			try{
				final MessageDataText msgData = JsonParser.parse(record.getData(), MessageDataText.class);
				if(msgData!=null){
					if("MESSAGE".equals(msgData.getType())){
						viewHolder.tvUsrText.setText(msgData.getMessage()+"");
						viewHolder.linSpecialTextUsr.setVisibility(View.GONE);
					}else{
						setUsrSpecailText(viewHolder, msgData);
					}
				}else{
					viewHolder.tvUsrText.setText(record.getData()+"");
					viewHolder.linSpecialTextUsr.setVisibility(View.GONE);
				}
			}catch(Exception ex){
				ex.printStackTrace();
				viewHolder.tvUsrText.setText(record.getData()+"");
				viewHolder.linSpecialTextUsr.setVisibility(View.GONE);
			}
			viewHolder.imgHeaderCurrentUsr.setVisibility(View.GONE);
			viewHolder.tvCurrentUsrText.setVisibility(View.GONE);
			viewHolder.tvCurrentUsrTime.setVisibility(View.GONE);
			viewHolder.imgCurrentUsrTimer.setVisibility(View.GONE);
			viewHolder.linSpecialTextCurrentUsr.setVisibility(View.GONE);
		}

		/**
		 * Fills the current-user card from a non-text message; the context is cast to
		 * HXBaseActivity to reach its image loader, so the block must be built with such an
		 * activity.
		 */
		private void setCurrentSpecailText(ViewHolder viewHolder, final MessageDataText msgData) {
			viewHolder.tvCurrentUsrText.setVisibility(View.GONE);
			((HXBaseActivity)context).common.getImageLoader().displayImage(HttpConstant.URL+msgData.getPhotoUrl()+"600x600.jpg", viewHolder.imgPhotoCurrentUsr, ((HXBaseActivity)context).common.getImageOptions());  
			if(msgData.getTitle() != null){
				viewHolder.tvTitleCurrentUsr.setText(msgData.getTitle());
			}
			// The price symbol is shown only when a price is present, so a card without a price
			// shows no symbol.
			if(msgData.getPrice() != null){
				viewHolder.tvPriceNumCurrentUsr.setText(msgData.getPrice());
				viewHolder.tvPriceSymbolCurrentUsr.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tvPriceSymbolCurrentUsr.setVisibility(View.GONE);
			}
			// A click listener is set on every bind, so a recycled card never keeps the target of
			// an earlier message; GOODS opens the product page and any other type opens the photo
			// viewer.
			if("GOODS".equals(msgData.getType())){
				viewHolder.linSpecialTextCurrentUsr.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(msgData.getPdtInfo() != null){
							Intent intent = new Intent(context,
									ProductActivity.class);
							Bundle bundle = new Bundle();
							// The product id is passed as text under "pdtId"; the click does
							// nothing when the message carries no product info.
							bundle.putString("pdtId", msgData.getPdtInfo().getProductGoodsId()+"");
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					}
				});
			}else{
				viewHolder.linSpecialTextCurrentUsr.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(msgData.getPhotoInfo() != null){
							// The single photo is wrapped in a one-item Page, stored in
							// UserDataManager and also written as JSON under "bean" through
							// saveHashMapToSdCard; if serialization fails, "bean" holds an empty
							// string.
							Page<PhotosVo> page = new Page<PhotosVo>(1, 1, 1);
							List<PhotosVo> list = new ArrayList<PhotosVo>();
							list.add(msgData.getPhotoInfo());
							page.setList(list);
							UserDataManager.setChatPhotoData(page);
							
							//显示大图
							Map<String,String> cacheMap = new HashMap<String, String>();
							String cacheStr = "";
							ObjectMapper mObjectMapper = new ObjectMapper();
							try {
								cacheStr = mObjectMapper.writeValueAsString(page);
							} catch (JsonGenerationException e) {
								e.printStackTrace();
							} catch (JsonMappingException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							cacheMap.put("bean", cacheStr);
							AndroidUtil.saveHashMapToSdCard(cacheMap);
							Intent intent = new Intent(
									context,
									ChatPhotoDetailActivity.class);
							Bundle bundle = new Bundle();
							// The viewer opens at index 0, the only photo, with null style and
							// system-code extras and type "shop".
							bundle.putInt(PHOTO_INDEX, 0);
							bundle.putSerializable(STYLE_INFO,null);
							bundle.putSerializable(SYSTEMCODE_INFO,null);
							bundle.putString(TYPE,"shop");
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					}
				});
			}
		}

		/**
		 * Same as setCurrentSpecailText, but for the opposite side's card views.
		 */
		private void setUsrSpecailText(ViewHolder viewHolder, final MessageDataText msgData) {
			viewHolder.tvUsrText.setVisibility(View.GONE);
			((HXBaseActivity)context).common.getImageLoader().displayImage(HttpConstant.URL+msgData.getPhotoUrl()+"600x600.jpg", viewHolder.imgPhotoUsr, ((HXBaseActivity)context).common.getImageOptions());  
			if(msgData.getTitle() != null){
				viewHolder.tvTitleUsr.setText(msgData.getTitle());
			}
			if(msgData.getPrice() != null){
				viewHolder.tvPriceNumUsr.setText(msgData.getPrice());
				viewHolder.tvPriceSymbolUsr.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tvPriceSymbolUsr.setVisibility(View.GONE);
			}
			if("GOODS".equals(msgData.getType())){
				viewHolder.linSpecialTextUsr.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(msgData.getPdtInfo() != null){
							Intent intent = new Intent(context,
									ProductActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("pdtId", msgData.getPdtInfo().getProductGoodsId()+"");
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					}
				});
			}else{
				viewHolder.linSpecialTextUsr.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(msgData.getPhotoInfo() != null){
							Page<PhotosVo> page = new Page<PhotosVo>(1, 1, 1);
							List<PhotosVo> list = new ArrayList<PhotosVo>();
							list.add(msgData.getPhotoInfo());
							page.setList(list);
							UserDataManager.setChatPhotoData(page);
							
							//显示大图
							Map<String,String> cacheMap = new HashMap<String, String>();
							String cacheStr = "";
							ObjectMapper mObjectMapper = new ObjectMapper();
							try {
								cacheStr = mObjectMapper.writeValueAsString(page);
							} catch (JsonGenerationException e) {
								e.printStackTrace();
							} catch (JsonMappingException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							cacheMap.put("bean", cacheStr);
							AndroidUtil.saveHashMapToSdCard(cacheMap);
							Intent intent = new Intent(
									context,
									ChatPhotoDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt(PHOTO_INDEX, 0);
							bundle.putSerializable(STYLE_INFO,null);
							bundle.putSerializable(SYSTEMCODE_INFO,null);
							bundle.putString(TYPE,"shop");
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					}
				});
			}
		}
		
		/**
		 * Swaps in the given list, redraws, and selects the position equal to the item count,
		 * which scrolls the list to its end so the newest message is visible.
		 */
		public void reset(List<Message> dataList) {
			this.mDataList = dataList;
			this.notifyDataSetChanged();
			ListView mLvOrderList = mLvChatList.getRefreshableView();
			mLvOrderList.setSelection(this.getCount());  
		}
	}
	
	/**
	 * One chat_item layout holds both sides: the "user_" ids back the CurrentUsr fields and the
	 * "shop_" ids back the Usr fields.
	 */
	class ViewHolder{
		ImageView imgHeaderCurrentUsr;
		TextView tvCurrentUsrText;
		TextView tvCurrentUsrTime;
		ImageView imgCurrentUsrTimer;
		LinearLayout linSpecialTextCurrentUsr;
		ImageView imgPhotoCurrentUsr;
		TextView tvTitleCurrentUsr;
		TextView tvPriceSymbolCurrentUsr;
		TextView tvPriceNumCurrentUsr;
		TextView tvPriceNumSmallCurrentUsr;
		ImageView imgHeaderUsr;
		TextView tvUsrText;
		TextView tvUsrTime;
		ImageView imgUsrTimer;
		LinearLayout linSpecialTextUsr;
		ImageView imgPhotoUsr;
		TextView tvTitleUsr;
		TextView tvPriceSymbolUsr;
		TextView tvPriceNumUsr;
		TextView tvPriceNumSmallUsr;
		
		public ViewHolder(View convertView){
			this.imgHeaderCurrentUsr = (ImageView)convertView.findViewById(R.id.img_user_header);
			this.tvCurrentUsrText = (TextView)convertView.findViewById(R.id.tv_user_chattext);
			this.tvCurrentUsrTime = (TextView)convertView.findViewById(R.id.tv_user_time);
			this.imgCurrentUsrTimer = (ImageView)convertView.findViewById(R.id.img_user_timer);
			this.linSpecialTextCurrentUsr = (LinearLayout)convertView.findViewById(R.id.lin_user_phototext);
			this.imgPhotoCurrentUsr = (ImageView)convertView.findViewById(R.id.img_user_photo);
			this.tvTitleCurrentUsr = (TextView)convertView.findViewById(R.id.tv_user_title);
			this.tvPriceNumCurrentUsr = (TextView)convertView.findViewById(R.id.tv_user_price_num);
			this.tvPriceNumSmallCurrentUsr = (TextView)convertView.findViewById(R.id.tv_user_price_smallnum);
			this.tvPriceSymbolCurrentUsr = (TextView)convertView.findViewById(R.id.tv_user_price_symbol);
			
			this.imgHeaderUsr = (ImageView)convertView.findViewById(R.id.img_shop_header);
			this.tvUsrText = (TextView)convertView.findViewById(R.id.tv_shop_chattext);
			this.tvUsrTime = (TextView)convertView.findViewById(R.id.tv_shop_time);
			this.imgUsrTimer = (ImageView)convertView.findViewById(R.id.img_shop_timer);
			this.linSpecialTextUsr = (LinearLayout)convertView.findViewById(R.id.lin_shop_phototext);
			this.imgPhotoUsr = (ImageView)convertView.findViewById(R.id.img_shop_photo);
			this.tvTitleUsr = (TextView)convertView.findViewById(R.id.tv_shop_title);
			this.tvPriceNumUsr = (TextView)convertView.findViewById(R.id.tv_shop_price_num);
			this.tvPriceNumSmallUsr = (TextView)convertView.findViewById(R.id.tv_shop_price_smallnum);
			this.tvPriceSymbolUsr = (TextView)convertView.findViewById(R.id.tv_shop_price_symbol);
		}
	}

	/**
	 * Must be called before rows are drawn or messages sent, as both read this profile's keys.
	 */
	public void setmPrfBean(UserProfileBean mPrfBean) {
		this.mPrfBean = mPrfBean;
	}

	/**
	 * Setting the opposite user starts the history request at once, so setmPrfBean should already
	 * have been called; pdtText is read when the response callback runs.
	 */
	public void setmOppositeUsr(UserProfileBean mOppositeUsr) {
		this.mOppositeUsr = mOppositeUsr;
		sendRequest();//聊天历史请求
	}
	
	public void sendMsg(String msg){
		sendMessage(msg);
	}
	
	/**
	 * Only stores the text; it is sent after the next history request completes.
	 */
	public void sendPdtInfo(String msg){
		pdtText = msg;
	}
	
	private void sendRequest() {
        HttpControl mGetChatHistoryControl = new HttpControl(context);
        try {
	        // The id is the part of the user key after the first '_': "shop_42" gives "42"; a key
	        // without '_' gives indexOf -1 + 1 = 0, so the whole key is used, and a null key gives
	        // "null".
	        String userId = (mOppositeUsr.getUserKey()+"").substring((mOppositeUsr.getUserKey()+"").indexOf('_') + 1);
	        Map<String,String> params = new HashMap<String,String>();
	        params.put("type", "consumer");
	        params.put("slaveUserId", userId + "");
	        // Pages are requested 1000 messages at a time, starting from page
	        // mChatHistoryPageIndex + 1.
	        params.put("currentPage", (mChatHistoryPageIndex+1) + "");
	        params.put("onePageCount","1000");
	        
	        mGetChatHistoryControl.commit(2, HttpConstant.CHAT_HISTORY_URL, params, true, "", new HttpControl.IsScuccessCallBack() {
				@Override
				public void isSuccess(boolean result, String msg) {
					if(result){
			        	// The page index advances only on success, so a failed request retries the
			        	// same page on the next refresh.
			        	mChatHistoryPageIndex = mChatHistoryPageIndex + 1;
			    		List<Message> records = parseMessage(msg);
			    		// The parsed page replaces the whole record list instead of merging into
			    		// it, and a null parse result becomes an empty list.
			    		mChatRecords = records != null ? records : new ArrayList<Message>();
			    		HeaderViewListAdapter hvlAdapter = (HeaderViewListAdapter) mLvChatList.getRefreshableView().getAdapter();  
			    		((LvAdapter) hvlAdapter.getWrappedAdapter()).reset(mChatRecords);
			    		
			            PullRefreshListView mPullRefreshListView = new PullRefreshListView(mLvChatList);
						mPullRefreshListView.execute();
						// The pending text is sent in both branches, so a failed history request
						// does not hold it back.
						if(pdtText != null && !"".equals(pdtText)){
							sendMessage(pdtText);
						}
					}else{
						if(pdtText != null && !"".equals(pdtText)){
							sendMessage(pdtText);
						}
					}
				}
			});
        }catch (Exception e){
			e.printStackTrace();
		}
    }

	/**
	 * Expects a response shaped like {"data":{"list":[...]}}; getString returns the list's JSON
	 * text, which JsonParser turns into Messages, and any JSONException leaves the result null.
	 */
	private List<Message> parseMessage(String response) {
		List<Message> mMsg = null;
		String jaStr = null;
		try {
			JSONObject jb = new JSONObject(response);
			JSONObject js = (JSONObject)jb.get("data");
			jaStr = js.getString("list");
			
			mMsg = JsonParser.parseList(jaStr, Message.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mMsg;
	}

}
