/*
 * Gathers the data for one shop into one object: the main ShopInfoBriefVo, the sga string,
 * comments, goods, photos, peer shops, and bonus, gift and card-voucher lists, plus a free-form
 * map. Most lists are set whole through setters. Comments and the map can also be built one entry
 * at a time through addComment and putData, which create their collection on first use.
 */
package com.o2o.api.domain.vo.shop;

import com.o2o.api.domain.product.ProductVirtualGoods;
import com.o2o.api.domain.vo.bonus.BonusLotBase;
import com.o2o.api.domain.vo.goods.ProductGoodsBriefVo;
import com.o2o.api.domain.vo.photo.PhotosVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ShopAllInfoBriefVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private ShopInfoBriefVo sibVo;// 商铺主信息

	private String sga;// 商铺给力评级

	private List<ShopCommentBriefVo> scList;// 商铺评价列表

	private List<ProductGoodsBriefVo> selfPgList;// 商铺商品
	private List<PhotosVo> selfPvList;// 门面照

	private List<ShopInfoBriefVo> interestShopInfoList;// 同行商铺基本列表

	private List<BonusLotBase> shopBonusList;// 商铺红包列表

	private List<String> shopGiftActivityList;// 商铺当前赠品信息

	/**
	 * Each array holds the shop name at index 0 and the goods name at index 1; nothing here checks
	 * the array length.
	 */
	private List<String[]> shopGiftList;// 左右顺序格式为： 商品所属店铺名称-商品名称

	private List<ProductVirtualGoods> virtualGoodsList;// 商铺卡券信息

	private Map<String, Object> otherInfo;// 其他信息

	public ShopInfoBriefVo getSibVo() {
		return sibVo;
	}

	public void setSibVo(ShopInfoBriefVo sibVo) {
		this.sibVo = sibVo;
	}

	public String getSga() {
		return sga;
	}

	public void setSga(String sga) {
		this.sga = sga;
	}

	public List<ShopCommentBriefVo> getScList() {
		return scList;
	}

	public void setScList(List<ShopCommentBriefVo> scList) {
		this.scList = scList;
	}

	public List<ShopInfoBriefVo> getInterestShopInfoList() {
		return interestShopInfoList;
	}

	public void setInterestShopInfoList(List<ShopInfoBriefVo> interestShopInfoList) {
		this.interestShopInfoList = interestShopInfoList;
	}

	public Map<String, Object> getOtherInfo() {
		return otherInfo;
	}

	public void setOtherInfo(Map<String, Object> otherInfo) {
		this.otherInfo = otherInfo;
	}

	/**
	 * Creates an ArrayList on the first call. If a list was passed to setScList earlier, the
	 * comment is appended to that same caller-owned list, and a list that rejects add makes this
	 * call throw.
	 */
	public void addComment(ShopCommentBriefVo scB) {
		if (this.scList == null) {
			this.scList = new ArrayList<>();
		}
		this.scList.add(scB);
	}

	public List<BonusLotBase> getShopBonusList() {
		return shopBonusList;
	}

	public void setShopBonusList(List<BonusLotBase> shopBonusList) {
		this.shopBonusList = shopBonusList;
	}

	public List<String> getShopGiftActivityList() {
		return shopGiftActivityList;
	}

	public void setShopGiftActivityList(List<String> shopGiftActivityList) {
		this.shopGiftActivityList = shopGiftActivityList;
	}

	public List<String[]> getShopGiftList() {
		return shopGiftList;
	}

	public void setShopGiftList(List<String[]> shopGiftList) {
		this.shopGiftList = shopGiftList;
	}

	public List<ProductVirtualGoods> getVirtualGoodsList() {
		return virtualGoodsList;
	}

	public void setVirtualGoodsList(List<ProductVirtualGoods> virtualGoodsList) {
		this.virtualGoodsList = virtualGoodsList;
	}

	/**
	 * Ignores the call when key is null, empty or only whitespace, or when obj is null; for
	 * example putData(" ", x) stores nothing. A repeated key replaces the earlier value:
	 * putData("a", 1) then putData("a", 2) leaves 2.
	 */
	public void putData(String key, Object obj) {
		if (StringUtils.isBlank(key) || obj == null) {
			return;
		}
		if (this.otherInfo == null) {
			this.otherInfo = new HashMap<String, Object>();
		}
		this.otherInfo.put(key, obj);
	}

	public List<ProductGoodsBriefVo> getSelfPgList() {
		return selfPgList;
	}

	public void setSelfPgList(List<ProductGoodsBriefVo> selfPgList) {
		this.selfPgList = selfPgList;
	}

	public List<PhotosVo> getSelfPvList() {
		return selfPvList;
	}

	public void setSelfPvList(List<PhotosVo> selfPvList) {
		this.selfPvList = selfPvList;
	}

}
