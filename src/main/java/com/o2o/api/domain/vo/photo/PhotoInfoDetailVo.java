/*
 * Extends PhotoInfo with display text and lookup data for one photo: style, room type, album and
 * object names, a product id string and a product flag. All are plain nullable fields filled by
 * callers; nothing here computes them.
 */
package com.o2o.api.domain.vo.photo;

import com.o2o.api.domain.photo.PhotoInfo;

public class PhotoInfoDetailVo extends PhotoInfo {

    private static final long serialVersionUID = -3069743483029888581L;
    private String styleName; // 风格
    private String roomTypeName;// 空间
    private String albumName; // 相册名称
    /**
     * Held as one String rather than a list, so any splitting or joining of several ids is left to
     * the code that reads or writes it.
     */
    private String ids; // 关联的商品Ids
    /**
     * An Integer rather than a boolean, so it can be null or any number, and nothing here ties it
     * to whether ids is empty.
     */
    private Integer hasProduct; // 是否关联产品
    private String objectName;

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }


    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public Integer getHasProduct() {
        return hasProduct;
    }

    public void setHasProduct(Integer hasProduct) {
        this.hasProduct = hasProduct;
    }

}
