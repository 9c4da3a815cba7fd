/*
 * Bean for one comment on a photo, holding the author nickname, the text, a rating and the
 * creation time.
 */
package com.o2o.api.domain.photo;

import java.io.Serializable;
import java.util.Date;

/**
 * 图片评论
 */
public class PhotoComment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nickname; // 评论人昵称
	private String content; // 评论内容
	/**
	 * The rating is a boxed Integer, so it may be null.
	 */
	private Integer commentRank; // 评分
	/**
	 * java.util.Date is mutable, and the getter returns the stored instance itself. A caller that
	 * changes it therefore alters this bean.
	 */
	private Date createDate; // 评论时间

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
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

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
