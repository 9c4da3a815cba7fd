/*
 * Bean carrying a total comment rank and a comment count. Both are boxed Integers and may be null,
 * so unboxing them needs a null check first.
 */
package com.o2o.api.domain.comm;

import java.io.Serializable;

/**
 * 评论统计
 */
public class CommentStatistics implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer totalCommentRank; // 总评分
	private Integer commentCount; // 评论数

	public Integer getTotalCommentRank() {
		return totalCommentRank;
	}

	public void setTotalCommentRank(Integer totalCommentRank) {
		this.totalCommentRank = totalCommentRank;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}
}
