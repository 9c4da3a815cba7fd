/*
 * Extends PhotoInfo with a list of ProductPhotoVo entries and an album name, so one object can
 * hold a photo, its product relations and its album label; both added fields start null.
 */
package com.o2o.api.domain.vo.photo;

import com.o2o.api.domain.photo.PhotoInfo;

import java.util.List;

public class PhotoInfoAllVo extends PhotoInfo {
    /**
     * 作品表PhotoInfo 和商品关系表ProductPhoto 的组合
     */
    private static final long serialVersionUID = 8555973271688298750L;

    private List<ProductPhotoVo> ppvolist;
    
    private String albumName;

    public List<ProductPhotoVo> getPpvolist() {
        return ppvolist;
    }

    public void setPpvolist(List<ProductPhotoVo> ppvolist) {
        this.ppvolist = ppvolist;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }



}
