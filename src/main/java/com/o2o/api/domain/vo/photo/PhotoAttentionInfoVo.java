/*
 * Adds one nested PhotoInfoVo to a PhotoAttention, so a single object can carry an attention
 * record alongside a photo's details; the photo stays null until set.
 */
package com.o2o.api.domain.vo.photo;

import com.o2o.api.domain.photo.PhotoAttention;

public class PhotoAttentionInfoVo extends PhotoAttention {

    private static final long serialVersionUID = 2865062366603358971L;

    private PhotoInfoVo photoInfo;

    public PhotoInfoVo getPhotoInfo() {
        return photoInfo;
    }


    public void setPhotoInfo(PhotoInfoVo photoInfo) {
        this.photoInfo = photoInfo;
    }




}
