/*
 * Gathers what a client needs to show one photo: id, album type and owning object id, URL, name,
 * laud and comment counts, a timestamp and a list of PhotoProductVo goods. It only stores values.
 * Every field begins null and is filled by the caller, and the class is Serializable with a fixed
 * version.
 */
package com.o2o.api.domain.vo.photo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PhotosVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer photoId;
    private String albumType; // 相册类型
    private Integer objectId; // 相册属性对象的Id
    private String photoUrl;
    /**
     * Both counts are Integer, so null means never set rather than zero, and nothing here keeps
     * them from going negative.
     */
    private Integer laudCnt;
    /**
     * java.util.Date is mutable and getTimeDate returns the stored instance itself, so changing
     * the returned object changes this photo's time; getGoods likewise returns the stored list
     * rather than a copy.
     */
    private Date timeDate;
    private Integer commentCount;
    private String photoName;
    private List<PhotoProductVo> goods;
    public String getPhotoName() {
        return photoName;
    }
    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }
    public Integer getCommentCount() {
        return commentCount;
    }
    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }
    public List<PhotoProductVo> getGoods() {
        return goods;
    }
    public void setGoods(List<PhotoProductVo> goods) {
        this.goods = goods;
    }
    public Integer getPhotoId() {
        return photoId;
    }
    public void setPhotoId(Integer photoId) {
        this.photoId = photoId;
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
    public String getPhotoUrl() {
        return photoUrl;
    }
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
    public Integer getLaudCnt() {
        return laudCnt;
    }
    public void setLaudCnt(Integer laudCnt) {
        this.laudCnt = laudCnt;
    }
    public Date getTimeDate() {
        return timeDate;
    }
    public void setTimeDate(Date timeDate) {
        this.timeDate = timeDate;
    }
}
