/*
 * Serializable bean for one short product review: reviewer nickname and avatar, text, integer
 * score, time written, and the list of image addresses shown with it. Plain getters and setters
 * only, with no checks, so every field may be null.
 */
package com.o2o.api.domain.vo.product;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 商品评论简要信息
 */
public class ProductCommentBriefVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nickname; // 评论人昵称
	private String userHeadImgUrl; // 评论人头像地址
	private String content; // 评论内容
	/**
	 * An Integer, so a whole-number score; null when no score was set.
	 */
	private Integer commentRank; // 评分
	private Date createDate; // 评论时间
	private List<String> imgUrl; // 晒图地址

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUserHeadImgUrl() {
		return userHeadImgUrl;
	}

	public void setUserHeadImgUrl(String userHeadImgUrl) {
		this.userHeadImgUrl = userHeadImgUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getCommentRank() {
		return commentRank;
	}

	public void setCommentRank(Integer commentRank) {
		this.commentRank = commentRank;
	}

	/**
	 * Returns the stored Date object itself; Date is mutable, so a caller changing it alters this
	 * review's time.
	 */
	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public List<String> getImgUrl() {
		return imgUrl;
	}

	/**
	 * Keeps the given list reference, not a copy; an empty list and null are both accepted.
	 */
	public void setImgUrl(List<String> imgUrl) {
		this.imgUrl = imgUrl;
	}
}
