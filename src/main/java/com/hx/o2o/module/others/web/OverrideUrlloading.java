/*
 * Routes URLs requested by an embedded WebView either to native screens and actions or back to the
 * WebView. overrideUrl tries interceptUrl3 first, then interceptUrl2, then a keyword from
 * HoldupUrl.holdup. It returns true when the URL was handled natively and false when the WebView
 * should load it. Within each interceptor, URLs are matched by substring, so the first marker
 * found in the if-chain wins, and interceptUrl3's markers take precedence over interceptUrl2's.
 * Query values come from getQueryMap or from split helpers that write instance and static fields,
 * so the helpers must run before the intent or callback that reads their results.
 */
package com.hx.o2o.module.others.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hx.library.activity.ActivityManager;
import com.hx.o2o.R;
import com.hx.o2o.framework.application.HxApp;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.bean.UserProfileBean;
import com.hx.o2o.framework.bean.b2c.PaylistBean;
import com.hx.o2o.framework.bean.b2c.ReturnBean;
import com.hx.o2o.framework.bean.b2c.SunsingleBean;
import com.hx.o2o.framework.bean.chat.PromotionChatMessage;
import com.hx.o2o.framework.block.ChatBlock2;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.framework.block.payblock.PayBlock;
import com.hx.o2o.framework.block.shareblock.BShareBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.imageloader.ImageDownLoader;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.module.b2c.RegoodActivity;
import com.hx.o2o.module.b2c.SunsingleActivity;
import com.hx.o2o.module.cls.search.ProductListActivity;
import com.hx.o2o.module.main.MainActivity;
import com.hx.o2o.module.main.ScanActivity;
import com.hx.o2o.module.main.baidumap.BaiduMapActivity;
import com.hx.o2o.module.main.product.CollectionActivity;
import com.hx.o2o.module.main.product.ProductActivity;
import com.hx.o2o.module.main.product.ProductComInputNewActivity;
import com.hx.o2o.module.main.product.ProductCommentActivity;
import com.hx.o2o.module.main.shop.ShopActivity;
import com.hx.o2o.module.main.shop.ShopCommentInputActivity;
import com.hx.o2o.module.main.shop.ShopProductActivity;
import com.hx.o2o.module.usr.login.LoginActivity;
import com.hx.o2o.module.usr.mine.MineFragment;
import com.hx.o2o.module.usr.mycomment.MyCommentPhotoDetailActivity;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.product.ProductGoods;
import com.o2o.api.domain.vo.photo.PhotosVo;
import com.o2o.api.domain.vo.shop.ShopEmployeeVo;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several branches cast context to HXBaseActivity, Activity or HtmlActivity, or call
 * startActivityForResult on it, so the context passed in is expected to be an activity.
 */
public class OverrideUrlloading {
	private Context context = null;
	private HxApp app = null;
	/**
	 * Static share data written only by splitshare and read by the share image callback in
	 * overrideUrl. Because these fields are static, they persist across instances and URLs: a key
	 * missing from a later share URL keeps the earlier value.
	 */
	public static String imgurl;
	public static String goodsurl;
	public static String goodsname;
	public static String title;
	public static String content;
	@SuppressLint("InflateParams")
	public static String useid;
	public static String goodsid;
	public static String imgPath;
	public static Bitmap goodsimgbm;
	/**
	 * Filled by splitpay from the pay URL's query parameters.
	 */
	private PaylistBean paylistbean;
	/**
	 * Built by splitreturnapply and sent with the applyreturn intent; splitshare also replaces it
	 * with an empty ReturnBean.
	 */
	private ReturnBean rebean;
	/**
	 * Filled by splitSunsingle just before SunsingleActivity is started with it.
	 */
	private SunsingleBean sunsingleBean;
	/**
	 * Holds the last element read while splitReturnReason walks its JSON array.
	 */
	private JSONObject jo;
	/**
	 * Static list of "code=name" strings rebuilt by each splitReturnReason call. The applyreturn
	 * branch attaches whatever the most recent returnreason URL left here, or null if none has run
	 * yet.
	 */
	private static ArrayList< Object> returnlist;

	public OverrideUrlloading(Context context, HxApp app) {
		this.context = context;
		this.app = app;
	}
	/**
	 * Scratch array shared by every split helper; each call overwrites it, so its content reflects
	 * only the most recent split.
	 */
	String[] parts=new String[0];

	/* 跳转到商品详情页就传指定的一些值 title shareurl goodsname imgurl 去调商品分享界面 用户id 商品id*/

	public boolean overrideUrl(String url,WebView webview) {
		// Starts as handled; only the final unmatched-keyword branch sets it to false so that the
		// WebView loads the page itself.
		boolean result = true;
		// The interceptor branches have empty bodies because interceptUrl3 and interceptUrl2 start
		// the screens themselves and report through their return value.
		if (interceptUrl3(url)) {// 传递参数
		} else if (interceptUrl2(url,webview)){//Map地址取用
		} else {

			// Any keyword not listed below, including a null result, falls through to the last
			// else and returns false.
			String intentName = HoldupUrl.holdup(url);

			if ("share".equals(intentName)){
				// Must run before the image request, because the callback reads the static imgurl,
				// goodsname and goodsid that splitshare sets.
				splitshare(url);

				final BShareBlock shareBlock = new BShareBlock(context);

				//获取商品图片,然后分享
				((HXBaseActivity)context).common.getImageDLoader().displayImage(imgurl, new ImageDownLoader.onImageLoaderListener() {
					
					@Override
					public void onImageLoader(Bitmap bitmap, String url) {
						// The static fields are read when the image arrives, not when the request
						// is made. The image address is HttpConstant.URL plus imgurl, and the page
						// is O2O_SHARE plus "o2o-consumer/goods/sharegoods_" plus the goods id
						// plus ".htm".
						shareBlock.popWindow(goodsname, "", HttpConstant.URL+imgurl, HttpConstant.O2O_SHARE+"o2o-consumer/goods/sharegoods_"+goodsid+".htm", bitmap, "user_credit_share_product", ""+goodsid);
					}
				});
			}
			else if ("sunsingle".equals(intentName)){
					// Fills sunsingleBean first, so the intent below carries this URL's values.
					splitSunsingle(url);	
					Intent intent = new Intent(context, SunsingleActivity.class);
					intent.putExtra("sunsinglebean", sunsingleBean);
					context.startActivity(intent);
			}
			else if ("returnreason".equals(intentName)){
					// Opens no screen; it only rebuilds the static returnlist that a later
					// applyreturn URL sends to RegoodActivity.
					splitReturnReason(url);
			}
			else if ("applyreturn".equals(intentName)){
			    splitreturnapply(url);	
			    Intent intent = new Intent(context, RegoodActivity.class);
				intent.putExtra("returnbean", rebean);
				
				// Carries the list from the latest returnreason URL, which may belong to an
				// earlier page.
				intent.putExtra("reasonlist", returnlist);
		
				context.startActivity(intent);
			}
			else if("apktopay".equals(intentName)){//调支付宝支付接口（url）
				// The returned string is discarded; this branch only fills paylistbean.
				splitpay(url);	
				
			}
			else if("login".equals(intentName)){
				Intent intent = new Intent(context,LoginActivity.class);
				// LoginActivity receives position 3.
				intent.putExtra("position", 3);
				context.startActivity(intent);
			}
			
			else {
				ContentUtil.makeLog("页面URL", url+"");
				// Unrecognised URL: logged and left for the WebView to load.
				result = false;
			}
			
		}
		return result;
	}
    
	//分离URL
	public void splitSunsingle(String url){
		// Decodes the whole URL before splitting. An encoded '&' or '=' inside a value therefore
		// becomes a separator: "pdtName=a%26b" decodes to "a&b" and yields "pdtName=a" plus a
		// stray "b". UTF-8 is always supported by Java, so the catch does not run in practice.
		try {
			url=URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Requires a '?' in the URL. Without one, the split leaves a single element and parts[1]
		// throws ArrayIndexOutOfBoundsException. Only the text between the first and second '?' is
		// parsed.
		parts=url.split("\\?");
		parts=parts[1].split("&");
        ContentUtil.makeLog("str", Arrays.toString(parts));
		sunsingleBean=new SunsingleBean();
		for(int i=0;i<parts.length;i++){
			// Only the text before a second '=' is kept, so "a=b=c" gives read "b". When a key
			// repeats, its last occurrence wins.
			String[] str1=parts[i].split("=");
			String type=str1[0];
			String read = null;
			// A key with no value, such as "color=", leaves read null, and null is passed to the
			// setter.
			if(str1.length>1){//防止传空字符串出现数组越界
				read = str1[1];
			}
			// The productGoodsId value is stored through setShopid; the keys are case-sensitive.
			if("productGoodsId".equals(type)){
				sunsingleBean.setShopid(read);
			}
			if("orderSn".equals(type)){
				sunsingleBean.setOrderid(read);
			}
			if("imgurl".equals(type)){
				sunsingleBean.setShopUrl(read);
				ContentUtil.makeLog("shopurl", read);
			}
			if("pdtName".equals(type)){
				sunsingleBean.setShopname(read);
			}
			if("pdtCode".equals(type)){
				sunsingleBean.setPdtCode(read);
			}
			if("price".equals(type)){
				sunsingleBean.setPrice(read);
			}
			if("productType".equals(type)){
				sunsingleBean.setProductType(read);
			}
			if("color".equals(type)){
				sunsingleBean.setColor(read);
			}
			if("size".equals(type)){
				sunsingleBean.setSize(read);
			}
			if("texture".equals(type)){
				sunsingleBean.setTexture(read);
			}
			if("userId".equals(type)){
				sunsingleBean.setUserId(read);
			}
			if("nickname".equals(type)){
				sunsingleBean.setNickname(read);
			}
		}
	}

	public void splitReturnReason(String url){
		// Expects a query of the form "key=<JSON array>". The value after the first '=' is parsed
		// as an array of objects that each have "code" and "name".
		try {
			url=URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		parts=url.split("\\?");

		// Splitting on '=' cuts the JSON at any '=' inside it. With
		// "?r=[{"code":"1","name":"x"}]", jsstr is the array and returnlist becomes ["1=x"].
		parts=parts[1].split("=");
		String jsstr=parts[1];
		ContentUtil.makeLog("jsstr", jsstr);
		// The list is replaced before parsing starts, so a parse failure leaves only the entries
		// added before the error, and a toast is shown.
		returnlist=new ArrayList<Object>();

		JSONArray ja=null;
		try {
			ja=new JSONArray(jsstr);
			for(int i=0;i<ja.length();i++){
				jo=ja.getJSONObject(i);
				// getString throws JSONException when "code" or "name" is missing, which ends the
				// loop through the catch below.
				returnlist.add(jo.getString("code")+"="+jo.getString("name"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			ContentUtil.makeToast(context, "解析错误");
		}
		
	}

	public void splitreturnapply(String url){
		// Decodes, splits and maps keys like splitSunsingle, with the same '?' precondition and
		// null-for-empty-value rule.
		try {
			url=URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		parts=url.split("\\?");

		parts=parts[1].split("&");
		ContentUtil.makeLog("str", Arrays.toString(parts));
		// A new ReturnBean is built on each call, so values from an earlier return URL never carry
		// over.
		rebean=new ReturnBean();
		for(int i=0;i<parts.length;i++){
			String[] str1=parts[i].split("=");
			String type=str1[0];
			String read = null;
			if(str1.length>1){
				read = str1[1];
			}
			if("maxReturnCount".equals(type)){
				rebean.setMaxReturnCount(read);
			}
			if("orderItemId".equals(type)){
				rebean.setOrderItemId(read);
			}
			if("orderSn".equals(type)){
				rebean.setOrderSn(read);
			}
			if("operator".equals(type)){
				rebean.setOperator(read);
			}
			if("returnSn".equals(type)){
				rebean.setReturnSn(read);
			}
		}
	}
    
	//分享的方法
	public  void splitshare(String url){
		
		// Decodes the URL, then reads the text after the literal marker "share_goods?" into the
		// static share fields.
		try {
			url=URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A URL without "share_goods?" leaves one element, and parts[1] below throws
		// ArrayIndexOutOfBoundsException.
		parts=url.split("share_goods\\?");
        ContentUtil.makeLog("str", Arrays.toString(parts));
        parts=parts[1].split("&");
        ContentUtil.makeLog("str", Arrays.toString(parts));
		
		// Replaces rebean with an empty bean; after a share URL, rebean no longer holds the values
		// from any earlier applyreturn URL.
		rebean=new ReturnBean();
		for(int i=0;i<parts.length;i++){
			String[] str1=parts[i].split("=");
			String type=str1[0];
			String read = null;
			if(str1.length>1){
				read = str1[1];
			}
		    // Each recognised key overwrites its static field; a key that is absent keeps the
		    // previous share's value.
		    if("pdtName".equals(type)){
		    	goodsname=read;
		    }
		    if("url".equals(type)){
		    	ContentUtil.makeLog("url", read);
		    	goodsurl=read;
		    }
		    if("imgUrl".equals(type)){
		    	imgurl=read;
		    }
		    if("gid".equals(type)){
		    	goodsid=read;
		    }
		    if("uid".equals(type)){
		    	useid=read;
		    }
		}
	}
  //支付宝支付
	public String  splitpay(String url){
		// returnurl is never assigned, so the method always returns null; its effect is the filled
		// paylistbean.
		String returnurl = null;
		try {
			url=URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Same '?' precondition and splitting rules as splitSunsingle.
		parts=url.split("\\?");
		parts=parts[1].split("&");
		ContentUtil.makeLog("str", Arrays.toString(parts));
		paylistbean=new PaylistBean();
		for(int i=0;i<parts.length;i++){
			String[] str1=parts[i].split("=");
			String type=str1[0];
			String read = null;
			if(str1.length>1){
				read = str1[1];
			}
		    if("out_trade_no".equals(type)){
		    	paylistbean.setOut_trade_no(read);
		    }
		    if("subject".equals(type)){
		    	paylistbean.setSubject(read);
		    }
		    if("total_fee".equals(type)){
		    	paylistbean.setTotal_fee(read);
		    }
		    if("body".equals(type)){
		    	paylistbean.setBody(read);
		    }
		    if("show_url".equals(type)){
		    	paylistbean.setShow_url(read);
		    }
		}
		return returnurl;
		
	}
	public static final String BASE64="BASE64";
	
	/**
	 * Charset name used by getQueryMap when decoding the query.
	 */
	public static final String UTF_8 = "UTF-8";

	public static Map<String, String> getQueryMap(String url){
		  Map<String, String> map = new HashMap<String, String>();
		  try {
		   //  UTF8 解码 
		   URI uri = new URI(url);
		   // A URL with no query yields "", which splits into one empty element and so puts the
		   // pair ""="" into the map.
		   String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();     
		   // Decoding happens before the split, so an encoded '&' or '=' inside a value turns into
		   // a separator.
		   query =  URLDecoder.decode(query, UTF_8);
		   String[] split = query.split("&");
		   for (String string : split) {
		    String[] temp = string.split("=");
		    if(temp.length > 1){
		     map.put(temp[0], temp[1]);
		    }else{
		     map.put(temp[0], "");
		    }
		  }
		}catch (Exception e) {
		   e.printStackTrace();
		}
		return map;
		
	}
	/**
	 * @category 跳转相应界面
	 * */
	private boolean interceptUrl2(String url,WebView webview) {
		// Starts as handled; it becomes false on null or empty input, when no marker matches, or
		// when any exception is thrown inside the try.
		boolean result = true;
		if (null == url || 0 == url.length()) {
			result = false;
		} else {
			try {
			    String decodeUrl =  url;

				// Parameter keys are case-sensitive: this method reads "shopid", "goodsid" and
				// "productGoodsId" exactly as written.
				Map<String, String> params = getQueryMap(decodeUrl);

				ContentUtil.makeLog("decodeUrlparams",params.toString());

				// Opens the shop home with the shopid and shopname parameters passed as shopID and
				// shopNm.
				if(decodeUrl.contains("native.shophome")){// 进入店铺首页
					Intent intent = new Intent(context, ShopActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("shopID", params.get("shopid")); //店铺id
					bundle.putString("shopNm", params.get("shopname")); //店铺的标题title

					intent.putExtras(bundle);
					context.startActivity(intent);

				}else if(decodeUrl.contains("native.shopcommentinput")){//店铺评论输入页

					Intent intent = new Intent(context, ShopCommentInputActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("shopId", params.get("shopid"));//店铺id

					intent.putExtras(bundle);
					context.startActivity(intent);

				}else if(decodeUrl.contains("native.shopproductall")){// 店铺所有商品

					Intent intent = new Intent(context, ShopProductActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("shopId", params.get("shopid"));//店铺id

					intent.putExtras(bundle);
					context.startActivity(intent);


				}else if(decodeUrl.contains("native.shopproductcomments")){//商铺商品评论全部

					Intent intent = new Intent(context, ProductCommentActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("shopId", params.get("shopid"));//店铺id
					bundle.putString("pdtNm",  params.get("pdtname"));//商品title
					bundle.putString("pdtId",  params.get("productid"));//商品id

					intent.putExtras(bundle);
					context.startActivity(intent);

				}else if(decodeUrl.contains("native.photodetails")){//查看图片详情
					Intent intent = new Intent(context, MyCommentPhotoDetailActivity.class);
					Bundle bundle = new Bundle();
					// Integer.valueOf throws NumberFormatException when objectid or photoid is
					// missing or non-numeric. The outer catch then turns the result to false and
					// the WebView loads the URL.
					PhotosVo photosVo = new PhotosVo();
					photosVo.setAlbumType(params.get("albumtype"));
					photosVo.setObjectId(Integer.valueOf(params.get("objectid")));
					photosVo.setPhotoId(Integer.valueOf(params.get("photoid")));
					photosVo.setPhotoName(params.get("photoname"));
					photosVo.setPhotoUrl(params.get("photourl"));
					List<PhotosVo> photolist = new ArrayList<>();
					photolist.add(photosVo);
					// The single photo is handed over through UserDataManager's cache rather than
					// the intent; photoIndex "0" selects that one entry.
					Page<PhotosVo> photoPage = new Page<PhotosVo>(1,1,1); // 页码 等的不用管
					photoPage.setList(photolist);
					UserDataManager.setmCommentPhotoData(photoPage);// 添加缓存数据
					bundle.putString("photoIndex", "0");
					bundle.putString("type", photosVo.getAlbumType());
					intent.putExtras(bundle);
					context.startActivity(intent);

				}else if (decodeUrl.contains("native.goodsdetail_o2o")){//商品详情
					String goodsId = params.get("goodsId");
					// A missing goodsId opens nothing, but the URL still counts as handled.
					if (!TextUtils.isEmpty(goodsId)) {

						try {
							Intent intent = new Intent(context, ProductActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("pdtId", goodsId);
							bundle.putString("productType", params.get("pgType"));
							intent.putExtras(bundle);
							context.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else if(decodeUrl.contains("native.goodsdetail_b2c")){
					Intent intent = new Intent(context, HtmlActivity.class);
					Bundle bundle = new Bundle();
					// The detail page address is PRODUCT_DETAIL_b2c_URL plus goodsid plus ".htm";
					// a missing goodsid puts the text "null" into it.
					bundle.putString("url", HttpConstant.PRODUCT_DETAIL_b2c_URL+params.get("goodsid")+".htm");
					bundle.putString("title",  params.get("goodsname"));

					intent.putExtras(bundle);
					context.startActivity(intent);

				}else if(decodeUrl.contains("native.tagdetail")){ //H5 搜索项详情
					Intent intent = new Intent(context, HtmlActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", HttpConstant.TAG_DETAIL_URL+"?tagId="+params.get("tagid"));
					bundle.putString("title",  params.get("tagname"));

					intent.putExtras(bundle);
					context.startActivity(intent);

				}else if(decodeUrl.contains("native.apk_scanqrcode")){//扫描二维码

					Intent openCameraIntent = new Intent(context, ScanActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP is set, and the scan result comes back to the host
					// activity with request code 1.
					openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					((Activity) context).startActivityForResult(openCameraIntent, 1);

				}else if(decodeUrl.contains("apk://callnative.app_topay")){
					PayBlock payBlock = new PayBlock(context);
					// The whole URL, query included, is handed to PayBlock, which reads its
					// payment data itself.
					payBlock.aliPay(decodeUrl);

				}else if(decodeUrl.contains("apk://callnative.app_toUmpay")){

					PayBlock payBlock = new PayBlock(context);
					payBlock.umPay(decodeUrl);

				}else if(decodeUrl.contains("order/payfail.htm")) {  // 支付失败

					Intent intent = new Intent(context, HtmlActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", decodeUrl);
					intent.putExtras(bundle);
					context.startActivity(intent);

					// Sets the static MineFragment.refreshUsrInfo flag after opening the failure
					// page.
					MineFragment.refreshUsrInfo = true;

				}else{
					// This success block is not part of the else-if chain below, so the chain is
					// still checked after it.
					if(decodeUrl.contains("order/paysuccess.htm")){//支付成功
						MineFragment.refreshUsrInfo = true;

						// Outside an HtmlActivity, the success page opens in a new HtmlActivity
						// and the method returns at once. Inside one, the toolbar is changed
						// instead, and the chain below usually ends in result = false, so the
						// WebView loads the page.
						if(!(context instanceof HtmlActivity)){
							Intent intent = new Intent(context, HtmlActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("url", decodeUrl);
							intent.putExtras(bundle);
							context.startActivity(intent);
							return true;
						}


						((HtmlActivity)context).setRightOnClickListener("查看", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (webview != null) {
									// The right button calls the page's JavaScript function
									// nextTo() in the current WebView.
									WebviewInstrumentation.loadUrl(webview, "javascript:nextTo()");
								}

							}
						});

						// 返回键改为回到首页
						RelativeLayout relBack = ((HXBaseActivity)context).getBackButton();
						// Expects the first child of the back-button layout to be an ImageView; it
						// is switched to the home icon.
						ImageView imgBack = (ImageView) relBack.getChildAt(0);
						imgBack.setImageResource(R.drawable.home);

						relBack.setOnClickListener(new View.OnClickListener() {

							@Override
	                         public void onClick(View view) {
	                             Bundle bundle = new Bundle();
	                             bundle.putString("pay", "yes");
	                             // Back now returns to MainActivity with pay=yes instead of going
	                             // to the previous page.
	                             ActivityManager.getInstance().backToActivity(MainActivity.class, bundle);

	                         }
	                     });

					}

					if(decodeUrl.contains("/activity/toMyWallet.htm")){
						Intent intent  =new Intent(context,HtmlActivity.class);

						Bundle bundle = new Bundle();
						// The URL's own query is ignored; the fixed MY_WALLET_URL is opened under
						// the title "我的钱包".
						bundle.putString("url", HttpConstant.MY_WALLET_URL);
						bundle.putString("title", "我的钱包");

						intent.putExtras(bundle);
						context.startActivity(intent);

					}else if(decodeUrl.contains("/static/app/seller_down.html")){//成为卖家

						Intent intent=new Intent();
						// Hands a fixed page address to whatever app handles ACTION_VIEW, usually
						// a browser.
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse("http://s.mall.example/static/app/seller_down.html");
						intent.setData(content_url);
						context.startActivity(intent);

					}else if(decodeUrl.contains("apk://native.allCommont")){//商品更多评论

						Intent intent = new Intent(context, ProductCommentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("pdtId", params.get("productid"));
						bundle.putString("pdtNm", params.get("pdtname"));

						intent.putExtras(bundle);
						context.startActivity(intent);

					}else if(decodeUrl.contains("apk://native.allAttention")){//所有关注的商品

						Intent intent = new Intent(context, CollectionActivity.class);

						Bundle bundle = new Bundle();
						bundle.putString("pdtId", params.get("productGoodsId"));
						bundle.putString("pdtNm", params.get("pdtname"));

						intent.putExtras(bundle);
						context.startActivity(intent);

					}else if(decodeUrl.contains("apk://native.allHotProtuct")){//所有热卖商品

						Intent intent = new Intent(context, ShopProductActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("shopId", params.get("shopid"));//店铺id

						intent.putExtras(bundle);
						context.startActivity(intent);

					}else if(decodeUrl.contains("apk://native.allsimilarProtuct")){//全部相似商品

						Intent intent = new Intent(context, ProductListActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("clsId", params.get("secondClass"));

						intent.putExtras(bundle);
						context.startActivity(intent);

					} else if(decodeUrl.contains("shop/sharestore")){
						// The '.' is unescaped and matches any character, and only the last match
						// is kept. For "sharestore_123.htm" the match is "_123.", and substring
						// drops the '_' and the final character to give "123".
						Pattern p=Pattern.compile("_\\d+.");
						Matcher m=p.matcher(url);
						String str = null;
						while(m.find()) {
							str=m.group();
						}
						if(str!=null){
							try {
								Intent intent = new Intent(context, ShopActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("shopID", str.substring(1,str.length()-1)); //店铺id
								intent.putExtras(bundle);
								context.startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						// Returns true even when no id is found, so the WebView never loads a
						// share-store URL.
						return true;
					}else if(decodeUrl.contains("goods/sharegoods")){   // 商品
						Pattern p=Pattern.compile("_\\d+.");
						Matcher m=p.matcher(url);
						String str = null;
						while(m.find()) {
							str=m.group();
						}
						if(str!=null){
							try {
								Intent intent = new Intent(context, ProductActivity.class);
								Bundle bundle = new Bundle();
								// Same extraction as the share-store branch, giving the product id
								// for ProductActivity.
								bundle.putString("pdtId", str.substring(1,str.length()-1));
								intent.putExtras(bundle);
								context.startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						return true;

					}else if(decodeUrl.contains("apk://native.tologin")){//店铺-热商-全部热卖商品-我要买-登陆

						Intent intent = new Intent(context,LoginActivity.class);
						Bundle bundle = new Bundle();
						// LoginActivity receives fragmentIndex 1000.
						bundle.putInt("fragmentIndex", 1000);
						intent.putExtras(bundle);
						context.startActivity(intent);

					}else if (decodeUrl.contains("shopgift/showpromotiondetail.htm")){

						//店铺活动详情
						Intent intent = new Intent(context,HtmlActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("url", decodeUrl);
						intent.putExtras(bundle);
						context.startActivity(intent);

					}else{
						// No marker matched: return false so that overrideUrl falls back to
						// HoldupUrl.
						result = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		return result;
	}

	/**
	 * @category 跳转相应界面
	 * */
	private boolean interceptUrl3(String url) {
		// Same contract as interceptUrl2; TextUtils.isEmpty covers both null and "".
		boolean result = true;
		if (TextUtils.isEmpty(url)) {
			result = false;
		} else {
			try {
				String decodeUrl =  url;
				ContentUtil.makeLog("overrideurl", "decodeUrl: "+decodeUrl);
				Map<String, String> params = getQueryMap(decodeUrl);
				ContentUtil.makeLog("decodeUrlparams3",params.toString());

				// A missing number still returns true, so the URL is consumed with no action.
				if(decodeUrl.contains("apk://native.dialphone")){//拨打电话

					String number = params.get("number");
					if (TextUtils.isEmpty(number)) {
						return true;
					}
					// ACTION_DIAL only opens the dialer with the number filled in; the user places
					// the call.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
					context.startActivity(intent);
				} else if (decodeUrl.contains("apk://native.showshopinmap")) {//地址地图

					//@params : longitude&latitude&shopname&marketname&marketaddr&areaname
					String longitude = params.get("longitude");//经度
					String latitude = params.get("latitude");//纬度
					// Both coordinates are required; without them the URL is consumed and no map
					// opens.
					if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
						return true;
					}
					String mkaddress = params.get("marketaddr");
					String mkname = params.get("marketname");
					String shopname = params.get("shopname");
					String areaname = params.get("areaname");

					HashMap<String, String> baiduMapData = new HashMap<>();
					// Optional text fields default to "" so that BaiduMapActivity never gets null
					// strings in the map.
					baiduMapData.put("mkAddress",(mkaddress == null?"":mkaddress));
					baiduMapData.put("mkNm",(mkname == null?"":mkname));
					baiduMapData.put("shopNm",(shopname==null?"":shopname));
					baiduMapData.put("areaNM",(areaname==null?"":areaname));
					// Latitude is stored under mkPX and longitude under mkPY.
					baiduMapData.put("mkPX", latitude);
					baiduMapData.put("mkPY", longitude );

					Intent intent = new Intent(context, BaiduMapActivity.class);
					Bundle bundle  = new Bundle();
					bundle.putSerializable("map",baiduMapData);

					intent.putExtras(bundle);
					context.startActivity(intent);


				}else if(decodeUrl.contains("/cart/toconfirm.htm")) {              //订单确认

					// Logged-in users get the same URL in an HtmlActivity titled "订单确认"; others
					// get LoginActivity with no extras.
					boolean islogin =new LoginBlock(context).checkLogin();

					if(islogin){
						Intent intent = new Intent(context,HtmlActivity.class);
						Bundle bundle = new Bundle();
				
						bundle.putString("url", decodeUrl);
						bundle.putString("title", "订单确认");
						intent.putExtras(bundle);
						context.startActivity(intent);

					}else{
						Intent intent = new Intent(context,LoginActivity.class);
						context.startActivity(intent);
					}
				}else if(decodeUrl.contains("goods/goodsdetail")){ // 商品详情

					// Prefers the goodsId parameter. Only when that key is absent is the id taken
					// from the path, so "goodsdetail_456.htm" gives "456". An empty goodsId skips
					// the path lookup and opens nothing.
					String goodsId = params.get("goodsId");

					if(goodsId ==null){
						Pattern p=Pattern.compile("_\\d+.");
						Matcher m=p.matcher(decodeUrl);
						while(m.find()) {
							goodsId=m.group();
						}
						if(goodsId!=null && goodsId.length() > 2){
							goodsId= goodsId.substring(1,goodsId.length()-1);
						}
					}

					if (!TextUtils.isEmpty(goodsId)) {

						try {
							Intent intent = new Intent(context, ProductActivity.class);
							Bundle bundle = new Bundle();

							bundle.putString("pdtId", goodsId);
							bundle.putString("productType",  params.get("pgType"));

							intent.putExtras(bundle);
							context.startActivity(intent);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
				else if(decodeUrl.contains("apk://native.continueshop")){//点击加入购物车
					String status =  params.get("status");
					// Adds to the cart only when the host is ProductActivity; elsewhere the URL is
					// consumed with no effect.
					if(context instanceof ProductActivity){
						((ProductActivity)context).addOneGoodsToTrolly();
					}

				}else if(decodeUrl.contains("cart/tocart")){//点击购物车选项

					// Same login gate as the order-confirm branch, titled "购物车".
					boolean islogin =new LoginBlock(context).checkLogin();

					if(islogin){
						Intent intent = new Intent(context,HtmlActivity.class);
						Bundle bundle = new Bundle();

						bundle.putString("url", decodeUrl);
						bundle.putString("title", "购物车");
						intent.putExtras(bundle);
						context.startActivity(intent);

					}else{
						Intent intent = new Intent(context,LoginActivity.class);
						context.startActivity(intent);
					}

				}else if(decodeUrl.contains("apk://native.shareGoods")){//分享商品
					String goodsId = params.get("productGoodsId");
					if (!TextUtils.isEmpty(goodsId)) {
						String imageUrl = null;
						try {
							// getQueryMap has already decoded this value once, so it is decoded a
							// second time here. If goodsImgUrl is missing, decode throws on null,
							// imageUrl stays null, and no image address is built.
							imageUrl = URLDecoder.decode(params.get("goodsImgUrl"),"utf-8");
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						String productType = params.get("pgType");

						final String title =  params.get("pdtName");
						final String description =  params.get("pdtName");
						// With an image path of "p/a", imgUri is HttpConstant.URL + "p/a" +
						// ".1000x1000.jpg".
						final String imgUri = imageUrl == null?null:HttpConstant.URL+imageUrl+".1000x1000.jpg";
						final String pageUrl = HttpConstant.O2O_SHARE+"o2o-consumer/goods/sharegoods_"+goodsId+".htm";
						final String fromId = goodsId+"";

						final BShareBlock shareBlock = new BShareBlock(context);

						ImageDownLoader.getInstance(context).displayImage(imgUri, new ImageDownLoader.onImageLoaderListener() {

							@Override
							public void onImageLoader(Bitmap bitmap, String url) {
								// Title and description are both the product name; the share page
								// points at the goods share page for goodsId.
								shareBlock.popWindow(title,description, imgUri, pageUrl,bitmap,"user_credit_share_product",fromId);
							}
						});

					}

				} else if (decodeUrl.contains("apk://native.consultpromotion")) { //H5 联系商家
					// Consult  咨询  promotion 促销

					final String shopId = params.get("shopId");//店铺id
					final PromotionChatMessage message = new PromotionChatMessage();
					final ProductGoods goods = new ProductGoods();
					String giftActivity = params.get("giftActivity");
					// A missing pgType defaults to "0".
					final String productType = params.get("pgType")==null?"0":params.get("pgType");

					// A giftActivity parameter selects a promotion message, which needs
					// promotionId. Otherwise a goods card is built, which needs productGoodsId. If
					// the required id is missing, the URL is consumed and nothing else happens.
					if (giftActivity != null) { // 如果是进入的促销信息
						String promotionId = params.get("promotionId");
						String photoUrl = params.get("imgurl");

						if (TextUtils.isEmpty(promotionId)) {
							return true;
						}
						message.setPromotionId(promotionId);
						message.setShopId(shopId);
						message.setPhotoUrl(photoUrl);
						message.setTitle(giftActivity);  //促销信息的title
					}else{
						String pdtName = params.get("pdtName");
						String productGoodsId = params.get("productGoodsId");
						String goodsImgUrl = params.get("goodsImgUrl");
						String price = params.get("referencePrice");
						if (TextUtils.isEmpty(productGoodsId)) {
							return true;
						}
						goods.setPdtName(pdtName); // 商品名字（title）

						try {// 防止解析错误
							// All three parses share one try, so a non-numeric shopId also skips
							// productGoodsId and the price.
							goods.setShopId(Integer.parseInt(shopId)); // 店铺id
							goods.setProductGoodsId(Integer.parseInt(productGoodsId)); // 商品id
							if(!TextUtils.isEmpty(price)){
									int pos = price.indexOf(".");
								 // Keeps at most two decimals: "12.3456" has pos 2 and length 7
								 // (at least 5), so it becomes "12.34"; "12.3" has length 4 and
								 // stays as it is.
								 if(pos > -1 && price.length() >= pos+3){// 最多保留两位小数
									 price = price.substring(0,pos+3);
								 }
								goods.setReferencePrice(BigDecimal.valueOf(Double.parseDouble(price))); // 商品价格
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						goods.setGoodsImgUrl(goodsImgUrl); // 商品图片url
					}

					// Checked only after the message or goods is built; without a shopId no
					// employee list is requested.
					if (TextUtils.isEmpty(shopId)) {
						return true;
					}

					HttpControl mGetCustomControl = new HttpControl(context);
					Map<String, String> httpparams = new HashMap<>();
					httpparams.put("shopId", shopId+"");

					// Asks the server for the shop's employees; the callback runs later, after
					// this method has already returned true.
					mGetCustomControl.commit(2,  HttpConstant.GET_EMLOYEE_URL, httpparams, true, new HttpControl.IsScuccessCallBack() {

						@Override
						public void isSuccess(boolean result, String response) {

							if (result) {
								List<ShopEmployeeVo> emplyeelist = null;

								try {
									JSONObject jo = new JSONObject(response);
									// getString throws JSONException when "data" is absent; the
									// list stays null and the toast below is shown.
									String joStr = jo.getString("data");
									if(joStr!=null){
										emplyeelist = JsonParser.parseList(joStr, ShopEmployeeVo.class);
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}

								final List<ShopEmployeeVo> mShopEmployeeVos = emplyeelist;
								if (mShopEmployeeVos == null || mShopEmployeeVos.size() < 1) {
									ContentUtil.makeToast(context, context.getString(R.string.MSG0002));
									return;
								}

								// items is parallel to the employee list, so the tapped index
								// which selects the matching employee.
								CharSequence[] items = new CharSequence[mShopEmployeeVos.size()];
								for (int i = 0; i < mShopEmployeeVos.size(); i++) {
									items[i] = mShopEmployeeVos.get(i).getEmployeeName();
								}

								new AlertDialog.Builder(context).setTitle("请选择客服").setItems(items, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										ShopEmployeeVo shopEmployeeVo = mShopEmployeeVos.get(which);

										LoginBlock mLoginBlock = new LoginBlock(context);

										// Login is checked again at selection time, because the
										// user may have logged out since the URL arrived.
										if (mLoginBlock.checkLogin()) {

											UserProfileBean mOppositeUsr = new UserProfileBean();
											// The chat peer key is "B" followed by the employee
											// id.
											mOppositeUsr.setUserKey("B" + shopEmployeeVo.getId());
											mOppositeUsr.setNickNm(shopEmployeeVo.getEmployeeName());
											mOppositeUsr.setAccount(shopEmployeeVo.getEmployeeMobile());
											mOppositeUsr.setClientKey("");
											ChatBlock2 chatblock = new ChatBlock2(context);

											// A promotion message is sent when its shopId is set;
											// otherwise the goods card is sent, but only if its
											// shopId is above zero.
											if(message.getShopId()!=null){
												chatblock.chat(mOppositeUsr, message);//促销信息 有 shopId
											}else{
												if(goods.getShopId()>0){
													chatblock.chat(mOppositeUsr, goods,productType);//商品信息
												}
											}

										} else {
											Intent intent = new Intent(context, LoginActivity.class);
											context.startActivity(intent);
										}

									}
								}).show();

							}
						}

					});

				}
				else if(decodeUrl.contains("native.addOrderGoodsComment")){//商品评论输入
					final  String productid = params.get("productId") ;
					// Without productId the URL is consumed and nothing opens.
					if(TextUtils.isEmpty(productid)){return  true;}
					String attrInfo = params.get("attrInfo")  ;
					final  String pdtype = params.get("pdtype") ;//商品type
					String buyOrderSn = params.get("buyOrderSn") ;
					Intent intent2 = new Intent(context, ProductComInputNewActivity.class);
					Bundle bundle2 = new Bundle();
					bundle2.putString("pdtId", productid); // 商品ID
					bundle2.putString("productType", pdtype);//商品类型
					bundle2.putString("productAttrInfo", attrInfo);//属性信息
					bundle2.putString("productBuyOrderSn", buyOrderSn);   //  购买订单号
					intent2.putExtras(bundle2);
					((Activity) context).startActivityForResult(intent2,3812);
				}
				else if(decodeUrl.contains("native.gotohomepage")){//订单详情回首页
					// Returns to MainActivity with gotohome=yes.
					Bundle bundle = new Bundle();
					bundle.putString("gotohome", "yes");
					ActivityManager.getInstance().backToActivity(MainActivity.class, bundle);

				}else if(decodeUrl.contains("order/getapporderdetail.htm")){//订单详情查看---订单查看单个订单
					// The order-detail, order-list and safeguard branches each open the same URL
					// in an HtmlActivity without a title.
					Intent intent = new Intent(context, HtmlActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", decodeUrl);
					intent.putExtras(bundle);
					context.startActivity(intent);

				}else if(decodeUrl.contains("order/list.htm")){//点击订单列表
					Intent intent = new Intent(context, HtmlActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", decodeUrl);
					intent.putExtras(bundle);
					context.startActivity(intent);

				} else if (decodeUrl.contains("goods/hxsafeguard.htm")) {
					Intent intent = new Intent(context, HtmlActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", decodeUrl);
					intent.putExtras(bundle);
					context.startActivity(intent);
				} else {
					// No marker matched: return false so that overrideUrl goes on to
					// interceptUrl2.
					result = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, for example a ClassCastException when the context is not an
				// Activity, turns the result to false so the WebView loads the URL.
				result = false;
			}
		}
		return result;
	}
	
}
