package com.o2o.api.domain.query.activity;

import com.o2o.api.domain.activity.ScheduleActivity;
import com.o2o.api.domain.market.MarketInfo;

import java.util.List;

/**
 * <p>各模块都适用的活动商品查询参数
 * @see ScheduleActivity,ScheduleSubActivity,ScheduleActProGoods,ScheduleSubActProGoods
 */
public class ScheduleActProQuery extends ScheduleActivity {

    /**
     * Query object for activity goods, built on ScheduleActivity and shared across modules.
     */
    private static final long serialVersionUID = -4224898126334311931L;

    /**
     * Pages start at 1 here, but the getter below does not work startIndex out from currentPage,
     * so the caller must set both.
     */
    private  Integer currentPage =1;//当前页

    private Integer onePageCount=10;//每页多少条数据
    
    private Integer startIndex=0;
    
    private Byte isSetSchedule;//是否有排期：0-无,1-有
    
    private Byte pgType;
    
    private Integer categoryId;
    
    private Integer provinceId;//活动商品省份查询
    
    private Integer cityId;//活动商品城市查询
    
    /**
     * The field comment says a market is included when its province id or city id is not 0.
     */
    private List<MarketInfo> marketList;  // 查询原则：省id或市id不为0
    
    private Integer marketId;//所属市场
    
    private Integer pgId;
    
    private Integer productGoodsId;
    
    private Integer commonPgId;//通用查询用

    
    
    
    
	/**
	 * @return the marketId
	 */
	public Integer getMarketId() {
		return marketId;
	}

	/**
	 * @param marketId the marketId to set
	 */
	public void setMarketId(Integer marketId) {
		this.marketId = marketId;
	}

	/**
	 * @return the marketList
	 */
	public List<MarketInfo> getMarketList() {
		return marketList;
	}

	/**
	 * @param marketList the marketList to set
	 */
	public void setMarketList(List<MarketInfo> marketList) {
		this.marketList = marketList;
	}

	/**
     * @return the isSetSchedule
     */
    public Byte getIsSetSchedule() {
        return isSetSchedule;
    }

    /**
     * @param isSetSchedule the isSetSchedule to set
     */
    public void setIsSetSchedule(Byte isSetSchedule) {
        this.isSetSchedule = isSetSchedule;
    }

    /**
     * @return the categoryId
     */
    public Integer getCategoryId() {
        return categoryId;
    }

    /**
     * @param categoryId the categoryId to set
     */
    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * @return the pgType
     */
    public Byte getPgType() {
        return pgType;
    }

    /**
     * @param pgType the pgType to set
     */
    public void setPgType(Byte pgType) {
        this.pgType = pgType;
    }

    /**
     * @return the currentPage
     */
    public Integer getCurrentPage() {
        return currentPage;
    }

    /**
     * @param currentPage the currentPage to set
     */
    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * @return the onePageCount
     */
    public Integer getOnePageCount() {
        return onePageCount;
    }

    /**
     * @param onePageCount the onePageCount to set
     */
    public void setOnePageCount(Integer onePageCount) {
        this.onePageCount = onePageCount;
    }

    /**
     * @return the startIndex
     */
    public Integer getStartIndex() {
        return startIndex;
    }

    /**
     * @param startIndex the startIndex to set
     */
    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

/**
 * @return the provinceId
 */
public Integer getProvinceId() {
	return provinceId;
}

/**
 * @param provinceId the provinceId to set
 */
public void setProvinceId(Integer provinceId) {
	this.provinceId = provinceId;
}

/**
 * @return the cityId
 */
public Integer getCityId() {
	return cityId;
}

/**
 * @param cityId the cityId to set
 */
public void setCityId(Integer cityId) {
	this.cityId = cityId;
}

/**
 * @return the pgId
 */
public Integer getPgId() {
	return pgId;
}

/**
 * @param pgId the pgId to set
 */
public void setPgId(Integer pgId) {
	this.pgId = pgId;
}

/**
 * @return the productGoodsId
 */
public Integer getProductGoodsId() {
	return productGoodsId;
}

/**
 * @param productGoodsId the productGoodsId to set
 */
public void setProductGoodsId(Integer productGoodsId) {
	this.productGoodsId = productGoodsId;
}

public Integer getCommonPgId() {
	return commonPgId;
}

public void setCommonPgId(Integer commonPgId) {
	this.commonPgId = commonPgId;
}

    
    

}
