/*
 * Extends a bonus lot with the shop name, a pair of dates, the markets tied to the shop, and the
 * shop's province, city and market ids. Every member only stores or returns its value.
 */
package com.o2o.api.domain.vo.bonus;

import com.o2o.api.domain.bonus.BonusLot;
import com.o2o.api.domain.market.MarketInfo;

import java.util.Date;
import java.util.List;

public class BonusLotVo extends BonusLot {
    
	private static final long serialVersionUID = 711552052997518300L;
	private String shopName; // 商户名称（客户姓名）
    /**
     * Paired with endEndDate; either may be null, and no order between them is checked.
     */
    private Date endBeginDate; // 发放开始日期
    private Date endEndDate; // 发放结束日期
    /**
     * The setter keeps the caller's list itself, not a copy, so later edits to that list show
     * here.
     */
    private List<MarketInfo> shopMarketList;
    /**
     * These three ids are set independently of shopMarketList; nothing here keeps them in step.
     */
    private Integer shopProvinceId; // 商户关联的省级编号（shop使用）
	private Integer shopCityId; // 商户关联的市级编号（shop使用）
	private Integer shopMarketId; // 商户关联的市场编号（shop使用）

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public Date getEndBeginDate() {
		return endBeginDate;
	}

	public void setEndBeginDate(Date endBeginDate) {
		this.endBeginDate = endBeginDate;
	}

	public Date getEndEndDate() {
		return endEndDate;
	}

	public void setEndEndDate(Date endEndDate) {
		this.endEndDate = endEndDate;
	}

	public List<MarketInfo> getShopMarketList() {
		return shopMarketList;
	}
	
	public Integer getShopProvinceId() {
		return shopProvinceId;
	}
	
	public Integer getShopCityId() {
		return shopCityId;
	}
	
	public Integer getShopMarketId() {
		return shopMarketId;
	}

	public void setShopMarketList(List<MarketInfo> shopMarketList) {
		this.shopMarketList = shopMarketList;
	}

	public void setShopProvinceId(Integer shopProvinceId) {
		this.shopProvinceId = shopProvinceId;
	}

	public void setShopCityId(Integer shopCityId) {
		this.shopCityId = shopCityId;
	}

	public void setShopMarketId(Integer shopMarketId) {
		this.shopMarketId = shopMarketId;
	}
}
