/*
 * Extends the photo comment entity with album type, paging, image URL, photo name and display flag
 * fields for comment lookups. Accessors store and return values without checks, and only the field
 * initializers set defaults.
 */
package com.o2o.api.domain.query.photo;

import com.o2o.api.domain.photo.PhotoComment;

/**
 * 图片评论查询类
 *
 */
public class PhotoCommentQuery extends PhotoComment {
	
	private static final long serialVersionUID = -777291299581088465L;

	//图片相册类型，如shop为店铺图片，market为市场图片
    private String albumType = "shop";
    
    //查询的页码
    private Integer currentPage=1;
    
    //每页数据条数
    private Integer onePageCount=10;
    
    //数据起始行
    private Integer startIndex=0;
	
    //图片评论对应的图片URL
    private String imgUrl;
    
  //图片名称
    private String photoName;
    
    //为0 不展示，为1 展示 默认展示
    private Byte showStatus = 1; 
	
    public Byte getShowStatus() {
		return showStatus;
	}

	public void setShowStatus(Byte showStatus) {
		this.showStatus = showStatus;
	}
	
	public String getAlbumType() {
		return albumType;
	}

	public void setAlbumType(String albumType) {
		this.albumType = albumType;
	}
	
	public Integer getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}

	public Integer getOnePageCount() {
		return onePageCount;
	}

	public void setOnePageCount(Integer onePageCount) {
		this.onePageCount = onePageCount;
	}

	public Integer getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

}
