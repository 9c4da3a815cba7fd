/*
 * Asks the server whether the current user has already liked or followed, or commented on, a
 * photo, goods item or shop, and reports the answer to one ICheckComplete listener as an int code.
 * Each check method creates a new state control for its kind of item and commits the id with the
 * action "attention" or "comment". It then maps the callback's result to a non-negative "selected"
 * code or a negative "idle" code. A listener must be set with setiCheckComplete before any
 * callback runs, because every callback calls it directly. Because the six checks use different
 * codes, one listener can serve several checks at once and tell the results apart by value.
 */
package com.hx.o2o.framework.block;

import android.content.Context;

import com.hx.o2o.framework.httpcontrol.state.GetPhotoStateControl;
import com.hx.o2o.framework.httpcontrol.state.GetShopStateControl;
import com.hx.o2o.framework.httpcontrol.state.GetWareStateControl;

/**
 * @描述: 状态检查业务类
 * @文件名: CheckStateBlock.java
 */
public class CheckStateBlock extends BaseBlock {

	/**
	 * The codes come in pairs: a selected state n has the idle partner -(n+1), for example photo
	 * like 0/-1 and shop comment 5/-6. No two outcomes share a value, and the sign alone tells
	 * selected from idle.
	 */
	public final static int PHOTO_LAUD_STATE = 0; // 照片点赞处于选择态
	public final static int PHOTO_LAUD_NO_STATE = -1; // 照片点赞空闲态
	public final static int PHOTO_COMMENT_STATE = 1; // 照片评论处于选择态
	public final static int PHOTO_COMMENT_NO_STATE = -2; // 照片评论空闲态
	public final static int WARE_LAUD_STATE = 2; // 商品点赞处于选择态
	public final static int WARE_LAUD_NO_STATE = -3; // 商品点赞空闲态
	public final static int WARE_COMMENT_STATE = 3; // 商品评论处于选择态
	public final static int WARE_COMMENT_NO_STATE = -4; // 商品评论空闲态
	public final static int SHOP_ATTENTION_STATE = 4; // 商店关注处于选择态
	public final static int SHOP_ATTENTION_NO_STATE = -5; // 商店关注空闲态
	public final static int SHOP_COMMENT_STATE = 5; // 商店评论处于选择态
	public final static int SHOP_COMMENT_NO_STATE = -6; // 商店评论空闲态

	/**
	 * Each check delivers exactly one of the constants above. A failed request has no separate
	 * error signal and arrives as the matching idle code.
	 */
	public interface ICheckComplete {
		void updateState(int opt);
	}

	/**
	 * All six checks share this field. Callbacks read it when the response arrives, not when the
	 * check started, so replacing it sends the results of requests still in flight to the new
	 * listener.
	 */
	private ICheckComplete iCheckComplete;

	public void setiCheckComplete(ICheckComplete checkComplete) {
		this.iCheckComplete = checkComplete;
	}

	public CheckStateBlock(Context context) {
		super(context);
	}

	/**
	 * @描述: 检查照片点赞状态
	 * @参数: @param photoId
	 * @返回: void
	 */
	public void checkPhotoLaud(String photoId) {
		GetPhotoStateControl mGetPhotoStateControl = new GetPhotoStateControl(
				context);
		mGetPhotoStateControl.commit(photoId, "attention",
				new GetPhotoStateControl.IsScuccessCallBack() {

					@Override
					public void isSuccess(boolean isSuccess, String response) {
						// The result is selected only when the request succeeded and the response
						// text is exactly "isAttention". A failure, a null response or any other
						// text, such as "isComment", gives PHOTO_LAUD_NO_STATE.
						if (isSuccess && "isAttention".equals(response)) {
							iCheckComplete.updateState(PHOTO_LAUD_STATE);
						} else {
							iCheckComplete.updateState(PHOTO_LAUD_NO_STATE);
						}
					}
				});
	}

	/**
	 * @描述: 检查照片评论状态
	 * @参数: @param photoId
	 * @返回: void
	 */
	public void checkPhotoComment(String photoId) {
		GetPhotoStateControl mGetPhotoStateControl = new GetPhotoStateControl(
				context);
		// This uses the same photo control with the action "comment", and here the selected answer
		// is "isComment".
		mGetPhotoStateControl.commit(photoId, "comment",
				new GetPhotoStateControl.IsScuccessCallBack() {

					@Override
					public void isSuccess(boolean isSuccess, String response) {
						if (isSuccess && "isComment".equals(response)) {
							iCheckComplete.updateState(PHOTO_COMMENT_STATE);
						} else {
							iCheckComplete.updateState(PHOTO_COMMENT_NO_STATE);
						}
					}
				});
	}

	/**
	 * @描述: 检查商品点赞状态
	 * @参数: @param goodsId
	 * @返回: void
	 */
	public void checkWareLaud(String goodsId) {
		// Goods checks follow the photo pattern with GetWareStateControl, so the same response
		// strings must match for the same actions.
		GetWareStateControl mGetWareStateControl = new GetWareStateControl(
				context);
		mGetWareStateControl.commit(goodsId, "attention",
				new GetWareStateControl.IsScuccessCallBack() {

					@Override
					public void isSuccess(boolean isSuccess, String response) {
						if (isSuccess && "isAttention".equals(response)) {
							iCheckComplete.updateState(WARE_LAUD_STATE);
						} else {
							iCheckComplete.updateState(WARE_LAUD_NO_STATE);
						}
					}
				});
	}

	/**
	 * @描述: 检查商品评论状态
	 * @参数: @param goodsId
	 * @返回: void
	 */
	public void checkWareComment(String goodsId) {
		GetWareStateControl mGetWareStateControl = new GetWareStateControl(
				context);
		mGetWareStateControl.commit(goodsId, "comment",
				new GetWareStateControl.IsScuccessCallBack() {

					@Override
					public void isSuccess(boolean isSuccess, String response) {
						if (isSuccess && "isComment".equals(response)) {
							iCheckComplete.updateState(WARE_COMMENT_STATE);
						} else {
							iCheckComplete.updateState(WARE_COMMENT_NO_STATE);
						}
					}
				});
	}

	/**
	 * @描述: 检查店铺关注状态
	 * @参数: @param shopId
	 * @返回: void
	 */
	public void checkShopAttention(String shopId) {
		// Shop checks use GetShopStateControl. "attention" here stands for following the shop, and
		// it is still answered with "isAttention".
		GetShopStateControl mGetShopStateControl = new GetShopStateControl(
				context);
		mGetShopStateControl.commit(shopId, "attention",
				new GetShopStateControl.IsScuccessCallBack() {

					@Override
					public void isSuccess(boolean isSuccess, String response) {
						if (isSuccess && "isAttention".equals(response)) {
							iCheckComplete.updateState(SHOP_ATTENTION_STATE);
						} else {
							iCheckComplete
									.updateState(SHOP_ATTENTION_NO_STATE);
						}
					}
				});
	}

	/**
	 * @描述: 检查店铺评论状态
	 * @参数: @param shopId
	 * @返回: void
	 */
	public void checkShopComment(String shopId) {
		GetShopStateControl mGetShopStateControl = new GetShopStateControl(
				context);
		mGetShopStateControl.commit(shopId, "comment",
				new GetShopStateControl.IsScuccessCallBack() {

					@Override
					public void isSuccess(boolean isSuccess, String response) {
						if (isSuccess && "isComment".equals(response)) {
							iCheckComplete.updateState(SHOP_COMMENT_STATE);
						} else {
							iCheckComplete.updateState(SHOP_COMMENT_NO_STATE);
						}
					}
				});
	}
}
