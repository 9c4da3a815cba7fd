package com.hx.o2o.framework.bean.chat;

import com.hx.o2o.framework.utils.JsonParser;
import com.o2o.api.domain.vo.goods.ProductGoodsBriefVo;
import com.o2o.api.domain.vo.photo.PhotosVo;

import java.io.Serializable;

/**
 * The data of a chat message: a text (type MESSAGE) or the card of a product (GOODS) or a
 * photo (PHOTO). It is sent as its JSON, which toString gives.
 */
public class MessageDataText implements Serializable {

	/**
	 * Changing this makes copies serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Holds MESSAGE, GOODS or PHOTO; it decides which of the other fields are filled.
	 */
	private String type;
	private String message;
	private String title;
	private String photoUrl;
	private String price;
	private PhotosVo photoInfo;
	private ProductGoodsBriefVo pdtInfo;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public PhotosVo getPhotoInfo() {
		return photoInfo;
	}

	public void setPhotoInfo(PhotosVo photoInfo) {
		this.photoInfo = photoInfo;
	}

	public ProductGoodsBriefVo getPdtInfo() {
		return pdtInfo;
	}

	public void setPdtInfo(ProductGoodsBriefVo pdtInfo) {
		this.pdtInfo = pdtInfo;
	}

	@Override
	public String toString() {
		// toString is the message's JSON, so any string use of the message yields that JSON.
		return JsonParser.objectToString(this);
	}
}
