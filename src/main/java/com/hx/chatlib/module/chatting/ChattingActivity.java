/*
 * Shows one conversation and sends messages in it. The peer's account comes from the intent, and
 * without one the screen closes. While resumed, the activity registers with IMChattingHelper as
 * the open session, so messages for this peer are not counted unread and each change reloads the
 * list from IMessageSqlManager; pausing removes the registration. Sending goes through
 * IMChattingHelper.sendText, which stores the message before the list reloads. A card JSON passed
 * in the intent is sent once, when the screen is first created.
 */
package com.hx.chatlib.module.chatting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hx.chatlib.R;
import com.hx.chatlib.export.ChatManager;
import com.hx.chatlib.framework.bean.ECContacts;
import com.hx.chatlib.framework.storage.ContactSqlManager;
import com.hx.chatlib.framework.storage.ConversationSqlManager;
import com.hx.chatlib.framework.storage.IMessageSqlManager;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面. Intent 参数: "recipients" 对方账号, "contact_user" 对方名称, "init_msg" 打开时发送的卡片JSON(商品,
 * 图片, 活动)
 */
public class ChattingActivity extends Activity implements IMChattingHelper.OnMessageChangeListener {

	/**
	 * Peer account, used as the session id; it is non-empty once onCreate gets past its check.
	 */
	private String mRecipients;
	private ListView mListView;
	private EditText mContentEt;
	private ChattingListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRecipients = getIntent().getStringExtra("recipients");
		// finish() inside onCreate makes the system skip the other lifecycle callbacks, so
		// onResume never runs with the views unset.
		if (TextUtils.isEmpty(mRecipients)) {
			finish();
			return;
		}
		setContentView(R.layout.chatting_activity);

		// The title falls back to the account when no display name is given.
		String contactUser = getIntent().getStringExtra("contact_user");
		((TextView) findViewById(R.id.title)).setText(TextUtils.isEmpty(contactUser) ? mRecipients : contactUser);
		// A given name is saved as the contact's nickname so the conversation list can show it;
		// sex is stored as 0.
		if (!TextUtils.isEmpty(contactUser)) {
			ECContacts contact = new ECContacts(mRecipients);
			contact.setNickname(contactUser);
			ContactSqlManager.insertContact(contact, 0);
		}
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mListView = (ListView) findViewById(R.id.chatting_history_lv);
		mAdapter = new ChattingListAdapter(this);
		mListView.setAdapter(mAdapter);
		mContentEt = (EditText) findViewById(R.id.chatting_content_et);
		findViewById(R.id.chatting_send_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Input that is only whitespace is ignored.
				String text = mContentEt.getText().toString().trim();
				if (text.length() > 0) {
					// sendText has already written the message to the database when it returns, so
					// the refresh right after shows it. Null extras make it attach my nickname and
					// avatar.
					IMChattingHelper.getInstance().sendText(mRecipients, text, null);
					mContentEt.setText("");
					refresh();
				}
			}
		});

		// 卡片只在第一次打开时发送
		String initMsg = getIntent().getStringExtra("init_msg");
		// savedInstanceState is non-null when the activity is recreated, for example after
		// rotation, which keeps the card from being sent twice.
		if (savedInstanceState == null && !TextUtils.isEmpty(initMsg)) {
			// The card's title becomes the visible text. If there is no title, or the JSON is not
			// a card, empty text is sent with the JSON attached.
			String title = IMChattingHelper.getCardTitle(initMsg);
			IMChattingHelper.getInstance().sendText(mRecipients, title == null ? "" : title, initMsg);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume, so messages from this peer that arrive while the screen is
		// visible are not counted as unread.
		IMChattingHelper.getInstance().setChattingSession(mRecipients, this);
		// Clears the count for messages that arrived while the screen was not visible.
		ConversationSqlManager.setRead(mRecipients);
		refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removing the registration makes later messages count as unread and stops callbacks to a
		// paused activity.
		IMChattingHelper.getInstance().setChattingSession(null, null);
	}

	@Override
	public void onMessageChanged(String sessionId) {
		// Changes in other sessions are ignored here; their thread rows are still updated by the
		// helper.
		if (mRecipients.equals(sessionId)) {
			ConversationSqlManager.setRead(mRecipients);
			refresh();
		}
	}

	private void refresh() {
		// Reloads the whole session from the database on each change instead of appending one
		// message.
		mAdapter.setMessages(IMessageSqlManager.queryMessages(mRecipients));
		// The list is in time order, so the last index is the newest message.
		mListView.setSelection(mAdapter.getCount() - 1);
	}

	/**
	 * 消息列表: 收到的在左, 发出的在右; 点击卡片打开它的详情
	 */
	private static class ChattingListAdapter extends BaseAdapter {

		/**
		 * Used to reach the application context for ChatManager when a card is tapped.
		 */
		private final Context mContext;
		private final LayoutInflater mInflater;
		private List<ECMessage> mMessages = new ArrayList<ECMessage>();

		ChattingListAdapter(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		void setMessages(List<ECMessage> messages) {
			mMessages = messages;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mMessages.size();
		}

		@Override
		public ECMessage getItem(int position) {
			return mMessages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// There are two layouts, received and sent, so a recycled view is only reused for a
			// message with the same direction.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// 1 for sent and 0 for received; each value must stay below getViewTypeCount.
			return getItem(position).getDirection() == ECMessage.Direction.SEND ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ECMessage msg = getItem(position);
			boolean send = msg.getDirection() == ECMessage.Direction.SEND;
			// A recycled view already has the right layout, because getItemViewType keeps the two
			// directions apart.
			if (convertView == null) {
				convertView = mInflater.inflate(send ? R.layout.chatting_item_to : R.layout.chatting_item_from,
						parent, false);
			}
			((TextView) convertView.findViewById(R.id.chatting_time_tv)).setText(DateFormat.format(
					"yyyy/MM/dd kk:mm", msg.getMsgTime()));
			TextView content = (TextView) convertView.findViewById(R.id.chatting_content_itv);
			content.setText(getText(msg));
			// A message counts as a card only if its extras parse as JSON with a msgType key. The
			// nickname-and-avatar extras of a plain message give null, so its text is not
			// clickable.
			final String card = IMChattingHelper.getCardTitle(msg.getUserData()) != null ? msg.getUserData() : null;
			// The listener is set to null for non-cards because a recycled view may still hold an
			// earlier card's listener.
			content.setOnClickListener(card == null ? null : new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ChatManager.getInstance(mContext.getApplicationContext()).gotoShopData(card);
				}
			});
			// Only sent messages have a state icon; it is shown for FAILED and hidden for every
			// other status.
			if (send) {
				convertView.findViewById(R.id.chatting_state_iv).setVisibility(
						msg.getMsgStatus() == ECMessage.MessageStatus.FAILED ? View.VISIBLE : View.GONE);
			}
			return convertView;
		}

		/**
		 * Only text bodies have text to show. Other types get a fixed label, and any type other
		 * than image, voice or video shows as a file.
		 */
		private static String getText(ECMessage msg) {
			switch (msg.getType()) {
			case TXT:
				return ((ECTextMessageBody) msg.getBody()).getMessage();
			case IMAGE:
				return "[图片]";
			case VOICE:
				return "[语音]";
			case VIDEO:
				return "[视频]";
			default:
				return "[文件]";
			}
		}
	}
}
