/*
 * Carries a flat, serializable summary of a photo album: id, name, show status, owning object id,
 * cover image URL, description, room type and style id, each reached through a plain getter and
 * setter. No logic runs here. Every field starts null and holds whatever the caller last set, so
 * readers must handle missing values themselves.
 */
package com.o2o.api.domain.vo.photo;

import java.io.Serializable;

public class PhotoAlbumEasyVo implements Serializable {

    /**
     * A fixed explicit version lets Java serialization accept stored instances across builds until
     * this value changes, so incompatible field changes should come with a new value.
     */
    private static final long serialVersionUID = 1L;

    private Integer albumId;

    private String albumName;

    private Integer showStatus;

    private Integer objectId;

    private String coverImgUrl;

    private String albumDesc;

    private String roomType;

    private Integer styleId;

    private String albumType;
    
    
    
    public Integer getAlbumId() {
        return albumId;
    }

    public void setAlbumId(Integer albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public Integer getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(Integer showStatus) {
        this.showStatus = showStatus;
    }


    public Integer getObjectId() {
        return objectId;
    }


    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }


    public String getCoverImgUrl() {
        return coverImgUrl;
    }


    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }


    public String getAlbumDesc() {
        return albumDesc;
    }


    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }


    public String getRoomType() {
        return roomType;
    }


    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }


    public Integer getStyleId() {
        return styleId;
    }


    public void setStyleId(Integer styleId) {
        this.styleId = styleId;
    }


}
