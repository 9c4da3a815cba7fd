/*
 * Extends PhotoInfo with style and room names, a ProductGoodsVo goods list, a ShopVo and a
 * CommentStatisticsVo, letting one object carry a photo with its goods, shop and comment figures.
 */
package com.o2o.api.domain.vo.photo;

import com.o2o.api.domain.photo.PhotoInfo;
import com.o2o.api.domain.shop.ShopInfo;
import com.o2o.api.domain.vo.comm.CommentStatisticsVo;
import com.o2o.api.domain.vo.goods.ProductGoodsVo;
import com.o2o.api.domain.vo.shop.ShopVo;

import java.util.List;

public class PhotoInfoVo extends PhotoInfo {

    private static final long serialVersionUID = 5406330459123987327L;

    private String styleName; //风格名称
    private String roomName;  //房间名称

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    private List<ProductGoodsVo> goods; // 商品

    private ShopVo shopInfo; // 店铺信息

    public List<ProductGoodsVo> getGoods() {
        return goods;
    }

    public void setGoods(List<ProductGoodsVo> goods) {
        this.goods = goods;
    }

    /**
     * Declared to return ShopInfo although the field is a ShopVo, so callers see only ShopInfo
     * members unless they cast; the setter accepts only ShopVo.
     */
    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopVo shopInfo) {
        this.shopInfo = shopInfo;
    }
    /**
     * Starts as a new empty instance, so getPiCsvo returns non-null unless setPiCsvo is given
     * null.
     */
    private CommentStatisticsVo piCsvo = new CommentStatisticsVo();
    
    public CommentStatisticsVo getPiCsvo() {
        return piCsvo;
    }

    public void setPiCsvo(CommentStatisticsVo piCsvo) {
        this.piCsvo = piCsvo;
    }

}
