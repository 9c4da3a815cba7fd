/*
 * Wraps a PhotoComment with a nested PhotoInfoVo, so a comment can be returned together with the
 * photo's details; the nested object is null until a caller sets it.
 */
package com.o2o.api.domain.vo.photo;

import com.o2o.api.domain.photo.PhotoComment;

/**
 * 作品评论
 *
 */
public class PhotoInfoCommentVo extends PhotoComment {

    private static final long serialVersionUID = -1323017867626014623L;

    private PhotoInfoVo photoInfo;


    public PhotoInfoVo getPhotoInfo() {
        return photoInfo;
    }


    public void setPhotoInfo(PhotoInfoVo photoInfo) {
        this.photoInfo = photoInfo;
    }

}
