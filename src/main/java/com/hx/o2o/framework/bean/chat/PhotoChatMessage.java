/*
 * Carries a photo shared in chat. ChatBlock2 copies a PhotosVo into it, marks it as type 2, adds
 * the sender's avatar and nickname, and sends its JSON as the conversation's opening message.
 */
package com.hx.o2o.framework.bean.chat;

import com.o2o.api.domain.vo.photo.PhotoProductVo;

import java.util.Date;
import java.util.List;

/**
 * 图片消息
 * @see com.o2o.api.domain.vo.photo.PhotosVo
 */
public class PhotoChatMessage extends BaseChatMessage {
	private static final long serialVersionUID = 1L;
	/**
	 * ChatBlock2's photo path never sets pageUrl or price, so both stay null in the JSON it
	 * builds.
	 */
	private String pageUrl; //关联链接
	private String price;
	/**
	 * These boxed numbers stay null when the source photo lacks them, where a primitive field
	 * would default to zero.
	 */
	private Integer photoId;
	private String photoName;
	private String albumType; //相册类型("34","店铺街"; "35","商品街")
	private Integer objectId;//相册类型 的 主键id
	private Integer laudCnt;
	private Integer commentCount;
	private Date timeDate;
	/**
	 * The setter keeps the caller's list reference, so later changes to that list show through in
	 * this message.
	 */
	private List<PhotoProductVo> goods;
	public String getPageUrl() {
		return pageUrl;
	}
	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public Integer getPhotoId() {
		return photoId;
	}
	public void setPhotoId(Integer photoId) {
		this.photoId = photoId;
	}
	public String getPhotoName() {
		return photoName;
	}
	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}
	public String getAlbumType() {
		return albumType;
	}
	public void setAlbumType(String albumType) {
		this.albumType = albumType;
	}
	public Integer getObjectId() {
		return objectId;
	}
	public void setObjectId(Integer objectId) {
		this.objectId = objectId;
	}
	public Integer getLaudCnt() {
		return laudCnt;
	}
	public void setLaudCnt(Integer laudCnt) {
		this.laudCnt = laudCnt;
	}
	public Integer getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}
	public Date getTimeDate() {
		return timeDate;
	}
	public void setTimeDate(Date timeDate) {
		this.timeDate = timeDate;
	}
	public List<PhotoProductVo> getGoods() {
		return goods;
	}
	public void setGoods(List<PhotoProductVo> goods) {
		this.goods = goods;
	}
	

}
