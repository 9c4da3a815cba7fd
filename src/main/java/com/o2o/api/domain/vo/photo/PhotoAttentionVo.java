/*
 * Pairs a PhotoAttention with a nested PhotoInfoVo, the same added field as PhotoAttentionInfoVo
 * but with its own serialization version; the photo stays null until set.
 */
package com.o2o.api.domain.vo.photo;

import com.o2o.api.domain.photo.PhotoAttention;

public class PhotoAttentionVo extends PhotoAttention {

    private static final long serialVersionUID = -523077971839386731L;
    private PhotoInfoVo photoInfo;


    public PhotoInfoVo getPhotoInfo() {
        return photoInfo;
    }


    public void setPhotoInfo(PhotoInfoVo photoInfo) {
        this.photoInfo = photoInfo;
    }

}
