package com.o2o.api.domain.vo.comm;

import com.o2o.api.domain.comm.CommentStatistics;

import java.math.BigDecimal;

public class CommentStatisticsVo extends CommentStatistics {

	private static final long serialVersionUID = 1L;

	private long averageCommentScore = 5;
	
	private String photoUrl;
	
	private String pdtName;
	
	private BigDecimal referencePrice;
	
	private String goodsImgUrl;
	
	private String photoName;
	
	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	/**
	 * Recomputes on every call from the inherited total and count. With no comments, or a null
	 * total or count, it returns the last value, which starts at 5.
	 */
	public Long getAverageCommentScore() {
		calculate();
		
		return averageCommentScore;
	}


	public String getPdtName() {
		return pdtName;
	}

	public void setPdtName(String pdtName) {
		this.pdtName = pdtName;
	}

	public BigDecimal getReferencePrice() {
		return referencePrice;
	}

	public void setReferencePrice(BigDecimal referencePrice) {
		this.referencePrice = referencePrice;
	}

	public String getGoodsImgUrl() {
		return goodsImgUrl;
	}

	public void setGoodsImgUrl(String goodsImgUrl) {
		this.goodsImgUrl = goodsImgUrl;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	//平均评分 = 总评分 / 评论数，无评论时保持默认值
	private void calculate(){
		// Returns early on a null or non-positive count so the division below never divides by
		// zero.
		if(this.getTotalCommentRank() == null || this.getCommentCount() == null 
				|| this.getCommentCount() <= 0){
			return;
		}
		
		int totalRank = this.getTotalCommentRank();
		int commentCount = this.getCommentCount();
		
		BigDecimal avgCommentScore = BigDecimal.ZERO;
		
		// Scaling both sides by 100 cancels out, so this is total/count rounded half-up to a
		// whole number, e.g. 23/5 gives 5. Both products can overflow int for very large totals.
		avgCommentScore = BigDecimal.valueOf(100*totalRank).divide(BigDecimal.valueOf(100*commentCount), 0, BigDecimal.ROUND_HALF_UP);
		
		// The quotient has no fraction, so longValue() is exact. The score is
		// always a whole number.
		averageCommentScore = avgCommentScore.longValue();
	}
	
	
}
