/*
 * Extends the PhotoAlbum record with display names for its style and room type, plus three
 * separately held counts, all set by callers through plain accessors.
 */
package com.o2o.api.domain.vo.photo;

import com.o2o.api.domain.photo.PhotoAlbum;

public class PhotoAlbumVo extends PhotoAlbum {
    private static final long serialVersionUID = -7719613692177650296L;
    private String styleName;
    private String roomTypeName;
    /**
     * The three counts are independent Integer fields. Nothing here sums them or keeps them
     * consistent with one another, and each stays null until set, so a caller must not assume
     * zero.
     */
    private Integer banCount;
    private Integer notBanCount;
    private Integer banNotPassCount;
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
    public Integer getBanCount() {
        return banCount;
    }
    public void setBanCount(Integer banCount) {
        this.banCount = banCount;
    }
    public Integer getNotBanCount() {
        return notBanCount;
    }
    public void setNotBanCount(Integer notBanCount) {
        this.notBanCount = notBanCount;
    }
    public Integer getBanNotPassCount() {
        return banNotPassCount;
    }
    public void setBanNotPassCount(Integer banNotPassCount) {
        this.banNotPassCount = banNotPassCount;
    }

}
