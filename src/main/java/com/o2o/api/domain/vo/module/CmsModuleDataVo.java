/*
 * Extends a CMS module data record with the objects it may point at (a goods item, a show
 * category, a shop), a type code and two id strings. The whole object can be copied through clone.
 */
package com.o2o.api.domain.vo.module;

import com.o2o.api.domain.module.CmsModuleData;
import com.o2o.api.domain.product.ProductGoods;
import com.o2o.api.domain.product.ProductShowCategory;
import com.o2o.api.domain.shop.ShopInfo;

public class CmsModuleDataVo extends CmsModuleData  implements Cloneable{
	private static final long serialVersionUID = 7781881638603301125L;
	private ProductGoods goods;
	private Byte type;
	private ProductShowCategory showCategory;
	private ShopInfo shopInfo;
	private String objIds;
	private String ids;

	public ProductGoods getGoods() {
		return goods;
	}

	public void setGoods(ProductGoods goods) {
		this.goods = goods;
	}


	public ProductShowCategory getShowCategory() {
		return showCategory;
	}

	public void setShowCategory(ProductShowCategory showCategory) {
		this.showCategory = showCategory;
	}

	public ShopInfo getShopInfo() {
		return shopInfo;
	}

	public void setShopInfo(ShopInfo shopInfo) {
		this.shopInfo = shopInfo;
	}

	public String getObjIds() {
		return objIds;
	}

	public void setObjIds(String objIds) {
		this.objIds = objIds;
	}

	@Override
	public CmsModuleDataVo clone() {
		CmsModuleDataVo vo = null;
        try {
            vo = (CmsModuleDataVo) super.clone();
        } catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return vo;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}
	
}
