/*
 * Extends a cart line with the values needed to show and price it: goods fields under the pg and
 * pvg prefixes, schedule fields under pl, and a list of attribute summaries. Five int flags,
 * canSale, canUseBonus, canUseCoupon, IsLimit and scheduleId, summarize the line; no member here
 * computes them, so they reflect only what was last set. Int fields start with defaults, so an
 * unset item reads as not sellable, bonus and coupon allowed, not limited and schedule 0, while
 * every boxed field starts as null.
 */
package com.o2o.api.domain.vo.cart;

import com.o2o.api.domain.cart.CartItem;
import com.o2o.api.domain.vo.goods.ProductGoodsAttrBriefVo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 购物车vo
 */
public class CartItemVo extends CartItem {


	private static final long serialVersionUID = 1L;
	
	/**
	 * An int, so an unset shop id reads as 0 rather than null.
	 */
	private int shopId;
	private String goodsImgUrl;//商品图片
	private String goodsName;//商品名称
	/**
	 * Defaults to 1, so an item whose remaining count was never set reports one unit, not zero.
	 */
	private int maxQty=1;//剩余数量
	/**
	 * The BigDecimal prices and deposit start as null, so arithmetic on them needs a null check
	 * first.
	 */
	private BigDecimal pgDeposit;//定金
	private BigDecimal pgMarketPrice;//市场价
	private BigDecimal pgReferencePrice;//参考价
	
	private String pgGoodsImgUrl;//goods表图片地址
	private Byte pgBuyType;//购买类型(1: 整件,2:拼件,3:无)
	private Integer pgSalesCnt;//商品销售数
	/**
	 * Stored apart from pgSalesCnt; nothing here derives maxQty from either count.
	 */
	private Integer pgQtyCnt;//剩余库存(已抢购)
	private String pgPdtName;//商品名称
	private Byte pgSaleStatus;	//商品状态
	private Byte pgIsDelete;	//商品是否删除（0:否 1是）
	
	private String pvgPdtName;//商品名称
	private BigDecimal pvgPrice;  //整件 价格
	private Integer pvgQty;//可售数量
	private Integer pvgSalesCount;//销量
	private Byte pvgSaleStatus;	//商品状态 1:上架 2:下架 3:超时下架
	/**
	 * pgIsDelete and pvgIsDelete are separate flags, one for each field group, and each is set on
	 * its own.
	 */
	private Byte pvgIsDelete;	//商品是否删除（0:否 1是）
	/**
	 * Begin and end dates are stored as given; nothing here compares them with pvgActiveState.
	 */
	private Date pvgBeginDate;//上架时间
	private Date pvgEndDate;//下架时间
	private Byte pvgActiveState;	//活动状态 （0:未开始 1:进行中 2:已结束）
	
	/**
	 * Boxed and null when absent, unlike scheduleId below, an int that defaults to 0; neither
	 * setter updates the other field.
	 */
	private Integer plScheduleId;//排期id
	private Integer plSalesCnt;//已售数量
	/**
	 * Both the limit and the minimum count may be null; nothing here checks that the minimum stays
	 * within the limit.
	 */
	private Integer plLimitCnt;//限购数量
	private Integer plSingleBuyCnt; //最低购买数量
	/**
	 * Kept apart from pvgPrice and pgReferencePrice; this class does not choose which price
	 * applies.
	 */
	private BigDecimal plSpecialPrice;//特价价格
	private Byte plActiveState;	//活动状态 0:未开始 1:进行中 2:已结束
	private Byte plUseBonus;// 红包使用标识(1:可用 2:不可用)
	private Byte plUseCoupon;// 优惠券使用标识(1:可用 2:不可用)
	
	 // 可售状态标识
	private int canSale=0;  // 1:可售 0:不可售
	/**
	 * Uses 1 for allowed and 2 for not allowed, unlike canSale's 1 and 0, so test against 1 rather
	 * than for non-zero; canUseCoupon follows the same rule.
	 */
	private int canUseBonus=1; // 可用红包(1:可用 2:不可用)
	private int canUseCoupon=1; // 可用优惠券(1:可用 2:不可用)
	/**
	 * The field starts with a capital letter, but the accessors getIsLimit and setIsLimit make
	 * bean tools see the property as isLimit; the setter can drop this. only because its parameter
	 * differs in case.
	 */
	private int IsLimit=0 ; // 1:限购 0:不限购
	private int 	scheduleId=0 ; // 排期id
	/**
	 * Null until set; unlike the item list in the cart shop class, it has no add helper that
	 * creates it.
	 */
	private List<ProductGoodsAttrBriefVo> attrList;
	
	
	public String getGoodsImgUrl() {
		return goodsImgUrl;
	}

	public void setGoodsImgUrl(String goodsImgUrl) {
		this.goodsImgUrl = goodsImgUrl;
	}

	public int getMaxQty() {
		return maxQty;
	}

	public void setMaxQty(int maxQty) {
		this.maxQty = maxQty;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getPgPdtName() {
		return pgPdtName;
	}

	public void setPgPdtName(String pgPdtName) {
		this.pgPdtName = pgPdtName;
	}

	public BigDecimal getPgReferencePrice() {
		return pgReferencePrice;
	}

	public void setPgReferencePrice(BigDecimal pgReferencePrice) {
		this.pgReferencePrice = pgReferencePrice;
	}

	public BigDecimal getPgMarketPrice() {
		return pgMarketPrice;
	}

	public void setPgMarketPrice(BigDecimal pgMarketPrice) {
		this.pgMarketPrice = pgMarketPrice;
	}

	public Byte getPgSaleStatus() {
		return pgSaleStatus;
	}

	public void setPgSaleStatus(Byte pgSaleStatus) {
		this.pgSaleStatus = pgSaleStatus;
	}

	public Byte getPgBuyType() {
		return pgBuyType;
	}

	public void setPgBuyType(Byte pgBuyType) {
		this.pgBuyType = pgBuyType;
	}
	public BigDecimal getPgDeposit() {
		return pgDeposit;
	}

	public void setPgDeposit(BigDecimal pgDeposit) {
		this.pgDeposit = pgDeposit;
	}

	public Integer getPgQtyCnt() {
		return pgQtyCnt;
	}

	public void setPgQtyCnt(Integer pgQtyCnt) {
		this.pgQtyCnt = pgQtyCnt;
	}

	public Integer getPgSalesCnt() {
		return pgSalesCnt;
	}

	public void setPgSalesCnt(Integer pgSalesCnt) {
		this.pgSalesCnt = pgSalesCnt;
	}

	public String getPvgPdtName() {
		return pvgPdtName;
	}

	public void setPvgPdtName(String pvgPdtName) {
		this.pvgPdtName = pvgPdtName;
	}

	public BigDecimal getPvgPrice() {
		return pvgPrice;
	}

	public void setPvgPrice(BigDecimal pvgPrice) {
		this.pvgPrice = pvgPrice;
	}

	public Integer getPvgQty() {
		return pvgQty;
	}

	public void setPvgQty(Integer pvgQty) {
		this.pvgQty = pvgQty;
	}

	public Integer getPvgSalesCount() {
		return pvgSalesCount;
	}

	public void setPvgSalesCount(Integer pvgSalesCount) {
		this.pvgSalesCount = pvgSalesCount;
	}

	public Byte getPvgSaleStatus() {
		return pvgSaleStatus;
	}

	public void setPvgSaleStatus(Byte pvgSaleStatus) {
		this.pvgSaleStatus = pvgSaleStatus;
	}

	public Date getPvgBeginDate() {
		return pvgBeginDate;
	}

	public void setPvgBeginDate(Date pvgBeginDate) {
		this.pvgBeginDate = pvgBeginDate;
	}

	public Date getPvgEndDate() {
		return pvgEndDate;
	}

	public void setPvgEndDate(Date pvgEndDate) {
		this.pvgEndDate = pvgEndDate;
	}

	public Byte getPvgActiveState() {
		return pvgActiveState;
	}

	public void setPvgActiveState(Byte pvgActiveState) {
		this.pvgActiveState = pvgActiveState;
	}

	public Byte getPvgIsDelete() {
		return pvgIsDelete;
	}

	public void setPvgIsDelete(Byte pvgIsDelete) {
		this.pvgIsDelete = pvgIsDelete;
	}

	public Integer getPlLimitCnt() {
		return plLimitCnt;
	}

	public void setPlLimitCnt(Integer plLimitCnt) {
		this.plLimitCnt = plLimitCnt;
	}

	public Integer getPlSalesCnt() {
		return plSalesCnt;
	}

	public void setPlSalesCnt(Integer plSalesCnt) {
		this.plSalesCnt = plSalesCnt;
	}

	public Integer getPlSingleBuyCnt() {
		return plSingleBuyCnt;
	}

	public void setPlSingleBuyCnt(Integer plSingleBuyCnt) {
		this.plSingleBuyCnt = plSingleBuyCnt;
	}

	public BigDecimal getPlSpecialPrice() {
		return plSpecialPrice;
	}

	public void setPlSpecialPrice(BigDecimal plSpecialPrice) {
		this.plSpecialPrice = plSpecialPrice;
	}

	public Byte getPlActiveState() {
		return plActiveState;
	}

	public void setPlActiveState(Byte plActiveState) {
		this.plActiveState = plActiveState;
	}

	public Byte getPlUseBonus() {
		return plUseBonus;
	}

	public void setPlUseBonus(Byte plUseBonus) {
		this.plUseBonus = plUseBonus;
	}

	public Byte getPlUseCoupon() {
		return plUseCoupon;
	}

	public void setPlUseCoupon(Byte plUseCoupon) {
		this.plUseCoupon = plUseCoupon;
	}

	public String getPgGoodsImgUrl() {
		return pgGoodsImgUrl;
	}

	public void setPgGoodsImgUrl(String pgGoodsImgUrl) {
		this.pgGoodsImgUrl = pgGoodsImgUrl;
	}

	public Byte getPgIsDelete() {
		return pgIsDelete;
	}

	public void setPgIsDelete(Byte pgIsDelete) {
		this.pgIsDelete = pgIsDelete;
	}
	
	public int getCanSale() {
		return canSale;
	}

	public void setCanSale(int canSale) {
		this.canSale = canSale;
	}

	public int getCanUseBonus() {
		return canUseBonus;
	}

	public void setCanUseBonus(int canUseBonus) {
		this.canUseBonus = canUseBonus;
	}

	public int getCanUseCoupon() {
		return canUseCoupon;
	}

	public void setCanUseCoupon(int canUseCoupon) {
		this.canUseCoupon = canUseCoupon;
	}

	public List<ProductGoodsAttrBriefVo> getAttrList() {
		return attrList;
	}

	public void setAttrList(List<ProductGoodsAttrBriefVo> attrList) {
		this.attrList = attrList;
	}

	public int getIsLimit() {
		return IsLimit;
	}

	public void setIsLimit(int isLimit) {
		IsLimit = isLimit;
	}

	public int getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(int scheduleId) {
		this.scheduleId = scheduleId;
	}

	public Integer getPlScheduleId() {
		return plScheduleId;
	}

	public void setPlScheduleId(Integer plScheduleId) {
		this.plScheduleId = plScheduleId;
	}

	public int getShopId() {
		return shopId;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

}
