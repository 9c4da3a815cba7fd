/*
 * Shows a web page of promotions and lets the user pick which market's promotions it loads.
 * initData requests a market list over HTTP, and getMailSuccess puts that list, with an extra
 * entry at the front, into a list that slides open over the page. Picking an entry updates the
 * page address, the title and the highlighted row, then reloads the page. The shaded wrapper view
 * opens and closes the list, and the list's height tells whether it is open.
 */
package com.hx.o2o.module.main.promotion;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.DipUtil;
import com.hx.o2o.framework.utils.EmptyUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.view.event.PullRefreshCompleteEvent;
import com.hx.o2o.module.others.web.HtmlActivity;
import com.o2o.api.domain.vo.market.MarketEasyVo;

import java.util.List;

/**
 * 
 * @Title: PromotionHtmlActivity.java
 * @Description: 店铺优惠券html
 * 
 */
public class PromotionHtmlActivity extends HtmlActivity {

	// 如果MailId为空，显示的就是所有该分市场中所有商家的促销活动
	private ImageView mImgArraw;
	private ListView mLvMail;
	private RelativeLayout mRelCenter;
	private View mVWarper;
	/**
	 * Parsed market list with an extra entry at index 0; list positions index straight into it.
	 */
	private List<MarketEasyVo> mMails;
	/**
	 * Selected entry, null until the first pick; MailAdapter compares each row's market id with it
	 * to choose the highlight.
	 */
	private MarketEasyVo mCurMk;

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
		// A failing lookup is printed and the rest of initialization goes on.
		try {
			// 1、调用父类本来的【头部】初始化
			// 2、控制组件初始化
			mImgArraw = getImageView(R.id.img_arrow);
			mRelCenter = getRelativeLayout(R.id.rel_center);
			mLvMail = common.getListView(R.id.lv_selecter);
			mVWarper = findViewById(R.id.v_warper);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void initData(Bundle onSavedInstance) {
		super.initData(onSavedInstance);
		// Runs each time initData runs, so choosing the entry without a market id (see below)
		// requests the market list again.
		sendRequest();
	}

	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		setTitle(R.string.main_promotion_title);

		try {

			mPullRefreshWeb.getRefreshableView().setWebChromeClient(
					new WebChromeClient() {

						@Override
						public void onProgressChanged(WebView view, int newProgress) {

							// From 30 percent progress on, every progress callback completes the
							// pull-to-refresh indicator.
							if (newProgress >= 30) {
								new PullRefreshCompleteEvent(mPullRefreshWeb).execute();
							}
							super.onProgressChanged(view, newProgress);
						}

						@Override
						public void onReceivedTitle(WebView view, String title) {// 接受HTML标题
							super.onReceivedTitle(view, title);
						}
					});
			// 1、初始化控件
			mVWarper.setBackgroundColor(context.getResources().getColor(R.color.wraper_color));

			// 2、控件事件初始化
			mVWarper.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isSelecter();
				}
			});

			setLeftOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					close();

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送请求
	 */
	private void sendRequest() {

		HttpControl mMailControl = new HttpControl(context);
		// The response goes to getMailSuccess, whatever the result flag says.
		mMailControl.commit(2, HttpConstant.MAIL, null, false, "",
				new HttpControl.IsScuccessCallBack() {

					@Override
					public void isSuccess(boolean result, String response) {
						getMailSuccess(result, response);
					}
				});

	}

	/**
	 * 处理返回消息
	 * 
	 * @param result
	 * @param response
	 */
	private void getMailSuccess(boolean result, String response) {

		String jd = JsonParser.getData(response);
		// If there is no data, the list gets no adapter or click listener, so the selector stays
		// empty.
		if (jd != null) {

			mMails = JsonParser.parseList(jd, MarketEasyVo.class);
			MarketEasyVo mk = new MarketEasyVo();
			mk.setMarketName("\u5168\u90e8");
			// The front entry has only a name and no market id, so picking it takes the null
			// branch below.
			mMails.add(0, mk);

			mLvMail.setAdapter(new MailAdapter(context, mMails, mLvMail));
			mLvMail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					mCurMk = mMails.get(position);
					MailAdapter adp = (MailAdapter) mLvMail.getAdapter();
					// Redraws the rows so the highlight moves to the entry just picked.
					adp.notifyDataSetChanged();
					hideMailSelecter();

					if (mCurMk.getMarketId() != null) {
						// For example, market id 7 gives PROMOTION_URL followed by "?marketId=7".
						mUri = HttpConstant.PROMOTION_URL + "?marketId="
								+ mCurMk.getMarketId();
					} else {
						// Clears the address and reruns initData, which also sends the market-list
						// request again.
						mUri = null;
						initData(null);
					}
					 setTitle(mCurMk.getMarketName());
					 reload();
				}
			});

		}
	}

	/**
	 * 是否选择窗口
	 */
	private void isSelecter() {
		// A height above zero means the list is open, because hideMailSelecter always sets the
		// height to 0.
		if (mLvMail.getHeight() > 0) {
			hideMailSelecter();
		} else {
			showMailSelecter();
		}

	}

	/**
	 * 显示选择窗口
	 */
	private void showMailSelecter() {
		// Slides the list from 0 to a height of 300 dp, converted to pixels, and shows the wrapper
		// behind it.
		common.slideAnimate(mLvMail, 0, DipUtil.dip2px(context, 300), 0.3f, 1);
		// 3、顶部提示出现
		mImgArraw.setImageResource(R.drawable.main_scene_up_condition);
		mVWarper.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏选择窗口
	 */
	private void hideMailSelecter() {
		common.slideAnimate(mLvMail, DipUtil.dip2px(context, 300), 0, 0.3f, 1);
		// Setting the height to 0 right away lets isSelecter see the list as closed, whether or
		// not the animation has ended. The cast needs a FrameLayout parent.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mLvMail.getLayoutParams();
		lp.height = 0;
		mLvMail.setLayoutParams(lp);
		// 3、顶部提示隐藏
		mImgArraw.setImageResource(R.drawable.main_scene_moredown_condition);
		mVWarper.setVisibility(View.GONE);
	}

	/**
	 * 
	 * @Description：商场列表适配器
	 */
	class MailAdapter extends BaseLvAdapter {
		private int res = R.layout.main_promotion_mail_item;

		public MailAdapter(Context context, List dataList, View view) {
			super(context, dataList, view);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Both new and reused rows go through init, so a reused row loses any old text and
			// highlight before it is bound.
			MailViewHolder vh = null;
			if (convertView == null) {
				convertView = inflater.inflate(res, null);
				vh = new MailViewHolder(convertView);
				vh.init();
				convertView.setTag(vh);
			} else {
				vh = (MailViewHolder) convertView.getTag();
				vh.init();
			}

			try {

				MarketEasyVo mk = (MarketEasyVo) dataList.get(position);
				// A market with an empty name keeps the blank text that init set.
				if (!EmptyUtil.isEmpty(mk.getMarketName())) {
					vh.tvMail.setText(mk.getMarketName());
				}

				if (mCurMk != null) {
					// Ids are compared so that null matches null. This highlights the front entry
					// when it is the one selected.
					if (mCurMk.getMarketId() == null ? mk.getMarketId() == null
							: mCurMk.getMarketId().equals(mk.getMarketId())) {
						common.getButton(R.color.content_bg_color);
						vh.tvMail
								.setBackgroundColor(common
										.getColor(R.color.content_bg_color));
						vh.tvMail.setTextColor(common.getColor(
								R.color.header_bg_color).intValue());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

	}

	class MailViewHolder {
		TextView tvMail;

		public MailViewHolder(View convertView) {
			tvMail = (TextView) convertView.findViewById(R.id.tv_mail);
		}

		/**
		 * Sets a row back to its default look: blank text and the plain background and text
		 * colours.
		 */
		public void init() {

			tvMail.setText(R.string.space_white_text);
			tvMail.setBackgroundColor(common
					.getColor(R.color.conditions_bg_color));
			tvMail.setTextColor(common.getColor(R.color.header_text_color)
					.intValue());

		}

	}
}
