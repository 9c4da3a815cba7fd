/*
 * Shows one product's detail screen: an image pager with page dots, name and price, attribute
 * list, owning shop, users following it, the shop's own products, similar products and customer
 * comments. initData reads the product id from the launching intent, asks whether the user already
 * follows the product and then fetches the full detail record. The detail callback stores the
 * product in mPdt and hands each part of the record to its own show method, which fills or hides
 * one block of the layout. The share, comment, follow and consult buttons in the footer and title
 * bar act on mPdt, so most of them do nothing useful until that request has returned.
 */
package com.hx.o2o.module.main.product;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx.library.utils.NumberFormat;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.hx.o2o.framework.bean.UserProfileBean;
import com.hx.o2o.framework.block.ChatBlock2;
import com.hx.o2o.framework.block.CheckStateBlock;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.framework.block.shareblock.BShareBlock;
import com.hx.o2o.framework.constant.Dictionary;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DateTimeUtil;
import com.hx.o2o.framework.utils.DipUtil;
import com.hx.o2o.framework.utils.EmptyUtil;
import com.hx.o2o.framework.utils.ImageUtils;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.view.AdapterGridView;
import com.hx.o2o.framework.view.RoundImageView;
import com.hx.o2o.module.cls.search.ProductListActivity;
import com.hx.o2o.module.main.shop.ShopActivity;
import com.hx.o2o.module.main.shop.ShopCommentPhotoDetailActivity;
import com.hx.o2o.module.main.shop.ShopProductActivity;
import com.hx.o2o.module.usr.login.LoginActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.o2o.api.domain.basic.JsonResult;
import com.o2o.api.domain.product.ProductGoods;
import com.o2o.api.domain.vo.goods.ProductAttentionSimpleVo;
import com.o2o.api.domain.vo.goods.ProductGoodsAllInfoBriefVo;
import com.o2o.api.domain.vo.goods.ProductGoodsAttrBriefVo;
import com.o2o.api.domain.vo.goods.ProductGoodsBriefVo;
import com.o2o.api.domain.vo.product.ProductCommentBriefVo;
import com.o2o.api.domain.vo.shop.ShopEmployeeVo;
import com.o2o.api.domain.vo.shop.ShopInfoBriefVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a single product, opened with the product id under the "pdtId" extra; it also opens
 * itself again when a recommended product image is tapped.
 */
public class ProductDetailActivity extends HXBaseActivity{
	
	//头部轮播图
	private ViewPager mVpPdts;
	
	//轮播图标记
	private LinearLayout mLinFlags;
	/**
	 * One dot per pager page, rebuilt by showPdtImg and recoloured by BrandPageChangeListener, so
	 * its length always equals the pager's page count.
	 */
	private ImageView[] mImgFlags;
	
	//商品名称及价格
	private TextView mTvPdtNm;
	private TextView mTvRmb;
	private TextView mTvPdtPrice;
	private TextView mTvbgPrice;
	
	//商品参数
	private RelativeLayout mRelPdtInfo;
	private ListView mlvPdtInfo;
	
	//商品所属店铺
	private RelativeLayout mRelShopInfo;
	private ImageView mImgShopLogo;
	private TextView mTvShopNm;
	private LinearLayout mLinStars;
	private ImageView  mImgGoShop;
	
	//商品收藏
	private LinearLayout mLlColInfo;
	private RelativeLayout mRlCol;
	private TextView mTvColCount;
	private GridView mGvUserHead;
	
	//商品口碑
	private RelativeLayout mRelPopPdt;
	private AdapterGridView mGidPopPdt;
	private LinearLayout mLinAllPopPdt;
	
	//同类商品
	private RelativeLayout mRelSimilarPdt;
	private AdapterGridView mGidSimilarPdt;
	private LinearLayout mLinAllSimilarPdt;
	
	//顾客评论
	private RelativeLayout mRelAllComment;
	private TextView mTvCommentCount;
	private ListView mLvComment;
	
	//底部评论块
	private TextView mTvComment;
	private TextView mTvCollect;
	private TextView mTvConsult;
	
	//分享
	private ImageView mImgShare;
	
	/**
	 * Product id taken from the intent extras; used for the follow-state check, the detail request
	 * and the collection and comment screens.
	 */
	private String mPdtId;
	/**
	 * Null until the detail request succeeds; the click handlers that read it either return early
	 * on null or run inside a try block.
	 */
	private ProductGoods mPdt;
	
	/**
	 * Follow state shared by checkIsCollect, sendRequestCollectProduct and setCollectIcon; it
	 * starts false and is only set true by a state-2 check result or flipped after a successful
	 * toggle.
	 */
	private boolean isCollected;
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.main_productdetail_activity_layout;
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
		// All views are looked up here, before initWidget and initData use them.
		mVpPdts = common.getViewPager(R.id.vp_pdt);
		mLinFlags = common.getLinearLayout(R.id.lin_flags);
		mTvPdtNm = common.getTextView(R.id.tv_pdtnm);
		mTvRmb = common.getTextView(R.id.tv_rmb_lbl);
		mTvPdtPrice = common.getTextView(R.id.tv_pdt_price);
		mTvbgPrice = common.getTextView(R.id.tv_bargain);
		mRelPdtInfo = common.getRelativeLayout(R.id.rel_pdt_info);
		mlvPdtInfo = common.getListView(R.id.lv_pdt_info);
		mRelShopInfo = common.getRelativeLayout(R.id.rel_shop_info);
		mImgShopLogo = common.getImageView(R.id.img_shop_logo);
		mTvShopNm = common.getTextView(R.id.tv_shop_nm);
		mLinStars = common.getLinearLayout(R.id.lin_stars);
		mImgGoShop = common.getImageView(R.id.img_go_to_shop);
		mLlColInfo = common.getLinearLayout(R.id.ll_col_info);
		mRlCol = common.getRelativeLayout(R.id.rl_collection);
		mTvColCount = common.getTextView(R.id.tv_collection_count);
		mGvUserHead = common.getGridView(R.id.gv_user_head);
		mRelPopPdt = common.getRelativeLayout(R.id.rel_pop_pdt);
		mGidPopPdt = common.getAdapterGridView(R.id.gid_pop_pdt);
		mLinAllPopPdt = common.getLinearLayout(R.id.lin_all_pop_pdt);
		mRelSimilarPdt = common.getRelativeLayout(R.id.rel_similar_pdt);
		mGidSimilarPdt = common.getAdapterGridView(R.id.gid_similar_pdt);
		mLinAllSimilarPdt = common.getLinearLayout(R.id.lin_all_similar_pdt);
		mRelAllComment = common.getRelativeLayout(R.id.rel_all_comment);
		mTvCommentCount = common.getTextView(R.id.tv_comment_count);
		mLvComment = common.getListView(R.id.lv_comment);
		mTvComment = common.getTextView(R.id.tv_footer_comment);
		mTvCollect = common.getTextView(R.id.tv_footer_collect);
		mTvConsult = common.getTextView(R.id.tv_footer_chat);
		
		// The share button is not in this layout; it is taken as the first child of relRight,
		// which initWidget makes visible.
		mImgShare = (ImageView) relRight.getChildAt(0);
	}

	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		setTitle(R.string.product_detail_title);
		
		// Pager height is set to the screen width so the product images show as a square area,
		// matching the square image views built in showPdtImg.
		LinearLayout.LayoutParams bdVpParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Tools.getScreenWidth(context));
		mVpPdts.setLayoutParams(bdVpParams);
		
		relRight.setVisibility(View.VISIBLE);
		mImgShare.setImageDrawable(getResources().getDrawable(R.drawable.main_shop_share));
		mImgShare.setScaleType(ScaleType.CENTER);
		mImgShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// Before the detail request returns there is nothing to share, so the tap is
					// ignored.
					if(null != mPdt){
						BShareBlock shareBlock = new BShareBlock(context);
						
						// Share images use the 1000x1000 size suffix appended to the server path;
						// the same suffix is used for the pager images.
						String imgUri = HttpConstant.URL + mPdt.getGoodsImgUrl() + ".1000x1000.jpg";
						final String description = mPdt.getPdtName();
						final String title = mPdt.getPdtName();
						final String circleUrl = HttpConstant.O2O_SHARE + "o2o-consumer/goods/sharegoods_" + mPdtId + ".htm";
						
						// The share popup needs a bitmap, so it is opened only from
						// onLoadingComplete; a failed or cancelled load leaves the tap without any
						// visible result.
						common.getImageLoader().displayImage(imgUri, mImgShopLogo, new ImageLoadingListener(){
							@Override
							public void onLoadingStarted(String imageUri, View view) {}
			
							@Override
							public void onLoadingFailed(String imageUri,View view, FailReason failReason) {}
			
							@Override
							public void onLoadingComplete(String imageUri,View view, Bitmap bitmap) {
								shareBlock.popWindow(title, description, imgUri, circleUrl, bitmap,
										"user_credit_share_product", mPdt.getProductId() + "");
							}
			
							@Override
							public void onLoadingCancelled(String imageUri,View view) {}
						});
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		
		
		Drawable dComment = getResources().getDrawable(R.drawable.main_shop_comment);
		dComment.setBounds(0, 0, dComment.getMinimumWidth(), dComment.getMinimumHeight());
		mTvComment.setCompoundDrawables(null,dComment, null, null);
		mTvComment.setText("评论");
		mTvComment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The comment screen needs the product's name and id, so taps before the detail
				// loads are dropped.
				if(mPdt == null) return;
				Intent intent = new Intent(context,ProductCommentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("pdtNm", mPdt.getPdtName());
				bundle.putString("pdtId", mPdt.getProductGoodsId() + "");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		mTvCollect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Following requires a logged-in user; otherwise the login screen opens and no
				// request is sent.
				LoginBlock block = new LoginBlock(context);
				if(!block.checkLogin()){
					Intent intent = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}else{
					sendRequestCollectProduct();
				}
			}
		});
		
		Drawable dConsult = getResources().getDrawable(R.drawable.main_shop_consult);
		dConsult.setBounds(0, 0, dConsult.getMinimumWidth(), dConsult.getMinimumHeight());
		mTvConsult.setCompoundDrawables(null,dConsult, null, null);
		mTvConsult.setText(R.string.product_consult_text);
		mTvConsult.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// mPdt is read directly here, so a tap before the detail loads throws inside the
				// try and ends in the generic MSG0002 toast, the same as any other failure.
				try {
					sendRequestGetCustom(mPdt.getShopId());
				} catch (Exception e) {
					e.printStackTrace();
					ContentUtil.makeToast(context, context.getString(R.string.MSG0002));
				}
				
			}
		});
		
	}

	@Override
	protected void initData(Bundle onSavedInstance) {
		super.initData(onSavedInstance);
		// getExtras() must be non-null and carry "pdtId"; the id is needed by both calls below.
		mPdtId = getIntent().getExtras().getString("pdtId");
		
		// Both requests are asynchronous and independent, so the follow icon may update before or
		// after the detail blocks are drawn.
		checkIsCollect();
		sendRequestGetPdtInfo(mPdtId);
	}
	
	private void checkIsCollect() {
		// Asks the server for the follow state of this product and only reacts when the result is
		// 2, which marks it as followed; any other state keeps the default unfollowed icon.
		CheckStateBlock block = new CheckStateBlock(context);
		block.setiCheckComplete(new CheckStateBlock.ICheckComplete() {
			@Override
			public void updateState(int state) {
				if(state == 2){
					isCollected = true;
					setCollectIcon();
				}
			}
		});
		block.checkWareLaud(mPdtId);
	}
	
	/**
	 * Fetches the full product record and fans it out to the show methods; nothing is drawn when
	 * the request itself fails, and a server-side error shows its message or a fallback text.
	 */
	private void sendRequestGetPdtInfo(String pdtId) {
		HttpControl baseControl = new HttpControl(context);
		Map<String,String> params = new HashMap<String, String>();
		params.put("productGoodsId", pdtId);
		baseControl.commit(2, HttpConstant.PRODUCT_DETAIL_URL_2, params, true, new HttpControl.IsScuccessCallBack() {
			@Override
			public void isSuccess(boolean result, String response) {
				if(result){
					JsonResult json = JsonParser.parse(response, JsonResult.class);
					if(json.isOk()){
						// The data payload is serialised back to a JSON string and parsed again so
						// it can be read as the typed all-info object.
						ProductGoodsAllInfoBriefVo pdtAll = JsonParser.parse(JsonParser.objectToString(json.getData()), ProductGoodsAllInfoBriefVo.class);
						// mPdt must be set before the show methods run, since click listeners they
						// install read it later.
						mPdt = pdtAll.getPg();
						showPdtImg(pdtAll.getOtherImgUrl());
						showPdtNm(pdtAll.getPg());
						showPdtInfo(pdtAll.getPgaList());
						showShopInfo(pdtAll.getShopBriefInfo());
						showColUser(pdtAll.getOtherData());
						showPopPdt(pdtAll.getSelfPgbList(),pdtAll.getShopBriefInfo());
						showSimalarPdt(pdtAll.getSimilarGoodsList(),pdtAll.getPg());
						showComment(pdtAll.getPcbList(),pdtAll.getOtherData());
					}else{
						ContentUtil.makeToast(context, json.getMessage() == null?"没有数据":json.getMessage());
					}
				}
			}
		});
		addHttpRequest(baseControl);
	}
	
	/**
	 * Toggles the follow state on the server; the status sent reflects the state before the
	 * toggle, and the local flag and icon change only after the server answers ok.
	 */
	private void sendRequestCollectProduct() {
		if(mPdt == null) return;
		HttpControl baseControl = new HttpControl(context);
		Map<String,String> params = new HashMap<String, String>();
		params.put("attention.productGoodsId", mPdt.getProductGoodsId()+"");
		params.put("attention.status",isCollected?"1":"0");
		baseControl.commit(2, HttpConstant.WARE_LAUD_URL, params, true, new HttpControl.IsScuccessCallBack() {
			@Override
			public void isSuccess(boolean result, String response) {
				if(result){
					JsonResult json = JsonParser.parse(response, JsonResult.class);
					if(json.isOk()){
						// When the server gives no message, the fallback text is chosen from the
						// old state, before it is flipped on the next line.
						ContentUtil.makeToast(context,json.getMessage() == null?(isCollected?"已取消关注":"关注成功"):json.getMessage());
						isCollected = !isCollected; 
						setCollectIcon();
					}else{
						ContentUtil.makeToast(context, json.getMessage() == null?"操作失败":json.getMessage());
					}
				}
			}
		});
		addHttpRequest(baseControl);
	}
	
	/**
	 * 获得客服信息
	 */
	private void sendRequestGetCustom(final int shopId) {
		HttpControl mGetCustomControl = new HttpControl(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId","" + shopId);
		mGetCustomControl.commit(2, HttpConstant.GET_EMLOYEE_URL, params, true, new HttpControl.IsScuccessCallBack() {
			@Override
			public void isSuccess(boolean resultInfo,String response) {
				if (resultInfo) {
					final List<ShopEmployeeVo> mShopEmployeeVos = parseShopEmployeeVo(response);
					if(mShopEmployeeVos == null || mShopEmployeeVos.size() < 1){
						ContentUtil.makeToast(context, context.getString(R.string.MSG0002));
						return;
					}
					// Names are copied in list order, so the dialog's which index maps straight
					// back to the same employee in mShopEmployeeVos.
					CharSequence[] items = new CharSequence[mShopEmployeeVos.size()];
					for (int i = 0 ; i < mShopEmployeeVos.size() ; i ++) {
						items[i] = mShopEmployeeVos.get(i).getEmployeeName();
					}
					
					new AlertDialog.Builder(context).setTitle("请选择客服").setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							openChatActivity(mShopEmployeeVos.get(which));
						}
					})
					.show();
				}
			}
		});
	}
	
	/**
	 * 解析客服信息列表.
	 */
	private List<ShopEmployeeVo> parseShopEmployeeVo(String response) {
		String joStr = null;
		List<ShopEmployeeVo> list = null;
		try {
			joStr = new JSONObject(response).getString("data");
			if (null != joStr) {
				list = JsonParser.parseList(joStr, ShopEmployeeVo.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 组装所选客服的对话对象，未登录时跳转到登录页.
	 */
	private void openChatActivity(ShopEmployeeVo shopEmployeeVo) {
		LoginBlock mLoginBlock = new LoginBlock(context);
		UserProfileBean mOppositeUsr = null;
		if (mLoginBlock.checkLogin()) {
			mOppositeUsr = new UserProfileBean();
			mOppositeUsr.setUserKey("B" + shopEmployeeVo.getId());
			mOppositeUsr.setNickNm(shopEmployeeVo.getEmployeeName());
			mOppositeUsr.setAccount(shopEmployeeVo.getEmployeeMobile());
			mOppositeUsr.setClientKey("");
			new ChatBlock2(this).chat(mOppositeUsr);
		} else {
			Intent intentLogin = new Intent(context, LoginActivity.class);
			// The login screen receives position 3 with the request.
			intentLogin.putExtra("position", 3);
			context.startActivity(intentLogin);
		}
	}
	
	/**
	 * Builds one square image view per image URL and installs them in the pager together with the
	 * row of page dots.
	 */
	private void showPdtImg(List<String> imgUrls){
		try{
			// An empty or missing list is replaced by a single empty path so the pager still shows
			// one page with the default image and one dot.
			if(imgUrls == null || imgUrls.isEmpty()){
				imgUrls = new ArrayList<String>();
				imgUrls.add("");
			}
			final List<View> imgPdts = new ArrayList<View>();
			for(String imgUrl : imgUrls){
				String httpImgUrl = HttpConstant.URL + imgUrl + ".1000x1000.jpg";
				ImageView imgPdt = new ImageView(context);
				LinearLayout.LayoutParams pdtParams = new LinearLayout.LayoutParams(Tools.getScreenWidth(context), Tools.getScreenWidth(context));
				imgPdt.setLayoutParams(pdtParams);
				imgPdt.setScaleType(ScaleType.CENTER);
				// The default drawable is set first and stays visible until the image loader
				// replaces it.
				imgPdt.setImageResource(R.drawable.default_small);
				if(!EmptyUtil.isEmpty(httpImgUrl))
					common.getImageLoader().displayImage(httpImgUrl, imgPdt, common.getImageOptions());
				imgPdts.add(imgPdt);
			}
			
			mVpPdts.setAdapter(new VpAdapter(imgPdts));
			
			// Old dots are removed so a second call does not leave extra dots next to the new
			// ones.
			mLinFlags.removeAllViews();
			mImgFlags = new ImageView[imgPdts.size()];
			for(int i = 0; i<mImgFlags.length; i ++) {  
				ImageView imageView = new ImageView(context);  
				// Dot size and margins are raw pixel values, not dp, so the dots look smaller on
				// denser screens.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);  
				params.setMargins(5, 0, 5, 0);  
				imageView.setLayoutParams(params);  
				mImgFlags[i] = imageView;  
	  
				// The first page is the one shown after setAdapter, so its dot starts white and
				// the rest black.
				if (i == 0) {  
					mImgFlags[i].setBackgroundResource(R.drawable.point_whitle);  
	            }else{  
	            	mImgFlags[i].setBackgroundResource(R.drawable.point_black);  
	            } 
				
				mLinFlags.addView(mImgFlags[i]);   
	        }
			
			mVpPdts.setOnPageChangeListener(new BrandPageChangeListener());
			mVpPdts.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Stops the parent from taking over the touch stream so horizontal swipes
					// reach the pager; returning false still lets the pager handle the event
					// itself.
					v.getParent().requestDisallowInterceptTouchEvent(true);//这句话的作用 告诉父view，我的单击事件我自行处理，不要阻碍我。
					return false;
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps the dot row in step with the pager: on each page change the selected dot is made white
	 * and every other dot black.
	 */
	private final class BrandPageChangeListener implements ViewPager.OnPageChangeListener{

	    public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * index is a pager position, which always lies inside mImgFlags because both were sized
         * from the same list.
         */
        public void onPageSelected(int index) {
        	for(int i = 0 ; i< mImgFlags.length ; i++){
            	mImgFlags[index].setBackgroundResource(R.drawable.point_whitle);  
                if(index != i){   
                	mImgFlags[i].setBackgroundResource(R.drawable.point_black);  
                } 
        	}
        }  
      } 

	
	
	/**
	 * Pager adapter over views that were all built up front; pages are added and removed as views
	 * rather than inflated on demand.
	 */
	private final class VpAdapter extends PagerAdapter{
		private List<View> views = null;
		
		public VpAdapter(List<View> views){
			this.views = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(views.get(position));
			
		}

		@Override
		public void finishUpdate(View container) {
			
		}
		

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No state is saved, so after a restore the pager rebuilds from the views passed in.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
		
	}
	
	/**
	 * Fills the name, price and bargain label; a null product leaves all three views as they came
	 * from the layout.
	 */
	private void showPdtNm(ProductGoods pdt){
		if(pdt != null){
			String pdtNm = pdt.getPdtName();
			if(!EmptyUtil.isEmpty(pdtNm))
				mTvPdtNm.setText(pdtNm);
			
			String pdtPrice = NumberFormat.bigDecimal2String(pdt.getReferencePrice(), "#.00");
			if(!EmptyUtil.isEmpty(pdtPrice)){
				SpannableString spStr = new SpannableString(pdtPrice);
				// The two characters after the dot are shown at 0.9 size; for "128.50" the dot is
				// at 3 and the span covers indices 4 to 6, the "50".
				int indexDot = pdtPrice.indexOf('.');
				spStr.setSpan(new RelativeSizeSpan(0.9f), indexDot + 1, indexDot + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTvPdtPrice.setText(spStr);
				mTvRmb.setText(R.string.rmb_text);
			}else{
				// An empty formatted price shows the placeholder price text and leaves the
				// currency label unset.
				mTvPdtPrice.setText(R.string.space_price_text);
			}
			
			Integer isBargain = pdt.getIsBargain();
			// isBargain 0 and 1 pick the two bargain labels; null or any other value leaves the
			// label untouched.
			if(isBargain != null && isBargain == 0){
				mTvbgPrice.setText(R.string.product_cant_bargain);
				mTvbgPrice.setBackgroundResource(R.drawable.pdt_detail_bargain_shape);
			}else if(isBargain != null && isBargain == 1){
				mTvbgPrice.setText(R.string.product_can_bargain);
				mTvbgPrice.setBackgroundResource(R.drawable.pdt_detail_bargain_shape);
			}
		}
	}
	
	/**
	 * List adapter for the product attribute rows, each a name and a value with a divider line
	 * under it.
	 */
	private class PdtInfoAdapter extends BaseLvAdapter{
		int res = R.layout.main_productdetail_pdt_info_list_item;

		public PdtInfoAdapter(Context context, List data, View view) {
			super(context, data, view);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PdtInfoViewHolder vh;
			if(convertView == null){
				convertView = inflater.inflate(res, null);
				vh = new PdtInfoViewHolder(convertView);
				vh.init();
				convertView.setTag(vh);
			}else{
				vh = (PdtInfoViewHolder)convertView.getTag();
				// A recycled row is reset first, so a row that was last and had its divider hidden
				// shows it again when reused for another position.
				vh.init();
			}
			
			try{
				ProductGoodsAttrBriefVo pdtAttr = (ProductGoodsAttrBriefVo) dataList.get(position);
				if(pdtAttr != null){
					vh.tvNm.setText(pdtAttr.getAttrName());
					vh.tvVal.setText(pdtAttr.getAttrValue());
				}
				// The last row hides its divider so no line is drawn under the end of the list.
				if(position == dataList.size() -1){
					vh.vLine.setVisibility(View.GONE);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			return convertView;
		}
	}
	
	private class PdtInfoViewHolder{
		TextView tvNm;
		TextView tvVal;
		View vLine;
		
		public PdtInfoViewHolder(View convertView) {
			tvNm = (TextView) convertView.findViewById(R.id.tv_pdt_info_lbl);
			tvVal = (TextView) convertView.findViewById(R.id.tv_pdt_info);
			vLine = convertView.findViewById(R.id.v_line);
		}
		
		/**
		 * Clears both texts and shows the divider, restoring the row to its fresh state before it
		 * is filled.
		 */
		public void init(){
			tvNm.setText("");
			tvVal.setText("");
			vLine.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Shows the attribute list, or hides both its header and list when there are no attributes.
	 */
	private void showPdtInfo(List<ProductGoodsAttrBriefVo> pdtAttrs){
		if(pdtAttrs == null || pdtAttrs.isEmpty()){
			mRelPdtInfo.setVisibility(View.GONE);
			mlvPdtInfo.setVisibility(View.GONE);
		}else{
			LinearLayout.LayoutParams pdtInfoParams = (LinearLayout.LayoutParams) mlvPdtInfo.getLayoutParams();
			pdtInfoParams.width = Tools.getScreenWidth(context);
			// The list gets a fixed height of one 36dp-plus-14sp row per attribute, so all rows
			// fit without scrolling; with 4 attributes that is 4 × (36dp + 14sp).
			pdtInfoParams.height = pdtAttrs.size() * (DipUtil.dip2px(context, 36f) + DipUtil.sp2px(context, 14f));
			mlvPdtInfo.setAdapter(new PdtInfoAdapter(context, pdtAttrs, mlvPdtInfo));
		}
	}
	
	/**
	 * Fills the shop block with a round logo, name, star rating and a link to the shop; a null
	 * shop hides the whole block.
	 */
	private void showShopInfo(ShopInfoBriefVo shop){
		if(shop == null){
			mRelShopInfo.setVisibility(View.GONE);
		}else{
			String imgUri = HttpConstant.URL + shop.getLogoImgUrl() + ".500x500.jpg";
			if(!EmptyUtil.isEmpty(imgUri))
				common.getImageLoader().displayImage(imgUri, mImgShopLogo, common.getImageOptions(), new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
						
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
						ImageView imgView = (ImageView) view;
						// The loaded logo is replaced by a round copy once loading completes.
						imgView.setImageBitmap(ImageUtils.toRoundBitmap(loadedImage));
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
			
			String shopNm = shop.getShopName();
			if(!EmptyUtil.isEmpty(shopNm)){
				mTvShopNm.setText(shopNm);
			}
			
			Integer shopRank = null;
			try{
				// The rank goes through its text form to an int; a null rank becomes "null",
				// parseInt throws, the exception is caught and no stars are drawn.
				shopRank = Integer.parseInt( (shop.getCommentRank() + "") );
			}catch(Exception e){
				e.printStackTrace();
			}
			if(shopRank != null){
				common.setStarLevel(mLinStars, shopRank);
			}
			
			final String shopId = shop.getShopId() + "";
			if(!EmptyUtil.isEmpty(shopId)){
				mImgGoShop.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,ShopActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("shopID", shopId);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				});
			}
		}
	}
	
	/**
	 * Redraws the follow button from isCollected, swapping the heart drawable and the label;
	 * bounds are set because setCompoundDrawables draws nothing without them.
	 */
	private void setCollectIcon(){
		if(isCollected){//已收藏
			Drawable collected = getResources().getDrawable(R.drawable.main_photodetail_like_orange);
			collected.setBounds(0, 0, collected.getMinimumWidth(), collected.getMinimumHeight());
			mTvCollect.setCompoundDrawables(null,collected, null, null);
			mTvCollect.setText("已关注");
		}else{//没收藏
			Drawable collected = getResources().getDrawable(R.drawable.main_photodetail_like_gray);
			collected.setBounds(0, 0, collected.getMinimumWidth(), collected.getMinimumHeight());
			mTvCollect.setCompoundDrawables(null,collected, null, null);
			mTvCollect.setText("关注");
		}
	}
	
	/**
	 * Shows avatars of the users following the product, or hides the block when the
	 * "goodsAttentionList" entry is missing, unreadable or empty.
	 */
	private void showColUser(Map<String, Object> otherDta){//展示下方关注用户头像
		List<ProductAttentionSimpleVo> cols = null;
		// A null otherDta or a missing entry throws or yields nothing here; both end in the hidden
		// block below.
		try{
			cols = JsonParser.parseList(JsonParser.objectToString(otherDta.get("goodsAttentionList")), ProductAttentionSimpleVo.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		if(cols == null || cols.isEmpty()){
			mLlColInfo.setVisibility(View.GONE);
			mGvUserHead.setVisibility(View.GONE);
		}else{
			mTvColCount.setText(cols.size() + "位网友关注了");
			
			LinearLayout.LayoutParams hdParams = (LinearLayout.LayoutParams) mGvUserHead.getLayoutParams();
			// All avatars sit in one row: the grid is 65dp per user wide with one column per user,
			// so 5 users give a 325dp-wide, 5-column grid.
			hdParams.width = DipUtil.dip2px(context, 65) * cols.size();
			hdParams.height = DipUtil.dip2px(context, 85);
			mGvUserHead.setLayoutParams(hdParams);
			mGvUserHead.setColumnWidth(DipUtil.dip2px(context, 65));  
			mGvUserHead.setStretchMode(GridView.NO_STRETCH);  
			mGvUserHead.setNumColumns(cols.size());
			mGvUserHead.setNumColumns(cols.size());
			mGvUserHead.setAdapter(new ColInfoAdapter(context, cols, mGvUserHead));
			mRlCol.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the full list of followers for this product; mPdt is set by then
					// because this method is only called after it.
					Intent intent = new Intent(context,CollectionActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("pdtId", mPdtId);
					bundle.putString("pdtNm", mPdt.getPdtName());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		}
	}
	
	/**
	 * Grid adapter for the follower avatars, loading each avatar at the 500x500 size and rounding
	 * it.
	 */
	private class ColInfoAdapter extends BaseLvAdapter{
		int res = R.layout.main_productdetail_col_info_grid_item;

		public ColInfoAdapter(Context context, List data, View view) {
			super(context, data, view);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ColInfoViewHolder vh;
			if(convertView == null){
				convertView = inflater.inflate(res, null);
				vh = new ColInfoViewHolder(convertView);
				vh.init();
				convertView.setTag(vh);
			}else{
				vh = (ColInfoViewHolder)convertView.getTag();
				vh.init();
			}
			
			try{
				String imgUri = HttpConstant.URL + ((ProductAttentionSimpleVo) dataList.get(position)).getImgUrl() + ".500x500.jpg";
				final ColInfoViewHolder holder = vh;
				common.getImageLoader().displayImage(imgUri, vh.imgUserHead, common.getImageOptions(), new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
						// A failed avatar load falls back to the default header image; the holder
						// is captured because the view argument is not used here.
						holder.imgUserHead.setImageResource(R.drawable.profile_default_header);
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
						ImageView imgView = (ImageView) view;
						imgView.setImageBitmap(ImageUtils.toRoundBitmap(loadedImage));
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				
				});
			}catch(Exception e){
				e.printStackTrace();
			}
			
			return convertView;
		}
	}
	
	private class ColInfoViewHolder{
		ImageView imgUserHead;
		
		public ColInfoViewHolder(View convertView) {
			imgUserHead = (ImageView) convertView.findViewById(R.id.img_user_head);
		}
		
		public void init(){
			// The default header is decoded and rounded on every bind, so a reused cell never
			// shows a previous user's avatar while loading.
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.profile_default_header);
			imgUserHead.setImageBitmap(ImageUtils.toRoundBitmap(bmp));
		}
	}
	
	/**
	 * Shows the shop's own products in a grid with a link to all of its products, or hides the
	 * title, grid and link when the list is empty.
	 */
	private void showPopPdt(final List<ProductGoodsBriefVo> popPdts,final ShopInfoBriefVo shop){
		if(popPdts == null || popPdts.isEmpty()){
			mRelPopPdt.setVisibility(View.GONE);
			mGidPopPdt.setVisibility(View.GONE);
			mLinAllPopPdt.setVisibility(View.GONE);
		}else{
			mGidPopPdt.setAdapter(common, new PopPdtAdapter(context, popPdts, mGidPopPdt));
			// shop is read without a null check, so this branch relies on the record carrying shop
			// info whenever it carries shop products.
			String shopId = shop.getShopId() + "";
			if(!EmptyUtil.isEmpty(shopId)){
				mLinAllPopPdt.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,ShopProductActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("shopId", "" + shop.getShopId());
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				});
			}
		}
	}
	
	private int calGdHeight(List<ProductGoodsBriefVo> popPdts){
		int resizeHeight = 0;
		int rowsCount = 0;
		
		if(popPdts.size() % 2 == 0){
			rowsCount = popPdts.size() / 2;
		}else{
			rowsCount = popPdts.size() / 2 + 1;
		}
		
		for(int i = 0;i<rowsCount;i++){
			try{
				resizeHeight += (Tools.getScreenWidth(context) / 2 - DipUtil.dip2px(context, 6));
				resizeHeight += DipUtil.dip2px(context, 20) + DipUtil.sp2px(context, 15);
				
				if(i*2 > popPdts.size() - 1) return resizeHeight;
				int nameRows = common.calTxtRows(popPdts.get(i * 2).getPdtName(), DipUtil.dip2px(context, 5), 0, 15, Tools.getScreenWidth(context) - DipUtil.dip2px(context, 6));
				if(nameRows > 1){
					resizeHeight += 2 * DipUtil.sp2px(context, 15);
				}else{
					if(i*2+1 > popPdts.size() - 1) return resizeHeight;
					nameRows = common.calTxtRows(popPdts.get(i * 2 + 1).getPdtName(), DipUtil.dip2px(context, 5), 0, 15, Tools.getScreenWidth(context) - DipUtil.dip2px(context, 6));
					if(nameRows > 1){
						resizeHeight += 2 * DipUtil.sp2px(context, 15);
					}else{
						resizeHeight += DipUtil.sp2px(context, 15);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return resizeHeight;
	}
	
	/**
	 * Grid adapter shared by the shop-product and similar-product blocks; each cell shows image,
	 * name and price and opens that product's detail screen.
	 */
	private class PopPdtAdapter extends BaseLvAdapter{
		int res = R.layout.main_home_products_item;

		public PopPdtAdapter(Context context, List data, View view) {
			super(context, data, view);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PopPdtViewHolder vh;
			if(convertView == null){
				convertView = inflater.inflate(res, null);
				vh = new PopPdtViewHolder(convertView);
				vh.init();
				convertView.setTag(vh);
			}else{
				vh = (PopPdtViewHolder)convertView.getTag();
				vh.init();
			}
			try{
				final ProductGoodsBriefVo pdt = (ProductGoodsBriefVo) dataList.get(position);
				if(!EmptyUtil.isEmpty(pdt.getGoodsImgUrl())){
					// Product images use the 600x600_60 size suffix, smaller than the 1000x1000
					// ones in the pager.
					String imgUrl = HttpConstant.URL + pdt.getGoodsImgUrl() + ".600x600_60.jpg"; 
					common.getImageLoader().displayImage(imgUrl, vh.imgPdt);
				}
				vh.tvProduct.setText(((ProductGoodsBriefVo) dataList.get(position)).getPdtName());
				
				// intValue drops the fraction, so a price of 0.5 counts as zero and shows the
				// negotiable-price text, like a missing price.
				if(pdt.getReferencePrice() == null || pdt.getReferencePrice().intValue() == 0){
					vh.tvPrice.setText("面议");
				}else{
					// An empty formatted string also falls back to the negotiable-price text.
					String price = NumberFormat.bigDecimal2String(pdt.getReferencePrice(), "#.00");
					if(!EmptyUtil.isEmpty(price)){
						vh.tvPrice.setText(price);
					}else{
						vh.tvPrice.setText("面议");
					}
				}
				
				// Tapping the image opens another detail screen on top of this one, keyed by that
				// product's id.
				vh.imgPdt.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,ProductDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("pdtId", pdt.getProductGoodsId() + "");
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				});
				
			}catch(Exception e){
				e.printStackTrace();
			}
			return convertView;
		}
	}
	
	private class PopPdtViewHolder{
		ImageView imgPdt;
		TextView tvProduct;
		TextView tvPrice;
		
		/**
		 * Name and price are forced visible because this shared item layout is also used elsewhere
		 * with them hidden or shown.
		 */
		public PopPdtViewHolder(View convertView) {
			imgPdt = (RoundImageView) convertView.findViewById(R.id.waterfall_image);
			tvProduct = (TextView) convertView.findViewById(R.id.tv_product);
			tvPrice = (TextView) convertView.findViewById(R.id.tv_product_price);
			tvProduct.setVisibility(View.VISIBLE);
	        tvPrice.setVisibility(View.VISIBLE);
		}
		
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void init(){
			// Each image is a square half the screen wide minus 3dp on each side; on a 720px
			// screen with 3dp as 3px that is 360 − 6 = 354px.
			FrameLayout.LayoutParams pdtParams = (FrameLayout.LayoutParams) imgPdt.getLayoutParams();
			pdtParams.width = Tools.getScreenWidth(context) / 2;
			pdtParams.setMargins(DipUtil.dip2px(context, 3), 0, DipUtil.dip2px(context, 3), 0);
			pdtParams.width = pdtParams.width - pdtParams.leftMargin - pdtParams.rightMargin;
			pdtParams.height = pdtParams.width;
			imgPdt.setLayoutParams(pdtParams);
			// The round image view is drawn with a software layer.
			imgPdt.setLayerType(RoundImageView.LAYER_TYPE_SOFTWARE, null);
			imgPdt.setImageResource(R.drawable.default_small);
			tvProduct.setText("");
			tvPrice.setText("");
		}
	}
	
	/**
	 * Shows up to six similar products and a link to the full list for the product's category, or
	 * hides the block when there are none.
	 */
	private void showSimalarPdt(List<ProductGoodsBriefVo> similarPdts, final ProductGoods pdt){
		if(similarPdts == null || similarPdts.isEmpty()){
			mRelSimilarPdt.setVisibility(View.GONE);
			mGidSimilarPdt.setVisibility(View.GONE);
			mLinAllSimilarPdt.setVisibility(View.GONE);
		}else{
			// Removes items from the end until six remain, so only the first six are shown; this
			// changes the list passed in.
			while(true){
				if(similarPdts.size() <= 6){
					break;
				}else{
					similarPdts.remove(similarPdts.size() - 1);
				}
			}
			mGidSimilarPdt.setAdapter(common, new PopPdtAdapter(context, similarPdts, mGidSimilarPdt));
			
			// The category id is passed to the product list as "thirdClass", with a fixed title.
			String thirdClass = "" + pdt.getCategoryId(); 
			if(!EmptyUtil.isEmpty(thirdClass)){
				mLinAllSimilarPdt.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,ProductListActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("thirdClass", thirdClass);
						bundle.putString("TITLE", "同类商品推荐");
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				});
			}
		}
	}
	
	/**
	 * Shows the customer comments with their total count, or hides the whole comment block when
	 * there are none.
	 */
	private void showComment(List<ProductCommentBriefVo> comments, final Map<String, Object> othersData){
		if(comments == null || comments.isEmpty()){
			mRelAllComment.setVisibility(View.GONE);
		}else{
			mRelAllComment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,ProductCommentActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("pdtId", mPdtId);
					bundle.putString("pdtNm", mPdt.getPdtName());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
			
			// The total comes from the "commentCount" entry of the detail's other data, not from
			// the size of the comment list, which may be shorter.
			String commentCount = "" + othersData.get("commentCount");
			if(!EmptyUtil.isEmpty(commentCount))
				mTvCommentCount.setText(commentCount + "位网友评价了");
			LinearLayout.LayoutParams commentParams = (LinearLayout.LayoutParams) mLvComment.getLayoutParams();
			commentParams.width = Tools.getScreenWidth(context);
			// The list's height is set from calListHeight so every comment shows in full inside
			// the scrolling screen.
			commentParams.height = calListHeight(comments);
			mLvComment.setLayoutParams(commentParams);
			mLvComment.setAdapter(new CommentAdapter(context, comments, mLvComment));
		}
	}
	
	/**
	 * List adapter for comments, showing avatar, name, time, text, star rating and up to five
	 * photo thumbnails.
	 */
	private class CommentAdapter extends BaseLvAdapter{
		int res = R.layout.comment_view_block_item;

		public CommentAdapter(Context context, List data, View view) {
			super(context, data, view);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentViewHolder vh;
			if(convertView == null){
				convertView = inflater.inflate(res, null);
				vh = new CommentViewHolder(convertView);
				vh.init();
				convertView.setTag(vh);
			}else{
				vh = (CommentViewHolder)convertView.getTag();
				// init hides every image slot and clears all texts, so slots left over from a
				// previous comment never show for this one.
				vh.init();
			}
			
			try{
				ProductCommentBriefVo pdtComment = (ProductCommentBriefVo) dataList.get(position);
				final List<String> uris= pdtComment.getImgUrl();
				
				if(uris != null && !uris.isEmpty()){
					vh.commentimgLin.setVisibility(View.VISIBLE);
					for(int i = 0 ; i < uris.size() && i < vh.commentImgs.size() ; i++){
						if(!EmptyUtil.isEmpty(uris.get(i))){
							// Only five image slots exist in the holder; a comment with more than
							// five URLs shows only the first five.
							LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) vh.commentImgs.get(i).getLayoutParams();
							// Each thumbnail is a square one sixth of the screen wide, the same
							// size calListHeight adds for a photo row.
							imgParams.width = Tools.getScreenWidth(context) / 6;
							imgParams.height = imgParams.width;
							vh.commentImgs.get(i).setScaleType(ScaleType.CENTER_CROP);
							vh.commentImgs.get(i).setLayoutParams(imgParams);
							
							common.getImageLoader().displayImage(HttpConstant.URL + uris.get(i) + ".100x100.jpg", vh.commentImgs.get(i));
							final int index = i;
							vh.commentImgs.get(i).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(CommentAdapter.this.context,ShopCommentPhotoDetailActivity.class);
									Bundle bundle = new Bundle();
									// The photo viewer gets the full URL list and the tapped
									// index, so it can page through all of this comment's photos.
									bundle.putInt("imgCount", uris.size());
									bundle.putInt("imgIndex", index);
									bundle.putStringArrayList("urlList", (ArrayList<String>) uris);
									intent.putExtras(bundle);
									startActivity(intent);
								}
							});
							
							vh.commentImgs.get(i).setVisibility(View.VISIBLE);
						}
					}
				}
				
				String headerUri = HttpConstant.URL + pdtComment.getUserHeadImgUrl() + ".100x100.jpg";
				if(!EmptyUtil.isEmpty(headerUri)){
					common.getImageLoader().displayImage(headerUri, vh.imgUserHeader, new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
							
						}
						
						@Override
						public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
							ImageView imgView = (ImageView) view;
							imgView.setImageBitmap(ImageUtils.toRoundBitmap(loadedImage));
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							
						}
					});
					vh.imgUserHeader.setScaleType(ScaleType.FIT_XY);
				}
				
				if(!EmptyUtil.isEmpty(pdtComment.getNickname())){
					vh.userName.setText(pdtComment.getNickname());
				}
				
				if(!EmptyUtil.isEmpty(pdtComment.getContent())){
					vh.userCommentContent.setText(pdtComment.getContent());
				}
				
				if(!EmptyUtil.isEmpty(pdtComment.getCreateDate()+"")){
					vh.publishTime.setText(DateTimeUtil.format(pdtComment.getCreateDate(), "MM-dd HH:mm"));
				}
				
				// A null or zero rank is shown as one star; otherwise the rank picks both the star
				// count and the label at index rank − 1, so rank 5 reads COMMENT_STAR_VALUE[4].
				int starPoint = 0;
				
				if(pdtComment.getCommentRank() == null || pdtComment.getCommentRank() == 0){
					starPoint = 1;
				}else{
					starPoint = pdtComment.getCommentRank();
				}
				
				// A rank past the end of COMMENT_STAR_VALUE throws here; the catch below leaves
				// the label and stars of that row as init reset them.
				vh.imgStarValue.setText(Dictionary.COMMENT_STAR_VALUE[starPoint - 1]);
				common.setStarLevel(vh.linStarLevel, starPoint);
			}catch(Exception e){
				e.printStackTrace();
			}
			return convertView;
		}
	}
	
	/**
	 * Holds one comment row's views; the five image slots are kept in a list so they can be filled
	 * and reset in a loop.
	 */
	private class CommentViewHolder{
		ImageView imgUserHeader;
		TextView userName;
		TextView publishTime;
		TextView userCommentContent;
		TextView imgStarValue;
		LinearLayout commentimgLin;
		LinearLayout linStarLevel;
		List<ImageView> commentImgs = new ArrayList<ImageView>();
		
		public CommentViewHolder(View convertView) {
			imgUserHeader = (ImageView) convertView.findViewById(R.id.img_userheader);
			userName = (TextView) convertView.findViewById(R.id.tv_username);
			publishTime = (TextView) convertView.findViewById(R.id.tv_time);
			userCommentContent = (TextView) convertView.findViewById(R.id.tv_user_comment);
			imgStarValue = (TextView) convertView.findViewById(R.id.img_star_value_tv);
			commentimgLin = (LinearLayout) convertView.findViewById(R.id.comment_img_ll);
			linStarLevel = (LinearLayout) convertView.findViewById(R.id.lin_starlevel);
			commentImgs.add((ImageView) convertView.findViewById(R.id.comment_img_1));
			commentImgs.add((ImageView) convertView.findViewById(R.id.comment_img_2));
			commentImgs.add((ImageView) convertView.findViewById(R.id.comment_img_3));
			commentImgs.add((ImageView) convertView.findViewById(R.id.comment_img_4));
			commentImgs.add((ImageView) convertView.findViewById(R.id.comment_img_5));
		}
		
		/**
		 * Restores the row to its empty state: default avatar, blank texts, and the photo row and
		 * all five slots hidden.
		 */
		public void init(){
			imgUserHeader.setImageResource(R.drawable.profile_default_header);
			userName.setText("");
			publishTime.setText("");
			userCommentContent.setText("");
			imgStarValue.setText("");
			commentimgLin.setVisibility(View.GONE);
			for(ImageView img : commentImgs){
				img.setImageResource(R.drawable.default_small);
				img.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Estimates the total comment list height from a fixed block per comment plus text rows and an
	 * optional photo row.
	 */
	private int calListHeight(List<ProductCommentBriefVo> comments){
		int resizeHeight = 0;
		try{
			resizeHeight += DipUtil.dip2px(context, 30);//头像高度
			resizeHeight += DipUtil.dip2px(context, 25);//标签高度
			resizeHeight += DipUtil.dip2px(context, 10) + DipUtil.sp2px(context, 16);//自身高度
			resizeHeight += DipUtil.dip2px(context, 30);//间距
			// The fixed part is 30dp + 25dp + 10dp + 16sp + 30dp per comment; counting each dp and
			// sp as one pixel that is 111px, so 3 comments give 333px.
			resizeHeight *= comments.size();
			
			for(ProductCommentBriefVo pdtComment: comments){
				// Text rows are counted for a 14sp font across the screen width minus 55dp, and
				// each row adds 14sp; a two-row comment adds 28px at one pixel per sp.
				int rowsCount = common.calTxtRows(pdtComment.getContent(), DipUtil.dip2px(context, 15), DipUtil.dip2px(context, 15), 14, Tools.getScreenWidth(context) - DipUtil.dip2px(context, 55));
				resizeHeight += rowsCount * DipUtil.sp2px(context, 14);
				// Comments with photos add 20dp plus one thumbnail's width, one sixth of the
				// screen; on a 720px screen that is 20 + 120 = 140px.
				if(pdtComment.getImgUrl() != null && !pdtComment.getImgUrl().isEmpty()){
					resizeHeight += DipUtil.dip2px(context, 20) + Tools.getScreenWidth(context) / 6;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return resizeHeight;
	}
	
}
